/*
 * Holds one expense type, an id and a name, filled by Gson from the JSON keys ExpenseTypeID and
 * ExpenseTypeName. MasExpenseTypeDao stores it as a table row. It can also be passed between
 * Android components as a Parcelable, using writeToParcel to write it and CREATOR to read it back.
 */
package com.dalsaren.humanos.databases;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MasExpenseType implements Parcelable {
    @SerializedName("ExpenseTypeID")
    private long expenseTypeId;
    @SerializedName("ExpenseTypeName")
    private String expenseTypeName;

    public MasExpenseType() {
    }

    public MasExpenseType(long expenseTypeId, String expenseTypeName) {
        this.expenseTypeId = expenseTypeId;
        this.expenseTypeName = expenseTypeName;
    }

    public long getExpenseTypeId() {
        return expenseTypeId;
    }

    public void setExpenseTypeId(long expenseTypeId) {
        this.expenseTypeId = expenseTypeId;
    }

    public String getExpenseTypeName() {
        return expenseTypeName;
    }

    public void setExpenseTypeName(String expenseTypeName) {
        this.expenseTypeName = expenseTypeName;
    }

    /**
     * Reads the long id and then the name, in the same order writeToParcel writes them, so both
     * methods must change together or the fields will be read from the wrong positions.
     */
    protected MasExpenseType(Parcel in) {
        this.expenseTypeId = in.readLong();
        this.expenseTypeName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the id first, which the Parcel constructor reads first.
        dest.writeLong(expenseTypeId);
        dest.writeString(expenseTypeName);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel, and
     * it hands each Parcel to the protected constructor.
     */
    public static final Creator<MasExpenseType> CREATOR = new Creator<MasExpenseType>() {
        @Override
        public MasExpenseType createFromParcel(Parcel source) {
            return new MasExpenseType(source);
        }

        @Override
        public MasExpenseType[] newArray(int size) {
            return new MasExpenseType[size];
        }
    };
}
