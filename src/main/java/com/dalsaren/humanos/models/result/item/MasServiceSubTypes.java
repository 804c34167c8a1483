/*
 * Holds one service subtype under a service type: its name, a link, hint texts, a remark and an
 * attachment flag. Gson maps it from JSON, and it is sent between Android components as a
 * Parcelable. The Parcel constructor reads two longs and then six strings in the same order
 * writeToParcel writes them, so that order has to change on both sides together.
 */
package com.dalsaren.humanos.models.result.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class MasServiceSubTypes implements Parcelable {

    /**
     * Primitive longs: a missing ID in JSON reads as 0, and the parcel writes them with no null
     * marker.
     */
    @SerializedName("ServiceSubTypeID")
    private long serviceSubTypeID;

    @SerializedName("ServiceTypeID")
    private long serviceTypeID;

    @SerializedName("ServiceSubTypeName")
    private String serviceSubTypeName;

    @SerializedName("CreateTime")
    private Date createTime;

    @SerializedName("ExternalLink")
    private String externalLink;

    @SerializedName("HintNote")
    private String hintNote;

    @SerializedName("HintNoteE")
    private String hintNoteE;

    @SerializedName("RemarkProcess")
    private String remarkProcess;

    /**
     * Kept as the raw JSON string; no accessor here turns it into a boolean.
     */
    @SerializedName("IsHaveAttachFile")
    private String isHaveAttachFile;

    public MasServiceSubTypes(){

    }

    /**
     * Reads the two IDs first, then name, link, the two hint notes, remark and flag, mirroring
     * writeToParcel.
     */
    protected MasServiceSubTypes(Parcel in) {
        serviceSubTypeID = in.readLong();
        serviceTypeID = in.readLong();
        serviceSubTypeName = in.readString();
        externalLink = in.readString();
        hintNote = in.readString();
        hintNoteE = in.readString();
        remarkProcess = in.readString();
        isHaveAttachFile = in.readString();
    }

    /**
     * Android looks up this field to rebuild subtypes through the protected constructor and to
     * make typed arrays.
     */
    public static final Creator<MasServiceSubTypes> CREATOR = new Creator<MasServiceSubTypes>() {
        @Override
        public MasServiceSubTypes createFromParcel(Parcel in) {
            return new MasServiceSubTypes(in);
        }

        @Override
        public MasServiceSubTypes[] newArray(int size) {
            return new MasServiceSubTypes[size];
        }
    };


    public long getServiceSubTypeID() {
        return serviceSubTypeID;
    }

    public void setServiceSubTypeID(long serviceSubTypeID) {
        this.serviceSubTypeID = serviceSubTypeID;
    }

    public long getServiceTypeID() {
        return serviceTypeID;
    }

    public void setServiceTypeID(long serviceTypeID) {
        this.serviceTypeID = serviceTypeID;
    }

    public String getServiceSubTypeName() {
        return serviceSubTypeName;
    }

    public void setServiceSubTypeName(String serviceSubTypeName) {
        this.serviceSubTypeName = serviceSubTypeName;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getExternalLink() {
        return externalLink;
    }

    public void setExternalLink(String externalLink) {
        this.externalLink = externalLink;
    }

    public String getRemarkProcess() {
        return remarkProcess;
    }

    public void setRemarkProcess(String remarkProcess) {
        this.remarkProcess = remarkProcess;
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

    public String getIsHaveAttachFile() {
        return isHaveAttachFile;
    }

    public void setIsHaveAttachFile(String isHaveAttachFile) {
        this.isHaveAttachFile = isHaveAttachFile;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors or other special objects are in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(serviceSubTypeID);
        dest.writeLong(serviceTypeID);
        dest.writeString(serviceSubTypeName);
        dest.writeString(externalLink);
        dest.writeString(hintNote);
        dest.writeString(hintNoteE);
        dest.writeString(remarkProcess);
        dest.writeString(isHaveAttachFile);
    }
}
