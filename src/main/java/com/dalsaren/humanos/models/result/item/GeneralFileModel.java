/*
 * Holds one file record mapped from JSON by Gson and passed between Android components as a
 * Parcelable. The Parcel constructor reads fields in the exact order writeToParcel writes them.
 * Nullable Integer fields travel with a leading presence byte, so null survives the round trip.
 * CREATOR is the entry point Android uses to rebuild an instance.
 */
package com.dalsaren.humanos.models.result.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GeneralFileModel implements Parcelable {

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

    public GeneralFileModel() {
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

    /**
     * Must mirror writeToParcel field by field. Any added, removed or reordered read shifts every
     * later value and corrupts the rebuilt object.
     */
    protected GeneralFileModel(Parcel in) {
        fileID = in.readLong();
        fileGuid = in.readString();
        fileName = in.readString();
        // A 0 byte means the sender had null and no int follows. Any other byte means an int
        // follows.
        if (in.readByte() == 0) {
            seqNo = null;
        } else {
            seqNo = in.readInt();
        }
        if (in.readByte() == 0) {
            refID = null;
        } else {
            refID = in.readInt();
        }
        if (in.readByte() == 0) {
            generalFileType = null;
        } else {
            generalFileType = in.readInt();
        }
        if (in.readByte() == 0) {
            generalFileSubType = null;
        } else {
            generalFileSubType = in.readInt();
        }
        // readString restores null when writeString was given null, so the strings need no
        // presence byte.
        isDeleted = in.readString();
    }

    /**
     * Writes fileID, fileGuid, fileName, then four Integers each as a presence byte plus an
     * optional int, and then isDeleted. For example, seqNo null and refID 5 write byte 0, then
     * byte 1 and int 5.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(fileID);
        dest.writeString(fileGuid);
        dest.writeString(fileName);
        if (seqNo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(seqNo);
        }
        if (refID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(refID);
        }
        if (generalFileType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(generalFileType);
        }
        if (generalFileSubType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(generalFileSubType);
        }
        dest.writeString(isDeleted);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the written data holds no file descriptors.
        return 0;
    }

    public static final Creator<GeneralFileModel> CREATOR = new Creator<GeneralFileModel>() {
        @Override
        public GeneralFileModel createFromParcel(Parcel in) {
            return new GeneralFileModel(in);
        }

        @Override
        public GeneralFileModel[] newArray(int size) {
            return new GeneralFileModel[size];
        }
    };
}
