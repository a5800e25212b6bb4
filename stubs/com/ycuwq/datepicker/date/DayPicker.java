/*
 * Stand-in for the ycuwq DatePicker library's DayPicker, which no registry serves: a wheel of the
 * days of one month (the current month until setMonth is called) that reports the chosen
 * position, 0 for the 1st.
 */
package com.ycuwq.datepicker.date;

import android.content.Context;
import android.util.AttributeSet;

import com.ycuwq.datepicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DayPicker extends WheelPicker {
    private OnDaySelectedListener mOnDaySelectedListener;

    public DayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar now = Calendar.getInstance();
        setMonth(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        setOnWheelChangeListener(new OnWheelChangeListener() {
            @Override
            public void onWheelSelected(Object item, int position) {
                if (mOnDaySelectedListener != null) {
                    mOnDaySelectedListener.onDaySelected(position);
                }
            }
        });
    }

    public void setOnDaySelectedListener(OnDaySelectedListener onDaySelectedListener) {
        mOnDaySelectedListener = onDaySelectedListener;
    }

    /** Shows the days of month (1 to 12) of year; a selection past its last day moves to it. */
    public void setMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        List<Integer> days = new ArrayList<>();
        for (int i = 1; i <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
            days.add(i);
        }
        setDataList(days);
    }

    public interface OnDaySelectedListener {
        void onDaySelected(int day);
    }
}
