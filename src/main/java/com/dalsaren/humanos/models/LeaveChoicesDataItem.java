/*
 * Builds the lists of leave choices for a picker and maps a stored value back to its choice.
 * getListItem and getListItemCustom assemble fixed items whose ids and values are constant and
 * whose text comes from string resources, so they need a Context. getLeaveChoice searches the
 * union of two getListItem variants, and getListItemCustomRicoh rewrites one item's value with an
 * hour amount.
 */
package com.dalsaren.humanos.models;

import android.content.Context;

import com.dalsaren.humanos.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One leave choice. The value is "days|part": fixed choices send both to getLeavePeriod as leaveDay
 * and partDate ("0.5|1" is the first half day), "6" is the custom from/to range, "6|1" and "6|2"
 * count from the start or back from the end of work, and a part of 0 marks an hour choice ("4|0"
 * is four hours).
 */
public class LeaveChoicesDataItem implements Serializable {

    /**
     * Largest hour offered in the hour-only list; since ids are 10 + hour, the hour choices take
     * ids 11 to 17.
     */
    private static final int MAX_HOUR_CHOICE = 7;

    private Integer leaveChoiceId;
    private String leaveChoiceText;
    private String leaveChoiceValue;

    public LeaveChoicesDataItem(Integer leaveChoiceId, String leaveChoiceText, String leaveChoiceValue) {
        this.leaveChoiceId = leaveChoiceId;
        this.leaveChoiceText = leaveChoiceText;
        this.leaveChoiceValue = leaveChoiceValue;
    }

    /**
     * True only for values ending in "|0", such as "4|0"; null gives false instead of throwing.
     */
    public static boolean IsHourChoice(String value) {
        return value != null && value.endsWith("|0");
    }

    /**
     * With isHourChoiceOnly set, the other two flags are ignored and only the seven hour items are
     * returned. Otherwise the half-day and custom items always come first, then the start-of-work
     * and end-of-work items and the by-hour item, each only when its flag allows.
     */
    public static List<LeaveChoicesDataItem> getListItem(Context context, boolean isLeaveTypeCustom, boolean canLeaveByHour, boolean isHourChoiceOnly) {
        List<LeaveChoicesDataItem> list = new ArrayList<>();
        if (isHourChoiceOnly) {
            for (int hour = 1; hour <= MAX_HOUR_CHOICE; hour++) {
                list.add(new LeaveChoicesDataItem(10 + hour, hour + " " + context.getString(R.string.leave_text_hour), hour + "|0"));
            }
            return list;
        }
        list.add(new LeaveChoicesDataItem(1, context.getString(R.string.leave_choice_first_half), "0.5|1"));
        list.add(new LeaveChoicesDataItem(2, context.getString(R.string.leave_choice_second_half), "0.5|2"));
        list.add(new LeaveChoicesDataItem(6, context.getString(R.string.leave_choice_custom), "6"));
        if (isLeaveTypeCustom) {
            list.add(new LeaveChoicesDataItem(8, context.getString(R.string.from_time_start_work), "6|1"));
            list.add(new LeaveChoicesDataItem(9, context.getString(R.string.from_time_end_work), "6|2"));
        }
        if (canLeaveByHour) {
            list.add(new LeaveChoicesDataItem(7, context.getString(R.string.leave_choice_by_hour), "2|6"));
        }
        return list;
    }

    /**
     * Same items as getListItem with the custom flag on, but without the two half-day items.
     */
    public static List<LeaveChoicesDataItem> getListItemCustom(Context context, boolean canLeaveByHour) {
        List<LeaveChoicesDataItem> list = new ArrayList<>();
        list.add(new LeaveChoicesDataItem(6, context.getString(R.string.leave_choice_custom), "6"));
        list.add(new LeaveChoicesDataItem(8, context.getString(R.string.from_time_start_work), "6|1"));
        list.add(new LeaveChoicesDataItem(9, context.getString(R.string.from_time_end_work), "6|2"));
        if (canLeaveByHour) {
            list.add(new LeaveChoicesDataItem(7, context.getString(R.string.leave_choice_by_hour), "2|6"));
        }
        return list;
    }

    /**
     * The "6|1" or "6|2" choice for the given hours, stored as hours / 10 in the first part, as
     * calLeaveChoice() reads it back.
     */
    public static List<LeaveChoicesDataItem> getListItemCustomRicoh(LeaveChoicesDataItem item, int hours) {
        List<LeaveChoicesDataItem> list = new ArrayList<>();
        // Keeps everything after the first '|', so "6|2" gives "2". For a value without '|',
        // indexOf returns -1 and the whole value is kept.
        String part = item.getLeaveChoiceValue().substring(item.getLeaveChoiceValue().indexOf('|') + 1);
        // Double division keeps fractions: 35 hours gives "3.5|1", and 40 gives "4.0|1", because a
        // Double's text always has a decimal part.
        list.add(new LeaveChoicesDataItem(item.getLeaveChoiceId(), item.getLeaveChoiceText(), (hours / 10.0) + "|" + part));
        return list;
    }

    public static LeaveChoicesDataItem getLeaveChoice(Context context, String value) {
        // Searches every fixed value plus the hour items, and the first match wins. An unknown
        // value, or null, yields an item with id 0 whose text and value are the raw input, so the
        // result is never null.
        List<LeaveChoicesDataItem> list = getListItem(context, true, true, false);
        list.addAll(getListItem(context, false, false, true));
        for (LeaveChoicesDataItem item : list) {
            if (item.getLeaveChoiceValue().equals(value)) {
                return item;
            }
        }
        return new LeaveChoicesDataItem(0, value, value);
    }

    public Integer getLeaveChoiceId() {
        return leaveChoiceId;
    }

    public String getLeaveChoiceText() {
        return leaveChoiceText;
    }

    public String getLeaveChoiceValue() {
        return leaveChoiceValue;
    }
}
