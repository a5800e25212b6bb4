package com.drasato.planapp.base.event;

/**
 * Posted when the add-plan screen has saved its plan and closes.
 */
public class ClearDataEvent {
}
