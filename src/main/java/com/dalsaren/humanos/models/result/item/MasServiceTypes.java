/*
 * Holds one service type record that Gson decodes from JSON, with the SerializedName keys mapping
 * server fields onto these private fields, and lets it pass between Android components as a
 * Parcelable. writeToParcel flattens the fields into a Parcel in a fixed order, and CREATOR
 * rebuilds an instance through the Parcel constructor, reading them back in that same order. Flags
 * such as IsActive, IsDeleted and IsHaveAttachFile stay as raw strings, so callers compare the
 * text themselves.
 */
package com.dalsaren.humanos.models.result.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class MasServiceTypes implements Parcelable {

    /**
     * This field is declared before the others, but its place in the class does not matter to Gson
     * or to the parcel, which writes it last and reads it last.
     */
    @SerializedName("IsHaveAttachFile")
    private String isHaveAttachFile;

    @SerializedName("HintNote")
    private String hintNote;

    @SerializedName("HintNoteE")
    private String hintNoteE;

    public void setIsHaveAttachFile(String isHaveAttachFile) {
        this.isHaveAttachFile = isHaveAttachFile;
    }

    public String getIsHaveAttachFile() {
        return isHaveAttachFile;
    }

    /**
     * Primitive long fields stay 0 when the JSON omits their key, so a real 0 cannot be told apart
     * from a missing value.
     */
    @SerializedName("ServiceTypeID")
    private long serviceTypeID;
    @SerializedName("ServiceName")
    private String serviceName;
    @SerializedName("IsActive")
    private String isActive;
    @SerializedName("IsDeleted")
    private String isDeleted;
    @SerializedName("CheckerUserID")
    private long checkerUserID;
    @SerializedName("ServiceTypeOption")
    private long serviceTypeOption;
    /**
     * Gson's Date handling fills this field, so the server's date text must match the format that
     * the decoding Gson instance accepts.
     */
    @SerializedName("CreateTime")
    private Date createTime;
    @SerializedName("ChangeFromService")
    private String changeFromService;
    @SerializedName("ServiceGroupID")
    private long serviceGroupID;
    @SerializedName("RemarkProcess")
    private String remarkProcess;

    /**
     * Reads values in exactly the order writeToParcel writes them, because Parcel entries carry no
     * names. If a field is reordered, added or dropped on one side only, every later value lands
     * in the wrong field, for example a string read where a long was written.
     */
    protected MasServiceTypes(Parcel in) {
        serviceTypeID = in.readLong();
        serviceName = in.readString();
        isActive = in.readString();
        isDeleted = in.readString();
        checkerUserID = in.readLong();
        serviceTypeOption = in.readLong();
        changeFromService = in.readString();
        serviceGroupID = in.readLong();
        hintNote = in.readString();
        hintNoteE = in.readString();
        remarkProcess = in.readString();
        isHaveAttachFile = in.readString();
    }

    /**
     * The no-arg constructor lets Gson create instances and then set fields directly by
     * reflection, without calling the setters.
     */
    public MasServiceTypes() {

    }

    /**
     * Android uses this static CREATOR to rebuild instances and arrays when unparceling. newArray
     * only allocates the array, so every slot starts null.
     */
    public static final Creator<MasServiceTypes> CREATOR = new Creator<MasServiceTypes>() {
        @Override
        public MasServiceTypes createFromParcel(Parcel in) {
            return new MasServiceTypes(in);
        }

        @Override
        public MasServiceTypes[] newArray(int size) {
            return new MasServiceTypes[size];
        }
    };

    public long getServiceTypeID() {
        return serviceTypeID;
    }

    public void setServiceTypeID(long serviceTypeID) {
        this.serviceTypeID = serviceTypeID;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public long getCheckerUserID() {
        return checkerUserID;
    }

    public void setCheckerUserID(long checkerUserID) {
        this.checkerUserID = checkerUserID;
    }

    public long getServiceTypeOption() {
        return serviceTypeOption;
    }

    public void setServiceTypeOption(long serviceTypeOption) {
        this.serviceTypeOption = serviceTypeOption;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getChangeFromService() {
        return changeFromService;
    }

    public void setChangeFromService(String changeFromService) {
        this.changeFromService = changeFromService;
    }

    public long getServiceGroupID() {
        return serviceGroupID;
    }

    public void setServiceGroupID(long serviceGroupID) {
        this.serviceGroupID = serviceGroupID;
    }

    public String getHintNote() {
        return hintNote;
    }

    public void setHintNote(String hintNote) {
        this.hintNote = hintNote;
    }

    public String getHintNoteE() {
        return hintNoteE;
    }

    public void setHintNoteE(String hintNoteE) {
        this.hintNoteE = hintNoteE;
    }

    public String getRemarkProcess() {
        return remarkProcess;
    }

    public void setRemarkProcess(String remarkProcess) {
        this.remarkProcess = remarkProcess;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(serviceTypeID);
        parcel.writeString(serviceName);
        parcel.writeString(isActive);
        parcel.writeString(isDeleted);
        parcel.writeLong(checkerUserID);
        parcel.writeLong(serviceTypeOption);
        parcel.writeString(changeFromService);
        parcel.writeLong(serviceGroupID);
        parcel.writeString(hintNote);
        parcel.writeString(hintNoteE);
        parcel.writeString(remarkProcess);
        parcel.writeString(isHaveAttachFile);
    }
}
