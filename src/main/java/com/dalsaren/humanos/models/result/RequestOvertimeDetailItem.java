/*
 * One overtime detail row as Gson decodes it from JSON, Serializable so it can be passed whole
 * between components. There are no setters, so the fields are set only when an instance is
 * decoded.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class RequestOvertimeDetailItem implements Serializable {

    @SerializedName("OtDetailOption")
    private int otDetailOption;

    @SerializedName("OtEnd")
    private Date otEnd;

    /**
     * Arrives as ready-made text rather than a minute count, so nothing here computes with it.
     */
    @SerializedName("OtMinuteInWeekText")
    private String otMinuteInWeekText;

    @SerializedName("OtStart")
    private Date otStart;

    @SerializedName("OtStatus")
    private int otStatus;

    @SerializedName("ReqFullName")
    private String reqFullName;

    @SerializedName("ReqPhotoFile")
    private String reqPhotoFile;

    @SerializedName("UserID")
    private long userID;

    public int getOtDetailOption() {
        return otDetailOption;
    }

    public Date getOtEnd() {
        return otEnd;
    }

    public String getOtMinuteInWeekText() {
        return otMinuteInWeekText;
    }

    public Date getOtStart() {
        return otStart;
    }

    public int getOtStatus() {
        return otStatus;
    }

    public String getReqFullName() {
        return reqFullName;
    }

    public String getReqPhotoFile() {
        return reqPhotoFile;
    }

    public long getUserID() {
        return userID;
    }
}
