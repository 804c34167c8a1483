/*
 * Holds one contact record as parsed from JSON, with each field bound to a server key through
 * Gson's SerializedName, and lets it travel between Android components as a Parcelable. Only the
 * id and ten of the String fields are written to and read from a Parcel, in one fixed order; the
 * dates, the boxed numbers, pathCode and mobile are not carried. Two helpers build display names,
 * choosing between fName and lName and their Option variants based on whether the current locale
 * is Thai and whether the Option values are filled in.
 */
package com.dalsaren.humanos.databases;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;

import java.util.Date;

public class Contact implements Parcelable {

    /**
     * A primitive long, so a JSON body without ContactID leaves it 0 rather than null, unlike the
     * boxed numeric fields below, which stay null.
     */
    @SerializedName("ContactID")
    private long contactId;

    @SerializedName("PhotoFile")
    private String photoFile;

    @SerializedName("NickName")
    private String nickName;

    @SerializedName("Prefix")
    private String prefix;

    @SerializedName("FName")
    private String fName;

    @SerializedName("LName")
    private String lName;

    /**
     * The Option name fields are the alternatives the locale helpers use outside a Thai locale
     * when they are non-empty.
     */
    @SerializedName("PrefixOption")
    private String prefixOption;

    @SerializedName("FNameOption")
    private String fNameOption;

    @SerializedName("LNameOption")
    private String lNameOption;

    @SerializedName("WorkPositionID")
    private Long workPositionId;

    @SerializedName("StartWorkingDate")
    private Date startWorkingDate;

    @SerializedName("StartTestWorkingDate")
    private Date startTestWorkingDate;

    @SerializedName("EndWorkingDate")
    private Date endWorkingDate;

    @SerializedName("Sex")
    private Integer sex;

    @SerializedName("IsActive")
    private String isActive;

    @SerializedName("UserGroupID")
    private Integer userGroupId;

    @SerializedName("ContactCode")
    private String contactCode;

    @SerializedName("ParentID")
    private Integer parentID;

    @SerializedName("PathCode")
    private String pathCode;

    @SerializedName("Mobile")
    private String mobile;

    /**
     * Gson uses a no-argument constructor when one exists, leaving any absent keys at their
     * defaults.
     */
    public Contact() {
    }

    public Contact(long contactId) {
        this.contactId = contactId;
    }

    /**
     * Sets every field from the arguments in declaration order; unlike the Parcel path, it also
     * covers the dates, the numbers, pathCode and mobile.
     */
    public Contact(long contactId, String photoFile, String nickName, String prefix, String fName, String lName, String prefixOption, String fNameOption, String lNameOption, Long workPositionId, Date startWorkingDate, Date startTestWorkingDate, Date endWorkingDate, Integer sex, String isActive, Integer userGroupId, String contactCode, Integer parentID, String pathCode, String mobile) {
        this.contactId = contactId;
        this.photoFile = photoFile;
        this.nickName = nickName;
        this.prefix = prefix;
        this.fName = fName;
        this.lName = lName;
        this.prefixOption = prefixOption;
        this.fNameOption = fNameOption;
        this.lNameOption = lNameOption;
        this.workPositionId = workPositionId;
        this.startWorkingDate = startWorkingDate;
        this.startTestWorkingDate = startTestWorkingDate;
        this.endWorkingDate = endWorkingDate;
        this.sex = sex;
        this.isActive = isActive;
        this.userGroupId = userGroupId;
        this.contactCode = contactCode;
        this.parentID = parentID;
        this.pathCode = pathCode;
        this.mobile = mobile;
    }

