/*
 * Shows the plans for one day, whose year, month and day come from the fragment arguments.
 * onViewCreated runs initDate, initViews and loadData in that order, because each step uses the
 * fields set by the one before it. loadData queries the day's record on an io thread, sorts a copy
 * of its plans and hands the list to the adapter on the main thread. The fragment is registered on
 * EventBus while its view exists, and each AfterAddPlanEvent triggers a reload. For days before
 * today the add button is hidden and the empty view shows different text.
 */
package com.drasato.planapp.homepage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.drasato.planapp.R;
import com.drasato.planapp.addplan.activity.AddPlanActivity;
import com.drasato.planapp.base.event.AfterAddPlanEvent;
import com.drasato.planapp.base.model.DayModel;
import com.drasato.planapp.base.model.PlanModel;
import com.drasato.planapp.base.model.PlanModelSort;
import com.drasato.planapp.base.util.DayPlanDaoManager;
import com.drasato.planapp.base.util.ScreenUtil;
import com.drasato.planapp.homepage.adapter.HomePlanAdapter;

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
import org.threeten.bp.temporal.ChronoUnit;

public class HomePlanFragment extends Fragment {

    @BindView(R.id.list_main)
    RecyclerView listMain;
    @BindView(R.id.img_add_plan)
    ImageView addPlan;
    Unbinder unbinder;

    HomePlanAdapter adapter;

    int year;
    int month;
    int day;
    int week;
    LocalDate now;
    LocalDate fragmentTime;
    /**
     * Holds the subscription of the latest load; it is disposed when that load completes and again
     * when the view is destroyed.
     */
    Disposable disposable;
    Observer observer;
    Observable observable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home_plan, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The registration here is matched by the unregister in onDestroyView, so events are only
        // received while the view and the adapter exist.
        EventBus.getDefault().register(this);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        DayPlanDaoManager.getInstance().clearDaoCache();

        initDate();
        initViews();
        loadData();
    }

    private void initDate() {

        Bundle bundle = getArguments();
        // The arguments must be present; missing keys read as 0. The month is passed straight to
        // LocalDate.of, which takes 1 to 12 and throws on a month or day that is out of range.
        year = bundle.getInt("year");
        month = bundle.getInt("month");
        day = bundle.getInt("day");
        week = bundle.getInt("week");

        now = LocalDate.now();
        fragmentTime = LocalDate.of(year, month, day);
    }

    private void initViews() {

        listMain.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new HomePlanAdapter(R.layout.item_homepage, getContext());

        initAdapter();

        listMain.setAdapter(adapter);

        // A negative count means the day is in the past: if today is the 10th and the fragment
        // shows the 8th, the result is -2 and the button is hidden. Today itself gives 0, so the
        // button stays visible.
        long daysFromToday = ChronoUnit.DAYS.between(now, fragmentTime);
        if (daysFromToday < 0) {
            addPlan.setVisibility(View.GONE);
        } else {
            addPlan.setVisibility(View.VISIBLE);
        }

    }

    private void initAdapter() {

        //填充空布局的处理
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_homepage_empty, null);
        TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
        // The empty view is pushed down by a quarter of the screen height, for example 480 px on a
        // 1920 px screen.
        emptyView.setPadding(0, ScreenUtil.getScreenHeight(getContext()) / 4, 0, 0);
        long daysFromToday = ChronoUnit.DAYS.between(now, fragmentTime);
        // This uses the same past-or-not rule as the add button, so the empty text matches whether
        // adding is allowed.
        if (daysFromToday >= 0) {
            tvEmpty.setText(getContext().getResources().getText(R.string.text_homepage_empty));
        } else {
            tvEmpty.setText(getContext().getResources().getText(R.string.text_homepage_empty_past));
        }
        adapter.setEmptyView(emptyView);

        //顶部布局
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_homepage, null);
        adapter.addHeaderView(headerView);

        //底部布局
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.footer_homepage, null);
        adapter.addFooterView(footerView);
    }

    private void loadData() {
        // Clears the current rows before the asynchronous query returns.
        adapter.getData().clear();

        observer = new Observer<List<PlanModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(List<PlanModel> modelList) {
                Log.d("rx_map", Thread.currentThread().getName());
                try {

                    // setNewData replaces the adapter's list with the new one rather than
                    // appending to it.
                    adapter.setNewData(modelList);

                    adapter.notifyDataSetChanged();
                } catch (RuntimeException e) {
                    e.getCause();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                if (disposable != null) {
                    disposable.dispose();
                }
                Log.d("calendar", "serch complete");
            }
        };

        observable = Observable.create(new ObservableOnSubscribe<List<PlanModel>>() {
            @Override
            public void subscribe(ObservableEmitter<List<PlanModel>> e) throws Exception {

                StringBuffer buffer = new StringBuffer();
                // Builds the day key as year digits followed by a two-digit month and a two-digit
                // day; month 3 and day 7 give "03" and "07". The resulting digits are parsed into
                // a Long for the lookup.
                buffer.append(year)
                        .append(month < 10 ? "0" : "")
                        .append(month)
                        .append(day < 10 ? "0" : "")
                        .append(day);
                DayModel dayModel = DayPlanDaoManager.getInstance().searchDayModel(Long.valueOf(buffer.toString()));
                if (dayModel != null) {
                    if (dayModel.getPlans() != null) {
                        dayModel.resetPlans();
                    }
                }
                // A day with no stored record has no plans. A copy is sorted: the day's cached list
                // is shared with openAllAlarm, which walks it on another thread.
                e.onNext(dayModel == null ? new ArrayList<PlanModel>()
                        : sortAlarmList(new ArrayList<PlanModel>(dayModel.getPlans())));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(observer);
    }

    /**
     * Sorts the given list in place using the PlanModelSort order and returns that same list.
     */
    private static List<PlanModel> sortAlarmList(List<PlanModel> planModelList) {
        Collections.sort(planModelList, new PlanModelSort());
        return planModelList;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AfterAddPlanEvent addPlanEvent) {
        loadData();
    }

    @OnClick(R.id.img_add_plan)
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.img_add_plan:
                // A new plan starts on this fragment's day; isEdit false tells AddPlanActivity it
                // is creating a plan.
                Intent intent = new Intent(getContext(), AddPlanActivity.class);
                intent.putExtra("startYear", year);
                intent.putExtra("startMonth", month);
                intent.putExtra("startDay", day);
                intent.putExtra("isEdit", false);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

        if (disposable != null) {
            disposable.dispose();
        }
        EventBus.getDefault().unregister(this);
    }
}
