/*
 * Holds one file record as Gson maps it from JSON. It uses the same file keys as GeneralFileModel
 * plus TmpRefID, and implements Serializable rather than Parcelable. All members are plain
 * accessors with no checks or conversion.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GeneralFileDataItem implements Serializable {

    @SerializedName("TmpRefID")
    private String TmpRefID;

    @SerializedName("FileID")
    private long fileID;

    @SerializedName("FileGuid")
    private String fileGuid;

    @SerializedName("FileName")
    private String fileName;

    @SerializedName("SeqNo")
    private Integer seqNo;

    @SerializedName("RefID")
    private Integer refID;

    @SerializedName("GeneralFileType")
    private Integer generalFileType;

    @SerializedName("GeneralFileSubType")
    private Integer generalFileSubType;

    @SerializedName("IsDeleted")
    private String isDeleted;

    public GeneralFileDataItem() {
    }

    public String getTmpRefID() {
        return TmpRefID;
    }

    public void setTmpRefID(String tmpRefID) {
        TmpRefID = tmpRefID;
    }

    public long getFileID() {
        return fileID;
    }

    public void setFileID(long fileID) {
        this.fileID = fileID;
    }

    public String getFileGuid() {
        return fileGuid;
    }

    public void setFileGuid(String fileGuid) {
        this.fileGuid = fileGuid;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Integer getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(Integer seqNo) {
        this.seqNo = seqNo;
    }

    public Integer getRefID() {
        return refID;
    }

    public void setRefID(Integer refID) {
        this.refID = refID;
    }

    public Integer getGeneralFileType() {
        return generalFileType;
    }

    public void setGeneralFileType(Integer generalFileType) {
        this.generalFileType = generalFileType;
    }

    public Integer getGeneralFileSubType() {
        return generalFileSubType;
    }

    public void setGeneralFileSubType(Integer generalFileSubType) {
        this.generalFileSubType = generalFileSubType;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }
}
