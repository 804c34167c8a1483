/*
 * Carries one request's contact details as twelve Strings, the last six prefixed "Subs". Gson
 * fills them from JSON, and Android passes the object between components as a Parcelable. The
 * Parcel constructor and writeToParcel form a matched pair that read and write the same twelve
 * fields in the same order. CREATOR is how Android rebuilds an instance from a Parcel. Adding,
 * removing or reordering a field means changing both parcel methods the same way.
 */
package com.dalsaren.humanos.models.result.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ContactReqInfoParcel implements Parcelable {

    @SerializedName("ReqFullName")
    private String reqFullName;

    @SerializedName("ReqPhotoFile")
    private String reqPhotoFile;

    @SerializedName("RequesterBranchName")
    private String requesterBranchName;

    @SerializedName("RequesterDepartmentName")
    private String requesterDepartmentName;

    @SerializedName("RequesterWorkPositionName")
    private String requesterWorkPositionName;

    /**
     * EmployeeCode sits between the requester fields and the Subs fields and is the sixth value in
     * the parcel. Its slot must stay the same in both parcel methods.
     */
    @SerializedName("EmployeeCode")
    private String employeeCode;

    @SerializedName("SubsFullName")
    private String subsFullName;

    @SerializedName("SubsPhotoFile")
    private String subsPhotoFile;

    @SerializedName("SubsContactCode")
    private String subsContactCode;

    @SerializedName("SubsBranchName")
    private String subsBranchName;

    @SerializedName("SubsDepartmentName")
    private String subsDepartmentName;

    @SerializedName("SubsWorkPositionName")
    private String subsWorkPositionName;

    public String getReqFullName() {
        return reqFullName;
    }

    public void setReqFullName(String reqFullName) {
        this.reqFullName = reqFullName;
    }

    public String getReqPhotoFile() {
        return reqPhotoFile;
    }

    public void setReqPhotoFile(String reqPhotoFile) {
        this.reqPhotoFile = reqPhotoFile;
    }

    public String getRequesterBranchName() {
        return requesterBranchName;
    }

    public void setRequesterBranchName(String requesterBranchName) {
        this.requesterBranchName = requesterBranchName;
    }

    public String getRequesterDepartmentName() {
        return requesterDepartmentName;
    }

    public void setRequesterDepartmentName(String requesterDepartmentName) {
        this.requesterDepartmentName = requesterDepartmentName;
    }

    public String getRequesterWorkPositionName() {
        return requesterWorkPositionName;
    }

    public void setRequesterWorkPositionName(String requesterWorkPositionName) {
        this.requesterWorkPositionName = requesterWorkPositionName;
    }

    public String getEmployeeCode() {
        return employeeCode;
    }

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public String getSubsFullName() {
        return subsFullName;
    }

    public void setSubsFullName(String subsFullName) {
        this.subsFullName = subsFullName;
    }

    public String getSubsPhotoFile() {
        return subsPhotoFile;
    }

    public void setSubsPhotoFile(String subsPhotoFile) {
        this.subsPhotoFile = subsPhotoFile;
    }

    public String getSubsContactCode() {
        return subsContactCode;
    }

    public void setSubsContactCode(String subsContactCode) {
        this.subsContactCode = subsContactCode;
    }

    public String getSubsBranchName() {
        return subsBranchName;
    }

    public void setSubsBranchName(String subsBranchName) {
        this.subsBranchName = subsBranchName;
    }

    public String getSubsDepartmentName() {
        return subsDepartmentName;
    }

    public void setSubsDepartmentName(String subsDepartmentName) {
        this.subsDepartmentName = subsDepartmentName;
    }

    public String getSubsWorkPositionName() {
        return subsWorkPositionName;
    }

    public void setSubsWorkPositionName(String subsWorkPositionName) {
        this.subsWorkPositionName = subsWorkPositionName;
    }

    /**
     * Returns the same object as the static CREATOR field. Android reads that field itself, not
     * this getter.
     */
    public static Creator<ContactReqInfoParcel> getCREATOR() {
        return CREATOR;
    }

    /**
     * Leaves all twelve fields null. It is used when an instance is built from JSON or filled
     * through setters rather than read from a Parcel.
     */
    protected ContactReqInfoParcel() {
    }

    /**
     * Reads the twelve Strings in exactly the order writeToParcel writes them. Parcel values carry
     * no names, so a mismatch shifts values into the wrong fields. For example, swapping the first
     * two reads puts the photo file value into reqFullName. A null written with writeString comes
     * back as null.
     */
    protected ContactReqInfoParcel(Parcel in) {
        reqFullName = in.readString();
        reqPhotoFile = in.readString();
        requesterBranchName = in.readString();
        requesterDepartmentName = in.readString();
        requesterWorkPositionName = in.readString();
        employeeCode = in.readString();
        subsFullName = in.readString();
        subsPhotoFile = in.readString();
        subsContactCode = in.readString();
        subsBranchName = in.readString();
        subsDepartmentName = in.readString();
        subsWorkPositionName = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild an object sent across components. It calls
     * newArray to get an array of the given size, with every slot starting as null.
     */
    public static final Creator<ContactReqInfoParcel> CREATOR = new Creator<ContactReqInfoParcel>() {
        @Override
        public ContactReqInfoParcel createFromParcel(Parcel in) {
            return new ContactReqInfoParcel(in);
        }

        @Override
        public ContactReqInfoParcel[] newArray(int size) {
            return new ContactReqInfoParcel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means no field holds a file descriptor, which fits because every field is a String.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order defines the parcel layout and must match the reading constructor line
        // for line. The flags argument is not used.
        dest.writeString(reqFullName);
        dest.writeString(reqPhotoFile);
        dest.writeString(requesterBranchName);
        dest.writeString(requesterDepartmentName);
        dest.writeString(requesterWorkPositionName);
        dest.writeString(employeeCode);
        dest.writeString(subsFullName);
        dest.writeString(subsPhotoFile);
        dest.writeString(subsContactCode);
        dest.writeString(subsBranchName);
        dest.writeString(subsDepartmentName);
        dest.writeString(subsWorkPositionName);
    }
}
