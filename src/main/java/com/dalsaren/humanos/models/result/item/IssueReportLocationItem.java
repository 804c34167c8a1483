/*
 * Holds one issue location as Gson reads it from JSON, and lets Android pass it between components
 * as a Parcelable. writeToParcel and the Parcel constructor must take the fields in the same
 * order: long ID, name, a presence byte with the optional group ID, then the active flag. If the
 * order drifts, every later value is misread.
 */
package com.dalsaren.humanos.models.result.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class IssueReportLocationItem implements Parcelable {
    @SerializedName("IssueLocationID")
    private long issueLocationID;

    @SerializedName("LocationName")
    private String locationName;

    @SerializedName("AckGroupID")
    private Integer ackGroupID;

    @SerializedName("IsActive")
    private String isActive;

    public long getIssueLocationID() {
        return issueLocationID;
    }

    public void setIssueLocationID(long issueLocationID) {
        this.issueLocationID = issueLocationID;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public Integer getAckGroupID() {
        return ackGroupID;
    }

    public void setAckGroupID(Integer ackGroupID) {
        this.ackGroupID = ackGroupID;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    /**
     * The only constructor declared here, and it reads from a Parcel.
     */
    protected IssueReportLocationItem(Parcel in) {
        issueLocationID = in.readLong();
        locationName = in.readString();
        // A 0 byte means writeToParcel saw a null group and wrote no int; any other byte means an
        // int follows.
        if (in.readByte() == 0) {
            ackGroupID = null;
        } else {
            ackGroupID = in.readInt();
        }
        isActive = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(issueLocationID);
        dest.writeString(locationName);
        // Parcel has no null int, so a presence byte goes first: a null group writes just 0, and
        // group 7 writes 1 then 7.
        if (ackGroupID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(ackGroupID);
        }
        dest.writeString(isActive);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android looks up this public static CREATOR by name to rebuild single instances and arrays
     * when unparcelling.
     */
    public static final Creator<IssueReportLocationItem> CREATOR = new Creator<IssueReportLocationItem>() {
        @Override
        public IssueReportLocationItem createFromParcel(Parcel in) {
            return new IssueReportLocationItem(in);
        }

        @Override
        public IssueReportLocationItem[] newArray(int size) {
            return new IssueReportLocationItem[size];
        }
    };
}
