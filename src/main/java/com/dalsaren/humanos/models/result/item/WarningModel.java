/*
 * Carries one warning record decoded by Gson, with plain accessors and no logic. WarningID and
 * UserID are Integer and stay null when their keys are absent, while RequestStatus is a primitive
 * int and reads 0 when missing.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class WarningModel implements Serializable {

    /**
     * Integer rather than int, so a missing id is null and unboxing it without a check throws
     * NullPointerException.
     */
    @SerializedName("WarningID")
    private Integer WarningID;

    public Integer getWarningID() {
        return WarningID;
    }

    public void setWarningID(Integer warningID) {
        WarningID = warningID;
    }

    public Integer getUserID() {
        return UserID;
    }

    public void setUserID(Integer userID) {
        UserID = userID;
    }

    public Date getOnDate() {
        return OnDate;
    }

    public void setOnDate(Date onDate) {
        OnDate = onDate;
    }

    /**
     * Returns a primitive int, so a status that was absent from the JSON comes back as 0, the same
     * as a real 0.
     */
    public int getRequestStatus() {
        return RequestStatus;
    }

    public void setRequestStatus(int requestStatus) {
        RequestStatus = requestStatus;
    }

    public String getPunishTypeName() {
        return PunishTypeName;
    }

    public void setPunishTypeName(String punishTypeName) {
        PunishTypeName = punishTypeName;
    }

    /**
     * Returns the text exactly as sent; nothing here turns it into a file or a path.
     */
    public String getPhotoFile() {
        return PhotoFile;
    }

    public void setPhotoFile(String photoFile) {
        PhotoFile = photoFile;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getWorkPositionName() {
        return WorkPositionName;
    }

    public void setWorkPositionName(String workPositionName) {
        WorkPositionName = workPositionName;
    }

    /**
     * Integer here, while TimeSheetDataItem uses int and TimeAttendanceDataItem uses long for the
     * same key.
     */
    @SerializedName("UserID")
    private Integer UserID;

    @SerializedName("OnDate")
    private Date OnDate;

    /**
     * A primitive int, so a missing key reads as 0.
     */
    @SerializedName("RequestStatus")
    private int RequestStatus;

    @SerializedName("PunishTypeName")
    private String PunishTypeName;

    @SerializedName("PhotoFile")
    private String PhotoFile;

    @SerializedName("FullName")
    private String FullName;

    @SerializedName("WorkPositionName")
    private String WorkPositionName;
}
