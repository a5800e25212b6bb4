/*
 * Drives the home and add-plan screens under Robolectric to check how plans are stored and shown.
 * A saved plan joins today's list in time order with its tip icon, a weekly rule lands only on
 * matching weekdays inside its range, and the date pickers and save checks keep or refuse dates.
 * Viewing, editing, the long-press actions and deleting are checked too. Tests seed and read the
 * database through the PlanTestBase helpers. They poll with waitUntil wherever saving or
 * refreshing is delivered later through the main looper.
 */
package com.drasato.planapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.drasato.planapp.addplan.activity.AddPlanActivity;
import com.drasato.planapp.addplan.fragment.RepeatPickerFragment;
import com.drasato.planapp.base.model.DayModelHelper;
import com.drasato.planapp.base.model.PlanModel;
import com.drasato.planapp.base.util.DayPlanDaoManager;
import com.drasato.planapp.canlendar.fragment.DatePickerFragment;
import com.drasato.planapp.homepage.activity.HomeActivity;
import com.drasato.planapp.homepage.adapter.HomePlanAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;

/** The day lists, adding, viewing, editing and deleting plans. */
@RunWith(RobolectricTestRunner.class)
public class PlanTest extends PlanTestBase {
    /**
     * JUnit builds a new instance for every test method, so each test measures all its dates from
     * one reading of the clock.
     */
    private final LocalDate today = LocalDate.now();

    @Test
    public void addedPlanShowsSortedInTodaysListWithItsTipAndTime() throws Exception {
        // A one-day plan at 23:59 is stored before launch, so the 07:05 plan added through the
        // screen must sort ahead of it.
        insert(plan("晚上复盘", today, 0, 1, 23, 59, "其他", false));
        HomeActivity home = launchHome();
        AddPlanActivity add = openAddPlan(home);
        ((EditText) add.findViewById(R.id.ed_content)).setText("生日聚会");
        // The wheel positions are the hour and minute themselves, and the label pads both to two
        // digits.
        pickTime(add, 7, 5);
        assertEquals("07:05", text(add.getWindow().getDecorView(), R.id.tv_alarm_time));
        click(add.findViewById(R.id.tv_tips_birthday));
        click(add.findViewById(R.id.tv_edit_or_commit));
        // Saving with content and a time closes the add screen at once, before the list has
        // refreshed.
        assertTrue(add.isFinishing());

        View page = dayPage(home, today);
        // The day list updates only after the saved plan has been delivered back, so the test
        // polls for two rows instead of asserting at once.
        waitUntil(() -> rows(page).size() == 2);
        View first = rows(page).get(0);
        assertEquals("07:05", text(first, R.id.tv_time));
        assertEquals("生日聚会", text(first, R.id.tv_content));
        ImageView tip = first.findViewById(R.id.img_tip);
        // The tip is checked by the drawable resource the icon was created from, not by its
        // pixels.
        assertEquals(R.mipmap.img_tip_birthday, shadowOf(tip.getDrawable()).getCreatedFromResId());
        assertEquals("晚上复盘", text(rows(page).get(1), R.id.tv_content));
    }

    @Test
    public void weeklyRuleFromThePickersStoresTheWeekdayOfTheRangeOnly() throws Exception {
        HomeActivity home = launchHome();
        AddPlanActivity add = openAddPlan(home);
        ((EditText) add.findViewById(R.id.ed_content)).setText("周报");
        click(add.findViewById(R.id.layout_repeat));
        RepeatPickerFragment repeat = fragment(add, "repeat");
        // Wheel position 3 is expected to give the Tuesday rule that the later loop checks, and
        // choosing a rule makes the end-time row visible.
        repeat.vPickerRepeat.setCurrentPosition(3, false);
        click(repeat.getView().findViewById(R.id.tv_commit));
        assertEquals("周二", text(add.getWindow().getDecorView(), R.id.tv_repeat_rule));
        assertEquals(View.VISIBLE, add.findViewById(R.id.layout_end_time).getVisibility());

        // An end 13 days ahead makes a 14-day inclusive range, which always holds exactly two
        // Tuesdays.
        LocalDate end = today.plusDays(13);
        click(add.findViewById(R.id.layout_end_time));
        DatePickerFragment picker = fragment(add, "date");
        // The year wheel counts from the current year and the month and day wheels are zero-based.
        // Today plus 13 days in late December gives year position 1 and month position 0.
        picker.vPickerYear.setCurrentPosition(end.getYear() - today.getYear(), false);
        picker.vPickerMonth.setCurrentPosition(end.getMonthValue() - 1, false);
        picker.vPickerDay.setCurrentPosition(end.getDayOfMonth() - 1, false);
        click(picker.getView().findViewById(R.id.tv_commit));
        assertEquals("持续14天", text(add.getWindow().getDecorView(), R.id.tv_continue_time));
        click(add.findViewById(R.id.tv_edit_or_commit));

        // Waits for the first Tuesday on or after today, which lies inside the range, to show the
        // stored plan.
        waitUntil(() -> !plansOf(today.with(org.threeten.bp.temporal.TemporalAdjusters.nextOrSame(DayOfWeek.TUESDAY))).isEmpty());
        // The loop runs one day past the end, so a plan stored after the range would also fail.
        for (LocalDate day = today; !day.isAfter(end.plusDays(1)); day = day.plusDays(1)) {
            boolean tuesday = day.getDayOfWeek() == DayOfWeek.TUESDAY && !day.isAfter(end);
            assertEquals(day.toString(), tuesday ? 1 : 0, plansOf(day).size());
        }
    }

