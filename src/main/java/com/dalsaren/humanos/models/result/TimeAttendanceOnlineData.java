/*
 * Maps a combined response: attendance entries, three counts, birthday and event lists in two
 * forms each, and attendance requests, each bound to the JSON key in its annotation. Gson fills
 * the fields. When their keys are absent, the counts fall back to 0 and the lists to null, and the
 * getters return those values unchanged.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.item.ContactModel;
import com.dalsaren.humanos.models.result.item.TimeAttendanceDataItem;

import java.util.List;

public class TimeAttendanceOnlineData {
    @SerializedName("TimeAttendanceList")
    private List<TimeAttendanceDataItem> timeAttendanceList;

    /**
     * The key carries a Get prefix that the field drops. Gson binds by the annotation string, so
     * renaming the field does not affect parsing.
     */
    @SerializedName("GetMyTaskCount")
    private int myTaskCount;

    @SerializedName("GetMyJobCount")
    private int myJobCount;

    @SerializedName("GetMyRequestJobCount")
    private int myRequestJobCount;

    /**
     * BirthDayList and BirthDayOnDate both hold ContactModel entries, and EventDayList and
     * EventDayOnDate both hold EventDayModel entries. Each key is parsed into its own list, so a
     * contact present under both keys becomes two distinct objects.
     */
    @SerializedName("BirthDayList")
    private List<ContactModel> birthDayList;
    @SerializedName("EventDayList")
    private List<EventDayModel> eventDayList;
    /**
     * The field spells birthday in lower case while the key is BirthDayOnDate. Key matching is
     * exact and case-sensitive, so only the annotation spelling counts.
     */
    @SerializedName("BirthDayOnDate")
    private List<ContactModel> birthdayOnDate;
    @SerializedName("EventDayOnDate")
    private List<EventDayModel> eventDayOnDate;

    @SerializedName("RequestAttendanceList")
    private List<RequestAttendanceItem> requestAttendanceList;


    /**
     * Returns the stored list itself, or null if the key was absent; this list and the request
     * list have getters only.
     */
    public List<TimeAttendanceDataItem> getTimeAttendanceList() {
        return timeAttendanceList;
    }

    public List<RequestAttendanceItem> getRequestAttendanceList() {
        return requestAttendanceList;
    }

    public int getMyTaskCount() {
        return myTaskCount;
    }

    public void setMyTaskCount(int myTaskCount) {
        this.myTaskCount = myTaskCount;
    }


    public int getMyJobCount() {
        return myJobCount;
    }

    public void setMyJobCount(int myJobCount) {
        this.myJobCount = myJobCount;
    }

    public int getMyRequestJobCount() {
        return myRequestJobCount;
    }

    public void setMyRequestJobCount(int myRequestJobCount) {
        this.myRequestJobCount = myRequestJobCount;
    }

    public List<ContactModel> getBirthDayList() {
        return birthDayList;
    }

    public void setBirthDayList(List<ContactModel> birthDayList) {
        this.birthDayList = birthDayList;
    }

    public List<EventDayModel> getEventDayList() {
        return eventDayList;
    }

    public void setEventDayList(List<EventDayModel> eventDayList) {
        this.eventDayList = eventDayList;
    }

    public List<ContactModel> getBirthdayOnDate() {
        return birthdayOnDate;
    }

    public void setBirthdayOnDate(List<ContactModel> birthdayOnDate) {
        this.birthdayOnDate = birthdayOnDate;
    }

    public List<EventDayModel> getEventDayOnDate() {
        return eventDayOnDate;
    }

    public void setEventDayOnDate(List<EventDayModel> eventDayOnDate) {
        this.eventDayOnDate = eventDayOnDate;
    }
}
