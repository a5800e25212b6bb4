/*
 * Robolectric tests of CalendarActivity's month grid, the day screen it opens, and the
 * CalendarUtil data behind each cell. Plans are inserted first, and then the calendar is opened
 * from HomeActivity and its 42-cell grid is read. A cell's position is found from SolarUtil's
 * weekday of the month's first day, with Sunday as 0. The last test checks solar days, lunar days,
 * festivals and solar terms for fixed dates from getMonthDate.
 */
package com.drasato.planapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.drasato.planapp.addplan.activity.AddPlanActivity;
import com.drasato.planapp.canlendar.activity.CalendarActivity;
import com.drasato.planapp.canlendar.activity.DayPlanActivity;
import com.drasato.planapp.canlendar.adapter.CalendarAdapter;
import com.drasato.planapp.canlendar.fragment.DatePickerFragment;
import com.drasato.planapp.canlendar.model.DateBean;
import com.drasato.planapp.canlendar.utils.CalendarUtil;
import com.drasato.planapp.canlendar.utils.SolarUtil;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.threeten.bp.LocalDate;

/** The month calendar and the day screen. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest extends PlanTestBase {
    private final LocalDate today = LocalDate.now();

    private CalendarActivity openCalendar() throws Exception {
        click(launchHome().findViewById(R.id.img_calendar));
        CalendarActivity calendar = open(CalendarActivity.class);
        // The grid is built asynchronously; 42 cells are six rows of seven days, the size every
        // month is shown at.
        waitUntil(() -> grid(calendar).getAdapter().getItemCount() == 42);
        return calendar;
    }

    private static RecyclerView grid(CalendarActivity calendar) {
        return calendar.findViewById(R.id.list_main);
    }

    /** The cell of a day of the shown month. */
    private static View cell(CalendarActivity calendar, LocalDate day) {
        // The month argument is 0-based while LocalDate months are 1-based. Position is the
        // weekday of the 1st plus day minus 1; for December 2026 the 1st is a Tuesday (2), so the
        // 25th sits at 2 + 24 = 26.
        int first = SolarUtil.getFirstWeekOfMonth(day.getYear(), day.getMonthValue() - 1);
        return grid(calendar).findViewHolderForAdapterPosition(first + day.getDayOfMonth() - 1).itemView;
    }

    @Test
    public void monthGridShowsDaysPlansAndTodayAndPicksAnotherMonth() throws Exception {
        insert(plan("妈妈生日", today, 0, 1, 10, 0, "生日", false));
        insert(plan("买蛋糕", today, 0, 1, 11, 0, "其他", false));
        // Yesterday unless today is the 1st, and then tomorrow, so the other plan always falls in
        // the month shown.
        LocalDate other = today.getDayOfMonth() > 1 ? today.minusDays(1) : today.plusDays(1);
        insert(plan("交房租", other, 0, 1, 9, 0, "其他", false));
        CalendarActivity calendar = openCalendar();
        assertEquals(String.format("%d年%02d月", today.getYear(), today.getMonthValue()), text(calendar.getWindow().getDecorView(), R.id.tv_title));
        View todayCell = cell(calendar, today);
        assertEquals(String.valueOf(today.getDayOfMonth()), text(todayCell, R.id.tv_day));
        assertEquals(calendar.getResources().getColor(R.color.calendar_today_color),
                ((ColorDrawable) todayCell.findViewById(R.id.layout_main).getBackground()).getColor());
        assertEquals("妈妈生日", text(todayCell, R.id.tv_plan1));
        ImageView icon = todayCell.findViewById(R.id.img_plan);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(R.mipmap.img_birthday, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // A recycled cell shows only the plans of the day it is bound to next.
        ((CalendarAdapter) grid(calendar).getAdapter()).onBindViewHolder((BaseViewHolder) grid(calendar)
                .findContainingViewHolder(todayCell), grid(calendar).getChildAdapterPosition(cell(calendar, other)));
        assertEquals("交房租", text(todayCell, R.id.tv_plan1));
        assertEquals("", text(todayCell, R.id.tv_plan2));
        assertEquals(View.VISIBLE, todayCell.findViewById(R.id.tv_plan3).getVisibility());
        assertEquals(View.GONE, icon.getVisibility());
        // Position 41 is always a day of the following month: at most 6 leading cells plus 31 days
        // reaches position 36, and such cells use the muted text color.
        View lastCell = grid(calendar).findViewHolderForAdapterPosition(41).itemView;
        assertEquals(calendar.getResources().getColor(R.color.tab_normal_color),
                ((TextView) lastCell.findViewById(R.id.tv_day)).getCurrentTextColor());

        LocalDate next = today.plusMonths(1);
        click(calendar.findViewById(R.id.tv_title));
        DatePickerFragment picker = fragment(calendar, "month");
        // Year positions count from today's year, so the offset is 0 or 1; month positions are the
        // month minus 1.
        picker.vPickerYear.setCurrentPosition(next.getYear() - today.getYear(), false);
        picker.vPickerMonth.setCurrentPosition(next.getMonthValue() - 1, false);
        click(picker.getView().findViewById(R.id.tv_commit));
        assertEquals(String.format("%d年%02d月", next.getYear(), next.getMonthValue()), text(calendar.getWindow().getDecorView(), R.id.tv_title));
        // Position 20 always falls in the shown month, as day 21 minus the leading cell count,
        // which gives 15 to 21, so its solar month must equal the picked month.
        waitUntil(() -> "1".equals(text(cell(calendar, next.withDayOfMonth(1)), R.id.tv_day))
                && ((CalendarAdapter) grid(calendar).getAdapter()).getData().get(20).getSolar()[1] == next.getMonthValue());
    }

    @Test
    public void longPressOffersAddOnComingDaysAndTapOpensTheDay() throws Exception {
        // Tomorrow if it is in this month, else today, so the day is not in the past and its cell
        // lies in the shown grid.
        LocalDate coming = today.plusDays(1).getMonthValue() == today.getMonthValue() ? today.plusDays(1) : today;
        insert(plan("看电影", coming, 0, 1, 20, 0, "其他", false));
        CalendarActivity calendar = openCalendar();
        cell(calendar, coming).findViewById(R.id.layout_click).performLongClick();
        settle();
        View add = cell(calendar, coming).findViewById(R.id.layout_add);
        assertEquals(View.VISIBLE, add.getVisibility());
        click(add);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddPlanActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(coming.getDayOfMonth(), intent.getIntExtra("startDay", 0));
        assertEquals(coming.getMonthValue(), intent.getIntExtra("startMonth", 0));

        int[] first = ((CalendarAdapter) grid(calendar).getAdapter()).getData().get(0).getSolar();
        // Cell 0 is a past day unless the month starts on Sunday and today is the 1st, so the
        // past-day toast is only checked when it applies.
        if (LocalDate.of(first[0], first[1], first[2]).isBefore(today)) {
            grid(calendar).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_click).performLongClick();
            assertEquals("过去的日子不能添加计划", ShadowToast.getTextOfLatestToast());
        }

        click(cell(calendar, coming).findViewById(R.id.layout_click));
        DayPlanActivity day = open(DayPlanActivity.class);
        // The day screen's title is the ISO form of the date, for example 2026-12-25.
        assertEquals(coming.toString(), text(day.getWindow().getDecorView(), R.id.tv_title));
        View page = day.findViewById(R.id.layout_content);
        waitUntil(() -> rows(page).size() == 1);
        assertEquals("看电影", text(rows(page).get(0), R.id.tv_content));
    }

    @Test
    public void cellsCarryLunarDaysFestivalsAndSolarTerms() {
        // Months are 1-based here, unlike SolarUtil.getFirstWeekOfMonth.
        List<DateBean> december = CalendarUtil.getMonthDate(2026, 12);
        assertEquals(42, december.size());
        // 2026-12-01 is a Tuesday: two cells of November first, muted as type 0.
        assertArrayEquals(new int[]{2026, 11, 29}, december.get(0).getSolar());
        assertEquals(0, december.get(0).getType());
        assertArrayEquals(new int[]{2026, 12, 1}, december.get(2).getSolar());
        assertEquals(1, december.get(2).getType());
        // Type 2 marks the trailing cells from the following month.
        assertEquals(2, december.get(41).getType());
        assertArrayEquals(new String[]{"冬月", "初九"}, december.get(18).getLunar());
        assertEquals("冬至", december.get(23).getTerm());
        assertEquals("圣诞节", december.get(26).getSolarHoliday());

        assertArrayEquals(new String[]{"正月", "初一"}, day(2026, 2, 17).getLunar());
        assertEquals("元宵节", day(2026, 3, 3).getLunarHoliday());
        assertEquals("中秋节", day(2026, 9, 25).getLunarHoliday());
        assertEquals("元旦", day(2027, 1, 1).getSolarHoliday());
        assertEquals("除夕", day(2027, 2, 5).getLunarHoliday());
        assertEquals("", day(2027, 2, 4).getLunarHoliday());
        assertEquals("立春", day(2027, 2, 4).getTerm());
        // 2025 has a leap sixth month: its festivals are not kept twice.
        assertArrayEquals(new String[]{"闰六月", "初一"}, day(2025, 7, 25).getLunar());
        assertEquals("七夕", day(2025, 8, 29).getLunarHoliday());
        assertEquals("", day(2049, 12, 31).getTerm());
        assertEquals("冬至", day(2049, 12, 21).getTerm());
    }

    private static DateBean day(int year, int month, int day) {
        for (DateBean bean : CalendarUtil.getMonthDate(year, month)) {
            // Only type 1 cells belong to the month itself; leading and trailing cells can repeat
            // day numbers such as 1 or 29. When no cell matches, the test fails with
            // AssertionError.
            if (bean.getType() == 1 && bean.getSolar()[2] == day) {
                return bean;
            }
        }
        throw new AssertionError();
    }
}
