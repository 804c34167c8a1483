/*
 * Holds a contact id and full name parsed by Gson from JSON and passed between Android components
 * as a Parcel, with the same fields and parcel layout as RequestApproverListItem.
 */
package com.dalsaren.humanos.models.result.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RequestParentItem implements Parcelable {
    @SerializedName("ContactID")
    private int contactID;
    @SerializedName("FullName")
    private String fullName;




    /**
     * Reads contactID before fullName, the order writeToParcel uses; the two methods must change
     * together.
     */
    protected RequestParentItem(Parcel in) {
        contactID = in.readInt();
        fullName = in.readString();
    }

    /**
     * Android reads this static field by name to turn a Parcel back into items or typed arrays.
     */
    public static final Creator<RequestParentItem> CREATOR = new Creator<RequestParentItem>() {
        @Override
        public RequestParentItem createFromParcel(Parcel in) {
            return new RequestParentItem(in);
        }

        @Override
        public RequestParentItem[] newArray(int size) {
            return new RequestParentItem[size];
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
