/*
 * Binds CalendarActivity's views: the constructor looks up tv_title and list_main, stores them in
 * the activity's fields and sends clicks on tv_title and img_back to onViewClicked. unbind
 * reverses all of this and may run only once.
 */
package com.drasato.planapp.canlendar.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.planapp.R;

public class CalendarActivity_ViewBinding implements Unbinder {
    private CalendarActivity target;

    private View view2131296360;

    private View view2131296583;

    @UiThread
    public CalendarActivity_ViewBinding(CalendarActivity target) {
        // Searches the whole window's decor view for the bound ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CalendarActivity_ViewBinding(final CalendarActivity target, View source) {
        this.target = target;

        View view;
        // The description string goes into the exception that is thrown when the layout lacks this
        // id.
        view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
        target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The view is kept so unbind can remove its listener.
        view2131296583 = view;
        // Debouncing drops a repeat tap that comes before the first one has been handled, so the
        // picker is not opened twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.listMain = Utils.findRequiredViewAsType(source, R.id.list_main, "field 'listMain'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        view2131296360 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CalendarActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.listMain = null;

        // Removing the listeners breaks their hold on the target, so the views stop calling into
        // the activity.
        view2131296360.setOnClickListener(null);
        view2131296360 = null;
        view2131296583.setOnClickListener(null);
        view2131296583 = null;
    }
}
