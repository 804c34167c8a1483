/*
 * Contact profile as sent by the server: identity, names in two forms, organisation placement,
 * addresses, account flags and ids, each bound by Gson to the key in its annotation. Most members
 * are plain getters and setters, but the "Y"-text flags are exposed as booleans, the department
 * option is read as a bit set, and getFullNameByLocale builds a display name from the stored
 * MobileLanguage setting and the current app locale.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.constants.enumDepartmentOption;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.Utils;

import java.io.Serializable;

public class ContactDataItem implements Serializable {
    /**
     * Numeric ids are primitive long here, so a missing key reads as 0.
     */
    @SerializedName("ContactID")
    private long ContactID;
    @SerializedName("UserID")
    private long UserID;
    @SerializedName("PhotoFile")
    private String PhotoFile;
    @SerializedName("NickName")
    private String NickName;
    @SerializedName("Prefix")
    private String Prefix;
    /**
     * fName and lName are one form of the name and fNameOption and lNameOption a second form;
     * getFullNameByLocale picks between the two pairs.
     */
    @SerializedName("FName")
    private String fName;
    @SerializedName("LName")
    private String lName;
    @SerializedName("FNameOption")
    private String fNameOption;
    @SerializedName("LNameOption")
    private String lNameOption;
    @SerializedName("Sex")
    private long Sex;
    @SerializedName("DepName")
    private String DepName;
    @SerializedName("Mobile")
    private String Mobile;
    @SerializedName("ClientName")
    private String ClientName;
    @SerializedName("PosLevelName")
    private String PosLevelName;
    @SerializedName("WorkPositionName")
    private String WorkPositionName;
    @SerializedName("ContactCode")
    private String ContactCode;
    @SerializedName("ParentID")
    private long ParentID;
    @SerializedName("BranchName")
    private String BranchName;
    /**
     * A bit set stored as a nullable Integer; getIsSale tests one bit of it.
     */
    @SerializedName("DepartmentOption")
    private Integer DepartmentOption;
    @SerializedName("RegisteredAddress")
    private String RegisteredAddress;
    @SerializedName("CurrentAddress")
    private String CurrentAddress;
    @SerializedName("CitizenID")
    private String CitizenID;
    /**
     * IsActive, IsForceChange and IsShowDivTransportation arrive as text and are stored as
     * received; only their getters turn them into booleans.
     */
    @SerializedName("IsActive")
    private String IsActive;
    @SerializedName("IsForceChange")
    private String IsForceChange;
    @SerializedName("PathCode")
    private String PathCode;
    @SerializedName("UserGroupID")
    private Integer UserGroupID;
    @SerializedName("IsShowDivTransportation")
    private String IsShowDivTransportation;
    /**
     * ClientID and UserGroupID are boxed Integers and stay null when absent, unlike the long ids.
     */
    @SerializedName("ClientID")
    private Integer ClientID;

    @SerializedName("UserName")
    private String UserName;
    @SerializedName("EmployeeCode")
    private String EmployeeCode;

    public long getContactID() {
        return ContactID;
    }

    public void setContactID(long contactID) {
        ContactID = contactID;
    }

    public long getUserID() {
        return UserID;
    }

    public void setUserID(long userID) {
        UserID = userID;
    }

    public String getPhotoFile() {
        return PhotoFile;
    }

    public void setPhotoFile(String photoFile) {
        PhotoFile = photoFile;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getPrefix() {
        return Prefix;
    }

    public void setPrefix(String prefix) {
        Prefix = prefix;
    }

    public String getfName() {
        return fName;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    public String getlName() {
        return lName;
    }

    public void setlName(String lName) {
        this.lName = lName;
    }

    public String getfNameOption() {
        return fNameOption;
    }

    public void setfNameOption(String fNameOption) {
        this.fNameOption = fNameOption;
    }

    public String getlNameOption() {
        return lNameOption;
    }

    public void setlNameOption(String lNameOption) {
        this.lNameOption = lNameOption;
    }

    public long getSex() {
        return Sex;
    }

    public void setSex(long sex) {
        Sex = sex;
    }

    /**
     * True only when the text is exactly "Y"; null, empty or any other value gives false, and the
     * null test comes first so equals is never called on null.
     */
    public boolean getIsActive() {
        return IsActive != null && IsActive.equals("Y") && !IsActive.isEmpty();
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public String getContactCode() {
        return ContactCode;
    }

    public void setContactCode(String contactCode) {
        ContactCode = contactCode;
    }

    public String getDepName() {
        return DepName;
    }

    public void setDepName(String depName) {
        DepName = depName;
    }

    public String getWorkPositionName() {
        return WorkPositionName;
    }

    public void setWorkPositionName(String workPositionName) {
        WorkPositionName = workPositionName;
    }

    public Integer getUserGroupID() {
        return UserGroupID;
    }

    public void setUserGroupID(Integer userGroupID) {
        UserGroupID = userGroupID;
    }

    public long getParentID() {
        return ParentID;
    }

    public void setParentID(long parentID) {
        ParentID = parentID;
    }

    public String getPathCode() {
        return PathCode;
    }

    public void setPathCode(String pathCode) {
        PathCode = pathCode;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getPosLevelName() {
        return PosLevelName;
    }

    public void setPosLevelName(String posLevelName) {
        PosLevelName = posLevelName;
    }

    public String getBranchName() {
        return BranchName;
    }

    public void setBranchName(String branchName) {
        BranchName = branchName;
    }

    public String getClientName() {
        return ClientName;
    }

    public void setClientName(String clientName) {
        ClientName = clientName;
    }

    public String getCitizenID() {
        return CitizenID;
    }

    public void setCitizenID(String citizenID) {
        CitizenID = citizenID;
    }

    public String getRegisteredAddress() {
        return RegisteredAddress;
    }

    public void setRegisteredAddress(String registeredAddress) {
        RegisteredAddress = registeredAddress;
    }

    public String getCurrentAddress() {
        return CurrentAddress;
    }

    public void setCurrentAddress(String currentAddress) {
        CurrentAddress = currentAddress;
    }

    /**
     * Same "Y"-only rule as getIsActive.
     */
    public boolean getIsForceChange() {
        return IsForceChange != null && !IsForceChange.isEmpty() && IsForceChange.equals("Y");
    }

    public void setIsForceChange(String isForceChange) {
        IsForceChange = isForceChange;
    }

    public Integer getDepartmentOption() {
        return DepartmentOption;
    }

    public void setDepartmentOption(Integer departmentOption) {
        DepartmentOption = departmentOption;
    }

    /**
     * Tests the RequireAttendancePhoto bit of DepartmentOption with a bitwise AND: were that bit
     * worth 4, an option of 6 gives 6 & 4 = 4 and true, while 3 gives 0 and false. A null option
     * yields false, so the boxed result is never null.
     */
    public Boolean getIsSale() {
        return DepartmentOption != null && ((DepartmentOption & enumDepartmentOption.RequireAttendancePhoto.getValue()) > 0);
    }

    /**
     * Same "Y"-only rule as getIsActive, with null and empty text giving false.
     */
    public boolean getIsShowDivTransportation() {
        return IsShowDivTransportation != null && !IsShowDivTransportation.isEmpty() && IsShowDivTransportation.equals("Y");
    }

    public void setIsShowDivTransportation(String isShowDivTransportation) {
        IsShowDivTransportation = isShowDivTransportation;
    }

    public Integer getClientID() {
        return ClientID;
    }

    public void setClientID(Integer clientID) {
        ClientID = clientID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getEmployeeCode() {
        return EmployeeCode;
    }

    public void setEmployeeCode(String employeeCode) {
        EmployeeCode = employeeCode;
    }

    /**
     * Builds "first last" from one of the two name pairs, joining them with a single space after
     * each part goes through Utils.getBlankIfStringNullOrEmpty. The MobileLanguage value is read
     * with 1 as the fallback and is checked on every call, so a changed setting shows at once.
     */
    public String getFullNameByLocale() {
        int currentMobileLanguage = DBUtils.getIntEnvironment("MobileLanguage", 1);
        // Value 3 always uses the option pair and value 2 always the primary pair, even when the
        // chosen pair is empty; any other value, including the fallback 1, defers to the app
        // locale below.
        if (currentMobileLanguage == 3) {
            return Utils.getBlankIfStringNullOrEmpty(this.fNameOption) + " " + Utils.getBlankIfStringNullOrEmpty(this.lNameOption);
        } else if (currentMobileLanguage == 2) {
            return Utils.getBlankIfStringNullOrEmpty(this.fName) + " " + Utils.getBlankIfStringNullOrEmpty(this.lName);
        } else {
            // With a Thai app locale the primary pair is used.
            if (Utils.isThaiCurrentAppLocale()) {
                return Utils.getBlankIfStringNullOrEmpty(this.fName) + " " + Utils.getBlankIfStringNullOrEmpty(this.lName);
            } else {
                // Otherwise the option pair is preferred, but only when both of its parts are
                // non-empty; if either is null or empty the primary pair is used, so a name is
                // never mixed from both pairs. For example fNameOption "Ann" with lNameOption ""
                // gives fName plus lName.
                if (this.fNameOption == null || this.fNameOption.length() == 0 || this.lNameOption == null || this.lNameOption.length() == 0) {
                    return Utils.getBlankIfStringNullOrEmpty(this.fName) + " " + Utils.getBlankIfStringNullOrEmpty(this.lName);
                } else {
                    return Utils.getBlankIfStringNullOrEmpty(this.fNameOption) + " " + Utils.getBlankIfStringNullOrEmpty(this.lNameOption);
                }
            }
        }
    }
}
