/*
 * Runs the app's greenDAO reads and writes for day rows and plan rows, and sets or cancels alarms
 * for repeating plans. The public one-argument write methods and openAllAlarm do their work on an
 * io thread and deliver completion to a TaggedObserver on the main thread. That observer clears
 * the session cache, posts AfterAddPlanEvent, reopens today's alarms after insert or update, and
 * starts GrayService. The boolean-argument overloads do the same writes synchronously. A plan is
 * stored as one PlanModel row per day chosen by getRepeatList, all sharing one systemTime, and
 * each day row is keyed by a dayId made of the year, a two-digit month and a two-digit day.
 */
package com.drasato.planapp.base.util;

import android.content.Intent;
import android.util.Log;

import com.drasato.planapp.base.application.PlanAppApplication;
import com.drasato.planapp.base.event.AfterAddPlanEvent;
import com.drasato.planapp.base.model.DayModel;
import com.drasato.planapp.base.model.DayModelHelper;
import com.drasato.planapp.base.model.PlanModel;
import com.drasato.planapp.base.service.GrayService;
import com.drasato.planapp.canlendar.utils.SolarUtil;
import com.drasato.planapp.greendao.DayModelDao;
import com.drasato.planapp.greendao.PlanModelDao;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.threeten.bp.LocalDate;

/**
 * 数据库异步操作的管理者
 */

public class DayPlanDaoManager {
    private DayModelDao dayDao;
    private PlanModelDao planDao;
    private static DayPlanDaoManager instance;
    /**
     * Holds only the most recently built Observable; each call subscribes at once, so replacing it
     * does not stop earlier work.
     */
    private Observable observable;
    /**
     * Set just before each async call and handed to that call's own observer, which reads it in
     * onComplete to choose the follow-up work: insert, delete, update or openAlarm.
     */
    private static String activeTag = "";
    private static final String TAG = "greenDaoTag";

    /**
     * The constructor fetches both DAOs from the application's DaoSession, so the application
     * instance must exist before the first call.
     */
    public static DayPlanDaoManager getInstance(){
        if(instance == null){
            synchronized (DayPlanDaoManager.class){
                if(instance == null)
                    instance = new DayPlanDaoManager();
            }
        }
        return instance;
    }

    private DayPlanDaoManager(){
        planDao = PlanAppApplication.getInstances().getmDaoSession().getPlanModelDao();
        dayDao = PlanAppApplication.getInstances().getmDaoSession().getDayModelDao();
    }

    //根据模型插入计划
    public void insertData(final PlanModel model){
        activeTag = "insert";
        observable = Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {
                // Runs the synchronous overload, so every day copy is inserted before onComplete
                // fires and the follow-up sees the new rows.
                insertData(model,true);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new TaggedObserver(activeTag));
    }

    /**
     * 通过系统时间删除计划
     */
    public void deletePlanModel(final long systemTime){
        activeTag = "delete";
        observable = Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {
                // Removes the plan's rows for every day, since all copies share systemTime, and
                // cancels only today's alarm id.
                deletePlanModel(systemTime,true);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new TaggedObserver(activeTag));
    }

    public void deletePlanModelByDay(final long systemTime, final long dayId){
        activeTag = "delete";
        observable = Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {
                deletePlanModelByDay(systemTime,dayId,true);
                // Cancels the alarm id built from the same sum openAllAlarm uses, systemTime plus
                // this day's dayId, still on the io thread and before completion.
                AlarmManagerUtil.cancelAlarm(PlanAppApplication.getInstances(),systemTime+dayId);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new TaggedObserver(activeTag));
    }

    public void updatePlanModel(final PlanModel model){
        activeTag = "update";
        observable = Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {
                // Delete then insert, so the whole set of day copies is rebuilt from the model and
                // changed dates or repeat rules replace the old days rather than merging with
                // them.
                updatePlanModel(model,true);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new TaggedObserver(activeTag));
    }

    /**
     * 开启今天的重复计划的闹钟
     */

