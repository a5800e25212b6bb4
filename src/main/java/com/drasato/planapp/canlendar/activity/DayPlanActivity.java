/*
 * Shows the plans of one day. The year, month and day extras fall back to today's parts, set a
 * title such as "-03-07"-style dashed date, and are passed with the ISO weekday to a
 * HomePlanFragment placed in layout_content.
 */
package com.drasato.planapp.canlendar.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drasato.planapp.R;
import com.drasato.planapp.base.activity.BaseActivity;
import com.drasato.planapp.homepage.fragment.HomePlanFragment;

import org.threeten.bp.LocalDate;

/**
 * One day's plans, opened from a calendar cell with the extras year, month and day.
 */
public class DayPlanActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalDate date = LocalDate.now();
        // With no extras the screen shows today; bad extras make LocalDate.of throw below.
        int year = getIntent().getIntExtra("year", date.getYear());
        int month = getIntent().getIntExtra("month", date.getMonthValue());
        int day = getIntent().getIntExtra("day", date.getDayOfMonth());
        tvTitle.setText(new StringBuffer().append(year).append("-").append(month < 10 ? "0" : "").append(month)
                .append("-").append(day < 10 ? "0" : "").append(day));

        // After recreation the FragmentManager restores the fragment already added, so it is added
        // only on a fresh start.
        if (savedInstanceState == null) {
            HomePlanFragment fragment = new HomePlanFragment();
            Bundle data = new Bundle();
            data.putInt("year", year);
            data.putInt("month", month);
            data.putInt("day", day);
            // ISO weekday, 1 for Monday to 7 for Sunday, the same numbering
            // AlarmManagerUtil.setAlarm takes as week.
            data.putInt("week", LocalDate.of(year, month, day).getDayOfWeek().getValue());
            fragment.setArguments(data);
            getSupportFragmentManager().beginTransaction().add(R.id.layout_content, fragment).commit();
        }
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_day_plan;
    }
}
