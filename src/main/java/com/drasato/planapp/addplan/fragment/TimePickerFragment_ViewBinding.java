/*
 * Binds the time dialog's label and its hour and minute wheels into TimePickerFragment, and routes
 * clicks on cancel and commit to its onViewClicked through debouncing listeners. The constructor
 * keeps both clicked views in fields so that unbind can detach their listeners after nulling the
 * three bound fields. unbind may be called only once per binding.
 */
package com.drasato.planapp.addplan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ycuwq.datepicker.WheelPicker;
import com.drasato.planapp.R;

public class TimePickerFragment_ViewBinding implements Unbinder {
    private TimePickerFragment target;

    private View view2131296528;

    private View view2131296530;

    @UiThread
    public TimePickerFragment_ViewBinding(final TimePickerFragment target, View source) {
        this.target = target;

        View view;
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.vPickerHour = Utils.findRequiredViewAsType(source, R.id.v_picker_hour, "field 'vPickerHour'", WheelPicker.class);
        target.vPickerMinute = Utils.findRequiredViewAsType(source, R.id.v_picker_minute, "field 'vPickerMinute'", WheelPicker.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        view2131296528 = view;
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
        TimePickerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so a repeated call fails at the null check above instead of on the fields
        // already nulled below.
        this.target = null;

        target.tvDate = null;
        target.vPickerHour = null;
        target.vPickerMinute = null;

        // Each listener captures target, so clearing it stops the view from keeping the fragment
        // reachable after unbind.
        view2131296528.setOnClickListener(null);
        view2131296528 = null;
        view2131296530.setOnClickListener(null);
        view2131296530 = null;
    }
}
