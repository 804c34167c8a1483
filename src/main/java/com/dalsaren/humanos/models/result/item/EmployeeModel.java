/*
 * Carries an employee's code, full name, photo file value and user id, decoded from JSON by Gson.
 * It can also be written to and rebuilt from an Android Parcel. The Parcel constructor and
 * writeToParcel must stay in step: three strings, then one long, in the same order.
 */
package com.dalsaren.humanos.models.result.item;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

public class EmployeeModel implements Parcelable {

    @SerializedName("EmployeeCode")
    private String employeeCode;

    @SerializedName("ReqFullName")
    private String reqFullName;

    @SerializedName("ReqPhotoFile")
    private String reqPhotoFile;

    @SerializedName("UserID")
    private long userID;

    public EmployeeModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding a field means adding
     * it at the same position in both methods.
     */
    protected EmployeeModel(Parcel in) {
        employeeCode = in.readString();
        reqFullName = in.readString();
        reqPhotoFile = in.readString();
        userID = in.readLong();
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to create typed arrays of a given
     * size.
     */
    public static final Creator<EmployeeModel> CREATOR = new Creator<EmployeeModel>() {
        @Override
        public EmployeeModel createFromParcel(Parcel in) {
            return new EmployeeModel(in);
        }

        @Override
        public EmployeeModel[] newArray(int size) {
            return new EmployeeModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes employeeCode, reqFullName and reqPhotoFile, then userID; Parcel's writeString and
        // readString carry null strings through unchanged.
        dest.writeString(employeeCode);
        dest.writeString(reqFullName);
        dest.writeString(reqPhotoFile);
        dest.writeLong(userID);
    }

    public String getEmployeeCode() {
        return employeeCode;
    }

    public String getReqFullName() {
        return reqFullName;
    }

    public void setReqFullName(String reqFullName) {
        this.reqFullName = reqFullName;
    }

    public String getReqPhotoFile() {
        return reqPhotoFile;
    }

    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }
}