    public long getContactId() {
        return contactId;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public String getPhotoFile() {
        return photoFile;
    }

    public void setPhotoFile(String photoFile) {
        this.photoFile = photoFile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getFName() {
        return fName;
    }

    public void setFName(String fName) {
        this.fName = fName;
    }

    public String getLName() {
        return lName;
    }

    public void setLName(String lName) {
        this.lName = lName;
    }

    public String getPrefixOption() {
        return prefixOption;
    }

    public void setPrefixOption(String prefixOption) {
        this.prefixOption = prefixOption;
    }

    public String getFNameOption() {
        return fNameOption;
    }

    public void setFNameOption(String fNameOption) {
        this.fNameOption = fNameOption;
    }

    public String getLNameOption() {
        return lNameOption;
    }

    public void setLNameOption(String lNameOption) {
        this.lNameOption = lNameOption;
    }

    public Long getWorkPositionId() {
        return workPositionId;
    }

    public void setWorkPositionId(Long workPositionId) {
        this.workPositionId = workPositionId;
    }

    public Date getStartWorkingDate() {
        return startWorkingDate;
    }

    public void setStartWorkingDate(Date startWorkingDate) {
        this.startWorkingDate = startWorkingDate;
    }

    public Date getStartTestWorkingDate() {
        return startTestWorkingDate;
    }

    public void setStartTestWorkingDate(Date startTestWorkingDate) {
        this.startTestWorkingDate = startTestWorkingDate;
    }

    public Date getEndWorkingDate() {
        return endWorkingDate;
    }

    public void setEndWorkingDate(Date endWorkingDate) {
        this.endWorkingDate = endWorkingDate;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public Integer getUserGroupId() {
        return userGroupId;
    }

    public void setUserGroupId(Integer userGroupId) {
        this.userGroupId = userGroupId;
    }

    public String getContactCode() {
        return contactCode;
    }

    public void setContactCode(String contactCode) {
        this.contactCode = contactCode;
    }

    public Integer getParentID() {
        return parentID;
    }

    public void setParentID(Integer parentID) {
        this.parentID = parentID;
    }

    public String getPathCode() {
        return pathCode;
    }

    public void setPathCode(String pathCode) {
        this.pathCode = pathCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them; reordering or adding a field on
     * one side only would shift every later value into the wrong field. Fields not read here, such
     * as the dates, sex, pathCode and mobile, stay null on the copy.
     */
    protected Contact(Parcel in) {
        contactId = in.readLong();
        photoFile = in.readString();
        nickName = in.readString();
        prefix = in.readString();
        fName = in.readString();
        lName = in.readString();
        prefixOption = in.readString();
        fNameOption = in.readString();
        lNameOption = in.readString();
        isActive = in.readString();
        contactCode = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract with the Parcel constructor: the long id comes first,
        // then the ten Strings ending with contactCode.
        dest.writeLong(contactId);
        dest.writeString(photoFile);
        dest.writeString(nickName);
        dest.writeString(prefix);
        dest.writeString(fName);
        dest.writeString(lName);
        dest.writeString(prefixOption);
        dest.writeString(fNameOption);
        dest.writeString(lNameOption);
        dest.writeString(isActive);
        dest.writeString(contactCode);
    }

    /**
     * Android finds this creator by the field name CREATOR when unparcelling, so the name and the
     * static modifier must stay.
     */
    public static final Parcelable.Creator<Contact> CREATOR = new Parcelable.Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel in) {
            return new Contact(in);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };

    /**
     * Under a Thai locale it always uses fName and lName; otherwise it uses the Option pair only
     * when both values are non-null and non-empty. For example, outside Thai with fNameOption set
     * and lNameOption empty, it falls back to fName and lName instead of mixing the two pairs. The
     * single space is inserted in every branch, even when a part is blank.
     */
    public String getFullNameByLocale() {
        String fullName = "";

        if (Utils.isThaiCurrentLocale())
            fullName = Utils.getBlankIfStringNullOrEmpty(fName) + " " + Utils.getBlankIfStringNullOrEmpty(lName);
        else if (fNameOption != null && !fNameOption.isEmpty() && lNameOption != null && !lNameOption.isEmpty())
            fullName = Utils.getBlankIfStringNullOrEmpty(fNameOption) + " " + Utils.getBlankIfStringNullOrEmpty(lNameOption);
        else
            fullName = Utils.getBlankIfStringNullOrEmpty(fName) + " " + Utils.getBlankIfStringNullOrEmpty(lName);
        return fullName;
    }

    /**
     * Unlike the full-name helper, only fNameOption is checked, so a filled fNameOption is used
     * outside Thai even when lNameOption is empty.
     */
    public String getFNameByLocale() {
        String result = "";

        if (Utils.isThaiCurrentLocale())
            result = Utils.getBlankIfStringNullOrEmpty(fName);
        else if (fNameOption != null && !fNameOption.isEmpty())
            result = Utils.getBlankIfStringNullOrEmpty(fNameOption);
        else
            result = Utils.getBlankIfStringNullOrEmpty(fName);

        return result;
    }
}
