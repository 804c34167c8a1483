/*
 * Describes one expense type: Gson reads it from JSON, and it travels between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same
 * order and with matching types, because a parcel carries no field names. Nullable numbers are
 * flattened to -1 when written and turned back into null when read.
 */
package com.dalsaren.humanos.models.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ExpenseTypeModel implements Parcelable {
    @SerializedName("ExpenseTypeID")
    private long expenseTypeId;
    @SerializedName("GroupName")
    private String groupName;
    @SerializedName("ExpenseTypeName")
    private String expenseTypeName;
    @SerializedName("UnitHint")
    private String unitHint;
    /**
     * seqNo, rate, expenseOption and limitAmountTime are boxed and may be null. expenseCostType
     * and checkerUserID are primitives, so they default to 0 when the key is missing.
     */
    @SerializedName("SeqNo")
    private Integer seqNo;
    @SerializedName("IsActive")
    private String isActive;
    @SerializedName("ExpenseCostType")
    private int expenseCostType;
    @SerializedName("Rate")
    private Double rate;
    @SerializedName("IsRequiredLocation")
    private String isRequiredLocation;
    @SerializedName("ExpenseOption")
    private Integer expenseOption;
    @SerializedName("LimitAmountTime")
    private Integer limitAmountTime;
    @SerializedName("HintNote")
    private String hintNote;
    @SerializedName("HintNoteE")
    private String hintNoteE;
    @SerializedName("HintImage")
    private String hintImage;
    @SerializedName("CheckerUserID")
    private long checkerUserID;
    @SerializedName("Note")
    private String note;

    public long getExpenseTypeId() {
        return expenseTypeId;
    }

    public void setExpenseTypeId(long expenseTypeId) {
        this.expenseTypeId = expenseTypeId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getExpenseTypeName() {
        return expenseTypeName;
    }

    public void setExpenseTypeName(String expenseTypeName) {
        this.expenseTypeName = expenseTypeName;
    }

    public String getUnitHint() {
        return unitHint;
    }

    public void setUnitHint(String unitHint) {
        this.unitHint = unitHint;
    }

    public Integer getSeqNo() {
        return seqNo;
    }

    public String getIsActive() {
        return isActive;
    }

    public int getExpenseCostType() {
        return expenseCostType;
    }

    public Double getRate() {
        return rate;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    public String getIsRequiredLocation() {
        return isRequiredLocation;
    }

    public void setIsRequiredLocation(String isRequiredLocation) {
        this.isRequiredLocation = isRequiredLocation;
    }

    public Integer getExpenseOption() {
        return expenseOption;
    }

    public void setExpenseOption(Integer expenseOption) {
        this.expenseOption = expenseOption;
    }

    public Integer getLimitAmountTime() {
        return limitAmountTime;
    }

    public String getHintNote() {
        return hintNote;
    }

    public void setHintNote(String hintNote) {
        this.hintNote = hintNote;
    }

    public String getHintNoteE() {
        return hintNoteE;
    }

    public String getHintImage() {
        return hintImage;
    }

    public long getCheckerUserID() {
        return checkerUserID;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Gson uses a no-argument constructor when one exists to build instances from JSON, so keep it
     * alongside the Parcel constructor.
     */
    public ExpenseTypeModel() {
    }

    /**
     * Android looks up this field to rebuild instances from a parcel and to allocate typed arrays
     * of them, so it must stay public, static, final and named CREATOR.
     */
    public static final Parcelable.Creator<ExpenseTypeModel> CREATOR = new Parcelable.Creator<ExpenseTypeModel>() {
        public ExpenseTypeModel createFromParcel(Parcel source) {
            return new ExpenseTypeModel(source);
        }

        public ExpenseTypeModel[] newArray(int size) {
            return new ExpenseTypeModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel format. Each write must match the read at the
        // same position in the Parcel constructor, or every later field is read from the wrong
        // bytes.
        dest.writeLong(expenseTypeId);
        dest.writeString(groupName);
        dest.writeString(expenseTypeName);
        dest.writeString(unitHint);
        // null is written as -1. For example, a null seqNo becomes -1 and is read back as null. A
        // real seqNo of -1 also comes back as null, so -1 does not survive a round trip.
        dest.writeInt(seqNo != null ? seqNo : -1);
        dest.writeString(isActive);
        dest.writeInt(expenseCostType);
        // rate uses the same marker as a double: null is written as -1.0, and the constructor
        // compares against -1, which Java widens to -1.0.
        dest.writeDouble(rate != null ? rate : -1);
        dest.writeString(isRequiredLocation);
        dest.writeInt(expenseOption != null ? expenseOption : -1);
        dest.writeInt(limitAmountTime != null ? limitAmountTime : -1);
        dest.writeString(hintNote);
        dest.writeString(hintNoteE);
        dest.writeString(hintImage);
        dest.writeLong(checkerUserID);
        dest.writeString(note);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. String fields need no marker, because
     * writeString and readString carry null through unchanged.
     */
    public ExpenseTypeModel(Parcel src) {
        this.expenseTypeId = src.readLong();
        this.groupName = src.readString();
        this.expenseTypeName = src.readString();
        this.unitHint = src.readString();

        int seqNo = src.readInt();
        this.seqNo = seqNo == -1 ? null : seqNo;

        this.isActive = src.readString();
        this.expenseCostType = src.readInt();

        double rateDouble = src.readDouble();
        this.rate = rateDouble == -1 ? null : rateDouble;

        this.isRequiredLocation = src.readString();

        int expenseOption = src.readInt();
        this.expenseOption = expenseOption == -1 ? null : expenseOption;

        int limitAmountTime = src.readInt();
        this.limitAmountTime = limitAmountTime == -1 ? null : limitAmountTime;

        this.hintNote = src.readString();
        this.hintNoteE = src.readString();
        this.hintImage = src.readString();
        this.checkerUserID = src.readLong();
        this.note = src.readString();
    }
}
