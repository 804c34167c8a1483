/*
 * Holds one signature record for a job: the signer's names, an optional rating and sync fields.
 * Gson maps it from JSON, and it is carried between Android components as a Parcelable. The Parcel
 * constructor reads values in the order writeToParcel writes them, so adding or moving a field
 * means changing both in step. Both nullable numbers, rating and jobPKId, cross the parcel as
 * primitives with -1 as the null marker.
 */
package com.dalsaren.humanos.models.result.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class JobSignModel implements Parcelable {

    @SerializedName("JobSignGuid")
    private String jobSignGuid;

    @SerializedName("JobGuid")
    private String jobGuid;

    @SerializedName("FileName")
    private String fileName;

    @SerializedName("FName")
    private String fName;

    @SerializedName("LName")
    private String lName;

    @SerializedName("ClientCreateTime")
    private Date clientCreateTime;

    /**
     * Integer rather than int, so a missing rating stays null instead of becoming 0.
     */
    @SerializedName("Rating")
    private Integer rating;

    @SerializedName("IsDeleted")
    private String isDeleted;

    @SerializedName("JobPKID")
    private Long jobPKId;

    @SerializedName("LocalChangedType")
    private int localChangedType;

    /**
     * Has no SerializedName, unlike the other fields, yet keeps its own string slot in the parcel.
     */
    private String fileNeedUpload;

    public JobSignModel(){

    }

    /**
     * Reads five strings, the int change type, a string, then rating as an int and jobPKId as a
     * long. This matches writeToParcel step for step.
     */
    protected JobSignModel(Parcel in) {
        jobSignGuid = in.readString();
        jobGuid = in.readString();
        fileName = in.readString();
        fName = in.readString();
        lName = in.readString();
        isDeleted = in.readString();
        localChangedType = in.readInt();
        fileNeedUpload = in.readString();
        // -1 becomes null, so a rating of -1 set before parceling reads back as null. A rating of
        // 0 survives as 0.
        int tmpRating = in.readInt();
        rating = tmpRating == -1? null : tmpRating;
        long jobPKID = in.readLong();
        jobPKId = jobPKID == -1? null : jobPKID;
    }

    /**
     * Android uses this field to rebuild signatures from a parcel through the protected
     * constructor, and to make typed arrays.
     */
    public static final Creator<JobSignModel> CREATOR = new Creator<JobSignModel>() {
        @Override
        public JobSignModel createFromParcel(Parcel in) {
            return new JobSignModel(in);
        }

        @Override
        public JobSignModel[] newArray(int size) {
            return new JobSignModel[size];
        }
    };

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

    public Date getClientCreateTime() {
        return clientCreateTime;
    }

    public void setClientCreateTime(Date clientCreateTime) {
        this.clientCreateTime = clientCreateTime;
    }

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Long getJobPKId() {
        return jobPKId;
    }

    public void setJobPKId(Long jobPKId) {
        this.jobPKId = jobPKId;
    }

    public int getLocalChangedType() {
        return localChangedType;
    }

    public void setLocalChangedType(int localChangedType) {
        this.localChangedType = localChangedType;
    }

    public String getFileNeedUpload() {
        return fileNeedUpload;
    }

    public void setFileNeedUpload(String fileNeedUpload) {
        this.fileNeedUpload = fileNeedUpload;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors or other special objects are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(jobSignGuid);
        dest.writeString(jobGuid);
        dest.writeString(fileName);
        dest.writeString(fName);
        dest.writeString(lName);
        dest.writeString(isDeleted);
        dest.writeInt(localChangedType);
        dest.writeString(fileNeedUpload);
        // A null rating is written as -1. For example null becomes -1 and comes back as null,
        // while 4 stays 4.
        dest.writeInt(rating != null? rating : -1);
        // Uses the same -1 marker for a null key, which the constructor reads back as null.
        dest.writeLong(jobPKId != null? jobPKId : -1);
    }
}
