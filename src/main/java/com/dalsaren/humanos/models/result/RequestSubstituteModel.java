/*
 * Models one substitute-shift request. Gson fills it from JSON, and it travels between Android
 * components as a Parcelable. Gson sets the private fields from the keys named in @SerializedName.
 * The Parcel constructor and writeToParcel copy the same fields one by one, after the superclass's
 * own data. Both parcel methods follow one fixed sequence, so a field that is added, removed or
 * retyped must change in both, at the same position. Most accessors are plain get/set pairs. The
 * in-current-task flag is the exception: it is stored as text and returned as a Boolean.
 */
package com.dalsaren.humanos.models.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.result.ContactReqInfoParcel;

import java.util.Date;

public class RequestSubstituteModel extends ContactReqInfoParcel implements Parcelable {

    @SerializedName("SubstituteShiftID")
    private long substituteShiftID;

    @SerializedName("AppTaskID")
    private long appTaskID;

    @SerializedName("FromUserID")
    private long fromUserID;

    @SerializedName("ToUserID")
    private long toUserID;

    @SerializedName("ToTimeAttendanceID")
    private long toTimeAttendanceID;

    /**
     * This flag and IsDeleted arrive as text rather than JSON booleans and are stored unconverted.
     * Their getters return the raw string, so callers compare the value themselves.
     */
    @SerializedName("IsAllowForwardOT")
    private String isAllowForwardOT;

    @SerializedName("IsDeleted")
    private String isDeleted;

    /**
     * Kept as the integer the server sends; nothing in this class maps it to named states.
     */
    @SerializedName("ReqSubstituteStatus")
    private int reqSubstituteStatus;

    @SerializedName("RequestNote")
    private String requestNote;

    @SerializedName("RequestBy")
    private long requestBy;

    /**
     * Every Date field is parsed by the Gson instance reading the payload, so that instance's date
     * handling must accept the server's format. A key that is absent or null leaves the field
     * null.
     */
    @SerializedName("RequestTime")
    private Date requestTime;

    @SerializedName("ApproveNote")
    private String approveNote;

    @SerializedName("ApproveBy")
    private long approveBy;

    @SerializedName("ApproveTime")
    private Date approveTime;

    @SerializedName("CreateTime")
    private Date createTime;

    @SerializedName("CreateBy")
    private long createBy;

    @SerializedName("UpdateTime")
    private Date updateTime;

    @SerializedName("UpdateBy")
    private long updateBy;

    @SerializedName("OnDate")
    private Date onDate;

    @SerializedName("DisplayTimeTable")
    private String displayTimeTable;

    @SerializedName("ValidClockInTime")
    private Date validClockInTime;

    @SerializedName("ValidClockOutTime")
    private Date validClockOutTime;

    /**
     * Stored as the server's text, with no setter; it changes only through Gson or the Parcel
     * constructor, and getIsUserInCurrentTask reads it back.
     */
    @SerializedName("IsUserInCurrentTask")
    private String isUserInCurrentTask;

    /**
     * Unlike toTimeAttendanceID, this is an int, so it is parceled with writeInt and readInt;
     * changing it to long means changing both parcel calls as well.
     */
    @SerializedName("TimeAttendanceID")
    private int timeAttendanceID;

    /**
     * The superclass reads its fields first; this class then reads its own in the order
     * writeToParcel writes them.
     */
    public RequestSubstituteModel(Parcel in) {
        super(in);
        // Each read must match the write at the same position in writeToParcel, in both type and
        // order. For example, if writeString(isAllowForwardOT) and writeString(isDeleted) were
        // swapped, the two values would come back exchanged. Reading a long where a string was
        // written would shift every later field and yield garbage values or an exception.
        substituteShiftID = in.readLong();
        appTaskID = in.readLong();
        fromUserID = in.readLong();
        toUserID = in.readLong();
        toTimeAttendanceID = in.readLong();
        isAllowForwardOT = in.readString();
        isDeleted = in.readString();
        reqSubstituteStatus = in.readInt();
        requestNote = in.readString();
        requestBy = in.readLong();
        // readSerializable returns null where writeToParcel wrote a null Date, so an unset date
        // survives the round trip as null. The cast holds because only a Date or null is written
        // at this position.
        requestTime = (Date) in.readSerializable();
        approveNote = in.readString();
        approveBy = in.readLong();
        approveTime = (Date) in.readSerializable();
        createTime = (Date) in.readSerializable();
        createBy = in.readLong();
        updateTime = (Date) in.readSerializable();
        updateBy = in.readLong();
        onDate = (Date) in.readSerializable();
        displayTimeTable = in.readString();
        validClockInTime = (Date) in.readSerializable();
        validClockOutTime = (Date) in.readSerializable();
        isUserInCurrentTask = in.readString();
        timeAttendanceID = in.readInt();
    }

