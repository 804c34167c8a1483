/*
 * Holds one timetable record that Gson decodes from the JSON keys named in the annotations, and
 * carries it between Android components as a Parcelable. writeToParcel writes the twelve fields in
 * a fixed order. The Parcel constructor, reached through CREATOR, reads them back in that same
 * order, so the two lists must always be changed together. The check-in and check-out codes and
 * the seven weekday work flags stay as strings exactly as received; nothing here parses or
 * validates them.
 */
package com.dalsaren.humanos.models.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TimeTableModel implements Parcelable {
    /**
     * A primitive long, so a response without TimeTableID leaves it at 0 rather than null.
     */
    @SerializedName("TimeTableID")
    private long timeTableID;
    /**
     * Filled from the JSON key "Text", which is separate from the TimeTableName value below.
     */
    @SerializedName("Text")
    private String timeTableText;
    @SerializedName("TimeTableName")
    private String timeTableName;
    @SerializedName("ValidCheckInTimeCode")
    private String validCheckInTimeCode;
    @SerializedName("ValidCheckOutTimeCode")
    private String validCheckOutTimeCode;

    /**
     * The day flags are raw strings, and callers must interpret the value themselves. A missing
     * key leaves the field null.
     */
    @SerializedName("IsWorkOnSunday")
    private String isWorkOnSunday;
    @SerializedName("IsWorkOnMonday")
    private String isWorkOnMonday;
    @SerializedName("IsWorkOnTuesday")
    private String isWorkOnTuesday;
    @SerializedName("IsWorkOnWednesday")
    private String isWorkOnWednesday;
    @SerializedName("IsWorkOnThursday")
    private String isWorkOnThursday;
    @SerializedName("IsWorkOnFriday")
    private String isWorkOnFriday;
    @SerializedName("IsWorkOnSaturday")
    private String isWorkOnSaturday;

    public long getTimeTableID() {
        return timeTableID;
    }

    public void setTimeTableID(long timeTableID) {
        this.timeTableID = timeTableID;
    }

    public String getTimeTableText() {
        return timeTableText;
    }

    public void setTimeTableText(String timeTableText) {
        this.timeTableText = timeTableText;
    }

    public String getTimeTableName() {
        return timeTableName;
    }

    public void setTimeTableName(String timeTableName) {
        this.timeTableName = timeTableName;
    }

    public String getValidCheckInTimeCode() {
        return validCheckInTimeCode;
    }

    public void setValidCheckInTimeCode(String validCheckInTimeCode) {
        this.validCheckInTimeCode = validCheckInTimeCode;
    }

    public String getValidCheckOutTimeCode() {
        return validCheckOutTimeCode;
    }

    public void setValidCheckOutTimeCode(String validCheckOutTimeCode) {
        this.validCheckOutTimeCode = validCheckOutTimeCode;
    }

    public String getIsWorkOnSunday() {
        return isWorkOnSunday;
    }

    public void setIsWorkOnSunday(String isWorkOnSunday) {
        this.isWorkOnSunday = isWorkOnSunday;
    }

    public String getIsWorkOnMonday() {
        return isWorkOnMonday;
    }

    public void setIsWorkOnMonday(String isWorkOnMonday) {
        this.isWorkOnMonday = isWorkOnMonday;
    }

    public String getIsWorkOnTuesday() {
        return isWorkOnTuesday;
    }

    public void setIsWorkOnTuesday(String isWorkOnTuesday) {
        this.isWorkOnTuesday = isWorkOnTuesday;
    }

    public String getIsWorkOnWednesday() {
        return isWorkOnWednesday;
    }

    public void setIsWorkOnWednesday(String isWorkOnWednesday) {
        this.isWorkOnWednesday = isWorkOnWednesday;
    }

    public String getIsWorkOnThursday() {
        return isWorkOnThursday;
    }

    public void setIsWorkOnThursday(String isWorkOnThursday) {
        this.isWorkOnThursday = isWorkOnThursday;
    }

    public String getIsWorkOnFriday() {
        return isWorkOnFriday;
    }

    public void setIsWorkOnFriday(String isWorkOnFriday) {
        this.isWorkOnFriday = isWorkOnFriday;
    }

    public String getIsWorkOnSaturday() {
        return isWorkOnSaturday;
    }

    public void setIsWorkOnSaturday(String isWorkOnSaturday) {
        this.isWorkOnSaturday = isWorkOnSaturday;
    }

    /**
     * Gson uses this no-argument constructor when it is present, and code can also call it to
     * build an empty instance before the setters fill it.
     */
    public TimeTableModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: the long first, then the
     * eleven strings from Text through Saturday. Reordering either side puts values into the wrong
     * fields without any error.
     */
    protected TimeTableModel(Parcel in) {
        timeTableID = in.readLong();
        timeTableText = in.readString();
        timeTableName = in.readString();
        validCheckInTimeCode = in.readString();
        validCheckOutTimeCode = in.readString();
        isWorkOnSunday = in.readString();
        isWorkOnMonday = in.readString();
        isWorkOnTuesday = in.readString();
        isWorkOnWednesday = in.readString();
        isWorkOnThursday = in.readString();
        isWorkOnFriday = in.readString();
        isWorkOnSaturday = in.readString();
    }

    /**
     * Android looks up this factory by the name CREATOR to rebuild single instances and typed
     * arrays from a Parcel.
     */
    public static final Creator<TimeTableModel> CREATOR = new Creator<TimeTableModel>() {
        @Override
        public TimeTableModel createFromParcel(Parcel in) {
            return new TimeTableModel(in);
        }

        @Override
        public TimeTableModel[] newArray(int size) {
            return new TimeTableModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract that the Parcel constructor reads back. writeString accepts
        // null, so null strings come back as null after the round trip.
        dest.writeLong(timeTableID);
        dest.writeString(timeTableText);
        dest.writeString(timeTableName);
        dest.writeString(validCheckInTimeCode);
        dest.writeString(validCheckOutTimeCode);
        dest.writeString(isWorkOnSunday);
        dest.writeString(isWorkOnMonday);
        dest.writeString(isWorkOnTuesday);
        dest.writeString(isWorkOnWednesday);
        dest.writeString(isWorkOnThursday);
        dest.writeString(isWorkOnFriday);
        dest.writeString(isWorkOnSaturday);
    }
}
