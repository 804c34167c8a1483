/*
 * Holds one approver entry, a contact id and a full name, that Gson can fill from JSON and that
 * Android can pass between components as a Parcel.
 */
package com.dalsaren.humanos.models.result.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RequestApproverListItem implements Parcelable {
    @SerializedName("ContactID")
    private int contactID;
    @SerializedName("FullName")
    private String fullName;




    /**
     * Reads contactID and then fullName, the order writeToParcel writes them; the two methods must
     * change together or every read shifts.
     */
    protected RequestApproverListItem(Parcel in) {
        contactID = in.readInt();
        fullName = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild items, or typed arrays of them, from a
     * Parcel.
     */
    public static final Creator<RequestApproverListItem> CREATOR = new Creator<RequestApproverListItem>() {
        @Override
        public RequestApproverListItem createFromParcel(Parcel in) {
            return new RequestApproverListItem(in);
        }

        @Override
        public RequestApproverListItem[] newArray(int size) {
            return new RequestApproverListItem[size];
        }
    };

    public int getContactID() {
        return contactID;
    }

    public void setContactID(int contactID) {
        this.contactID = contactID;
    }


    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(contactID);
        dest.writeString(fullName);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
