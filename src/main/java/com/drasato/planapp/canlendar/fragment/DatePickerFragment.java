/*
 * Bottom picker dialog for a year and month, plus a day when the "showDayPick" argument is true.
 * Callers set the starting date with setSelectedDate and the listener before the view is created,
 * because onCreateView reads the arguments and initWheelPicker places the wheels from the year,
 * month and day fields. Each wheel callback writes its field and calls onDateChanged, which
 * rebuilds the label in tvDate. Commit hands the three fields to the listener and closes the
 * dialog.
 */
package com.drasato.planapp.canlendar.fragment;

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
import com.ycuwq.datepicker.WheelPicker;
import com.ycuwq.datepicker.date.DayPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DatePickerFragment extends BottomPickerFragment {
    @BindView(R.id.tv_date)
    public TextView tvDate;
    @BindView(R.id.v_picker_year)
    public WheelPicker vPickerYear;
    @BindView(R.id.v_picker_month)
    public WheelPicker vPickerMonth;
    @BindView(R.id.v_picker_day)
    public DayPicker vPickerDay;

    private int year, month, day;
    private int nowYear;
    Unbinder unbinder;

    private OnDateChooseListener mOnDateChooseListener;

    public void setOnDateChooseListener(OnDateChooseListener onDateChooseListener) {
        mOnDateChooseListener = onDateChooseListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_date_picker, container);
        unbinder = ButterKnife.bind(this, view);
        // getArguments() must be non-null; the flag is read before initViews because
        // initWheelPicker and onDateChanged both depend on it.
        isShowDayPicker = getArguments().getBoolean("showDayPick", false);
        initViews();
        return view;
    }

    public void initViews() {
        initWheelPicker();
    }

    boolean isShowDayPicker = false;

    /**
     * 初始化时间选择器;
     */
    public void initWheelPicker() {
        if (isShowDayPicker)
            showDayPicker();
        //填充数据;
        List<String> yearList = new ArrayList();
        nowYear = Calendar.getInstance().get(Calendar.YEAR);
        // Years run from the current year through 2049, which is 26 entries in 2024; the wheel
        // index is year - nowYear, so the selected year must lie in this range.
        for (int i = nowYear; i <= 2049; i++) {
            StringBuffer sb = new StringBuffer();
            sb.append(i);
            yearList.add(sb.toString());
        }
        List<String> monthList = new ArrayList();
        for (int i = 1; i <= 12; i++) {
            StringBuffer sb = new StringBuffer();
            // Months below 10 get a leading zero, giving "01" to "12"; Integer.valueOf in the
            // listener turns "07" back into 7.
            if (10 > i) {
                sb.append(0);
                sb.append(i);
            } else {
                sb.append(i);
            }
            monthList.add(sb.toString());
        }

        vPickerYear.setDataList(yearList);
        vPickerMonth.setDataList(monthList);

        vPickerYear.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelSelected(Object item, int position) {
                year = Integer.valueOf(item.toString());
                onDateChanged();
            }
        });
        vPickerMonth.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelSelected(Object item, int position) {
                month = Integer.valueOf(item.toString());
                onDateChanged();
            }
        });
        //设置当前选择;
        vPickerYear.setCurrentPosition(year - nowYear, false);
        // Month 1 sits at index 0.
        vPickerMonth.setCurrentPosition(month - 1, false);
        onDateChanged();
    }

    /**
     * 设定日期;
     */
    public void setSelectedDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * 设定日期;
     */
    public void setSelectedDate(int year, int month) {
        this.year = year;
        this.month = month;
        // Only year and month are changed here; day keeps the value it already had.
        this.day = day;
    }

    /**
     * 显示日期选择器
     */
    public void showDayPicker() {
        vPickerDay.setVisibility(View.VISIBLE);
        vPickerDay.setOnDaySelectedListener(new DayPicker.OnDaySelectedListener() {
            @Override
            public void onDaySelected(int day) {
                DatePickerFragment.this.day = day;
                onDateChanged();
            }
        });
        // A day at or beyond the list size is moved back by one; with 31 entries, day 31 gives
        // position 30.
        vPickerDay.setCurrentPosition(day >= vPickerDay.getDataList().size() ? day - 1 : day, false);

        vPickerDay.setMonth(year, month);
    }

    public void setDayPickMonth() {
        try {
            // Any RuntimeException from setMonth is dropped, so onDateChanged still rebuilds the
            // label.
            vPickerDay.setMonth(year, month);
        } catch (RuntimeException e) {

        }
    }

    private void onDateChanged() {
        StringBuffer sb = new StringBuffer();
        sb.append(year);
        sb.append("年");
        sb.append(month < 10 ? "0" : "");
        sb.append(month);
        sb.append("月");
        if (isShowDayPicker) {
            setDayPickMonth();
            // The label shows day + 1, with a leading zero below 10: day 4 gives "05日", while
            // commit passes day unchanged.
            sb.append(day + 1 < 10 ? "0" : "");
            sb.append(day + 1);//默认第一天选中，所以+1;
            sb.append("日");
        }

        // tvDate is null once the bindings are cleared, so late wheel callbacks skip the label.
        if (tvDate != null)
            tvDate.setText(sb);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_commit:
                // The listener is not null-checked, so setOnDateChooseListener must be called
                // before commit is tapped.
                mOnDateChooseListener.onDateChoose(year, month, day);
                dismiss();
                break;
        }
    }

    public interface OnDateChooseListener {
        public void onDateChoose(int year, int month, int day);

    }
}
