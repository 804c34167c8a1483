/*
 * Holds one welfare type record that Gson fills from JSON, matching each field to the key in its
 * SerializedName annotation. The record can move between Android components as a Parcel or go
 * through Java serialization. Flag fields stay as the strings received, and the boolean getters
 * report true only for exactly "Y". The Parcel constructor and writeToParcel form one format and
 * must change together. The nullable photoOption and welfareRate each travel as a presence byte,
 * followed by the value only when one is present.
 */
package com.dalsaren.humanos.models.result.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class NewWelfareTypeModel implements Parcelable, Serializable {

    @SerializedName("WelfareTypeID")
    private long welfareTypeID;
    @SerializedName("WelfareName")
    private String welfareName;
    @SerializedName("PhotoOption")
    private Integer photoOption;
    @SerializedName("IsForRelative")
    private String isForRelative;
    @SerializedName("ParentID")
    private long parentID;
    @SerializedName("IsParent")
    private String isParent;
    @SerializedName("WelfareTypeOption")
    private int welfareTypeOption;
    @SerializedName("WelfareRate")
    private Double welfareRate;
    @SerializedName("IsRequiredLocation")
    private String isRequiredLocation;
    @SerializedName("HasChild")
    private String hasChild;
    @SerializedName("WelfareDesc")
    private String welfareDesc;
    /**
     * A primitive, so a record with no QuotaPerYear key keeps 0.0, and there is no null case to
     * parcel.
     */
    @SerializedName("QuotaPerYear")
    private double quotaPerYear;


    /**
     * Leaves every field at its Java default (0 for numbers, null for strings and boxed values)
     * until Gson or the setters fill it.
     */
    public NewWelfareTypeModel() {
    }


    /**
     * Must read in exactly the order writeToParcel writes: ID, name, photoOption flag and value,
     * isForRelative, parentID, isParent, welfareTypeOption, welfareRate flag and value,
     * isRequiredLocation, hasChild, welfareDesc, quotaPerYear. Changing one side without the other shifts every later
     * read.
     */
    protected NewWelfareTypeModel(Parcel in) {
        welfareTypeID = in.readLong();
        welfareName = in.readString();
        // A zero byte means writeToParcel saw null and wrote no int after it; any other byte means
        // an int follows, and it must be read to keep later fields aligned.
        if (in.readByte() == 0) {
            photoOption = null;
        } else {
            photoOption = in.readInt();
        }
        isForRelative = in.readString();
        parentID = in.readLong();
        isParent = in.readString();
        welfareTypeOption = in.readInt();
        if (in.readByte() == 0) {
            welfareRate = null;
        } else {
            welfareRate = in.readDouble();
        }
        isRequiredLocation = in.readString();
        hasChild = in.readString();
        welfareDesc = in.readString();
        quotaPerYear = in.readDouble();
    }

    public long getWelfareTypeID() {
        return welfareTypeID;
    }

    public void setWelfareTypeID(long welfareTypeID) {
        this.welfareTypeID = welfareTypeID;
    }

    public String getWelfareName() {
        return welfareName;
    }

    public void setWelfareName(String welfareName) {
        this.welfareName = welfareName;
    }

    public Integer getPhotoOption() {
        return photoOption;
    }

    public void setPhotoOption(Integer photoOption) {
        this.photoOption = photoOption;
    }

    /**
     * True only for the exact string "Y"; null, empty, "N" or "y" all give false.
     */
    public boolean getIsForRelative() {
        return isForRelative != null && !isForRelative.isEmpty() && isForRelative.equals("Y");
    }

    public long getParentID() {
        return parentID;
    }

    public void setParentID(long parentID) {
        this.parentID = parentID;
    }

    public String getIsParent() {
        return isParent;
    }

    public void setIsParent(String isParent) {
        this.isParent = isParent;
    }

    /**
     * Stores the raw string while the getter returns a boolean, so callers must pass "Y" for
     * getIsForRelative to report true.
     */
    public void setIsForRelative(String isForRelative) {
        this.isForRelative = isForRelative;
    }

    public boolean getIsRequiredLocation() {
        return Objects.equals(this.isRequiredLocation, "Y");
    }

    /**
     * Converts back to the string form: true stores "Y", so getIsRequiredLocation then returns
     * true, and false stores "N".
     */
    public void setIsRequiredLocation(boolean isRequiredLocation) {
        this.isRequiredLocation = isRequiredLocation ? "Y" : "N";
    }

    public Double getWelfareRate() {
        return welfareRate;
    }

    public void setWelfareRate(Double welfareRate) {
        this.welfareRate = welfareRate;
    }

    public int getWelfareTypeOption() {
        return welfareTypeOption;
    }

    public void setWelfareTypeOption(int welfareTypeOption) {
        this.welfareTypeOption = welfareTypeOption;
    }

    public String getWelfareDesc() {
        return welfareDesc;
    }

    public void setWelfareDesc(String welfareDesc) {
        this.welfareDesc = welfareDesc;
    }

    public double getQuotaPerYear() {
        return quotaPerYear;
    }

    public void setQuotaPerYear(double quotaPerYear) {
        this.quotaPerYear = quotaPerYear;
    }

    /**
     * Objects.equals makes a null hasChild read as false; there is no setter in this class, so the
     * value comes only from JSON or a parcel.
     */
    public boolean getHasChild() {
        return Objects.equals(this.hasChild, "Y");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(welfareTypeID);
        dest.writeString(welfareName);
        // Writes 0 with no value for null, or 1 followed by the int, matching the branch in the
        // Parcel constructor.
        if (photoOption == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(photoOption);
        }
        dest.writeString(isForRelative);
        dest.writeLong(parentID);
        dest.writeString(isParent);
        dest.writeInt(welfareTypeOption);
        if (welfareRate == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(welfareRate);
        }
        dest.writeString(isRequiredLocation);
        dest.writeString(hasChild);
        dest.writeString(welfareDesc);
        dest.writeDouble(quotaPerYear);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name when it rebuilds the object from a Parcel; newArray
     * supplies typed arrays for parcelled lists.
     */
    public static final Creator<NewWelfareTypeModel> CREATOR = new Creator<NewWelfareTypeModel>() {
        @Override
        public NewWelfareTypeModel createFromParcel(Parcel in) {
            return new NewWelfareTypeModel(in);
        }

        @Override
        public NewWelfareTypeModel[] newArray(int size) {
            return new NewWelfareTypeModel[size];
        }
    };
}
