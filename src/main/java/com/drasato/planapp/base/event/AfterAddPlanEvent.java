package com.drasato.planapp.base.event;

/**
 * Posted after plans were inserted, updated or deleted, so that the shown lists reload.
 */
public class AfterAddPlanEvent {
}
