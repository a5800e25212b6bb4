/*
 * Launches the home screen and checks its seven weekday tabs, that today's tab is selected with
 * the today title, and that paging elsewhere shows that day's ISO date as the title.
 */
package com.drasato.planapp;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.drasato.planapp.homepage.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends PlanTestBase {

    @Test
    public void startShowsThisWeekOnTodaysTab() {
        HomeActivity activity = launchHome();
        TabLayout tabs = activity.findViewById(R.id.layout_tab);
        TextView title = activity.findViewById(R.id.tv_title);
        String[] labels = {"一", "二", "三", "四", "五", "六", "日"};
        assertEquals(7, tabs.getTabCount());
        for (int i = 0; i < 7; i++) {
            assertEquals(labels[i], tabs.getTabAt(i).getText().toString());
        }
        LocalDate today = LocalDate.now();
        // ISO weekdays run 1 for Monday to 7 for Sunday, so Monday is tab 0 and Sunday tab 6.
        int todayTab = today.getDayOfWeek().getValue() - 1;
        assertEquals(todayTab, tabs.getSelectedTabPosition());
        assertEquals("今天", title.getText().toString());

        // Picks a tab other than today's: on a Wednesday (tab 2) it picks tab 0, and the title is
        // expected to be the date two days back.
        int other = todayTab == 0 ? 1 : 0;
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(other);
        assertEquals(today.plusDays(other - todayTab).toString(), title.getText().toString());
    }
}
