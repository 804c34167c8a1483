/*
 * Holds one leave-rejection record that Gson fills from JSON, with each field bound to a server
 * key by @SerializedName, and lets the record pass between Android components as a Parcelable.
 * writeToParcel flattens the twelve fields in a fixed order. CREATOR hands the Parcel to the
 * protected constructor, which reads the fields back in that same order, so the two sequences must
 * stay aligned field for field. Only leaveId, note, reason and requestLeaveRejectStatus have
 * setters, so the other fields are fixed once decoded or unparcelled.
 */
package com.dalsaren.humanos.models.result;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class RequestLeaveRejectModel implements Parcelable {

    @SerializedName("TaskStatus")
    private int taskStatus;

    @SerializedName("StartDate")
    private Date startDate;

    @SerializedName("ReqPhotoFile")
    private String reqPhotoFile;

    @SerializedName("ReqFullName")
    private String reqFullName;

    @SerializedName("LeaveTypeName")
    private String leaveTypeName;

    @SerializedName("EndDate")
    private Date endDate;

    @SerializedName("ApproveTime")
    private Date approveTime;

    @SerializedName("IsVisibleForApprove")
    private boolean isVisibleForApprove;

    @SerializedName("LeaveID")
    private long leaveId;

    @SerializedName("Note")
    private String note;

    @SerializedName("Reason")
    private String reason;

    @SerializedName("RequestLeaveRejectStatus")
    private int requestLeaveRejectStatus;

    /**
     * Used by Gson and by callers that build a record by hand; every field starts at its default
     * of 0, false or null.
     */
    public RequestLeaveRejectModel() {
    }

    /**
     * Each read must match the write at the same position in writeToParcel; inserting or
     * reordering one field shifts every value after it.
     */
    protected RequestLeaveRejectModel(Parcel in) {
        taskStatus = in.readInt();
        // Dates go through Java serialization, which also carries a null Date back as null.
        startDate = (Date) in.readSerializable();
        reqPhotoFile = in.readString();
        reqFullName = in.readString();
        leaveTypeName = in.readString();
        endDate = (Date) in.readSerializable();
        approveTime = (Date) in.readSerializable();
        // Reads back the 1 or 0 byte written in writeToParcel; any non-zero byte counts as true.
        isVisibleForApprove = in.readByte() != 0;
        leaveId = in.readLong();
        note = in.readString();
        reason = in.readString();
        requestLeaveRejectStatus = in.readInt();
    }

    /**
     * The Android framework uses this to rebuild a single record, or an array of records, when
     * unparcelling.
     */
    public static final Creator<RequestLeaveRejectModel> CREATOR = new Creator<RequestLeaveRejectModel>() {
        @Override
        public RequestLeaveRejectModel createFromParcel(Parcel in) {
            return new RequestLeaveRejectModel(in);
        }

        @Override
        public RequestLeaveRejectModel[] newArray(int size) {
            return new RequestLeaveRejectModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 declares that the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(taskStatus);
        dest.writeSerializable(startDate);
        dest.writeString(reqPhotoFile);
        dest.writeString(reqFullName);
        dest.writeString(leaveTypeName);
        dest.writeSerializable(endDate);
        dest.writeSerializable(approveTime);
        dest.writeByte((byte) (isVisibleForApprove ? 1 : 0));
        dest.writeLong(leaveId);
        dest.writeString(note);
        dest.writeString(reason);
        dest.writeInt(requestLeaveRejectStatus);
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public Date getStartDate() {
        return startDate;
    }

    public String getReqPhotoFile() {
        return reqPhotoFile;
    }

    public String getReqFullName() {
        return reqFullName;
    }

    public String getLeaveTypeName() {
        return leaveTypeName;
    }

    public Date getEndDate() {
        return endDate;
    }

    public Date getApproveTime() {
        return approveTime;
    }

    public boolean getIsVisibleForApprove() {
        return isVisibleForApprove;
    }

    public long getLeaveId() {
        return leaveId;
    }

    public void setLeaveId(long leaveId) {
        this.leaveId = leaveId;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getRequestLeaveRejectStatus() {
        return requestLeaveRejectStatus;
    }

    public void setRequestLeaveRejectStatus(int requestLeaveRejectStatus) {
        this.requestLeaveRejectStatus = requestLeaveRejectStatus;
    }
}
