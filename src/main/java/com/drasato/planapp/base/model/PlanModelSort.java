package com.drasato.planapp.base.model;

import java.util.Comparator;

/**
 * Orders plans by remind time: hour first, then minute.
 */
public class PlanModelSort implements Comparator<PlanModel> {
    @Override
    public int compare(PlanModel o1, PlanModel o2) {
        if (o1.getRemindHour() != o2.getRemindHour()) {
            return Integer.compare(o1.getRemindHour(), o2.getRemindHour());
        }
        return Integer.compare(o1.getRemindMinute(), o2.getRemindMinute());
    }
}