    /**
     * Android looks up this public static field by the exact name CREATOR to rebuild instances
     * from a Parcel. createFromParcel only calls the Parcel constructor, which holds all the read
     * logic.
     */
    public static final Creator<RequestSubstituteModel> CREATOR = new Creator<RequestSubstituteModel>() {
        @Override
        public RequestSubstituteModel createFromParcel(Parcel in) {
            return new RequestSubstituteModel(in);
        }

        @Override
        public RequestSubstituteModel[] newArray(int size) {
            // Returns an array of the requested size with every slot null, as the Parcelable
            // contract requires for typed arrays.
            return new RequestSubstituteModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass data must be written first, because the Parcel constructor calls
        // super(in) before it reads this class's fields; flags are passed on unchanged.
        super.writeToParcel(dest, flags);
        dest.writeLong(substituteShiftID);
        dest.writeLong(appTaskID);
        dest.writeLong(fromUserID);
        dest.writeLong(toUserID);
        dest.writeLong(toTimeAttendanceID);
        dest.writeString(isAllowForwardOT);
        dest.writeString(isDeleted);
        dest.writeInt(reqSubstituteStatus);
        dest.writeString(requestNote);
        dest.writeLong(requestBy);
        // writeSerializable accepts a null Date, which is what lets approval and update times stay
        // unset until the server fills them.
        dest.writeSerializable(requestTime);
        dest.writeString(approveNote);
        dest.writeLong(approveBy);
        dest.writeSerializable(approveTime);
        dest.writeSerializable(createTime);
        dest.writeLong(createBy);
        dest.writeSerializable(updateTime);
        dest.writeLong(updateBy);
        dest.writeSerializable(onDate);
        dest.writeString(displayTimeTable);
        dest.writeSerializable(validClockInTime);
        dest.writeSerializable(validClockOutTime);
        dest.writeString(isUserInCurrentTask);
        dest.writeInt(timeAttendanceID);
    }

    /**
     * Leaves every field of this class at its Java default (0 or null), giving Gson and callers an
     * empty instance to fill through fields or setters.
     */
    public RequestSubstituteModel() {
    }

    public long getSubstituteShiftID() {
        return substituteShiftID;
    }

    public void setSubstituteShiftID(long substituteShiftID) {
        this.substituteShiftID = substituteShiftID;
    }

    public long getAppTaskID() {
        return appTaskID;
    }

    public void setAppTaskID(long appTaskID) {
        this.appTaskID = appTaskID;
    }

    public long getFromUserID() {
        return fromUserID;
    }

    public void setFromUserID(long fromUserID) {
        this.fromUserID = fromUserID;
    }

    public long getToUserID() {
        return toUserID;
    }

    public void setToUserID(long toUserID) {
        this.toUserID = toUserID;
    }

    public long getToTimeAttendanceID() {
        return toTimeAttendanceID;
    }

    public void setToTimeAttendanceID(long toTimeAttendanceID) {
        this.toTimeAttendanceID = toTimeAttendanceID;
    }

    public String getIsAllowForwardOT() {
        return isAllowForwardOT;
    }

    public void setIsAllowForwardOT(String isAllowForwardOT) {
        this.isAllowForwardOT = isAllowForwardOT;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getReqSubstituteStatus() {
        return reqSubstituteStatus;
    }

    public void setReqSubstituteStatus(int reqSubstituteStatus) {
        this.reqSubstituteStatus = reqSubstituteStatus;
    }

    public String getRequestNote() {
        return requestNote;
    }

    public void setRequestNote(String requestNote) {
        this.requestNote = requestNote;
    }

    public long getRequestBy() {
        return requestBy;
    }

    public void setRequestBy(long requestBy) {
        this.requestBy = requestBy;
    }

    public Date getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(Date requestTime) {
        this.requestTime = requestTime;
    }

    public String getApproveNote() {
        return approveNote;
    }

    public void setApproveNote(String approveNote) {
        this.approveNote = approveNote;
    }

    public long getApproveBy() {
        return approveBy;
    }

    public void setApproveBy(long approveBy) {
        this.approveBy = approveBy;
    }

    public Date getApproveTime() {
        return approveTime;
    }

    public void setApproveTime(Date approveTime) {
        this.approveTime = approveTime;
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

    public Date getOnDate() {
        return onDate;
    }

    public void setOnDate(Date onDate) {
        this.onDate = onDate;
    }

    public String getDisplayTimeTable() {
        return displayTimeTable;
    }

    public void setDisplayTimeTable(String displayTimeTable) {
        this.displayTimeTable = displayTimeTable;
    }

    public Date getValidClockInTime() {
        return validClockInTime;
    }

    public void setValidClockInTime(Date validClockInTime) {
        this.validClockInTime = validClockInTime;
    }

    public Date getValidClockOutTime() {
        return validClockOutTime;
    }

    public void setValidClockOutTime(Date validClockOutTime) {
        this.validClockOutTime = validClockOutTime;
    }

    /**
     * Returns true only for exactly "Y". Null, "", "y", "N" and " Y" all return false, so the
     * result is never null despite the Boolean return type. For example, a payload with
     * "IsUserInCurrentTask":"Y" gives true, and one without the key gives false.
     */
    public Boolean getIsUserInCurrentTask() {
        if (isUserInCurrentTask != null && !isUserInCurrentTask.isEmpty()) {
            if (isUserInCurrentTask.equals("Y")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public int getTimeAttendanceID() {
        return timeAttendanceID;
    }

    public void setTimeAttendanceID(int timeAttendanceID) {
        this.timeAttendanceID = timeAttendanceID;
    }

}
