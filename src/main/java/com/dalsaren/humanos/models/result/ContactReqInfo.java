/*
 * Gson model of the requester details that request screens display: name, photo, branch,
 * department, work position, employee code and a text flag for the option menu. The flag is stored
 * as raw text and becomes a boolean only in its getter, while the setter takes raw text again.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Requester details shared by the request models, the Serializable counterpart of
 * ContactReqInfoParcel.
 */
public class ContactReqInfo implements Serializable {

    @SerializedName("ReqFullName")
    private String reqFullName;

    @SerializedName("ReqPhotoFile")
    private String reqPhotoFile;

    @SerializedName("RequesterBranchName")
    private String requesterBranchName;

    @SerializedName("RequesterDepartmentName")
    private String requesterDepartmentName;

    @SerializedName("RequesterWorkPositionName")
    private String requesterWorkPositionName;

    @SerializedName("EmployeeCode")
    private String employeeCode;

    @SerializedName("IsVisibleOptionMenu")
    private String isVisibleOptionMenu;

    public String getReqFullName() {
        return reqFullName;
    }

    public String getReqPhotoFile() {
        return reqPhotoFile;
    }

    public String getRequesterBranchName() {
        return requesterBranchName;
    }

    public String getRequesterDepartmentName() {
        return requesterDepartmentName;
    }

    /**
     * Branch and department joined by " / ", leaving out an empty one; "" when both are empty.
     */
    public String getRequesterBranchAndDepartmentName() {
        StringBuilder name = new StringBuilder();
        // Branch always comes first. For example, (" Sales ", "HR") gives "Sales / HR" and (null,
        // "HR") gives "HR"; a part that is blank after trimming is skipped.
        for (String part : new String[]{requesterBranchName, requesterDepartmentName}) {
            if (part != null && !part.trim().isEmpty()) {
                // The separator is added only when text already precedes it, so a single part
                // never gets a leading " / ".
                name.append(name.length() > 0 ? " / " : "").append(part.trim());
            }
        }
        return name.toString();
    }

    public String getRequesterWorkPositionName() {
        return requesterWorkPositionName;
    }

    public String getEmployeeCode() {
        return employeeCode;
    }

    /**
     * Only exact "Y" gives true.
     */
    public boolean getIsVisibleOptionMenu() {
        return "Y".equals(isVisibleOptionMenu);
    }

    /**
     * Takes the raw text, so only passing "Y" makes getIsVisibleOptionMenu return true.
     */
    public void setIsVisibleOptionMenu(String isVisibleOptionMenu) {
        this.isVisibleOptionMenu = isVisibleOptionMenu;
    }
}
