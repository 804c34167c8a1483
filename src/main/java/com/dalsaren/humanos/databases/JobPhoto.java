/*
 * Holds one photo record tied to a job. Gson fills it from JSON through the capitalised
 * SerializedName keys, and Android passes it between components as a Parcelable. The Parcel
 * constructor and writeToParcel must handle the same eight fields in the same order, because a
 * Parcel stores no field names and values are read back purely by position. fileNeedUpload and
 * localChangedType have no SerializedName, so they are not tied to any of the server keys used by
 * the other fields.
 */
package com.dalsaren.humanos.databases;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class JobPhoto implements Parcelable {
    @SerializedName("JobPhotoGuid")
    private String jobPhotoGuid;
    @SerializedName("JobGuid")
    private String jobGuid;
    @SerializedName("FileName")
    private String fileName;
    @SerializedName("Detail")
    private String detail;
    @SerializedName("ClientCreateTime")
    private Date clientCreateTime;
    @SerializedName("IsDeleted")
    private String isDeleted;
    private String fileNeedUpload;
    private int localChangedType;

    public JobPhoto() {
    }

    /**
     * Sets every field, including the two local-only ones, so a caller can rebuild a stored photo
     * together with its upload and change state in one call.
     */
    public JobPhoto(String jobPhotoGuid, String jobGuid, String fileName, String detail, Date clientCreateTime, String isDeleted, String fileNeedUpload, int localChangedType) {
        this.jobPhotoGuid = jobPhotoGuid;
        this.jobGuid = jobGuid;
        this.fileName = fileName;
        this.detail = detail;
        this.clientCreateTime = clientCreateTime;
        this.isDeleted = isDeleted;
        this.fileNeedUpload = fileNeedUpload;
        this.localChangedType = localChangedType;
    }

    public String getJobPhotoGuid() {
        return jobPhotoGuid;
    }

    public void setJobPhotoGuid(String jobPhotoGuid) {
        this.jobPhotoGuid = jobPhotoGuid;
    }

    public String getJobGuid() {
        return jobGuid;
    }

    public void setJobGuid(String jobGuid) {
        this.jobGuid = jobGuid;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public Date getClientCreateTime() {
        return clientCreateTime;
    }

    public void setClientCreateTime(Date clientCreateTime) {
        this.clientCreateTime = clientCreateTime;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getFileNeedUpload() {
        return fileNeedUpload;
    }

    public void setFileNeedUpload(String fileNeedUpload) {
        this.fileNeedUpload = fileNeedUpload;
    }

    public int getLocalChangedType() {
        return localChangedType;
    }

    public void setLocalChangedType(int localChangedType) {
        this.localChangedType = localChangedType;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Adding or moving a field in one
     * method but not the other shifts every later value. For example, a stored time of 1000 comes
     * back as new Date(1000), and -1 comes back as null.
     */
    protected JobPhoto(Parcel in) {
        this.jobPhotoGuid = in.readString();
        this.jobGuid = in.readString();
        this.fileName = in.readString();
        this.detail = in.readString();
        long tmpClientCreateTime = in.readLong();
        this.clientCreateTime = tmpClientCreateTime == -1 ? null : new Date(tmpClientCreateTime);
        this.isDeleted = in.readString();
        this.fileNeedUpload = in.readString();
        this.localChangedType = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(jobPhotoGuid);
        dest.writeString(jobGuid);
        dest.writeString(fileName);
        dest.writeString(detail);
        // A Parcel cannot hold a null long, so -1 is written in place of a null Date and turned
        // back into null when read.
        dest.writeLong(clientCreateTime != null ? clientCreateTime.getTime() : -1);
        dest.writeString(isDeleted);
        dest.writeString(fileNeedUpload);
        dest.writeInt(localChangedType);
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild JobPhoto objects and
     * arrays from a Parcel.
     */
    public static final Creator<JobPhoto> CREATOR = new Creator<JobPhoto>() {
        @Override
        public JobPhoto createFromParcel(Parcel source) {
            return new JobPhoto(source);
        }

        @Override
        public JobPhoto[] newArray(int size) {
            return new JobPhoto[size];
        }
    };
}
