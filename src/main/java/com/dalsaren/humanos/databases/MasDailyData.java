/*
 * Holds only a daily data id. Gson reads it from the "DailyDataID" key, and MasDailyDataDao stores
 * it as its table's single key column.
 */
package com.dalsaren.humanos.databases;

import com.google.gson.annotations.SerializedName;

public class MasDailyData {
    @SerializedName("DailyDataID")
    private long dailyDataId;

    public MasDailyData() {
    }

    public MasDailyData(long dailyDataId) {
        this.dailyDataId = dailyDataId;
    }

    public long getDailyDataId() {
        return dailyDataId;
    }

    public void setDailyDataId(long dailyDataId) {
        this.dailyDataId = dailyDataId;
    }
}
