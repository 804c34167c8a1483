/*
 * Holds one signature record for a job, with an integer rating. Gson fills it from JSON keys, and
 * Android passes it between components as a Parcelable. The Parcel constructor reads the eight
 * fields in the same order writeToParcel writes them, rating included as a plain int between
 * fileName and the date. A null clientCreateTime travels as the long -1 and is restored as null.
 * fileNeedUpload and localChangedType have no SerializedName, so they hold state kept on the
 * device rather than a named server key.
 */
package com.dalsaren.humanos.databases;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class JobSign implements Parcelable {
    @SerializedName("JobSignGuid")
    private String jobSignGuid;
    @SerializedName("JobGuid")
    private String jobGuid;
    @SerializedName("FileName")
    private String fileName;
    @SerializedName("Rating")
    private int rating;
    @SerializedName("ClientCreateTime")
    private Date clientCreateTime;
    @SerializedName("IsDeleted")
    private String isDeleted;
    private String fileNeedUpload;
    private int localChangedType;

    public JobSign() {
    }

    /**
     * Parameter order matches the column order that JobSignDao.readEntity passes in, from the key
     * at position 0 to localChangedType at position 7.
     */
    public JobSign(String jobSignGuid, String jobGuid, String fileName, int rating, Date clientCreateTime, String isDeleted, String fileNeedUpload, int localChangedType) {
        this.jobSignGuid = jobSignGuid;
        this.jobGuid = jobGuid;
        this.fileName = fileName;
        this.rating = rating;
        this.clientCreateTime = clientCreateTime;
        this.isDeleted = isDeleted;
        this.fileNeedUpload = fileNeedUpload;
        this.localChangedType = localChangedType;
    }

    public String getJobSignGuid() {
        return jobSignGuid;
    }

    public void setJobSignGuid(String jobSignGuid) {
        this.jobSignGuid = jobSignGuid;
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

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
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
     * The order of reads must mirror writeToParcel field for field. Reading rating before
     * fileName, for example, would put the rating's bytes into the string.
     */
    protected JobSign(Parcel in) {
        this.jobSignGuid = in.readString();
        this.jobGuid = in.readString();
        this.fileName = in.readString();
        this.rating = in.readInt();
        long tmpClientCreateTime = in.readLong();
        // -1 is the marker for a null date. Any other value, such as 2500, becomes new Date(2500).
        this.clientCreateTime = tmpClientCreateTime == -1 ? null : new Date(tmpClientCreateTime);
        this.isDeleted = in.readString();
        this.fileNeedUpload = in.readString();
        this.localChangedType = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing in the object is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(jobSignGuid);
        dest.writeString(jobGuid);
        dest.writeString(fileName);
        dest.writeInt(rating);
        // Written as a long because a Parcel has no way to write a null Date directly. The reading
        // constructor checks for the -1 marker.
        dest.writeLong(clientCreateTime != null ? clientCreateTime.getTime() : -1);
        dest.writeString(isDeleted);
        dest.writeString(fileNeedUpload);
        dest.writeInt(localChangedType);
    }

    /**
     * Android finds this field by name to recreate JobSign objects and arrays from a Parcel.
     */
    public static final Creator<JobSign> CREATOR = new Creator<JobSign>() {
        @Override
        public JobSign createFromParcel(Parcel source) {
            return new JobSign(source);
        }

        @Override
        public JobSign[] newArray(int size) {
            return new JobSign[size];
        }
    };
}
