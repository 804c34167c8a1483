/*
 * Holds one attendance request with its id, date and integer status, as Gson reads them from the
 * JSON keys in the annotations; RequestAttendanceDao stores it with the id as primary key and the
 * date as epoch milliseconds.
 */
package com.dalsaren.humanos.databases;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class RequestAttendance {
    @SerializedName("RequestAttendanceID")
    private long requestAttendanceId;
    /**
     * May be null, which the DAO stores as a NULL ON_DATE column.
     */
    @SerializedName("OnDate")
    private Date onDate;
    /**
     * Primitive, so a missing JSON value leaves 0; stored in a NOT NULL column.
     */
    @SerializedName("RequestStatus")
    private int requestStatus;

    public RequestAttendance() {
    }

    public RequestAttendance(long requestAttendanceId, Date onDate, int requestStatus) {
        this.requestAttendanceId = requestAttendanceId;
        this.onDate = onDate;
        this.requestStatus = requestStatus;
    }

    public long getRequestAttendanceId() {
        return requestAttendanceId;
    }

    public void setRequestAttendanceId(long requestAttendanceId) {
        this.requestAttendanceId = requestAttendanceId;
    }

    public Date getOnDate() {
        return onDate;
    }

    public void setOnDate(Date onDate) {
        this.onDate = onDate;
    }

    public int getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(int requestStatus) {
        this.requestStatus = requestStatus;
    }
}
