/*
 * Holds one attached file's name, an optional key, a creation time and an attendance type, plus
 * two public flags that callers set to record whether the file came from the gallery and whether
 * it still needs uploading. The class is Serializable, so an instance can be passed whole between
 * components.
 */
package com.dalsaren.humanos.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class AttachFileItem implements Serializable {
    /**
     * Both flags start false whichever constructor is used, so callers must set them after
     * construction.
     */
    public boolean isNeedUpload = false;
    public boolean isFromGallery = false;
    private String fileName;
    private String key;
    private Date createTime;
    @SerializedName("AttendanceType")
    private Integer attendanceType;

    /**
     * Any field not given to a constructor stays null.
     */
    public AttachFileItem(String fileName) {
        this.fileName = fileName;
    }

    public AttachFileItem(String key, String fileName) {
        this.key = key;
        this.fileName = fileName;
    }

    public AttachFileItem(String key, String fileName, Date createTime) {
        this.key = key;
        this.fileName = fileName;
        this.createTime = createTime;
    }

    public AttachFileItem(String key, String fileName, Date createTime, Integer attendanceType) {
        this.key = key;
        this.fileName = fileName;
        this.createTime = createTime;
        this.attendanceType = attendanceType;
    }

    public String getFileName() {
        return fileName;
    }

    public String getKey() {
        return key;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Integer getAttendanceType() {
        return attendanceType;
    }
}
