/*
 * Looks up every view of the add-plan screen by id, stores each one into the matching
 * AddPlanActivity field, and routes clicks on thirteen of those views to the activity's single
 * onViewClicked handler. The constructor does the lookups in layout order. It also keeps each
 * clickable view in its own field so that unbind can find it again later. unbind undoes the work:
 * it nulls the activity's view fields, detaches every click listener and marks the binding as used
 * by clearing target. Construction must come first, and unbind may run only once per binding.
 */
package com.drasato.planapp.addplan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.drasato.planapp.R;

public class AddPlanActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. The constructor sets it and unbind clears it, so the null check in
     * unbind turns a second call into an IllegalStateException.
     */
    private AddPlanActivity target;

    /**
     * This View field and the ones below each hold one view that got a click listener. They are
     * kept only so unbind can detach that listener. The img_back view is held here too, although
     * the activity has no field for it.
     */
    private View view2131296587;

    private View view2131296590;

    private View view2131296584;

    private View view2131296608;

    private View view2131296609;

    private View view2131296610;

    private View view2131296611;

    private View view2131296612;

    private View view2131296604;

    private View view2131296598;

    private View view2131296594;

    private View view2131296329;

    private View view2131296360;

    @UiThread
    public AddPlanActivity_ViewBinding(AddPlanActivity target) {
        // Uses the window's decor view as the search root, so the lookups cover the whole window.
        // The activity's content view must already be set; otherwise the required lookups find
        // nothing and fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddPlanActivity_ViewBinding(final AddPlanActivity target, View source) {
        this.target = target;

        // Reused for each view that needs both a typed field and a listener, because the listener
        // is attached to the raw view after the typed field is set.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_edit_or_commit, "field 'tvEditOrCommit' and method 'onViewClicked'");
        target.tvEditOrCommit = Utils.castView(view, R.id.tv_edit_or_commit, "field 'tvEditOrCommit'", TextView.class);
        view2131296584 = view;
        // The anonymous listener captures target, so the view keeps the activity reachable until
        // unbind clears the listener. The debouncing base class drops rapid repeat clicks. Passing
        // p0 lets the one handler tell which view fired.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.imgExpand = Utils.findRequiredViewAsType(source, R.id.img_expand, "field 'imgExpand'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.imgEdit = Utils.findRequiredViewAsType(source, R.id.img_edit, "field 'imgEdit'", ImageView.class);
        // The content EditText is bound both as a field and for clicks, so a tap on it also
        // reaches onViewClicked.
        view = Utils.findRequiredView(source, R.id.ed_content, "field 'edContent' and method 'onViewClicked'");
        target.edContent = Utils.castView(view, R.id.ed_content, "field 'edContent'", EditText.class);
        view2131296329 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvStartTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_start_time_title, "field 'tvStartTimeTitle'", TextView.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_start_time, "field 'layoutStartTime' and method 'onViewClicked'");
        // Cast only to ViewGroup, so the layout may use any container type for this id. The
        // repeat, alarm and tips rows below must instead be RelativeLayout.
        target.layoutStartTime = Utils.castView(view, R.id.layout_start_time, "field 'layoutStartTime'", ViewGroup.class);
        view2131296587 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_end_time, "field 'layoutEndTime' and method 'onViewClicked'");
        target.layoutEndTime = Utils.castView(view, R.id.layout_end_time, "field 'layoutEndTime'", ViewGroup.class);
        view2131296590 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.line1 = Utils.findRequiredViewAsType(source, R.id.line_1, "field 'line1'", View.class);
        target.tvContinueTime = Utils.findRequiredViewAsType(source, R.id.tv_continue_time, "field 'tvContinueTime'", TextView.class);
        target.tvRepeatRule = Utils.findRequiredViewAsType(source, R.id.tv_repeat_rule, "field 'tvRepeatRule'", TextView.class);
        target.tvRepeatRuleEnableFalse = Utils.findRequiredViewAsType(source, R.id.tv_repeat_rule_enable_false, "field 'tvRepeatRuleEnableFalse'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_repeat, "field 'layoutRepeat' and method 'onViewClicked'");
        target.layoutRepeat = Utils.castView(view, R.id.layout_repeat, "field 'layoutRepeat'", RelativeLayout.class);
        view2131296594 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.line2 = Utils.findRequiredViewAsType(source, R.id.line_2, "field 'line2'", View.class);
        // The alarm switch gets a field but no click listener, so this binding does not route its
        // state changes to onViewClicked.
        target.btnOpenAlarm = Utils.findRequiredViewAsType(source, R.id.btn_open_alarm, "field 'btnOpenAlarm'", SwitchButton.class);
        target.tvAlarmTime = Utils.findRequiredViewAsType(source, R.id.tv_alarm_time, "field 'tvAlarmTime'", TextView.class);
        target.tvAlarmTimeEnableFalse = Utils.findRequiredViewAsType(source, R.id.tv_alarm_time_enable_false, "field 'tvAlarmTimeEnableFalse'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_alarm_time, "field 'layoutAlarmTime' and method 'onViewClicked'");
        target.layoutAlarmTime = Utils.castView(view, R.id.layout_alarm_time, "field 'layoutAlarmTime'", RelativeLayout.class);
        view2131296598 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.line3 = Utils.findRequiredViewAsType(source, R.id.line_3, "field 'line3'", View.class);
        target.tvTipsEnableFalse = Utils.findRequiredViewAsType(source, R.id.tv_tips_enable_false, "field 'tvTipsEnableFalse'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_parent_tips, "field 'layoutParentTips' and method 'onViewClicked'");
        target.layoutParentTips = Utils.castView(view, R.id.layout_parent_tips, "field 'layoutParentTips'", RelativeLayout.class);
        view2131296604 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The five tip options (meeting, set out, birthday, anniversary, other) each get their own
        // field and listener but share one handler. Adding a sixth needs a new View field, a block
        // like this one and matching lines in unbind.
        view = Utils.findRequiredView(source, R.id.tv_tips_meeting, "field 'tvTipsMeeting' and method 'onViewClicked'");
        target.tvTipsMeeting = Utils.castView(view, R.id.tv_tips_meeting, "field 'tvTipsMeeting'", TextView.class);
        view2131296608 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tips_set_out, "field 'tvTipsSetOut' and method 'onViewClicked'");
        target.tvTipsSetOut = Utils.castView(view, R.id.tv_tips_set_out, "field 'tvTipsSetOut'", TextView.class);
        view2131296609 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tips_birthday, "field 'tvTipsBirthday' and method 'onViewClicked'");
        target.tvTipsBirthday = Utils.castView(view, R.id.tv_tips_birthday, "field 'tvTipsBirthday'", TextView.class);
        view2131296610 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tips_anniversary, "field 'tvTipsAnniversary' and method 'onViewClicked'");
        target.tvTipsAnniversary = Utils.castView(view, R.id.tv_tips_anniversary, "field 'tvTipsAnniversary'", TextView.class);
        view2131296611 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tips_other, "field 'tvTipsOther' and method 'onViewClicked'");
        target.tvTipsOther = Utils.castView(view, R.id.tv_tips_other, "field 'tvTipsOther'", TextView.class);
        view2131296612 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutTips = Utils.findRequiredViewAsType(source, R.id.layout_tips, "field 'layoutTips'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        // Bound for its click only: the description names no field, so unbind has nothing to null
        // for it and only clears its listener.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        view2131296360 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Must run at most once, on the UI thread like the constructor. Overriders must call it too,
     * as the CallSuper annotation requires.
     */
    @Override
    @CallSuper
    public void unbind() {
        AddPlanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other work, so a repeated call fails at the check above instead of
        // calling into view fields that the first call already nulled.
        this.target = null;

        // After this block every field the constructor set on the activity reads null, so activity
        // code that runs after unbind must not touch these views.
        target.tvEditOrCommit = null;
        target.imgExpand = null;
        target.tvTitle = null;
        target.imgEdit = null;
        target.edContent = null;
        target.tvStartTimeTitle = null;
        target.tvStartTime = null;
        target.layoutStartTime = null;
        target.tvEndTime = null;
        target.layoutEndTime = null;
        target.line1 = null;
        target.tvContinueTime = null;
        target.tvRepeatRule = null;
        target.tvRepeatRuleEnableFalse = null;
        target.layoutRepeat = null;
        target.line2 = null;
        target.btnOpenAlarm = null;
        target.tvAlarmTime = null;
        target.tvAlarmTimeEnableFalse = null;
        target.layoutAlarmTime = null;
        target.line3 = null;
        target.tvTipsEnableFalse = null;
        target.layoutParentTips = null;
        target.tvTipsMeeting = null;
        target.tvTipsSetOut = null;
        target.tvTipsBirthday = null;
        target.tvTipsAnniversary = null;
        target.tvTipsOther = null;
        target.layoutTips = null;
        target.scrollView = null;

        // Removing each listener drops the view's reference to the captured activity. The order
        // among these pairs does not matter, but each field must be non-null, which holds because
        // the constructor set all thirteen.
        view2131296587.setOnClickListener(null);
        view2131296587 = null;
        view2131296590.setOnClickListener(null);
        view2131296590 = null;
        view2131296584.setOnClickListener(null);
        view2131296584 = null;
        view2131296608.setOnClickListener(null);
        view2131296608 = null;
        view2131296609.setOnClickListener(null);
        view2131296609 = null;
        view2131296610.setOnClickListener(null);
        view2131296610 = null;
        view2131296611.setOnClickListener(null);
        view2131296611 = null;
        view2131296612.setOnClickListener(null);
        view2131296612 = null;
        view2131296604.setOnClickListener(null);
        view2131296604 = null;
        view2131296598.setOnClickListener(null);
        view2131296598 = null;
        view2131296594.setOnClickListener(null);
        view2131296594 = null;
        view2131296329.setOnClickListener(null);
        view2131296329 = null;
        view2131296360.setOnClickListener(null);
        view2131296360 = null;
    }
}