    @Test
    public void repeatListRules() {
        launchHome();
        DayPlanDaoManager manager = DayPlanDaoManager.getInstance();
        // This day is a Monday, and the day ids are year*10000 + month*100 + day. Repeat value 7
        // over 14 days keeps its two Sundays and 2 its two Tuesdays, so a positive value names an
        // ISO weekday. Value 0 keeps only the start day.
        LocalDate monday = LocalDate.of(2026, 12, 14);
        assertEquals(List.of(20261220L, 20261227L), dayIds(manager.getRepeatList(plan("a", monday, 7, 14, 8, 0, "其他", false))));
        assertEquals(List.of(20261215L, 20261222L), dayIds(manager.getRepeatList(plan("a", monday, 2, 14, 8, 0, "其他", false))));
        // Repeat value -1 keeps every day of a three-day range, and the ids roll over into the
        // next year.
        assertEquals(List.of(20261230L, 20261231L, 20270101L), dayIds(manager.getRepeatList(plan("a", LocalDate.of(2026, 12, 30), -1, 3, 8, 0, "其他", false))));
        assertEquals(List.of(20261214L), dayIds(manager.getRepeatList(plan("a", monday, 0, 14, 8, 0, "其他", false))));
    }

    /**
     * Keeps the helpers' order, so the assertions above check order as well as membership.
     */
    private static List<Long> dayIds(List<DayModelHelper> helpers) {
        List<Long> ids = new ArrayList<>();
        for (DayModelHelper helper : helpers) {
            ids.add(helper.getDayId());
        }
        return ids;
    }

    @Test
    public void datePickerConfirmedKeepsTheShownDay() {
        AddPlanActivity add = openAddPlan(launchHome());
        View root = add.getWindow().getDecorView();
        String start = text(root, R.id.tv_start_time);
        click(add.findViewById(R.id.layout_start_time));
        DatePickerFragment picker = fragment(add, "date");
        // Confirming without moving any wheel must leave the shown start day unchanged and raise
        // no toast.
        click(picker.getView().findViewById(R.id.tv_commit));
        assertEquals(start, text(root, R.id.tv_start_time));
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // First day of next month, so in December the year wheel moves to position 1 and the month
        // wheel to 0.
        LocalDate first = today.plusMonths(1).withDayOfMonth(1);
        click(add.findViewById(R.id.layout_start_time));
        picker = fragment(add, "date");
        picker.vPickerYear.setCurrentPosition(first.getYear() - today.getYear(), false);
        picker.vPickerMonth.setCurrentPosition(first.getMonthValue() - 1, false);
        picker.vPickerDay.setCurrentPosition(0, false);
        click(picker.getView().findViewById(R.id.tv_commit));
        // The start label shows the month unpadded, then "-01，" and the year, e.g. month 3 shows
        // as 3-01， followed by the year.
        assertEquals(first.getMonthValue() + "-01，" + first.getYear(), text(root, R.id.tv_start_time));
    }

