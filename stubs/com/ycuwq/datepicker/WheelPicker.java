/*
 * Stand-in for the ycuwq DatePicker library's WheelPicker, which no registry serves: a vertical
 * wheel of the given items. Dragging moves the selection one item per row; the selected item is
 * drawn in the middle with its neighbours above and below, and each change is reported.
 */
package com.ycuwq.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows items on a vertical wheel with the selection centred and reports each change; dragging
 * steps one row at a time, without the library's fling or scroll animation.
 */
public class WheelPicker extends View {
    private static final int SHOWN_ITEMS = 5;

    private List<?> mDataList = new ArrayList<>();
    private int mCurrentPosition;
    private OnWheelChangeListener mOnWheelChangeListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mItemHeight;
    private float mLastY;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mItemHeight = (int) (40 * density);
        mPaint.setTextSize(18 * density);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDataList(List<?> dataList) {
        mDataList = dataList;
        setCurrentPosition(mCurrentPosition, false);
    }

    public List<?> getDataList() {
        return mDataList;
    }

    public void setOnWheelChangeListener(OnWheelChangeListener onWheelChangeListener) {
        mOnWheelChangeListener = onWheelChangeListener;
    }

    /** Selects the item at position, kept within the list; a change is reported to the listener. */
    public void setCurrentPosition(int position, boolean smoothScroll) {
        if (mDataList.isEmpty()) {
            return;
        }
        // smoothScroll is ignored here and the selection jumps at once, while the library animates
        // the scroll when it is true.
        position = Math.max(0, Math.min(position, mDataList.size() - 1));
        if (position != mCurrentPosition) {
            mCurrentPosition = position;
            if (mOnWheelChangeListener != null) {
                mOnWheelChangeListener.onWheelSelected(mDataList.get(position), position);
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(mItemHeight * SHOWN_ITEMS, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mLastY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int steps = (int) ((mLastY - event.getY()) / mItemHeight);
            if (steps != 0) {
                mLastY -= steps * mItemHeight;
                setCurrentPosition(mCurrentPosition + steps, false);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f - (mPaint.descent() + mPaint.ascent()) / 2;
        for (int i = -SHOWN_ITEMS / 2; i <= SHOWN_ITEMS / 2; i++) {
            int position = mCurrentPosition + i;
            if (position >= 0 && position < mDataList.size()) {
                mPaint.setColor(i == 0 ? 0xFF333333 : 0xFFBBBBBB);
                canvas.drawText(String.valueOf(mDataList.get(position)), getWidth() / 2f, centerY + i * mItemHeight, mPaint);
            }
        }
    }

    public interface OnWheelChangeListener {
        void onWheelSelected(Object item, int position);
    }
}
