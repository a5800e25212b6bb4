/*
 * Renders a day's plans as list rows, each showing a tip icon, a zero-padded reminder time and the
 * plan content. A long press puts an action shadow over one row; hideOtherShadowLayout keeps that
 * shadow on a single item by setting each model's showShadow flag. From the shadow the user can
 * edit the plan or delete it after confirming in a dialog. Deleting removes the plan from the
 * database through DayPlanDaoManager and from the adapter's list. Editing starts AddPlanActivity
 * with the plan's system time.
 */
package com.drasato.planapp.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasato.planapp.R;
import com.drasato.planapp.addplan.activity.AddPlanActivity;
import com.drasato.planapp.base.model.PlanModel;
import com.drasato.planapp.base.util.DayPlanDaoManager;
import com.drasato.planapp.base.util.DialogUtil;

import java.util.List;

public class HomePlanAdapter extends BaseQuickAdapter<PlanModel, BaseViewHolder> {


    /**
     * Assigns the inherited mContext, which is later used to show the delete dialog and to start
     * the edit activity.
     */
    public HomePlanAdapter(int layoutResId, Context mContext) {
        super(layoutResId);
        this.mContext = mContext;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final PlanModel item) {

        String tip = item.getTip();
        ImageView imgTip = holder.getView(R.id.img_tip);
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvContent = holder.getView(R.id.tv_content);

        // Each of the five known tip labels maps to its own icon, and an empty tip uses the same
        // icon as the last label. A non-empty tip outside the five labels sets no image.
        if (!TextUtils.isEmpty(tip)) {
            switch (tip) {
                case "会议":
                    imgTip.setImageResource(R.mipmap.img_tip_meeting);
                    break;
                case "出行":
                    imgTip.setImageResource(R.mipmap.img_tip_set_out);
                    break;
                case "生日":
                    imgTip.setImageResource(R.mipmap.img_tip_birthday);
                    break;
                case "纪念日":
                    imgTip.setImageResource(R.mipmap.img_tip_anniversary);
                    break;
                case "其他":
                    imgTip.setImageResource(R.mipmap.img_tip_other);
                    break;
            }

        } else {
            imgTip.setImageResource(R.mipmap.img_tip_other);
        }

        // Each part gets a leading zero below 10: hour 9 and minute 5 give "09:05", while hour 14
        // and minute 30 give "14:30".
        tvTime.setText(new StringBuffer()
                .append(item.getRemindHour() < 10 ? "0" : "")
                .append(item.getRemindHour())
                .append(":")
                .append(item.getRemindMinute() < 10 ? "0" : "")
                .append(item.getRemindMinute())
                .toString());

        tvContent.setText(item.getContent());

        // A plain tap opens the plan with pageStatus 1, while the edit button below passes 0.
        holder.getView(R.id.layout_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editPlan(holder, item, 1);
            }
        });

        // Visibility comes from the model's flag, so a recycled row shows the shadow state of its
        // current item.
        holder.getView(R.id.layout_shadow).setVisibility(item.isShowShadow() ? View.VISIBLE : View.GONE);
        holder.getView(R.id.layout_main).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                holder.getView(R.id.layout_shadow).setVisibility(View.VISIBLE);
                item.setShowShadow(true);
                notifyDataSetChanged();
                // The layout position counts header rows, so the header count is subtracted to get
                // the data index; with one header, layout position 3 is item 2. Returning true
                // consumes the press, so no plain click follows it.
                hideOtherShadowLayout(holder.getLayoutPosition() - getHeaderLayoutCount());
                return true;
            }
        });

        holder.getView(R.id.layout_shadow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.getView(R.id.layout_shadow).setVisibility(View.GONE);
                notifyDataSetChanged();
                item.setShowShadow(false);
            }
        });

        holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first listener is empty, so that button only closes the dialog; only the
                // second listener deletes the plan.
                DialogUtil.getInstance().showMessageDialog(mContext,
                        mContext.getResources().getText(R.string.hint).toString(),
                        mContext.getResources().getText(R.string.delete_plan_hint).toString(),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deletePlan(item, holder);
                            }
                        });
            }
        });

        holder.getView(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editPlan(holder, item, 0);
            }
        });

    }

    /**
     * Clears the shadow first, then removes the record using its system time and day id.
     */
    private void deletePlan(PlanModel model, BaseViewHolder holder) {
        holder.getView(R.id.layout_shadow).setVisibility(View.GONE);
        model.setShowShadow(false);
        // Deletion goes through the database by day and system time. The row leaves the list at
        // once, before the data is reloaded.
        DayPlanDaoManager.getInstance().deletePlanModelByDay(model.getSystemTime(), model.getDayId());
        getData().remove(model);
        notifyDataSetChanged();
    }
    /**
     * The plan is identified to the next screen by its system time under the key "planModel", not
     * by the object itself.
     */
    private void editPlan(BaseViewHolder holder, PlanModel model, int pageStatus) {
        holder.getView(R.id.layout_shadow).setVisibility(View.GONE);
        model.setShowShadow(false);
        Intent intent = new Intent(mContext, AddPlanActivity.class);
        intent.putExtra("planModel", model.getSystemTime());
        intent.putExtra("isEdit", true);
        intent.putExtra("pageStatus", pageStatus);
        mContext.startActivity(intent);
    }
    /**
     * Marks only the item at position as shadowed and clears the flag on every other item. Because
     * convert reads these flags, a single rebind leaves at most one row shadowed.
     */
    private void hideOtherShadowLayout(int position) {
        List<PlanModel> list = getData();
        for (int i = 0; i < list.size(); i++) {
            if (i != position) {
                list.get(i).setShowShadow(false);
            } else {
                list.get(i).setShowShadow(true);
            }
        }
        notifyDataSetChanged();
    }
}
