/*
 * Binds the home activity's views and clicks by resource id, and undoes that binding later. The
 * constructor looks up each view and assigns it to the activity's fields. It wires every clickable
 * view to the single onViewClicked method and keeps those views in its own fields. unbind must
 * then be called exactly once: it nulls the activity's fields and detaches each listener, and a
 * second call throws.
 */
package com.drasato.planapp.homepage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.drasato.planapp.R;

public class HomeActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it is non-null from construction until unbind, and null afterwards
     * marks the binding as cleared.
     */
    private HomeActivity target;

    /**
     * These view fields hold each clickable view, so unbind can remove its listener even for views
     * the activity keeps no field for.
     */
    private View view2131296361;

    private View view2131296378;

    private View view2131296394;

    private View view2131296384;

    private View view2131296400;

    private View view2131296386;

    private View view2131296367;

    private View view2131296366;


    /**
     * The window's decor view serves as the search root, so ids are looked up across the whole
     * window; the content must already be set, because findRequiredView throws when an id is not
     * found.
     */
    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in a fixed order, and the first missing or wrongly typed view throws. The quoted
     * strings only name the field or method in that error message.
     */
    @UiThread
    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType combines the lookup and the cast for views that are bound only to
        // a field and have no click handler.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layoutTab'", TabLayout.class);
        // Views that have both a field and a handler are found once as a plain View, then cast for
        // the field, and the raw reference is kept for unbind.
        view = Utils.findRequiredView(source, R.id.img_calendar, "field 'imgCalendar' and method 'onViewClicked'");
        target.imgCalendar = Utils.castView(view, R.id.img_calendar, "field 'imgCalendar'", ImageView.class);
        view2131296361 = view;
        // The debouncing listener drops a second click that arrives before the main thread has
        // finished with the first one. All of these handlers call the same onViewClicked, so the
        // activity must tell the views apart by their id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.btnOpenAlarm = Utils.findRequiredViewAsType(source, R.id.btn_open_alarm, "field 'btnOpenAlarm'", SwitchButton.class);
        view = Utils.findRequiredView(source, R.id.layout_clean_cache, "field 'layoutCleanCache' and method 'onViewClicked'");
        target.layoutCleanCache = Utils.castView(view, R.id.layout_clean_cache, "field 'layoutCleanCache'", RelativeLayout.class);
        view2131296378 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_suggest, "field 'layoutSuggest' and method 'onViewClicked'");
        target.layoutSuggest = Utils.castView(view, R.id.layout_suggest, "field 'layoutSuggest'", RelativeLayout.class);
        view2131296394 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_give_like, "field 'layoutGiveLike' and method 'onViewClicked'");
        target.layoutGiveLike = Utils.castView(view, R.id.layout_give_like, "field 'layoutGiveLike'", RelativeLayout.class);
        view2131296384 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_update_version, "field 'layoutUpdateVersion' and method 'onViewClicked'");
        target.layoutUpdateVersion = Utils.castView(view, R.id.layout_update_version, "field 'layoutUpdateVersion'", RelativeLayout.class);
        view2131296400 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_left_drawer, "field 'layoutLeftDrawer' and method 'onViewClicked'");
        target.layoutLeftDrawer = Utils.castView(view, R.id.layout_left_drawer, "field 'layoutLeftDrawer'", LinearLayout.class);
        view2131296386 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutDrawer = Utils.findRequiredViewAsType(source, R.id.layout_drawer, "field 'layoutDrawer'", DrawerLayout.class);
        // The timeline and settings images are bound only to the click method, so they exist here
        // solely in the view fields.
        view = Utils.findRequiredView(source, R.id.img_time_line, "method 'onViewClicked'");
        view2131296367 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_setting, "method 'onViewClicked'");
        view2131296366 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeActivity target = this.target;
        // A repeated unbind fails fast instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the teardown, so a failure partway through still leaves the
        // binding marked as cleared.
        this.target = null;

        target.tvTitle = null;
        target.layoutTab = null;
        target.imgCalendar = null;
        target.viewpager = null;
        target.btnOpenAlarm = null;
        target.layoutCleanCache = null;
        target.layoutSuggest = null;
        target.layoutGiveLike = null;
        target.layoutUpdateVersion = null;
        target.layoutLeftDrawer = null;
        target.layoutDrawer = null;

        // Removing the listeners drops the anonymous callbacks, which hold a reference to the
        // activity through target, from views that may outlive it.
        view2131296361.setOnClickListener(null);
        view2131296361 = null;
        view2131296378.setOnClickListener(null);
        view2131296378 = null;
        view2131296394.setOnClickListener(null);
        view2131296394 = null;
        view2131296384.setOnClickListener(null);
        view2131296384 = null;
        view2131296400.setOnClickListener(null);
        view2131296400 = null;
        view2131296386.setOnClickListener(null);
        view2131296386 = null;
        view2131296367.setOnClickListener(null);
        view2131296367 = null;
        view2131296366.setOnClickListener(null);
        view2131296366 = null;
    }
}
