/*
 * Binds each DateBean of a month grid to one day cell. It sizes the cell, shows the solar day and
 * one secondary label, tints today's cell, lists up to three plan contents and wires the taps. A
 * tap opens DayPlanActivity for that date. A long press on a day that is not in the past shows the
 * cell's add layout, and hideOtherShadowLayout clears showAdd on every other DateBean and redraws,
 * so at most one cell offers the add action. Tapping that layout opens AddPlanActivity for the
 * date, and long-pressing it hides it again.
 */
package com.drasato.planapp.canlendar.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasato.planapp.R;
import com.drasato.planapp.addplan.activity.AddPlanActivity;
import com.drasato.planapp.base.activity.BaseActivity;
import com.drasato.planapp.base.model.PlanModel;
import com.drasato.planapp.base.util.ScreenUtil;
import com.drasato.planapp.canlendar.activity.DayPlanActivity;
import com.drasato.planapp.canlendar.model.DateBean;

import java.util.Calendar;
import java.util.List;

import org.threeten.bp.LocalDate;
import org.threeten.bp.temporal.ChronoUnit;

public class CalendarAdapter extends BaseQuickAdapter<DateBean, BaseViewHolder> {

    /**
     * Used for resources, for the screen size and to start AddPlanActivity; the long-press toast
     * casts it to BaseActivity, so it must be one.
     */
    private Context context;

