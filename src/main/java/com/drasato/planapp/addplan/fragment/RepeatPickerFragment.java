/*
 * Shows a wheel of nine repeat-rule texts in a bottom dialog and mirrors the highlighted text into
 * tvDate. On commit it hands that text to the listener and then dismisses. The fields rules and
 * rule are filled in onCreateView, and setOnTimeChooseListener must be called before the dialog
 * can be committed.
 */
package com.drasato.planapp.addplan.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.drasato.planapp.R;
import com.drasato.planapp.canlendar.fragment.BottomPickerFragment;
import com.ycuwq.datepicker.WheelPicker;

import java.util.Arrays;
import java.util.List;

/**
 * Bottom dialog for picking a repeat rule: every day, no repeat, or one weekday.
 */
public class RepeatPickerFragment extends BottomPickerFragment {
    @BindView(R.id.tv_date)
    public TextView tvDate;
    @BindView(R.id.v_picker_repeat)
    public WheelPicker vPickerRepeat;

    private List<String> rules;
    private String rule;
    Unbinder unbinder;

    private OnRepeatChooseListener mOnRepeatChooseListener;

    public void setOnTimeChooseListener(OnRepeatChooseListener onRepeatChooseListener) {
        mOnRepeatChooseListener = onRepeatChooseListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_repeat_picker, container);
        unbinder = ButterKnife.bind(this, view);
        // The texts AddPlanActivity.onRepeatRuleSelected matches.
        rules = Arrays.asList(getString(R.string.everyday), getString(R.string.alarm_repeat_rule_none),
                getString(R.string.mon), getString(R.string.tue), getString(R.string.wed), getString(R.string.thu),
                getString(R.string.fri), getString(R.string.sat), getString(R.string.sun));
        // Starts on the first entry, R.string.everyday, so committing without turning the wheel
        // returns that text.
        rule = rules.get(0);
        tvDate.setText(rule);
        vPickerRepeat.setDataList(rules);
        vPickerRepeat.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelSelected(Object item, int position) {
                // position indexes rules in the order given to setDataList; for example, position
                // 2 is the R.string.mon text.
                rule = rules.get(position);
                tvDate.setText(rule);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView. unbinder is set only there, so this relies
        // on onCreateView having run.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_commit:
                // Passes the shown text, not a position, so the receiver must compare it against
                // the same string resources.
                mOnRepeatChooseListener.onRepeatChoose(rule);
                dismiss();
                break;
        }
    }

    public interface OnRepeatChooseListener {
        public void onRepeatChoose(String repeatRule);
    }
}
