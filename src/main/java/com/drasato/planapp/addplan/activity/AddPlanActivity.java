/*
 * Shows one day plan for creating, editing or read-only viewing, and keeps a PlanModel in step
 * with the screen before saving it through DayPlanDaoManager. onCreate reads the intent flags,
 * loads or creates the model, and fills the dates from the extras. It then fills the form from
 * defaults or from the stored plan and switches to check or edit mode. Picker fragments for dates,
 * alarm time and repeat rule report back through listeners that update both this activity's fields
 * and the model; setContinueTime is where start, end and day count are written together.
 * Committing inserts or updates the model, posts a ClearDataEvent and finishes, while leaving by
 * back clears the DAO cache instead.
 */
package com.drasato.planapp.addplan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.drasato.planapp.R;
import com.drasato.planapp.addplan.fragment.RepeatPickerFragment;
import com.drasato.planapp.addplan.fragment.TimePickerFragment;
import com.drasato.planapp.base.activity.BaseActivity;
import com.drasato.planapp.base.event.ClearDataEvent;
import com.drasato.planapp.base.model.PlanModel;
import com.drasato.planapp.base.util.DayPlanDaoManager;
import com.drasato.planapp.canlendar.fragment.DatePickerFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.threeten.bp.LocalDate;
import org.threeten.bp.temporal.ChronoUnit;

public class AddPlanActivity extends BaseActivity {
    /**
     * Several editable controls (alarm time, repeat rule, tip list) have an "EnableFalse" text
     * view beside them; check mode hides the control and shows that plain text, and edit mode
     * swaps them back.
     */
    @BindView(R.id.tv_edit_or_commit)
    TextView tvEditOrCommit;

