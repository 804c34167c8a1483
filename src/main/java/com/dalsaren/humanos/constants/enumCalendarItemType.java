/*
 * Plain constants with no codes or serialized names, so only their names and order identify them.
 */
package com.dalsaren.humanos.constants;

public enum enumCalendarItemType {
    ON_TIME,
    LEAVE,
    TODAY,
    ABSENCE,
    SELECTED_DATE,
    DAY_OFF,
    LATE,
    HOLIDAY,
    BIRTHDAY,
    EVENT_DAY,
    NO_CLOCK_IN,
    NO_CLOCK_OUT
}
