/*
 * Shows a bottom dialog with an hour wheel and a minute wheel, keeps the chosen values in hour and
 * min, and mirrors them into tvDate as HH:mm. setSelectedDate only stores the numbers. The wheels
 * move to them when onCreateView runs initWheelPicker, so setSelectedDate must be called before
 * the view is created to take effect. Commit passes hour and min to the listener and dismisses;
 * cancel only dismisses.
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

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog for picking a remind time on an hour wheel and a minute wheel.
 */
public class TimePickerFragment extends BottomPickerFragment {
    @BindView(R.id.tv_date)
    public TextView tvDate;
    @BindView(R.id.v_picker_hour)
    public WheelPicker vPickerHour;
    @BindView(R.id.v_picker_minute)
    public WheelPicker vPickerMinute;

    /**
     * Both start at 0, so a picker with no setSelectedDate call opens at 00:00. The wheels and
     * setSelectedDate overwrite them.
     */
    private int hour, min;
    Unbinder unbinder;

    private OnTimeChooseListener mOnTimeChooseListener;

    public void setOnTimeChooseListener(OnTimeChooseListener onTimeChooseListener) {
        mOnTimeChooseListener = onTimeChooseListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_time_picker, container);
        unbinder = ButterKnife.bind(this, view);
        initWheelPicker();
        return view;
    }

    /**
     * The wheels hold "00" to "23" and "00" to "59", so a wheel position is the hour or minute.
     */
    private void initWheelPicker() {
        vPickerHour.setDataList(getNumbers(24));
        vPickerMinute.setDataList(getNumbers(60));
        vPickerHour.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelSelected(Object item, int position) {
                hour = position;
                onTimeChanged();
            }
        });
        vPickerMinute.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelSelected(Object item, int position) {
                min = position;
                onTimeChanged();
            }
        });
        // Moves the wheels to the stored values after the listeners are attached. onTimeChanged is
        // then called directly so tvDate shows the stored time even if the wheels report no
        // change.
        vPickerHour.setCurrentPosition(hour, false);
        vPickerMinute.setCurrentPosition(min, false);
        onTimeChanged();
    }

    /**
     * Builds count two-digit labels; for example, getNumbers(24) gives "00", "01", ..., "23", so
     * each label's index equals its value.
     */
    private List<String> getNumbers(int count) {
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Pads 0 to 9 with a leading zero: i = 7 gives "07", while i = 12 stays "12".
            numbers.add((i < 10 ? "0" : "") + i);
        }
        return numbers;
    }

    /**
     * 设定时间;
     */
    public void setSelectedDate(int hour, int min) {
        this.hour = hour;
        this.min = min;
    }

    private void onTimeChanged() {
        // tvDate is null before binding and after unbind, so the label is updated only while the
        // view exists. For example, hour 9 and min 5 show "09:05".
        if (tvDate != null)
            tvDate.setText(new StringBuffer().append(hour < 10 ? "0" : "").append(hour).append(":")
                    .append(min < 10 ? "0" : "").append(min));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_commit:
                // Sends the last values from the wheels or from setSelectedDate. There is no null
                // check here, so the listener must be set before commit.
                mOnTimeChooseListener.onTimeChoose(hour, min);
                dismiss();
                break;
        }
    }

    public interface OnTimeChooseListener {
        public void onTimeChoose(int hour, int min);
    }
}
