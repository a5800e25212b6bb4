/*
 * Binds each DayModel into a timeline row: a month header, a date line and a summary of the day's
 * plans. The header is shown only on the first row of each year-month, which depends on the
 * previous item in getData(), so days of one month must sit next to each other. The date line
 * holds the zero-padded month and day and a weekday name, and is greyed when the day is before
 * now.
 */
package com.drasato.planapp.timeline.adapter;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasato.planapp.R;
import com.drasato.planapp.base.model.DayModel;
import com.drasato.planapp.base.model.PlanModel;

import java.util.List;

import org.threeten.bp.LocalDate;
import org.threeten.bp.temporal.ChronoUnit;

public class TimeLineChildAdapter extends BaseQuickAdapter<DayModel,BaseViewHolder> {

    /**
     * Captured once when the adapter is built, so the past/future colouring is not updated if the
     * screen stays open past midnight.
     */
    LocalDate now = LocalDate.now();

    public TimeLineChildAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DayModel dayModel) {
        initTitle(helper,dayModel);
        TextView tvDate = helper.getView(R.id.tv_date);
        // LocalDate.of throws DateTimeException for an invalid year, month and day combination.
        LocalDate date = LocalDate.of(dayModel.getYear(),dayModel.getMonth(),dayModel.getDay());
        // ISO numbering, 1 for Monday through 7 for Sunday, which matches the cases in
        // getWeekString.
        int week = date.getDayOfWeek().getValue();
        // E.g. month 3, day 7 on a Tuesday gives "03.07", a full-width comma, then the tue string.
        tvDate.setText(new StringBuffer()
                .append(dayModel.getMonth() < 10 ? "0" : "").append(dayModel.getMonth()).append(".")
                .append(dayModel.getDay() < 10 ? "0" : "").append(dayModel.getDay()).append("，")
                .append(getWeekString(week))
        );
        // A negative count means the day is before now, so past days use the hint colour; today
        // and later days use the normal text colour.
        if(ChronoUnit.DAYS.between(now, date) < 0){
            tvDate.setTextColor(mContext.getResources().getColor(R.color.edit_hint));
        }else{
            tvDate.setTextColor(mContext.getResources().getColor(R.color.normal_text_color));
        }

        TextView tvContent = helper.getView(R.id.tv_content);
        StringBuffer contentBuffer = new StringBuffer();
        List<PlanModel> models = dayModel.getPlans();
        for (int i=0;i<models.size();i++){
            String content = models.get(i).getContent();
            // Plans longer than 10 characters are cut to 10 and get "...", and each entry ends
            // with " ; ". E.g. "Buy milk" and "Finish the report" give "Buy milk ; Finish the... ;
            // ".
            contentBuffer.append(content.length() > 10 ? content.substring(0,10) : content)
                    .append(content.length() > 10 ? "..." : "").append(" ; ");
        }
        tvContent.setText(contentBuffer);
    }

    /**
     * Maps an ISO weekday value to its string resource; a value outside 1 to 7 yields an empty
     * string.
     */
    private String getWeekString(int value){
        StringBuffer weekBuffer = new StringBuffer();
        switch (value){
            case 1:
                weekBuffer.append(mContext.getResources().getText(R.string.mon));
                break;
            case 2:
                weekBuffer.append(mContext.getResources().getText(R.string.tue));
                break;
            case 3:
                weekBuffer.append(mContext.getResources().getText(R.string.wed));
                break;
            case 4:
                weekBuffer.append(mContext.getResources().getText(R.string.thu));
                break;
            case 5:
                weekBuffer.append(mContext.getResources().getText(R.string.fri));
                break;
            case 6:
                weekBuffer.append(mContext.getResources().getText(R.string.sat));
                break;
            case 7:
                weekBuffer.append(mContext.getResources().getText(R.string.sun));
                break;

        }
        return weekBuffer.toString();
    }

    private void initTitle(BaseViewHolder helper,DayModel dayModel){
        // The layout position indexes getData() to find the previous row's model.
        int position = helper.getLayoutPosition();
        TextView tvTitleName = helper.getView(R.id.tv_title_date);
        View titleLayout = helper.getView(R.id.layout_title);

        // Header text is the year, a dot and the zero-padded month, e.g. month 3 gives "YYYY.03".
        tvTitleName.setText(new StringBuffer()
                .append(dayModel.getYear()).append(".").append(dayModel.getMonth() < 10 ? "0" : "").append(dayModel.getMonth()));
        // The first row has no predecessor, so its header is always shown.
        if(position == 0) {
            titleLayout.setVisibility(View.VISIBLE);
        }else {
            // show the month header only when the month changes from the previous item
            DayModel previousDayModel = getData().get(position-1);
            if(previousDayModel.getYear() == dayModel.getYear() && previousDayModel.getMonth() == dayModel.getMonth()){
                titleLayout.setVisibility(View.GONE);
            }
            else titleLayout.setVisibility(View.VISIBLE);
        }

    }
}
