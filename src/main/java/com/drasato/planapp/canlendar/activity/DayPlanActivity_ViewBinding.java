/*
 * Binds DayPlanActivity: it looks up tv_title into the activity's field and sends debounced clicks
 * on img_back to onViewClicked. unbind clears both and may run only once.
 */
package com.drasato.planapp.canlendar.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.planapp.R;

public class DayPlanActivity_ViewBinding implements Unbinder {
    private DayPlanActivity target;

    private View view2131296360;

    @UiThread
    public DayPlanActivity_ViewBinding(DayPlanActivity target) {
        // Looks up the ids in the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DayPlanActivity_ViewBinding(final DayPlanActivity target, View source) {
        this.target = target;

        View view;
        // Throws, naming the field, when the layout has no tv_title.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        view2131296360 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is dropped because this onViewClicked takes no argument.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DayPlanActivity target = this.target;
        // Calling unbind a second time throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;

        view2131296360.setOnClickListener(null);
        view2131296360 = null;
    }
}
