/*
 * Launches the home screen as the launcher would and prints a plain-text picture of it without
 * asserting anything. It prints the title, then the tabs in order with the selected one bracketed,
 * then the visible texts of today's plan list.
 */
package com.drasato.planapp;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasato.planapp.homepage.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.LocalDate;

/**
 * The README's start command: launches the app and prints what its home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start extends PlanTestBase {

    @Test
    public void start() {
        HomeActivity activity = launchHome();
        StringBuilder screen = new StringBuilder();
        screen.append("Title: ").append(((TextView) activity.findViewById(R.id.tv_title)).getText()).append('\n');
        TabLayout tabs = activity.findViewById(R.id.layout_tab);
        screen.append("Tabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            boolean selected = i == tabs.getSelectedTabPosition();
            // With tab 2 selected the line reads "Tabs: a b [c] d ..." with the tabs' own labels.
            screen.append(' ').append(selected ? "[" : "").append(tabs.getTabAt(i).getText()).append(selected ? "]" : "");
        }
        screen.append('\n');
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Each page's "day" argument holds a day of month, so only the page for today's day is
            // printed.
            if (fragment.getArguments().getInt("day") == LocalDate.now().getDayOfMonth()) {
                screen.append("List of ").append(LocalDate.now()).append(":\n");
                appendTexts(fragment.getView().findViewById(R.id.list_main), screen);
            }
        }
        System.out.print(screen);
    }

    private static void appendTexts(View view, StringBuilder out) {
        // Visible, non-empty TextViews are printed one per indented line. Other view groups are
        // walked depth-first in child order, so texts appear top to bottom as laid out in the row
        // views.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                appendTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
