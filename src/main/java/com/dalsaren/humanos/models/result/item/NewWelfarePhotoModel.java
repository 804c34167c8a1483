/*
 * Holds one attachment row as decoded by Gson. Each @SerializedName names the case-sensitive JSON
 * key for its field, and the getters and setters copy values with no validation or conversion.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * This class does not implement Serializable, so an instance cannot go through Java serialization,
 * and a Serializable object holding one in a non-transient field would fail to write.
 */
public class NewWelfarePhotoModel {
    @SerializedName("WelfarePhotoID")
    private long welfarePhotoID;
    /**
     * The file reference is kept as a plain string. Nothing in this class loads, checks or decodes
     * it.
     */
    @SerializedName("AttFile")
    private String attFile;
    @SerializedName("WelfarePhotoType")
    private long welfarePhotoType;
    /**
     * Links the row to a detail record by ID. Because the field is primitive, a missing key leaves
     * it at 0.
     */
    @SerializedName("WelfareDetailID")
    private long welfareDetailID;
    @SerializedName("CreateTime")
    private Date createTime;
    @SerializedName("CreateBy")
    private long createBy;
    @SerializedName("UpdateTime")
    private Date updateTime;
    @SerializedName("UpdateBy")
    private long updateBy;
    /**
     * A plain int code read from the JSON. No value is interpreted here, and a missing key reads
     * as 0.
     */
    @SerializedName("LocalChangedType")
    private int localChangedType;

    public long getWelfarePhotoID() {
        return welfarePhotoID;
    }

    public void setWelfarePhotoID(long welfarePhotoID) {
        this.welfarePhotoID = welfarePhotoID;
    }

    public String getAttFile() {
        return attFile;
    }

    public void setAttFile(String attFile) {
        this.attFile = attFile;
    }

    public long getWelfarePhotoType() {
        return welfarePhotoType;
    }

    public void setWelfarePhotoType(long welfarePhotoType) {
        this.welfarePhotoType = welfarePhotoType;
    }

    public long getWelfareDetailID() {
        return welfareDetailID;
    }

    public void setWelfareDetailID(long welfareDetailID) {
        this.welfareDetailID = welfareDetailID;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public long getCreateBy() {
        return createBy;
    }

    public void setCreateBy(long createBy) {
        this.createBy = createBy;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public long getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(long updateBy) {
        this.updateBy = updateBy;
    }

    public int getLocalChangedType() {
        return localChangedType;
    }

    public void setLocalChangedType(int localChangedType) {
        this.localChangedType = localChangedType;
    }
}
