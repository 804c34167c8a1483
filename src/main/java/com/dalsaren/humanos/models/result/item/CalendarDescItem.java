/*
 * Holds a calendar item type with two int resource values and a visibility flag; all fields are
 * public and stay mutable after construction.
 */
package com.dalsaren.humanos.models.result.item;

import com.dalsaren.humanos.constants.enumCalendarItemType;

public class CalendarDescItem {
    public enumCalendarItemType type;
    public int iconRes;
    public int labelRes;
    public boolean visible;

    public CalendarDescItem(enumCalendarItemType type, int iconRes, int labelRes, boolean visible) {
        this.type = type;
        this.iconRes = iconRes;
        this.labelRes = labelRes;
        this.visible = visible;
    }
}
