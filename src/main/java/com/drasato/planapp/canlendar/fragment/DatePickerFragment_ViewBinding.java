/*
 * Connects a DatePickerFragment to its view. The constructor looks up the date label and three
 * wheels by id into the fragment's fields and routes taps on cancel and commit to onViewClicked.
 * unbind reverses all of this and may run only once.
 */
package com.drasato.planapp.canlendar.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.planapp.R;
import com.ycuwq.datepicker.WheelPicker;
import com.ycuwq.datepicker.date.DayPicker;

public class DatePickerFragment_ViewBinding implements Unbinder {
    private DatePickerFragment target;

    private View view2131296528;
    private View view2131296530;

    @UiThread
    public DatePickerFragment_ViewBinding(final DatePickerFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent from the view or the view has another type.
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.vPickerYear = Utils.findRequiredViewAsType(source, R.id.v_picker_year, "field 'vPickerYear'", WheelPicker.class);
        target.vPickerMonth = Utils.findRequiredViewAsType(source, R.id.v_picker_month, "field 'vPickerMonth'", WheelPicker.class);
        target.vPickerDay = Utils.findRequiredViewAsType(source, R.id.v_picker_day, "field 'vPickerDay'", DayPicker.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        view2131296528 = view;
        // DebouncingOnClickListener drops clicks that follow too closely on one another, so a
        // quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
        view2131296530 = view;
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
        DatePickerFragment target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDate = null;
        target.vPickerYear = null;
        target.vPickerMonth = null;
        target.vPickerDay = null;

        // Removing the listeners stops the views from reaching the fragment after unbinding.
        view2131296528.setOnClickListener(null);
        view2131296528 = null;
        view2131296530.setOnClickListener(null);
        view2131296530 = null;
    }
}
