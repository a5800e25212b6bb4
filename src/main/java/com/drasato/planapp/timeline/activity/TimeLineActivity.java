/*
 * Shows the day models returned by DayPlanDaoManager in a scrolling list grouped by month, opened
 * at the current month. onCreate sets up the list and starts an RxJava load that queries the DAO
 * on an io thread. It then puts a loading indicator in place as the list's empty view. The result
 * comes back on the main thread, where it replaces the adapter data, swaps in an empty-message
 * view if there are no days, and jumps to the first row of the current month or later. The
 * subscription is kept in disposable so it can be disposed on completion or in onDestroy.
 */
package com.drasato.planapp.timeline.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drasato.planapp.R;
import com.drasato.planapp.base.activity.BaseActivity;
import com.drasato.planapp.base.model.DayModel;
import com.drasato.planapp.base.util.DayPlanDaoManager;
import com.drasato.planapp.base.util.ScreenUtil;
import com.drasato.planapp.timeline.adapter.TimeLineChildAdapter;
import com.drasato.planapp.timeline.linearlayoutmanager.TopLayoutManager;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.threeten.bp.LocalDate;

public class TimeLineActivity extends BaseActivity{

    @BindView(R.id.list_main)
    RecyclerView listMain;

    TimeLineChildAdapter adapter;
    TopLayoutManager linearLayoutManager;

    /**
     * Set in onSubscribe and disposed in onComplete or onDestroy, whichever comes first, so a load
     * still running does not deliver to a destroyed activity.
     */
    Disposable disposable;

    Observable observable;
    Observer observer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // loadData only subscribes. Because observeOn posts onNext to the main thread, results
        // arrive after onCreate returns, so the loading view set by onLoading is already in place
        // and is then replaced.
        loadData();
        onLoading();
    }

    private void initViews(){
        initMainList();
    }

    private void initMainList(){
        linearLayoutManager = new TopLayoutManager(this);
        listMain.setLayoutManager(linearLayoutManager);
        adapter = new TimeLineChildAdapter(R.layout.item_time_line_child);
        listMain.setAdapter(adapter);
    }

    private void onLoading(){
        // The loading layout is installed as the adapter's empty view, which the adapter displays
        // while it holds no items.
        View root = getLoadingView();
        AVLoadingIndicatorView loadingIndicatorView = root.findViewById(R.id.view_loading);
        adapter.setEmptyView(root);
        loadingIndicatorView.show();
    }

    private void setEmptyView(){
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_homepage_empty,null);
        ((TextView)emptyView.findViewById(R.id.tv_empty)).setText(getResources().getText(R.string.text_homepage_empty_time_line));
        // Pushes the empty message down by a quarter of the screen height, e.g. 480 px on a screen
        // 1920 px tall.
        emptyView.setPadding(0, ScreenUtil.getScreenHeight(this) /4,0,0);
        adapter.setEmptyView(emptyView);
    }

    private  void loadData(){
        // Clears any old rows before a new load; onNext later replaces the data as a whole with
        // setNewData.
        adapter.getData().clear();
        observer = new Observer<List<DayModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(List<DayModel> models) {
                Log.d("rx_map", Thread.currentThread().getName());
                try {
                    // An empty result replaces the loading spinner with the empty-message view,
                    // since the spinner would otherwise stay as the empty view.
                    if(models.size() == 0) setEmptyView();
                    adapter.setNewData(models);
                    // Offset 0 puts the chosen row's top at the top of the list. This is an
                    // instant jump, not the smooth scroll that TopLayoutManager overrides.
                    linearLayoutManager.scrollToPositionWithOffset(getNowPosition(models),0);
                }catch (RuntimeException e){
                    e.getCause();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                if(disposable!=null) disposable.dispose();
                Log.d("calendar", "serch complete");
            }
        };

        // The query emits exactly one list and then completes. subscribeOn runs it on an io
        // thread, and observeOn moves onNext and onComplete to the main thread, where the adapter
        // and views may be touched.
        observable = Observable.create(new ObservableOnSubscribe<List<DayModel>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DayModel>> e) throws Exception {
                e.onNext(DayPlanDaoManager.getInstance().searchDayModels());
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(observer);
    }


    /**
     * Scans from the start, so with models in ascending date order this is the first row of the
     * current month or later. For example, in month 3 of year Y, models for months 1, 2 and 4 of Y
     * give index 2, and a list of only earlier months gives 0.
     */
    private int getNowPosition(List<DayModel> models){
        LocalDate nowDate = LocalDate.now();
        int year = nowDate.getYear();
        int month = nowDate.getMonthValue();
        for(int i=0;i<models.size();i++){
            // first entry whose month is the current month or later
            if(year < models.get(i).getYear()
                    || (year == models.get(i).getYear() && month <= models.get(i).getMonth())){
                return i;
            }
        }
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a load that is still in flight when the activity goes away.
        if(disposable!=null) disposable.dispose();
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_time_line;
    }
}
