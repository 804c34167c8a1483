/*
 * A holiday as exchanged in JSON through Gson, using the same pattern of SerializedName keys and
 * getters and setters.
 */
package com.dalsaren.humanos.databases;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Holiday {
    /**
     * A primitive, so a missing HolidayID reads as 0.
     */
    @SerializedName("HolidayID")
    private long holidayId;
    @SerializedName("HolidayDate")
    private Date holidayDate;
    @SerializedName("HolidayDesc")
    private String holidayDesc;

    public Holiday() {
    }

    public Holiday(long holidayId, Date holidayDate, String holidayDesc) {
        this.holidayId = holidayId;
        this.holidayDate = holidayDate;
        this.holidayDesc = holidayDesc;
    }

    public long getHolidayId() {
        return holidayId;
    }

    public void setHolidayId(long holidayId) {
        this.holidayId = holidayId;
    }

    public Date getHolidayDate() {
        return holidayDate;
    }

    public void setHolidayDate(Date holidayDate) {
        this.holidayDate = holidayDate;
    }

    public String getHolidayDesc() {
        return holidayDesc;
    }

    public void setHolidayDesc(String holidayDesc) {
        this.holidayDesc = holidayDesc;
    }
}