    public void openAllAlarm(){
        activeTag = "openAlarm";
        observable = Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {
                // Builds today's dayId the same way as the other id builders: month 3 and day 5
                // become 03 and 05 after the year.
                LocalDate date = LocalDate.now();
                StringBuffer buffer = new StringBuffer();
                buffer.append(date.getYear());
                buffer.append(date.getMonthValue()<10?"0":"");
                buffer.append(date.getMonthValue());
                buffer.append(date.getDayOfMonth()<10?"0":"");
                buffer.append(date.getDayOfMonth());
                DayModel model = searchDayModel(Long.valueOf(buffer.toString()));
                // With no day row for today this returns without calling onComplete, so the
                // observer's follow-up, including starting GrayService, does not run.
                if(model==null)
                    return;
                // resetPlans drops the cached to-many list, so the next getPlans reloads today's
                // plans from the database and picks up rows written just before.
                if(model.getPlans()!=null)
                    model.resetPlans();
                List<PlanModel> plans = model.getPlans();
                for(int i = 0; i<plans.size(); i++){
                    if(plans.get(i).getIsRepeat()){
                        int type = 0;
                        int week = 0;
                        int tag = plans.get(i).getRepeatWeeks();
                        // repeatWeeks -1 (daily) maps to type 1 with week 0, and 1 to 7 map to
                        // type 2 with the same week value; any other value leaves type 0 and week
                        // 0.
                        switch (tag){
                            case -1: type=1;week=0;break;
                            case 1: type=2;week=1;break;
                            case 2: type=2;week=2;break;
                            case 3: type=2;week=3;break;
                            case 4: type=2;week=4;break;
                            case 5: type=2;week=5;break;
                            case 6: type=2;week=6;break;
                            case 7: type=2;week=7;break;
                            default:break;
                        }
                        // The alarm id is dayId plus systemTime, the same sum the delete paths
                        // cancel.
                        AlarmManagerUtil.setAlarm(PlanAppApplication.getInstances(), type,
                                plans.get(i).getRemindHour(), plans.get(i).getRemindMinute(), plans.get(i).getDayId() + plans.get(i).getSystemTime(),
                                week, plans.get(i).getContent(), 0);  //开启闹钟
                    }
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new TaggedObserver(activeTag));
    }

    public void insertData(PlanModel model,boolean isDeleteBefore){
        // Day rows are created first, one for each dayId that has none yet, so every plan copy
        // inserted below refers to an existing day.
        List<DayModelHelper> helpers = getRepeatList(model);
        for(int i = 0; i <helpers.size(); i++){
            Long dayId = helpers.get(i).getDayId();
            int year = helpers.get(i).getYear();
            int month = helpers.get(i).getMonth();
            int day = helpers.get(i).getDay();
            DayModel tempDay = dayDao.queryBuilder().where(DayModelDao.Properties.DayId.eq(dayId)).build().unique();
            if(tempDay==null){
                tempDay = new DayModel(dayId,year,month,day);
                dayDao.insert(tempDay);
            }
        }

        for(int i = 0; i<helpers.size(); i++){
            Long dayId = helpers.get(i).getDayId();
            // Each copy keeps the source fields and systemTime and differs only in dayId, which
            // lets deletePlanModel remove all of them at once by systemTime.
            PlanModel tempPlan = new PlanModel(null,dayId,model.getContent(),model.getStartYear(),
                    model.getStartMonth(),model.getStartDay(),model.getEndYear(),model.getEndMonth(),
                    model.getEndDay(),model.getStartWeek(),model.getEndWeek(),model.getIsRepeat(),
                    model.getRepeatWeeks(),model.getRepeatDays(),model.getRemindHour(),model.getRemindMinute(),
                    model.getSystemTime(),model.getTip());
            planDao.insert(tempPlan);
        }
    }
    /**
     * 查询操作
     */
    //根据id搜索一天的所有计划
    public DayModel searchDayModel(Long id){
        // unique() yields null when no row has this dayId.
        return dayDao.queryBuilder().where(DayModelDao.Properties.DayId.eq(id)).build().unique();
    }
    //根据年月搜索日历上显示的所有天的DayModel
    public List<DayModel> searchDayModelByTime(int year,int month){
        Log.d("getDayIdsForCalendar",System.currentTimeMillis()+"");
        // The result has one entry per calendar cell, 42 in all, in the same order as the ids,
        // with null where no day row exists.
        List<Long> dayIds = getDayIdsForCalendar(year,month);
        List<DayModel> days = new ArrayList<>();
        for(int i = 0; i<dayIds.size(); i++){
            DayModel model = dayDao.queryBuilder().where(DayModelDao.Properties.DayId.eq(dayIds.get(i))).build().unique();
            days.add(model);
        }
        return days;
    }
    //根据 系统时间 搜索计划的对应的计划
    public PlanModel searchPlanModel(long systemTime){
        // Takes the first matching row; with no match, get(0) throws IndexOutOfBoundsException.
        return planDao.queryBuilder().where(PlanModelDao.Properties.SystemTime.eq(systemTime)).limit(1).list().get(0);
    }

    //搜索所有的DayModel中有计划的对象
    public List<DayModel> searchDayModels(){
        List<DayModel> lists = dayDao.queryBuilder().list();
        List<DayModel> result = new ArrayList<>();
        for(int i = 0 ; i<lists.size() ; i++){
            // Plans are reloaded through resetPlans before the size check, so days whose plans
            // were all deleted are left out.
            if(lists.get(i).getPlans()!=null){
                lists.get(i).resetPlans();
                if(lists.get(i).getPlans().size()!=0)
                    result.add(lists.get(i));
            }
        }
        return result;
    }

    //删除操作
    public void deletePlanModel(long systemTime,boolean isDeleteBefore){
        planDao.queryBuilder().where(PlanModelDao.Properties.SystemTime.eq(systemTime)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
        // openAllAlarm keys today's alarm of the plan by systemTime plus today's dayId.
        LocalDate date = LocalDate.now();
        // For today, year*10000 + month*100 + day equals the concatenated dayId: month 3 and day 5
        // add 305 to year*10000.
        AlarmManagerUtil.cancelAlarm(PlanAppApplication.getInstances(),
                systemTime + date.getYear() * 10000L + date.getMonthValue() * 100 + date.getDayOfMonth());
    }

    public void deletePlanModelByDay(long systemTime , long dayId, boolean isDeleteBefore){
        // Removes only the copy on one day; the matching alarm is cancelled by the async caller.
        planDao.queryBuilder().where(PlanModelDao.Properties.SystemTime.eq(systemTime),
                PlanModelDao.Properties.DayId.eq(dayId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }
    //更新操作
    public void updatePlanModel(PlanModel model,boolean isDeleteBefore){
        // Also cancels today's alarm through deletePlanModel; the async caller's observer reopens
        // alarms afterwards.
        deletePlanModel(model.getSystemTime(),true);
        insertData(model,true);
    }
    //删除所有计划
    public void deleteAll(boolean isDeleteBefore){
        planDao.deleteAll();
    }

    /**
     *
     * 以下为各种计划推算方法
     * **/


    //获取某月所有天的ID
    public List<Long> getDayIdsForTimeLine(int year,int month){
        // A month outside 1 to 12 leaves daysOfMonth at 0, so the loop below returns an empty
        // list.
        int daysOfMonth = 0;
        boolean isLeapYear;
        // Gregorian leap rule: 2000 is leap because it divides by 400, while 1900 divides by 100
        // but not 400 and is not.
        if((year%4==0&&year%100!=0)||(year%400==0))
            isLeapYear = true;
        else
            isLeapYear = false;
        switch (month){
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                daysOfMonth = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                daysOfMonth = 30;
                break;
            case 2:
                daysOfMonth = isLeapYear?29:28;
                break;
            default:break;
        }
        List<Long> ids = new ArrayList<>();
        for(int i = 1; i <= daysOfMonth; i++){
            StringBuffer buffer = new StringBuffer();
            buffer.append(year);
            buffer.append(month<10?"0":"");
            buffer.append(month);
            buffer.append(i<10?"0":"");
            buffer.append(i);
            ids.add(Long.valueOf(buffer.toString()));
        }
        return ids;
    }

    //获取日历上显示的42天的id
    public List<Long> getDayIdsForCalendar(int year,int month){

        List<Long> ids = new ArrayList<>();

        // lastMonth first holds month-1 for SolarUtil, which is 0 for January, and is then
        // reassigned with the wrap to 12 for the previous-month cells.
        int lastMonth = month - 1;
        int firstWeek = SolarUtil.getFirstWeekOfMonth(year, lastMonth);
        int lastYear = month == 1 ? year-1 : year;
        lastMonth = month == 1 ? 12 : month - 1;
        int lastMonth_days = SolarUtil.getMonthDays(lastYear,lastMonth);
        int daysOfMonth_thisMonth = SolarUtil.getMonthDays(year,month);
        int nextYear = month == 12 ? year + 1 : year;
        int nextMonth = month == 12 ? 1 : month + 1;
        // Fills the leading firstWeek cells with the last days of the previous month: with
        // firstWeek 3 and a 31-day previous month they are days 29, 30 and 31.
        for(int i = 0 ; i<firstWeek; i++){
            StringBuffer buffer = new StringBuffer();
            buffer.append(lastYear);
            buffer.append(lastMonth<10?"0":"");
            buffer.append(lastMonth);
            buffer.append(lastMonth_days-firstWeek+1+i<10?"0":"");
            buffer.append(lastMonth_days-firstWeek+1+i);
            ids.add(Long.valueOf(buffer.toString()));
        }

        for(int i = 0; i <daysOfMonth_thisMonth; i++){
            StringBuffer buffer = new StringBuffer();
            buffer.append(year);
            buffer.append(month<10?"0":"");
            buffer.append(month);
            buffer.append((i+1)<10?"0":"");
            buffer.append(i+1);
            ids.add(Long.valueOf(buffer.toString()));
        }

        // Pads to 42 cells starting at day 1 of the next month: a 30-day month after 3 leading
        // cells gets 9 trailing days, 1 to 9.
        for(int i = 0; i < 42-daysOfMonth_thisMonth-firstWeek; i++){
            StringBuffer buffer = new StringBuffer();
            buffer.append(nextYear);
            buffer.append(nextMonth<10?"0":"");
            buffer.append(nextMonth);
            buffer.append((i+1)<10?"0":"");
            buffer.append(i+1);
            ids.add(Long.valueOf(buffer.toString()));
        }

        return ids;
    }

    //重复计划的日子
    public List<DayModelHelper> getRepeatList(PlanModel model){
        List<DayModelHelper> list = new ArrayList<>();
        int startYear = model.getStartYear();
        int startMonth = model.getStartMonth();
        int startDay = model.getStartDay();

        int week = model.getRepeatWeeks();
        int duration = model.getRepeatDays();

        // repeatWeeks 0 means no repeat, so the plan lands only on its start day.
        if(week==0){
            StringBuffer str = new StringBuffer();
            str.append(startYear);
            str.append(startMonth<10?"0":"");
            str.append(startMonth);
            str.append(startDay<10?"0":"");
            str.append(startDay);
            long dayId = Long.valueOf(str.toString());
            list.add(new DayModelHelper(dayId,startYear,startMonth,startDay));
            return list;
        }

        // Walks duration days from the start date, and Calendar's lenient rollover carries a DATE
        // past month end into the next month: start day 30 in a 31-day month with i=3 gives day 2
        // of the next month. A duration of 0 yields an empty list.
        for(int i = 0; i<duration; i++){
            Calendar c = Calendar.getInstance();
            c.set(Calendar.YEAR,startYear);
            c.set(Calendar.MONTH,startMonth-1);
            c.set(Calendar.DATE,startDay+i);
            // DAY_OF_WEEK (Sunday 1 to Saturday 7) is mapped to repeatWeeks' Monday 1 to Sunday 7;
            // -1 matches every day, so it is a daily repeat.
            int tempWeek = week != -1 ? (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1 : week;
            if(tempWeek==week){
                int year = c.get(Calendar.YEAR);
                // Calendar months are 0-based, hence startMonth-1 when setting and month+1 when
                // building the id.
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DATE);
                StringBuffer buffer = new StringBuffer();
                buffer.append(year);
                buffer.append(month+1<10?"0":"");
                buffer.append(month+1);
                buffer.append(day<10?"0":"");
                buffer.append(day);
                Log.d("tagTime",buffer.toString());
                list.add(new DayModelHelper(Long.valueOf(buffer.toString()),year,month+1,day));
            }
        }
        return list;
    }

    public void clearDaoCache(){
        // Clearing the session's entity caches makes later queries rebuild entities from the
        // database, so cached DayModel plan lists are not reused.
        PlanAppApplication.getInstances().getmDaoSession().clear();
    }

    /**
     * One observer for each call, so each keeps its own tag and disposable while calls overlap.
     */
    private class TaggedObserver implements Observer {
        private final String activeTag;
        private Disposable disposable;

        TaggedObserver(String activeTag){
            this.activeTag = activeTag;
        }

        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
        }

        @Override
        public void onNext(Object o) {

        }

        @Override
        public void onError(Throwable throwable) {

        }

        @Override
        public void onComplete() {
            // Disposes the finished subscription before the follow-up work, which may start new
            // async calls.
            if(disposable != null){
                disposable.dispose();
            }
            Log.d(TAG,"GreenDao "+activeTag+" Complete");
            switch (activeTag){
                case "insert":
                    clearDaoCache();
                    EventBus.getDefault().post(new AfterAddPlanEvent());
                    // openAllAlarm starts its own call tagged openAlarm, whose completion runs no
                    // further database work, so the chain ends there.
                    openAllAlarm();
                    break;
                case "delete":
                    clearDaoCache();
                    EventBus.getDefault().post(new AfterAddPlanEvent());
                    break;
                case "update":
                    clearDaoCache();
                    EventBus.getDefault().post(new AfterAddPlanEvent());
                    openAllAlarm();
                    break;
                case "openAlarm":
                default:break;
            }
            // Runs after every completed call, whatever the tag.
            PlanAppApplication.getInstances().startService(new Intent(PlanAppApplication.getInstances(),GrayService.class));
        }
    }
}
