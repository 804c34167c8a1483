package com.dalsaren.humanos.databases;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class JobSign {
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
}
