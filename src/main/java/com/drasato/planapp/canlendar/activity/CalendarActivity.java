/*
 * Shows one month as a seven-column grid. CalendarUtil.getMonthDate builds the cells, and each
 * cell gets the plans DayPlanDaoManager finds for its day; this work runs on an io thread, and the
 * result reaches the adapter on the main thread. The year and month fields hold the month on
 * screen: a tap on the title opens a picker that changes them and reloads, and an
 * AfterAddPlanEvent reloads the same month. The EventBus registration made in onCreate is undone
 * in onDestroy, which also disposes the latest load.
 */
package com.drasato.planapp.canlendar.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drasato.planapp.R;
import com.drasato.planapp.base.activity.BaseActivity;
import com.drasato.planapp.base.event.AfterAddPlanEvent;
import com.drasato.planapp.base.model.DayModel;
import com.drasato.planapp.base.model.PlanModel;
import com.drasato.planapp.base.model.PlanModelSort;
import com.drasato.planapp.base.util.DayPlanDaoManager;
import com.drasato.planapp.canlendar.adapter.CalendarAdapter;
import com.drasato.planapp.canlendar.fragment.DatePickerFragment;
import com.drasato.planapp.canlendar.model.DateBean;
import com.drasato.planapp.canlendar.utils.CalendarUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.threeten.bp.LocalDate;

/**
 * A month's calendar: 42 cells with lunar days, festivals, solar terms and up to three plans each.
 * A tap on the title picks another month.
 */
public class CalendarActivity extends BaseActivity {
    /**
     * Set by CalendarActivity_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.list_main)
    RecyclerView listMain;

    CalendarAdapter adapter;
    /**
     * Month runs 1 to 12, as LocalDate.getMonthValue gives it and as CalendarUtil.getMonthDate
     * expects.
     */
    int year;
    int month;
    /**
     * Each loadData call overwrites this, so onDestroy disposes only the most recent load.
     */
    Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onEvent receives events only while registered; the unregister in onDestroy pairs with
        // this call.
        EventBus.getDefault().register(this);
        LocalDate now = LocalDate.now();
        year = now.getYear();
        month = now.getMonthValue();
        // Seven columns make the 42 cells six rows of one week each.
        listMain.setLayoutManager(new GridLayoutManager(this, 7));
        adapter = new CalendarAdapter(R.layout.item_calendar, this);
        listMain.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        // The month is padded to two digits: month 3 shows as "03", month 11 as "11".
        tvTitle.setText(new StringBuffer().append(year).append("年").append(month < 10 ? "0" : "").append(month).append("月"));
        // Final copies keep the background task on the month asked for now, even if a later pick
        // changes the fields before the task runs.
        final int year = this.year;
        final int month = this.month;
        Observable.create(new ObservableOnSubscribe<List<DateBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DateBean>> e) throws Exception {
                List<DateBean> dates = CalendarUtil.getMonthDate(year, month);
                // Both lists hold the same 42 days in the same order; a day without plans is null.
                List<DayModel> days = DayPlanDaoManager.getInstance().searchDayModelByTime(year, month);
                for (int i = 0; i < dates.size(); i++) {
                    DayModel day = days.get(i);
                    if (day != null) {
                        day.resetPlans();
                        // A copy is sorted, as openAllAlarm may walk the day's cached list.
                        dates.get(i).setPlans(new ArrayList<PlanModel>(day.getPlans()));
                        // PlanModelSort orders by remind hour, then by minute, so a plan at 9:30
                        // comes before one at 10:05.
                        Collections.sort(dates.get(i).getPlans(), new PlanModelSort());
                    }
                }
                // Emits the whole grid once and then completes.
                e.onNext(dates);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<DateBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so onDestroy can stop the load if the screen closes before it finishes.
                disposable = d;
            }

            @Override
            public void onNext(List<DateBean> dates) {
                // Replaces the adapter's whole list on the main thread.
                adapter.setNewData(dates);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void showDatePicker() {
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        Bundle bundle = new Bundle();
        // With showDayPick false the picker is asked for a month only; the day it reports is not
        // used below.
        bundle.putBoolean("showDayPick", false);
        datePickerFragment.setArguments(bundle);
        // Opens the picker on the month that is on screen now.
        datePickerFragment.setSelectedDate(year, month);
        datePickerFragment.setOnDateChooseListener(new DatePickerFragment.OnDateChooseListener() {
            @Override
            public void onDateChoose(int year, int month, int day) {
                // CalendarActivity.this is needed because the parameters shadow the fields of the
                // same name.
                CalendarActivity.this.year = year;
                CalendarActivity.this.month = month;
                loadData();
            }
        });
        datePickerFragment.show(getSupportFragmentManager(), "month");
    }

    /**
     * MAIN delivery lets loadData set the title and reach the adapter from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AfterAddPlanEvent addPlanEvent) {
        loadData();
    }

    @OnClick({R.id.img_back, R.id.tv_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.tv_title:
                showDatePicker();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an onDestroy that runs before any load has subscribed.
        if (disposable != null) {
            disposable.dispose();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_calendar;
    }
}
