/*
 * A LinearLayoutManager whose smooth scrolls move fast and stop with the target item's start at
 * the list's start. smoothScrollToPosition builds a TopSmoothScroller each time, overriding it so
 * the scroll direction comes from this manager and the speed comes from MILLISECONDS_PER_DP. The
 * constructors only pass through to LinearLayoutManager.
 */
package com.drasato.planapp.timeline.linearlayoutmanager;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

public class TopLayoutManager extends LinearLayoutManager {

    /**
     * Divided by the density, this gives the milliseconds per pixel of the smooth scroll; a small
     * value makes it very fast.
     */
    private float MILLISECONDS_PER_DP = 0.03f;

    public TopLayoutManager(Context context) {
        super(context);
    }

    public TopLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public TopLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Direction is delegated to the manager so the scroller knows which way to move while the
        // target is not yet laid out.
        TopSmoothScroller smoothScroller = new TopSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return TopLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // E.g. at density 3.0 this is 0.01 ms per pixel, so a 3000 px scroll takes about
                // 30 ms.
                return MILLISECONDS_PER_DP / displayMetrics.density;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private static class TopSmoothScroller extends LinearSmoothScroller {

        public TopSmoothScroller(Context context) {
            super(context);
        }

        // align the target view's start with the start of the list
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Ignores viewEnd, boxEnd and snapPreference, so the item is moved to the top even
            // when it already fits. E.g. a view starting at 500 px in a box starting at 0 gives
            // -500.
            return boxStart - viewStart;
        }

    }
}
