/*
 * Stand-in for AVLoadingIndicatorView (com.wang.avi), which no registry serves: once show() is
 * called, the view draws a turning arc as its loading indicator.
 */
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a fixed-colour turning arc after show(); layout indicator attributes are ignored, unlike
 * the library, which reads them.
 */
public class AVLoadingIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean shown;

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFF3F7FD8);
    }

    public void show() {
        shown = true;
        setVisibility(VISIBLE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!shown) {
            return;
        }
        float inset = paint.getStrokeWidth();
        float start = SystemClock.uptimeMillis() % 1000 * 0.36f;
        canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, start, 270, false, paint);
        postInvalidateDelayed(16);
    }
}
