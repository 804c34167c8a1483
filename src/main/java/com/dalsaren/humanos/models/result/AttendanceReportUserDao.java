/*
 * Gson model of one person in an attendance report: name parts, nickname, code, photo file and
 * group name, plus that person's report rows as AttendanceReportItemDao entries. All fields are
 * read-only and stay null when their keys are missing.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AttendanceReportUserDao {

    @SerializedName("AttendanceReportItem")
    private List<AttendanceReportItemDao> attendanceReportItem;

    @SerializedName("ContactCode")
    private String contactCode;

    @SerializedName("NickName")
    private String nickName;

    @SerializedName("PhotoFile")
    private String photoFile;

    @SerializedName("UserGroupName")
    private String userGroupName;

    @SerializedName("FName")
    private String fName;

    @SerializedName("LName")
    private String lName;

    public List<AttendanceReportItemDao> getAttendanceReportItem() {
        return attendanceReportItem;
    }

    public String getContactCode() {
        return contactCode;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhotoFile() {
        return photoFile;
    }

    public String getUserGroupName() {
        return userGroupName;
    }

    /**
     * The getter names getfName and getlName keep a lowercase letter after "get", so callers must
     * use these exact spellings.
     */
    public String getfName() {
        return fName;
    }

    public String getlName() {
        return lName;
    }
}
