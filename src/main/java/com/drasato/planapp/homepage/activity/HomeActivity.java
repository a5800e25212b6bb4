/*
 * Runs the home screen, which shows the current Monday-to-Sunday week as seven HomePlanFragment
 * pages in a ViewPager with matching tabs. The title reads "today" on the current day's page and
 * the yyyy-MM-dd date on any other page. onCreate reads the first-run flag, builds the pager and
 * the drawer's alarm switch, and then handles permissions. On the first run it also turns on the
 * "openRing" preference, shows a dialog that explains the overlay permission, and then asks to be
 * exempted from battery optimization; on later runs it goes straight to that exemption request.
 * Pressing back twice within two seconds sends the task to the background instead of finishing the
 * activity.
 */
package com.drasato.planapp.homepage.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.kyleduo.switchbutton.SwitchButton;
import com.drasato.planapp.R;
import com.drasato.planapp.base.activity.BaseActivity;
import com.drasato.planapp.base.application.PlanAppApplication;
import com.drasato.planapp.base.model.PlanModel;
import com.drasato.planapp.base.service.GrayService;
import com.drasato.planapp.base.util.DayPlanDaoManager;
import com.drasato.planapp.base.util.DialogUtil;
import com.drasato.planapp.canlendar.activity.CalendarActivity;
import com.drasato.planapp.homepage.fragment.HomePlanFragment;
import com.drasato.planapp.timeline.activity.TimeLineActivity;

import es.dmoral.prefs.Prefs;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDate;