    public CalendarAdapter(int layoutId, Context context) {
        super(layoutId);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final DateBean item) {
        View layoutMain = holder.getView(R.id.layout_main);
        // Six rows share the screen height less 125 px; on a 1920 px screen each cell is (1920 -
        // 125) / 6 = 299 px.
        int itemHeight = (ScreenUtil.getScreenHeight(context) - 125) / 6;
        ViewGroup.LayoutParams params = layoutMain.getLayoutParams();
        params.height = itemHeight;
        layoutMain.setLayoutParams(params);

        TextView tvDay = holder.getView(R.id.tv_day);
        TextView tvLunar = holder.getView(R.id.tv_lunar);
        final View layoutAdd = holder.getView(R.id.layout_add);
        View layoutClick = holder.getView(R.id.layout_click);

        // getSolar() holds year, month and day in that order; setLunarText sets the same day text
        // again and gives it the color for the item's type.
        tvDay.setText(item.getSolar()[2] + "");
        setLunarText(item.getSolar()[2] + "", tvDay, item.getType());
        // The label stays visible unless no source below yields text. The order is: the lunar
        // month name when the lunar day is "初一" (the festival text replaces it in "正月"), then the
        // solar holiday, the lunar holiday, the term, and last the lunar day name.
        tvLunar.setVisibility(View.VISIBLE);
        if ("初一".equals(item.getLunar()[1])) {
            setLunarText(item.getLunar()[0], tvLunar, item.getType());
            if ("正月".equals(item.getLunar()[0])) {
                setLunarText("春节", tvLunar, item.getType());
            }
        } else if (!TextUtils.isEmpty(item.getSolarHoliday())) {
            setLunarText(item.getSolarHoliday(), tvLunar, item.getType());
        } else if (!TextUtils.isEmpty(item.getLunarHoliday())) {
            setLunarText(item.getLunarHoliday(), tvLunar, item.getType());
        } else if (!TextUtils.isEmpty(item.getTerm())) {
            setLunarText(item.getTerm(), tvLunar, item.getType());
        } else if (TextUtils.isEmpty(item.getLunar()[1])) {
            tvLunar.setVisibility(View.GONE);
        } else {
            setLunarText(item.getLunar()[1], tvLunar, item.getType());
        }


        Calendar cal = Calendar.getInstance();
        Log.d("today", cal.get(Calendar.YEAR) + " " + (cal.get(Calendar.MONTH) - 1) + " " + cal.get(Calendar.DATE));
        // Calendar months count from 0, so one is added to compare with the solar month, which
        // counts from 1.
        if (item.getSolar()[0] == cal.get(Calendar.YEAR)
                && item.getSolar()[1] == (cal.get(Calendar.MONTH) + 1)
                && item.getSolar()[2] == cal.get(Calendar.DATE)) {
            layoutMain.setBackgroundColor(context.getResources().getColor(R.color.calendar_today_color));
        } else {
            layoutMain.setBackgroundColor(context.getResources().getColor(R.color.white));
        }




        LocalDate plantime = LocalDate.of(item.getSolar()[0], item.getSolar()[1], item.getSolar()[2]);    //日历上选日期
        LocalDate nowtime = LocalDate.now();    //当前时间
        // Negative for past dates and zero for today; yesterday gives -1.
        final long daysFromToday = ChronoUnit.DAYS.between(nowtime, plantime);

        // Visibility follows the item's showAdd flag, so after hideOtherShadowLayout redraws the
        // grid only the chosen cell keeps its add layout.
        layoutAdd.setVisibility(item.isShowAdd() ? View.VISIBLE : View.GONE);
        layoutAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddPlanActivity.class);
                intent.putExtra("startYear", item.getSolar()[0]);
                intent.putExtra("startMonth", item.getSolar()[1]);
                intent.putExtra("startDay", item.getSolar()[2]);
                intent.putExtra("isEdit",false);
                context.startActivity(intent);
            }
        });
        layoutAdd.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                layoutAdd.setVisibility(View.GONE);
                item.setShowAdd(false);
                return true;
            }
        });
        layoutClick.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Past days only get a toast; today and later days show the add layout.
                if (daysFromToday < 0) {
                    ((BaseActivity) context).makeToast(context.getResources().getText(R.string.calendar_hint_1).toString());
                } else {
                    layoutAdd.setVisibility(View.VISIBLE);
                    item.setShowAdd(true);
                    // The holder position counts header rows, so the header count is subtracted to
                    // get the index into getData().
                    hideOtherShadowLayout(holder.getLayoutPosition() - getHeaderLayoutCount());
                }
                return true;
            }
        });
        layoutClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras year, month and day carry the cell's solar date.
                Intent intent = new Intent(mContext, DayPlanActivity.class);
                intent.putExtra("year", item.getSolar()[0]);
                intent.putExtra("month", item.getSolar()[1]);
                intent.putExtra("day", item.getSolar()[2]);
                mContext.startActivity(intent);
            }
        });


        List<PlanModel> plans = item.getPlans();
        TextView tvPlan1 = holder.getView(R.id.tv_plan1);
        TextView tvPlan2 = holder.getView(R.id.tv_plan2);
        TextView tvPlan3 = holder.getView(R.id.tv_plan3);
        ImageView imgPlan = holder.getView(R.id.img_plan);

        // The rows, the icon and the third row's visibility are reset first, as a recycled cell
        // keeps what its last day set.
        imgPlan.setVisibility(View.GONE);
        tvPlan3.setVisibility(View.VISIBLE);
        if (plans == null || plans.size() == 0) {
            tvPlan1.setText("");
            tvPlan2.setText("");
            tvPlan3.setText("");
        } else {
            // Only the first three plans get text rows; with five plans, plans 0 to 2 are shown.
            if (plans.size() >= 3) {
                tvPlan1.setText(plans.get(0).getContent());
                tvPlan2.setText(plans.get(1).getContent());
                tvPlan3.setText(plans.get(2).getContent());
            } else if (plans.size() == 2) {
                tvPlan1.setText(plans.get(0).getContent());
                tvPlan2.setText(plans.get(1).getContent());
                tvPlan3.setText("");
            } else if (plans.size() == 1) {
                tvPlan1.setText(plans.get(0).getContent());
                tvPlan2.setText("");
                tvPlan3.setText("");
            }
            // The first plan whose tip matches the birthday or anniversary text puts that icon in
            // place of the third row and ends the search, so later matches are ignored.
            for (int i = 0; i < plans.size(); i++) {
                if (!TextUtils.isEmpty(plans.get(i).getTip()) && "生日".equals(plans.get(i).getTip())) {
                    imgPlan.setVisibility(View.VISIBLE);
                    imgPlan.setImageResource(R.mipmap.img_birthday);
                    tvPlan3.setVisibility(View.GONE);
                    break;
                } else if (!TextUtils.isEmpty(plans.get(i).getTip()) && "纪念日".equals(plans.get(i).getTip())) {
                    imgPlan.setVisibility(View.VISIBLE);
                    imgPlan.setImageResource(R.mipmap.img_anniversary);
                    tvPlan3.setVisibility(View.GONE);
                    break;
                }
            }
        }
    }

    /**
     * 隐藏不是当前item的其他阴影布局
     *
     * @param currentPosition
     */
    private void hideOtherShadowLayout(int currentPosition) {
        // Sets showAdd to true only at currentPosition and to false everywhere else, then
        // notifyDataSetChanged rebinds every cell so the flags reach the views.
        List<DateBean> dateList = this.getData();
        for(int i=0;i<dateList.size();i++){
            dateList.get(i).setShowAdd(i==currentPosition);
        }
        notifyDataSetChanged();
    }

    /**
     * Type 1 gets the normal text color and any other type the tab color; the view is also tagged
     * "holiday".
     */
    private void setLunarText(String val, TextView tv, int type) {
        tv.setText(val);
        if (type == 1) {
            tv.setTextColor(context.getResources().getColor(R.color.normal_text_color));
        } else {
            tv.setTextColor(context.getResources().getColor(R.color.tab_normal_color));
        }
        tv.setTag("holiday");
    }
}
