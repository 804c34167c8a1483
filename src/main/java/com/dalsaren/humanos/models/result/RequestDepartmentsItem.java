/*
 * Department entry that Gson fills from JSON and that Parcelable lets Android pass between
 * components. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * id then name, or the values are read back shifted.
 */
package com.dalsaren.humanos.models.result;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

public class RequestDepartmentsItem implements Parcelable {

    @SerializedName("DepartmentID")
    private Integer departmentID;

    @SerializedName("DepartmentName")
    private String departmentName;

    /**
     * No-argument constructor for creating an empty item in code.
     */
    public RequestDepartmentsItem() {
    }

    protected RequestDepartmentsItem(Parcel in) {
        // readValue restores a null id as null, matching writeValue; readInt could not represent a
        // missing id.
        departmentID = (Integer) in.readValue(Integer.class.getClassLoader());
        departmentName = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances from a Parcel.
     */
    public static final Creator<RequestDepartmentsItem> CREATOR = new Creator<RequestDepartmentsItem>() {
        @Override
        public RequestDepartmentsItem createFromParcel(Parcel in) {
            return new RequestDepartmentsItem(in);
        }

        @Override
        public RequestDepartmentsItem[] newArray(int size) {
            return new RequestDepartmentsItem[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields hold file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(departmentID);
        dest.writeString(departmentName);
    }

    public Integer getDepartmentID() {
        return departmentID;
    }

    public String getDepartmentName() {
        return departmentName;
    }
}