    @Test
    public void checksRefuseEmptyContentAStartBeforeTodayAndAnEndBeforeTheStart() {
        AddPlanActivity add = openAddPlan(launchHome());
        View root = add.getWindow().getDecorView();
        // With no content the save is refused by a toast and the screen stays open.
        click(add.findViewById(R.id.tv_edit_or_commit));
        assertEquals("计划内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        String start = text(root, R.id.tv_start_time);
        LocalDate yesterday = today.minusDays(1);
        click(add.findViewById(R.id.layout_start_time));
        DatePickerFragment picker = fragment(add, "date");
        // setSelectedDate takes the month one-based but the day as a zero-based index, hence the
        // minus one.
        picker.setSelectedDate(yesterday.getYear(), yesterday.getMonthValue(), yesterday.getDayOfMonth() - 1);
        click(picker.getView().findViewById(R.id.tv_commit));
        assertEquals("开始时间不能早于今天", ShadowToast.getTextOfLatestToast());
        assertEquals(start, text(root, R.id.tv_start_time));

        click(add.findViewById(R.id.layout_repeat));
        RepeatPickerFragment repeat = fragment(add, "repeat");
        // Confirms the repeat picker at its default position before the end-time picker is opened.
        click(repeat.getView().findViewById(R.id.tv_commit));
        String end = text(root, R.id.tv_end_time);
        click(add.findViewById(R.id.layout_end_time));
        picker = fragment(add, "date");
        // Yesterday is before the start (still today), so the end is refused and its label is
        // kept.
        picker.setSelectedDate(yesterday.getYear(), yesterday.getMonthValue(), yesterday.getDayOfMonth() - 1);
        click(picker.getView().findViewById(R.id.tv_commit));
        assertEquals("结束时间不能早于开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals(end, text(root, R.id.tv_end_time));
        // Lets any posted work finish so that the empty database check means nothing was saved.
        settle();
        assertTrue(plansOf(today).isEmpty());
    }

    @Test
    public void tappedRowOpensReadOnlyThenEditSavesEveryDay() throws Exception {
        // Repeat -1 over three days stores a copy on today and the next two days, with the alarm
        // on.
        insert(plan("读书", today, -1, 3, 9, 30, "出行", true));
        HomeActivity home = launchHome();
        click(rows(dayPage(home, today)).get(0).findViewById(R.id.layout_main));
        AddPlanActivity view = open(AddPlanActivity.class);
        View root = view.getWindow().getDecorView();
        EditText content = view.findViewById(R.id.ed_content);
        assertEquals("读书", content.getText().toString());
        // In view mode the content field is disabled and the time, rule and tip show in the
        // separate read-only labels.
        assertFalse(content.isEnabled());
        assertEquals("编辑", text(root, R.id.tv_edit_or_commit));
        assertEquals("09:30", text(root, R.id.tv_alarm_time_enable_false));
        assertEquals("每天", text(root, R.id.tv_repeat_rule_enable_false));
        assertEquals("出行", text(root, R.id.tv_tips_enable_false));

        // The first press only switches to edit mode and relabels the button; the second press
        // saves.
        click(view.findViewById(R.id.tv_edit_or_commit));
        assertEquals("保存", text(root, R.id.tv_edit_or_commit));
        assertTrue(content.isEnabled());
        content.setText("读书笔记");
        click(view.findViewById(R.id.tv_edit_or_commit));
        waitUntil(() -> !plansOf(today).isEmpty() && "读书笔记".equals(plansOf(today).get(0).getContent()));
        // Editing from today's row rewrites the plan on all three days of its range, not just the
        // tapped one.
        for (int i = 0; i < 3; i++) {
            List<PlanModel> plans = plansOf(today.plusDays(i));
            assertEquals(1, plans.size());
            assertEquals("读书笔记", plans.get(0).getContent());
        }
        waitUntil(() -> "读书笔记".equals(text(rows(dayPage(home, today)).get(0), R.id.tv_content)));
    }

    @Test
    public void longPressOffersEditAndDeleteRemovesThatDayOnly() throws Exception {
        insert(plan("跑步", today, -1, 2, 6, 0, "其他", false));
        HomeActivity home = launchHome();
        View page = dayPage(home, today);
        rows(page).get(0).findViewById(R.id.layout_main).performLongClick();
        settle();
        // A long press shows the row's overlay, and tapping the overlay hides it again without
        // acting.
        View shadow = rows(page).get(0).findViewById(R.id.layout_shadow);
        assertEquals(View.VISIBLE, shadow.getVisibility());
        click(shadow);
        assertEquals(View.GONE, rows(page).get(0).findViewById(R.id.layout_shadow).getVisibility());

        rows(page).get(0).findViewById(R.id.layout_main).performLongClick();
        settle();
        click(rows(page).get(0).findViewById(R.id.tv_edit));
        // The edit action starts the add screen with pageStatus 0 and isEdit set; the test only
        // inspects that intent.
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(0, edit.getIntExtra("pageStatus", -1));
        assertTrue(edit.getBooleanExtra("isEdit", false));

        rows(page).get(0).findViewById(R.id.layout_main).performLongClick();
        settle();
        click(rows(page).get(0).findViewById(R.id.tv_delete));
        // Deleting needs the confirm button of the dialog that the delete action opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit).performClick();
        // The adapter drops the row at once, before the database delete is delivered.
        assertTrue(((HomePlanAdapter) ((RecyclerView) page.findViewById(R.id.list_main)).getAdapter()).getData().isEmpty());
        waitUntil(() -> plansOf(today).isEmpty());
        // Only the tapped day loses its copy; tomorrow's copy of the two-day plan remains.
        assertEquals(1, plansOf(today.plusDays(1)).size());
        waitUntil(() -> rows(page).isEmpty());
        // With no rows left the list shows its empty view text.
        assertEquals("这一天还没有计划，点击下方按钮添加吧", text(page, R.id.tv_empty));
    }
}
