/*
 * Holds one long key, read from and written to JSON by Gson under "TimeControlID" and stored as
 * the only column of the TIME_CONTROL table through TimeControlDao.
 */
package com.dalsaren.humanos.databases;

import com.google.gson.annotations.SerializedName;

public class TimeControl {
    @SerializedName("TimeControlID")
    private long timeControlId;

    public TimeControl() {
    }

    public TimeControl(long timeControlId) {
        this.timeControlId = timeControlId;
    }

    public long getTimeControlId() {
        return timeControlId;
    }

    public void setTimeControlId(long timeControlId) {
        this.timeControlId = timeControlId;
    }
}
