/*
 * Seeds plans across last month, this month and next month, opens the timeline from the home
 * screen's icon and checks its rows. Each day with plans gets one row, and the first row of a
 * month carries a month header. A row joins its plans' contents, the list opens scrolled to this
 * month's first row, and past days use the hint colour. With no plans it checks the empty text and
 * that back closes the screen.
 */
package com.drasato.planapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drasato.planapp.timeline.activity.TimeLineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.LocalDate;

/** The timeline of every day that has plans. */
@RunWith(RobolectricTestRunner.class)
public class TimeLineTest extends PlanTestBase {
    /**
     * Indexed by ISO weekday minus one, matching the row's date label.
     */
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private TimeLineActivity openTimeLine() {
        click(launchHome().findViewById(R.id.img_time_line));
        return open(TimeLineActivity.class);
    }

    private static RecyclerView list(TimeLineActivity activity) {
        return activity.findViewById(R.id.list_main);
    }

    @Test
    public void listsEachDayOnceWithMonthHeadersScrolledToThisMonth() throws Exception {
        LocalDate today = LocalDate.now();
        // Starting on the 10th keeps all eight days, up to the 17th, inside last month.
        LocalDate lastMonth = today.minusMonths(1).withDayOfMonth(10);
        for (int i = 0; i < 8; i++) {
            insert(plan("复习" + i, lastMonth.plusDays(i), 0, 1, 8, 0, "其他", false));
        }
        for (int i = 0; i < 6; i++) {
            // The content is longer than ten characters so the row shows it cut short.
            insert(plan("这是一个超过十个字的很长的计划", today.withDayOfMonth(1 + i), 0, 1, 8, 0, "其他", false));
        }
        LocalDate next = today.plusMonths(1).withDayOfMonth(5);
        // Two plans on one day share a single row, joined in time order.
        insert(plan("出差", next, 0, 1, 8, 0, "出行", false));
        insert(plan("开会", next, 0, 1, 9, 0, "会议", false));

        TimeLineActivity timeLine = openTimeLine();
        // 8 rows for last month, 6 for this month and 1 for next month make 15.
        waitUntil(() -> list(timeLine).getAdapter().getItemCount() == 15);
        LinearLayoutManager layout = (LinearLayoutManager) list(timeLine).getLayoutManager();
        // Position 8 is this month's first row, right after last month's eight.
        assertEquals(8, layout.findFirstVisibleItemPosition());

        View row = layout.findViewByPosition(8);
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_title).getVisibility());
        // The month header shows the year, a dot and the two-digit month.
        assertEquals(String.format("%d.%02d", today.getYear(), today.getMonthValue()), text(row, R.id.tv_title_date));
        LocalDate first = today.withDayOfMonth(1);
        assertEquals(String.format("%02d.01，", first.getMonthValue()) + WEEK[first.getDayOfWeek().getValue() - 1], text(row, R.id.tv_date));
        // Each plan's text is cut to its first ten characters plus "...", and every plan is
        // followed by " ; ".
        assertEquals("这是一个超过十个字的... ; ", text(row, R.id.tv_content));
        // The second row of the same month has no header.
        assertEquals(View.GONE, layout.findViewByPosition(9).findViewById(R.id.layout_title).getVisibility());

        list(timeLine).scrollToPosition(14);
        settle();
        View nextRow = layout.findViewByPosition(14);
        assertEquals(View.VISIBLE, nextRow.findViewById(R.id.layout_title).getVisibility());
        assertEquals("出差 ; 开会 ; ", text(nextRow, R.id.tv_content));
        // A day after today uses the normal text colour.
        assertEquals(timeLine.getResources().getColor(R.color.normal_text_color),
                ((TextView) nextRow.findViewById(R.id.tv_date)).getCurrentTextColor());

        list(timeLine).scrollToPosition(0);
        settle();
        // Position 1 is a past day that is not a month's first row, so it has no header and shows
        // the hint colour.
        View pastRow = layout.findViewByPosition(1);
        assertEquals(View.GONE, pastRow.findViewById(R.id.layout_title).getVisibility());
        assertEquals(timeLine.getResources().getColor(R.color.edit_hint),
                ((TextView) pastRow.findViewById(R.id.tv_date)).getCurrentTextColor());
    }

    @Test
    public void withoutPlansItShowsTheEmptyTextAndGoesBack() throws Exception {
        TimeLineActivity timeLine = openTimeLine();
        waitUntil(() -> timeLine.findViewById(R.id.tv_empty) != null);
        assertEquals("还没有任何计划", text(timeLine.getWindow().getDecorView(), R.id.tv_empty));
        click(timeLine.findViewById(R.id.img_back));
        assertTrue(timeLine.isFinishing());
    }
}