    @BindView(R.id.img_expand)
    ImageView imgExpand;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_edit)
    ImageView imgEdit;
    @BindView(R.id.ed_content)
    EditText edContent;
    @BindView(R.id.tv_start_time_title)
    TextView tvStartTimeTitle;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.layout_start_time)
    ViewGroup layoutStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.layout_end_time)
    ViewGroup layoutEndTime;
    @BindView(R.id.line_1)
    View line1;
    @BindView(R.id.tv_continue_time)
    TextView tvContinueTime;
    @BindView(R.id.tv_repeat_rule)
    TextView tvRepeatRule;
    @BindView(R.id.tv_repeat_rule_enable_false)
    TextView tvRepeatRuleEnableFalse;
    @BindView(R.id.layout_repeat)
    RelativeLayout layoutRepeat;
    @BindView(R.id.line_2)
    View line2;
    @BindView(R.id.btn_open_alarm)
    SwitchButton btnOpenAlarm;
    @BindView(R.id.tv_alarm_time)
    TextView tvAlarmTime;
    @BindView(R.id.tv_alarm_time_enable_false)
    TextView tvAlarmTimeEnableFalse;
    @BindView(R.id.layout_alarm_time)
    RelativeLayout layoutAlarmTime;
    @BindView(R.id.line_3)
    View line3;
    @BindView(R.id.tv_tips_enable_false)
    TextView tvTipsEnableFalse;
    @BindView(R.id.layout_parent_tips)
    RelativeLayout layoutParentTips;
    @BindView(R.id.tv_tips_meeting)
    TextView tvTipsMeeting;
    @BindView(R.id.tv_tips_set_out)
    TextView tvTipsSetOut;
    @BindView(R.id.tv_tips_birthday)
    TextView tvTipsBirthday;
    @BindView(R.id.tv_tips_anniversary)
    TextView tvTipsAnniversary;
    @BindView(R.id.tv_tips_other)
    TextView tvTipsOther;
    @BindView(R.id.layout_tips)
    LinearLayout layoutTips;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    /**
     * Working copy of the chosen range, month 1-based as in LocalDate. initDate fills it from the
     * extras, setEditData from a stored plan, and the date pickers through setTvStartTime and
     * setTvEndTime. It reaches the model only through setPretermitData or setContinueTime.
     */
    int startYear;
    int startMonth;
    int startDay;
    int endYear;
    int endMonth;
    int endDay;
    /**
     * 1 opens the screen in read-only check mode; any other value, including the default 0, opens
     * edit mode.
     */
    int pageStatus;
    /**
     * Reminder time shown on the alarm label and given to the time picker as its start value;
     * 12:00 holds only until initDate or setEditData overwrites it.
     */
    int alarmHour = 12;
    int alarmMin = 0;


    /**
     * Text of the last tip chosen through seletTips; the model's tip is written at the same time.
     */
    String tip;


    /**
     * Tip views in the order that seletTips positions use: 0 to 4, matching the string cases in
     * setEditData.
     */
    List<TextView> tips;
    /**
     * True when the intent names a stored plan to load and later update; false builds and inserts
     * a new one.
     */
    boolean isEdit;
    /**
     * The plan being shown. Setters across the file write into it as the user picks values, and
     * commitPlan persists it as it stands.
     */
    PlanModel planModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initDate writes to bound views, so the views must be bound by the time super.onCreate
        // returns.
        super.onCreate(savedInstanceState);

        isEdit = getIntent().getBooleanExtra("isEdit", false);
        pageStatus = getIntent().getIntExtra("pageStatus", 0);
        // The model must exist before initView, whose defaults, switch listener and tip selection
        // all write into it. changeStatus runs last because check mode reads the values that
        // setEditData has just loaded.
        initPlanModel();
        initDate();
        initView();
        changeStatus();
    }

    private void changeStatus() {
        if (pageStatus == 1)
            openCheckModel();
        else
            openEditModel();
    }

    private void initPlanModel() {
        if (isEdit) {
            // The stored plan's id travels under the "planModel" key. Without it the lookup uses
            // id 0.
            long id = getIntent().getLongExtra("planModel", 0);
            planModel = DayPlanDaoManager.getInstance().searchPlanModel(id);
        } else {
            planModel = new PlanModel();
        }
    }

    private void initDate() {
        // Start defaults to today when the caller passes no date. End is always start plus six
        // days, so a new plan spans a week. For example, a start on the 28th of a 30-day month
        // ends on the 4th of the next month.
        LocalDate todoyLocalDate = LocalDate.now();
        int todoyYear = todoyLocalDate.getYear();
        int todoyMonth = todoyLocalDate.getMonthValue();
        int todoyDay = todoyLocalDate.getDayOfMonth();

        startYear = getIntent().getIntExtra("startYear", todoyYear);
        startMonth = getIntent().getIntExtra("startMonth", todoyMonth);
        startDay = getIntent().getIntExtra("startDay", todoyDay);
        LocalDate localDate = LocalDate.of(startYear, startMonth, startDay);
        localDate = localDate.plusDays(6);

        endYear = localDate.getYear();
        endMonth = localDate.getMonthValue();
        endDay = localDate.getDayOfMonth();


        StringBuffer strStartDate = new StringBuffer();

        // Format is month-day, comma, year, and only the day is zero-padded. Month 3, day 5 gives
        // "3-05，" followed by the year.
        strStartDate.append(startMonth).append("-").append(startDay < 10 ? "0" : "").append(startDay).append("，").append(startYear);
        tvStartTime.setText(strStartDate.toString());

        StringBuffer strEndDate = new StringBuffer();
        strEndDate.append(endMonth).append("-").append(endDay < 10 ? "0" : "").append(endDay).append("，").append(endYear);
        tvEndTime.setText(strEndDate.toString());

        // A start on today titles the page with the today string and seeds the alarm with the
        // current clock time. Any other start keeps the 12:00 default and titles the page with the
        // date.
        if (todoyYear == startYear && todoyMonth == startMonth && todoyDay == startDay) {
            tvTitle.setText(getResources().getString(R.string.today));
            Calendar c = Calendar.getInstance();
            alarmHour = c.get(Calendar.HOUR_OF_DAY);
            alarmMin = c.get(Calendar.MINUTE);
            StringBuffer strTime = new StringBuffer();
            strTime.append(alarmHour < 10 ? "0" : "").append(alarmHour).append(":").append(alarmMin < 10 ? "0" : "").append(alarmMin);
            tvAlarmTime.setText(strTime.toString());
        } else {
            StringBuffer strDate = new StringBuffer();
            strDate.append(startYear).append("年").append(startMonth).append("月").append(startDay).append("日");
            tvTitle.setText(strDate);
        }

        Log.d("tagTime", todoyYear + "-" + todoyMonth + "-" + todoyDay);
    }

    private void initView() {
        initTips();
        initSwitchBtn();
        if (isEdit) {
            setEditData();
        } else {
            setPretermitData();
        }
    }

    /**
     * Defaults for a new plan: the one-week range from initDate, no repeat (repeatWeeks 0), alarm
     * off, and the first tip. This runs after initTips, so the literal tip here replaces the text
     * that seletTips(0) wrote.
     */
    private void setPretermitData() {
        planModel.setStartYear(startYear);
        planModel.setStartMonth(startMonth);
        planModel.setStartDay(startDay);
        planModel.setEndYear(endYear);
        planModel.setEndMonth(endMonth);
        planModel.setEndDay(endDay);
        planModel.setRepeatWeeks(0);
        planModel.setIsRepeat(false);
        planModel.setRemindHour(alarmHour);
        planModel.setRemindMinute(alarmMin);
        planModel.setTip("会议");

    }

    /**
     * Loads a stored plan into the fields and views, overriding what initDate derived from the
     * extras. A plan with repeatWeeks 0 shows a single "setting time" date and hides the end date.
     */
    private void setEditData() {
        edContent.setText(planModel.getContent());
        startYear = planModel.getStartYear();
        startMonth = planModel.getStartMonth();
        startDay = planModel.getStartDay();
        tvStartTimeTitle.setText(planModel.getRepeatWeeks() == 0 ? getResources().getString(R.string.setting_time) : getResources().getString(R.string.start_time));
        StringBuffer strStartTime = new StringBuffer();
        strStartTime.append(startMonth).append("-").append(startDay < 10 ? "0" : "").append(startDay).append("，").append(startYear);
        tvStartTime.setText(strStartTime);

        endYear = planModel.getEndYear();
        endMonth = planModel.getEndMonth();
        endDay = planModel.getEndDay();
        layoutEndTime.setVisibility(planModel.getRepeatWeeks() == 0 ? View.GONE : View.VISIBLE);
        StringBuffer strEndTime = new StringBuffer();
        strEndTime.append(endMonth).append("-").append(endDay < 10 ? "0" : "").append(endDay).append("，").append(endYear);
        tvEndTime.setText(strEndTime);

        alarmHour = planModel.getRemindHour();
        alarmMin = planModel.getRemindMinute();

        // The switch listener is already registered by initSwitchBtn, so this setChecked also
        // writes the same value back into isRepeat.
        btnOpenAlarm.setChecked(planModel.getIsRepeat());

        StringBuffer strAlarmTime = new StringBuffer();
        strAlarmTime.append(planModel.getRemindHour() < 10 ? "0" : "").append(planModel.getRemindHour()).append(":").append(planModel.getRemindMinute() < 10 ? "0" : "").append(planModel.getRemindMinute());
        tvAlarmTime.setText(strAlarmTime);

        // Keeps the field in step with the stored rule, so a later repeat choice that matches no
        // case still writes the plan's own value back.
        repeatWeek = planModel.getRepeatWeeks();
        // -1 repeats every day, 0 never repeats, 1..7 are Monday..Sunday
        switch (planModel.getRepeatWeeks()) {
            case -1:
                tvRepeatRule.setText(getResources().getString(R.string.everyday));
                tvRepeatRuleEnableFalse.setText(getResources().getString(R.string.everyday));
                break;
            case 0:
                tvRepeatRule.setText(getResources().getString(R.string.alarm_repeat_rule_none));
                tvRepeatRuleEnableFalse.setText(getResources().getString(R.string.alarm_repeat_rule_none));
                break;
            case 1:
                tvRepeatRule.setText(getResources().getString(R.string.mon));
                tvRepeatRuleEnableFalse.setText(getResources().getString(R.string.mon));
                break;
            case 2:
                tvRepeatRule.setText(getResources().getString(R.string.tue));
                tvRepeatRuleEnableFalse.setText(getResources().getString(R.string.tue));
                break;
            case 3:
                tvRepeatRule.setText(getResources().getString(R.string.wed));
                tvRepeatRuleEnableFalse.setText(getResources().getString(R.string.wed));
                break;
            case 4:
                tvRepeatRule.setText(getResources().getString(R.string.thu));
                tvRepeatRuleEnableFalse.setText(getResources().getString(R.string.thu));
                break;
            case 5:
                tvRepeatRule.setText(getResources().getString(R.string.fri));
                tvRepeatRuleEnableFalse.setText(getResources().getString(R.string.fri));
                break;
            case 6:
                tvRepeatRule.setText(getResources().getString(R.string.sat));
                tvRepeatRuleEnableFalse.setText(getResources().getString(R.string.sat));
                break;
            case 7:
                tvRepeatRule.setText(getResources().getString(R.string.sun));
                tvRepeatRuleEnableFalse.setText(getResources().getString(R.string.sun));
                break;
        }

        // Maps the stored tip back to its view position. A tip matching none of the five literals
        // leaves every tip unselected, and a null tip throws, because a switch on a null String
        // raises NullPointerException.
        switch (planModel.getTip()) {
            case "会议":
                seletTips(0);
                break;
            case "出行":
                seletTips(1);
                break;
            case "生日":
                seletTips(2);
                break;
            case "纪念日":
                seletTips(3);
                break;
            case "其他":
                seletTips(4);
                break;
        }
    }

    /**
     * The switch state is the model's isRepeat flag, which the rest of the file reads as "alarm
     * on": check mode shows the time only when it is true.
     */
    private void initSwitchBtn() {
        btnOpenAlarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                planModel.setIsRepeat(isChecked);
            }
        });
    }

    private void initTips() {
        tips = new ArrayList<>();
        tips.add(tvTipsMeeting);
        tips.add(tvTipsSetOut);
        tips.add(tvTipsBirthday);
        tips.add(tvTipsAnniversary);
        tips.add(tvTipsOther);

        // A stored plan keeps its own tip, which setEditData selects; -1 leaves it unchanged.
        seletTips(isEdit ? -1 : 0);
        imgExpand.setSelected(true);
    }

    /**
     * Marks only the view at position as selected and copies its displayed text into tip and the
     * model. A position outside 0..4, such as -1, clears every selection and leaves the model's
     * tip untouched. Reopening a plan finds its tip again only if these view texts equal the
     * literals in setEditData.
     */
    private void seletTips(int position) {
        for (int i = 0; i < tips.size(); i++) {
            tips.get(i).setSelected((i == position));
            if (i == position) {
                tip = tips.get(i).getText().toString();
                planModel.setTip(tip);
            }

        }
    }


    /**
     * Read-only mode: disables every input layout, hides the expander, edit icon and switch, and
     * shows the plain-text twins. The button label set here is also what onViewClicked reads to
     * decide that the next tap enters edit mode.
     */
    private void openCheckModel() {
        imgEdit.setVisibility(View.GONE);
        imgExpand.setVisibility(View.GONE);
        tvEditOrCommit.setText("编辑");
        edContent.setEnabled(false);
        layoutStartTime.setEnabled(false);
        layoutEndTime.setEnabled(false);
        layoutRepeat.setEnabled(false);
        layoutAlarmTime.setEnabled(false);
        layoutParentTips.setEnabled(false);
        tvAlarmTime.setVisibility(View.GONE);
        tvAlarmTimeEnableFalse.setVisibility(View.VISIBLE);
        tvRepeatRule.setVisibility(View.GONE);
        tvRepeatRuleEnableFalse.setVisibility(View.VISIBLE);
        tvTipsEnableFalse.setVisibility(View.VISIBLE);
        layoutTips.setVisibility(View.GONE);
        tvStartTime.setTextColor(getResources().getColor(R.color.normal_text_color));
        tvEndTime.setTextColor(getResources().getColor(R.color.normal_text_color));

        StringBuffer strTime = new StringBuffer();
        strTime.append(planModel.getRemindHour() < 10 ? "0" : "");
        strTime.append(planModel.getRemindHour());
        strTime.append(":");
        strTime.append(planModel.getRemindMinute() < 10 ? "0" : "");
        strTime.append(planModel.getRemindMinute());
        // With the alarm off, the label shows the literal "关" instead of a time.
        tvAlarmTimeEnableFalse.setText(planModel.getIsRepeat() ? strTime : "关");

        switch (planModel.getRepeatWeeks()) {
            case -1:
                tvRepeatRule.setText(getResources().getString(R.string.everyday));
                tvRepeatRuleEnableFalse.setText(getResources().getString(R.string.everyday));
                break;
            case 0:
                tvRepeatRule.setText(getResources().getString(R.string.alarm_repeat_rule_none));
                tvRepeatRuleEnableFalse.setText(getResources().getString(R.string.alarm_repeat_rule_none));

                break;
            case 1:
                tvRepeatRule.setText(getResources().getString(R.string.mon));
                tvRepeatRuleEnableFalse.setText(getResources().getString(R.string.mon));

                break;
            case 2:
                tvRepeatRule.setText(getResources().getString(R.string.tue));
                tvRepeatRuleEnableFalse.setText(getResources().getString(R.string.tue));

                break;
            case 3:
                tvRepeatRule.setText(getResources().getString(R.string.wed));
                tvRepeatRuleEnableFalse.setText(getResources().getString(R.string.wed));

                break;
            case 4:
                tvRepeatRule.setText(getResources().getString(R.string.thu));
                tvRepeatRuleEnableFalse.setText(getResources().getString(R.string.thu));

                break;
            case 5:
                tvRepeatRule.setText(getResources().getString(R.string.fri));
                tvRepeatRuleEnableFalse.setText(getResources().getString(R.string.fri));

                break;
            case 6:
                tvRepeatRule.setText(getResources().getString(R.string.sat));
                tvRepeatRuleEnableFalse.setText(getResources().getString(R.string.sat));

                break;
            case 7:
                tvRepeatRule.setText(getResources().getString(R.string.sun));
                tvRepeatRuleEnableFalse.setText(getResources().getString(R.string.sun));

                break;
        }
        // The tip shows as plain text here, so check mode needs no tip selection.
        tvTipsEnableFalse.setText(planModel.getTip());
        btnOpenAlarm.setVisibility(View.GONE);

    }

    /**
     * Reverses openCheckModel. The label set here must equal the save string resource, because
     * onViewClicked commits only on that match.
     */
    private void openEditModel() {
        imgEdit.setVisibility(View.VISIBLE);
        imgExpand.setSelected(true);
        imgExpand.setVisibility(View.VISIBLE);
        tvEditOrCommit.setText("保存");
        edContent.setEnabled(true);
        layoutStartTime.setEnabled(true);
        layoutEndTime.setEnabled(true);
        layoutRepeat.setEnabled(true);
        layoutAlarmTime.setEnabled(true);
        layoutParentTips.setEnabled(true);
        tvStartTime.setTextColor(getResources().getColor(R.color.time_text_color));
        tvEndTime.setTextColor(getResources().getColor(R.color.time_text_color));
        tvAlarmTime.setVisibility(View.VISIBLE);
        tvAlarmTimeEnableFalse.setVisibility(View.GONE);
        tvRepeatRule.setVisibility(View.VISIBLE);
        tvRepeatRuleEnableFalse.setVisibility(View.GONE);
        tvTipsEnableFalse.setVisibility(View.GONE);
        layoutTips.setVisibility(View.VISIBLE);
        btnOpenAlarm.setVisibility(View.VISIBLE);
    }


    /**
     * Views listed here with no case below, such as the content field, do nothing on click.
     */
    @OnClick({R.id.layout_start_time, R.id.layout_end_time, R.id.tv_edit_or_commit, R.id.tv_tips_meeting, R.id.tv_tips_set_out, R.id.tv_tips_birthday, R.id.tv_tips_anniversary, R.id.tv_tips_other, R.id.layout_parent_tips,
            R.id.layout_alarm_time, R.id.layout_repeat, R.id.ed_content, R.id.img_back})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_tips_meeting:
                seletTips(0);
                break;
            case R.id.tv_tips_set_out:
                seletTips(1);
                break;
            case R.id.tv_tips_birthday:
                seletTips(2);
                break;
            case R.id.tv_tips_anniversary:
                seletTips(3);
                break;
            case R.id.tv_tips_other:
                seletTips(4);
                break;
            case R.id.layout_parent_tips:
                showOrHideTipLayout();
                break;
            case R.id.tv_edit_or_commit:
                // The button's own label is the mode flag: the save label commits, and any other
                // label, such as the one set by check mode, switches to editing.
                if (tvEditOrCommit.getText().equals(getResources().getText(R.string.save)))
                    commitPlan();
                else
                    openEditModel();
                break;
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.layout_start_time:
                showDatePicker(true);
                break;
            case R.id.layout_end_time:
                showDatePicker(false);
                break;
            case R.id.layout_alarm_time:
                showTimePicker();
                break;
            case R.id.layout_repeat:
                showRepeatPicker();
                break;
        }
    }


    /**
     * The picker opens on the current alarm time. Choosing a time updates the label and model and
     * turns the alarm on; setChecked also fires the switch listener, which writes the same flag.
     */
    private void showTimePicker() {
        TimePickerFragment timePicker = new TimePickerFragment();
        timePicker.setSelectedDate(alarmHour, alarmMin);
        timePicker.setOnTimeChooseListener(new TimePickerFragment.OnTimeChooseListener() {
            @Override
            public void onTimeChoose(int hour, int min) {
                alarmHour = hour;
                alarmMin = min;
                StringBuffer strTime = new StringBuffer();
                strTime.append(alarmHour < 10 ? "0" : "").append(alarmHour).append(":").append(alarmMin < 10 ? "0" : "").append(alarmMin);
                tvAlarmTime.setText(strTime.toString());
                planModel.setRemindHour(alarmHour);
                planModel.setRemindMinute(alarmMin);
                btnOpenAlarm.setChecked(true);
                planModel.setIsRepeat(true);


            }
        });
        timePicker.show(getSupportFragmentManager(), "time");
    }

    private void showDatePicker(boolean isStartTime) {
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showDayPick", true);
        datePickerFragment.setArguments(bundle);
        // The picker takes and reports the day as its 0-based position, one below the day of
        // month, so the day it reports back is turned into a day of month again.
        if (isStartTime)
            datePickerFragment.setSelectedDate(startYear, startMonth, startDay - 1);
        else
            datePickerFragment.setSelectedDate(endYear, endMonth, endDay - 1);
        datePickerFragment.setOnDateChooseListener(new DatePickerFragment.OnDateChooseListener() {
            @Override
            public void onDateChoose(int year, int month, int day) {
                if (isStartTime)
                    setTvStartTime(year, month, day + 1);
                else
                    setTvEndTime(year, month, day + 1);

            }
        });

        datePickerFragment.show(getSupportFragmentManager(), "date");

    }

    /**
     * The chosen rule arrives as display text, not a number, and onRepeatRuleSelected maps it to
     * repeatWeeks.
     */
    private void showRepeatPicker() {
        RepeatPickerFragment repeatPickerFragment = new RepeatPickerFragment();
        repeatPickerFragment.setOnTimeChooseListener(new RepeatPickerFragment.OnRepeatChooseListener() {
            @Override
            public void onRepeatChoose(String repeatRule) {
                onRepeatRuleSelected(repeatRule);
            }
        });
        repeatPickerFragment.show(getSupportFragmentManager(), "repeat");
    }


    /**
     * Parameters shadow the fields, so the fields are written through this. A start before today
     * is refused with a toast and nothing changes. Otherwise, an end not after the new start moves
     * to start plus six. Example: today is the 10th, the user picks the 12th while the end is the
     * 11th; the difference is -1, so the end becomes the 18th and the count shown is 7 days.
     */
    private void setTvStartTime(int startYear, int startMonth, int startDay) {
        LocalDate startTime = LocalDate.of(startYear, startMonth, startDay);
        LocalDate endTime = LocalDate.of(endYear, endMonth, endDay);
        LocalDate localTime = LocalDate.now();

        long daysFromToday = ChronoUnit.DAYS.between(localTime, startTime);
        if (daysFromToday >= 0) {
            this.startYear = startYear;
            this.startMonth = startMonth;
            this.startDay = startDay;
            long time = ChronoUnit.DAYS.between(startTime, endTime);
            // an end date not after the new start moves to six days after it
            if (time <= 0) {
                startTime = startTime.plusDays(6);
                this.endYear = startTime.getYear();
                this.endMonth = startTime.getMonthValue();
                this.endDay = startTime.getDayOfMonth();
                time = 6;
            }
            // The count is inclusive of both ends: a start on the 12th and an end on the 15th
            // differ by 3 and show 4 days.
            setContinueTime(time + 1);
        } else {
            makeToast(getResources().getString(R.string.hint_add_plan_2));
        }

    }

    /**
     * An end equal to the start is allowed and counts as 1 day. An end before the start is refused
     * with a toast, and the old end stays.
     */
    private void setTvEndTime(int endYear, int endMonth, int endDay) {
        LocalDate startTime = LocalDate.of(this.startYear, this.startMonth, this.startDay);
        LocalDate endTime = LocalDate.of(endYear, endMonth, endDay);


        long time = ChronoUnit.DAYS.between(startTime, endTime);
        if (time < 0) {
            makeToast(getResources().getString(R.string.hint_add_plan_1));
        } else {
            this.endYear = endYear;
            this.endMonth = endMonth;
            this.endDay = endDay;
            setContinueTime(time + 1);
        }
    }

    /**
     * Redraws both date labels and the "持续…天" duration, then copies the whole range into the
     * model. It is the only place in this file that sets repeatDays.
     */
    private void setContinueTime(long continueTime) {
        StringBuffer strStartTime = new StringBuffer();
        strStartTime.append(startMonth).append("-").append(startDay < 10 ? "0" : "").append(startDay).append("，").append(startYear);
        tvStartTime.setText(strStartTime.toString());
        StringBuffer strEndTime = new StringBuffer();
        strEndTime.append(endMonth).append("-").append(endDay < 10 ? "0" : "").append(endDay).append("，").append(endYear);
        tvEndTime.setText(strEndTime.toString());
        StringBuffer strContinueTime = new StringBuffer();
        strContinueTime.append("持续").append(continueTime).append("天");
        tvContinueTime.setText(strContinueTime.toString());

        planModel.setStartYear(startYear);
        planModel.setStartMonth(startMonth);
        planModel.setStartDay(startDay);
        planModel.setEndYear(endYear);
        planModel.setEndMonth(endMonth);
        planModel.setEndDay(endDay);
        planModel.setRepeatDays((int) continueTime);
    }

    /**
     * The expander image's selected state mirrors whether the tip list is open.
     */
    private void showOrHideTipLayout() {
        layoutTips.setVisibility(layoutTips.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        imgExpand.setSelected(layoutTips.getVisibility() == View.VISIBLE);
    }

    /**
     * Replays the current start through setTvStartTime so the end date and duration are refreshed
     * as the end row appears. If that start is now before today, the toast fires and the duration
     * label keeps its old text.
     */
    private void showTvEndTime() {
        layoutEndTime.setVisibility(View.VISIBLE);
        tvStartTimeTitle.setText(getResources().getString(R.string.start_time));
        tvContinueTime.setVisibility(View.VISIBLE);
        setTvStartTime(startYear, startMonth, startDay);
    }

    /**
     * Only hides the end row; the end date and repeatDays already in the model stay as they were.
     */
    private void hideTvEndTime() {
        layoutEndTime.setVisibility(View.GONE);
        tvStartTimeTitle.setText(getResources().getString(R.string.setting_time));
        tvContinueTime.setVisibility(View.GONE);
    }


    /**
     * Starts at -1 and is set from a stored plan by setEditData. A new plan's model holds 0 until
     * a rule is chosen, because only onRepeatRuleSelected copies this into the model.
     */
    int repeatWeek = -1;

    /**
     * Maps the picker's display text to repeatWeeks: -1 every day, 0 none, 1..7 Monday..Sunday.
     * Any rule other than no repeat shows the end row. Text matching no case still appears on the
     * label, and the previous repeatWeek is written again.
     */
    private void onRepeatRuleSelected(String repeatRule) {
        tvRepeatRule.setText(repeatRule);
        switch (repeatRule) {
            case "每天":
                repeatWeek = -1;
                showTvEndTime();
                break;
            case "不重复":
                repeatWeek = 0;
                hideTvEndTime();
                break;
            case "周一":
                repeatWeek = 1;
                showTvEndTime();
                break;
            case "周二":
                repeatWeek = 2;
                showTvEndTime();
                break;
            case "周三":
                repeatWeek = 3;
                showTvEndTime();
                break;
            case "周四":
                repeatWeek = 4;
                showTvEndTime();
                break;
            case "周五":
                repeatWeek = 5;
                showTvEndTime();
                break;
            case "周六":
                repeatWeek = 6;
                showTvEndTime();
                break;
            case "周日":
                repeatWeek = 7;
                showTvEndTime();
                break;
        }


        planModel.setRepeatWeeks(repeatWeek);
    }

    /**
     * Empty content blocks saving with a toast and keeps the screen open. A stored plan is updated
     * as is; a new plan is stamped with the current time and then inserted. Only a save that goes
     * through posts ClearDataEvent and finishes.
     */
    private void commitPlan() {
        if (isEdit) {
            if (!TextUtils.isEmpty(edContent.getText())) {
                planModel.setContent(edContent.getText().toString());
                DayPlanDaoManager.getInstance().updatePlanModel(planModel);
            } else {
                makeToast(getResources().getText(R.string.edit_null_hint).toString());
                return;
            }
        } else {
            if (!TextUtils.isEmpty(edContent.getText())) {
                planModel.setContent(edContent.getText().toString());
                planModel.setSystemTime(System.currentTimeMillis());
                DayPlanDaoManager.getInstance().insertData(planModel);
            } else {
                makeToast(getResources().getText(R.string.edit_null_hint).toString());
                return;
            }
        }
        EventBus.getDefault().post(new ClearDataEvent());
        finish();

    }

    @Override
    public void onBackPressed() {
        // The DAO cache is cleared only on this path, which the back icon also takes. Finishing
        // after a commit does not pass through here.
        DayPlanDaoManager.getInstance().clearDaoCache();
        super.onBackPressed();
    }

    @Override
    public int getContentViewID() {
        // Layout that BaseActivity uses for this screen, so it must contain every id bound above.
        return R.layout.activity_add_plan;
    }
}