public class HomeActivity extends BaseActivity {
    @BindView(R.id.layout_tab)
    TabLayout layoutTab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_calendar)
    ImageView imgCalendar;
    @BindView(R.id.layout_left_drawer)
    LinearLayout layoutLeftDrawer;
    @BindView(R.id.layout_drawer)
    DrawerLayout layoutDrawer;
    /**
     * Reflects the "openRing" preference and writes it back.
     */
    @BindView(R.id.btn_open_alarm)
    SwitchButton btnOpenAlarm;
    @BindView(R.id.layout_clean_cache)
    RelativeLayout layoutCleanCache;
    @BindView(R.id.layout_suggest)
    RelativeLayout layoutSuggest;
    @BindView(R.id.layout_give_like)
    RelativeLayout layoutGiveLike;
    @BindView(R.id.layout_update_version)
    RelativeLayout layoutUpdateVersion;

    /**
     * Seven pages in a fixed order: index 0 is Monday and index 6 is Sunday.
     */
    List<HomePlanFragment> fragments;
    HomePageAdapter adapter;
    /**
     * Tab labels, one for each page index, starting with Monday.
     */
    String[] pageTitle;
    /**
     * ISO day of the week, 1 for Monday through 7 for Sunday, so today's page index is nowWeek -
     * 1.
     */
    int nowWeek;


    public static final String IS_FIRST_RUN = "is_first_run";
    private boolean isFirstRun = true;
    /**
     * Time of the last back press that showed the toast; it starts at 0, so the first press always
     * shows the toast.
     */
    private long firstPressedTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before askPermission, which branches on this flag.
        isFirstRun = Prefs.with(this).readBoolean(IS_FIRST_RUN, true);
        initViews();
        // Runs after initViews because it checks the alarm switch that initBtnOpenAlarm sets up.
        askPermission();

        startService(new Intent(this, GrayService.class));

        GrayService.startThread();

        // Runs every time this activity is created, not only on the first run.
        DayPlanDaoManager.getInstance().openAllAlarm();
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_home;
    }



    private void goToday() {
        // "yes".equals is null-safe, so a missing extra counts as anything other than "yes".
        String yes = getIntent().getStringExtra("goToday");
        if("yes".equals(yes) && null != viewpager) {//回到今天
            viewpager.setCurrentItem(nowWeek - 1);
        }
    }

    private void initViews() {
        initViewPager();
        initBtnOpenAlarm();
    }

    private void initBtnOpenAlarm() {
        // The switch starts from the stored "openRing" value.
        btnOpenAlarm.setChecked(Prefs.with(PlanAppApplication.getInstances()).readBoolean("openRing"));
        btnOpenAlarm.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is saved to Prefs at once; nothing else needs to save it.
                Prefs.with(PlanAppApplication.getInstances()).writeBoolean("openRing", isChecked);
                Log.d("openRing", "" + Prefs.with(PlanAppApplication.getInstances()).readBoolean("openRing"));
            }
        });
    }

    private PlanModel siumlateData(){
        return new PlanModel(1L, 20181011L, "会议",
                2018, 10, 11,
                2018, 11, 11,
                0, 0, true, 5, 32,
                12, 30, System.currentTimeMillis(), "会议");
    }


    private void initViewPager() {
        pageTitle = new String[]{"一", "二", "三", "四", "五", "六", "日"};
        fragments = new ArrayList<>();
        LocalDate now = LocalDate.now();
        // On a Wednesday, for example, nowWeek is 3 and today's page is index 2.
        nowWeek = now.getDayOfWeek().getValue();
        LocalDate startDate;
        for (int i = 1; i < 8; i++) {
            HomePlanFragment fragment = new HomePlanFragment();
            Bundle data = new Bundle();
            // Moves from today to weekday i; on a Wednesday, i = 1 gives today minus 2 days
            // (Monday) and i = 7 gives today plus 4 days (Sunday).
            startDate = now.plusDays(i - nowWeek);

            data.putInt("year", startDate.getYear());
            data.putInt("month", startDate.getMonthValue());
            data.putInt("day", startDate.getDayOfMonth());
            // Day of the week for the page, 1 to 7, in the same numbering as nowWeek.
            data.putInt("week", i);
            fragment.setArguments(data);
            fragments.add(fragment);
        }

        adapter = new HomePageAdapter(getSupportFragmentManager());
        // With seven pages and a limit of 7, every fragment stays alive while the user swipes.
        viewpager.setOffscreenPageLimit(7);
        viewpager.setAdapter(adapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position counts from 0, so adding 1 turns it into the ISO weekday used for
                // nowWeek; the same offset as in the loop above.
                LocalDate startDate = now.plusDays(position + 1 - nowWeek);
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(startDate.getYear());
                stringBuffer.append("-");
                // Pads to two digits, so month 3 becomes "03" and the title reads yyyy-MM-dd.
                stringBuffer.append(startDate.getMonthValue() < 10 ? "0" : "");
                stringBuffer.append(startDate.getMonthValue());
                stringBuffer.append("-");
                stringBuffer.append(startDate.getDayOfMonth() < 10 ? "0" : "");
                stringBuffer.append(startDate.getDayOfMonth());

                // Shows the today string only on the page whose weekday equals today's; every
                // other page shows the date built above.
                tvTitle.setText(now.getDayOfWeek().getValue() == (position + 1) ? getResources().getText(R.string.today) : stringBuffer);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The tabs take their labels from the adapter's getPageTitle.
        layoutTab.setupWithViewPager(viewpager);

        // The pager opens on today's page, position nowWeek - 1. On a Monday that is the page it
        // already shows, so no page change sets the title: it is set here.
        tvTitle.setText(getResources().getText(R.string.today));
        viewpager.setCurrentItem(nowWeek - 1);
    }



    /**
     * Serves the fragments built in initViewPager, so that list must be filled before this adapter
     * is attached.
     */
    private class HomePageAdapter extends FragmentPagerAdapter {

        public HomePageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // pageTitle has seven entries, one for each fragment, so every valid position has a
            // title.
            return pageTitle[position];
        }

    }

    /**
     * layout_left_drawer is listed here but reaches the default case, so a click on the drawer
     * body does nothing.
     */
    @OnClick({R.id.img_calendar, R.id.layout_clean_cache, R.id.layout_suggest, R.id.layout_give_like, R.id.layout_update_version,
            R.id.img_time_line, R.id.img_setting, R.id.layout_left_drawer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_time_line:
                startActivity(new Intent(this, TimeLineActivity.class));
                break;
            case R.id.layout_clean_cache:
                makeToast(getResources().getText(R.string.hint_clean_cache).toString());
                break;
            case R.id.layout_suggest:
                makeToast(getResources().getText(R.string.hint_suggestion).toString());
                break;
            case R.id.layout_give_like:
                goToAppStore();
                break;
            case R.id.layout_update_version:
                makeToast(getResources().getText(R.string.hint_update_version).toString());
                break;
            case R.id.img_setting:
                layoutDrawer.openDrawer(Gravity.LEFT);
                break;
            case R.id.img_calendar:
                startActivity(new Intent(this, CalendarActivity.class));
                break;
            default:
                break;
        }

    }

    //打开应用商店
    private void goToAppStore() {
        //跳转应用市场
        try {
            // The market: scheme asks an installed store app to open this package's listing; if no
            // app handles it, startActivity throws, and the catch shows a toast.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            makeToast("您的手机没有安装Android应用市场");
            e.printStackTrace();
        }
    }

    //询问各项权限
    private void askPermission() {
        // After the first run, only the battery-optimization request is repeated.
        if(!isFirstRun){
            askUserOpenPermission();
            return;
        }

        //系统默认打开闹钟
        Prefs.with(PlanAppApplication.getInstances()).writeBoolean("openRing", true);
        // Keeps the switch in step with the preference that was just written.
        btnOpenAlarm.setChecked(true);

        // The overlay permission is requested only when the dialog's button is pressed; both
        // callbacks continue to the battery request, so it follows whether the permission is
        // granted or refused.
        DialogUtil.getInstance().showMessageDialog(this, getResources().getText(R.string.hint).toString(), getResources().getText(R.string.system_alert_window_permission).toString(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XXPermissions.with(HomeActivity.this)
                        // 申请单个权限
                        .permission(Manifest.permission.SYSTEM_ALERT_WINDOW)
                        .request(new OnPermission() {
                            //权限获取成功的回调
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                askUserOpenPermission();
                            }

                            //权限获取失败的回调
                            @Override
                            public void noPermission(List<String> denied, boolean quick) {
                                askUserOpenPermission();
                            }
                        });
            }
        });

        // Saved as soon as the dialog is shown, not when the user answers it, so a later launch
        // skips the first-run path even if the dialog was never answered.
        Prefs.with(this).writeBoolean(IS_FIRST_RUN, false);
    }

    private void askUserOpenPermission() {
        // The battery-optimization exemption API exists only from Android M (API 23) onward, so
        // older versions skip the request.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;

        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        if(pm != null) {
            // Asks only while the app is not yet exempt, so launches after the exemption is
            // granted do not open the settings screen again.
            if(!pm.isIgnoringBatteryOptimizations(getPackageName())) {
                Intent requestIntent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                // The package URI names this app as the one to exempt.
                requestIntent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(requestIntent);
            }
        }
    }

    /**
     * 按两次返回键退到后台
     */
    @Override
    public void onBackPressed() {
        // A second press within 2000 ms of the press that showed the toast moves the task to the
        // background; passing false means this happens only when this activity is the root of its
        // task.
        if (System.currentTimeMillis() - firstPressedTime < 2000) {
            moveTaskToBack(false);
        } else {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            // Starts a new two-second window from this press.
            firstPressedTime = System.currentTimeMillis();
        }
    }
}
