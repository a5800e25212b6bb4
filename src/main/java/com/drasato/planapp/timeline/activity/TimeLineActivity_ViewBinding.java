/*
 * Connects TimeLineActivity's views to its fields and handlers. The constructor looks up the list
 * and the back button in a root view and routes the button's clicks to onViewClicked, and unbind
 * undoes both.
 */
package com.drasato.planapp.timeline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.planapp.R;

public class TimeLineActivity_ViewBinding implements Unbinder {
    private TimeLineActivity target;

    private View view7f090068;

    @UiThread
    public TimeLineActivity_ViewBinding(TimeLineActivity target) {
        // With no root given, the window's decor view is searched, so the activity's content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TimeLineActivity_ViewBinding(final TimeLineActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent from source; the description string names the field or method
        // in that error.
        target.listMain = Utils.findRequiredViewAsType(source, R.id.list_main, "field 'listMain'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        view7f090068 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TimeLineActivity target = this.target;
        // Bindings can be cleared only once; a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listMain = null;

        view7f090068.setOnClickListener(null);
        view7f090068 = null;
    }
}
