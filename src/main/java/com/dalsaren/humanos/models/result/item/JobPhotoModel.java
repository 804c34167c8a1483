/*
 * Holds one photo record attached to a job. Gson fills it from the JSON keys named in the
 * SerializedName annotations, and it is passed between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel work as a pair that must handle the same values in the same
 * order, because a Parcel carries no field names and one mismatch shifts every later value. The
 * nullable job key crosses the parcel as a plain long, with -1 standing for null. CREATOR is how
 * the platform rebuilds instances from a parcel.
 */
package com.dalsaren.humanos.models.result.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class JobPhotoModel implements Parcelable{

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
    @SerializedName("LocalChangedType")
    private int localChangedType;
    /**
     * Unlike its neighbours this field has no SerializedName, so no JSON key is named for it here.
     * It still travels through the parcel in its own string slot.
     */
    private String fileNeedUpload;
    @SerializedName("JobPKID")
    private Long jobPKId;

    @SerializedName("CreateTime")
    private Date createTime;

    @SerializedName("LocationAddress")
    private String locationAddress;

    @SerializedName("Latitude")
    private String latitude;
    @SerializedName("Longitude")
    private String longitude;

    /**
     * Gson and callers start from this empty object. Every field stays null, or 0 for the int,
     * until it is set.
     */
    public JobPhotoModel(){

    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them: five strings, an int, a
     * string, a long, then a string.
     */
    protected JobPhotoModel(Parcel in) {
        jobPhotoGuid = in.readString();
        jobGuid = in.readString();
        fileName = in.readString();
        detail = in.readString();
        isDeleted = in.readString();
        localChangedType = in.readInt();
        fileNeedUpload = in.readString();
        // A long of -1 is turned back into null. A real key of -1 set before parceling therefore
        // also comes back as null.
        long jobPKID = in.readLong();
        jobPKId = jobPKID == -1? null : jobPKID;
        locationAddress = in.readString();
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

    public Long getJobPKId() {
        return jobPKId;
    }

    public void setJobPKId(Long jobPKId) {
        this.jobPKId = jobPKId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Android looks up this public static field to rebuild instances. createFromParcel hands the
     * parcel to the protected constructor, and newArray makes typed arrays for parcelable lists.
     */
    public static final Creator<JobPhotoModel> CREATOR = new Creator<JobPhotoModel>() {
        @Override
        public JobPhotoModel createFromParcel(Parcel in) {
            return new JobPhotoModel(in);
        }

        @Override
        public JobPhotoModel[] newArray(int size) {
            return new JobPhotoModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(jobPhotoGuid);
        dest.writeString(jobGuid);
        dest.writeString(fileName);
        dest.writeString(detail);
        dest.writeString(isDeleted);
        dest.writeInt(localChangedType);
        dest.writeString(fileNeedUpload);
        // A Parcel cannot hold a null long, so null is written as -1. For example null becomes -1
        // and comes back as null, while 42 stays 42.
        dest.writeLong(jobPKId != null? jobPKId : -1);
        dest.writeString(locationAddress);
    }
}
