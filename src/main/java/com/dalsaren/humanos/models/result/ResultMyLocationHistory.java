/*
 * The payload nests "Data" twice, as {"Result": ..., "Data": {"Data": [ ... ]}}, so callers reach
 * the entries through getData().data. Each entry holds a location id and text, two integer type
 * codes, a sequence number and a clock time as a Date.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class ResultMyLocationHistory {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private MyLocationHistoryDao data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public void setResultDao(ResultDao resultDao) {
        this.resultDao = resultDao;
    }

    public MyLocationHistoryDao getData() {
        return data;
    }

    public void setData(MyLocationHistoryDao data) {
        this.data = data;
    }

    public class MyLocationHistoryDao {
        @SerializedName("Data")
        public List<MyLocationHistory> data;
    }

    /**
     * The fields are public with no accessors; the integer codes are stored exactly as sent, and
     * an absent key leaves 0 or null.
     */
    public class MyLocationHistory {

        @SerializedName("LocationID")
        public long locationID;

        @SerializedName("LocationText")
        public String locationText;

        @SerializedName("AttendanceType")
        public int attendanceType;

        @SerializedName("LatestLocationType")
        public int latestLocationType;

        @SerializedName("Sequence")
        public int sequence;

        @SerializedName("ClockTime")
        public Date clockTime;
    }


}
