/*
 * One vaccination record that Gson maps from JSON, Serializable so it can be passed whole. Most
 * fields have getter and setter pairs, so a record can be built or edited before it is serialized
 * again. vaccineName, vaccineType and vaccineTypeName have getters only, and userId has a setter
 * only. The type is held twice, once as the flat vaccineTypeID and vaccineTypeName and once as the
 * nested RequestVaccineType object, and nothing in this class keeps the two in step.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class RequestVaccineRecordItem implements Serializable {

    /**
     * Five fixed attachment slots, each bound to its own JSON key from AtthFile1 to AtthFile5
     * rather than to an array; a slot missing from the JSON stays null.
     */
    @SerializedName("AtthFile1")
    private String atthFile1;

    @SerializedName("AtthFile2")
    private String atthFile2;

    @SerializedName("AtthFile3")
    private String atthFile3;

    @SerializedName("AtthFile4")
    private String atthFile4;

    @SerializedName("AtthFile5")
    private String atthFile5;

    /**
     * A missing DoseNo key leaves the default 0, which cannot be told apart from an explicit 0.
     */
    @SerializedName("DoseNo")
    private long doseNo;

    @SerializedName("LotNumber")
    private String lotNumber;

    @SerializedName("Manufacturer")
    private String manufacturer;

    @SerializedName("Note")
    private String note;

    @SerializedName("OnYear")
    private int onYear;

    @SerializedName("ReceivedDate")
    private Date receivedDate;

    @SerializedName("ReceivedLocationText")
    private String receivedLocationText;

    @SerializedName("VaccineName")
    private String vaccineName;

    @SerializedName("VaccineRecordID")
    private long vaccineRecordID;

    @SerializedName("VaccineSubTypeID")
    private int vaccineSubTypeID;

    /**
     * A nested copy of the type with its own ID and name, separate from vaccineTypeID and
     * vaccineTypeName below.
     */
    @SerializedName("VaccineType")
    private RequestVaccineType vaccineType;

    @SerializedName("VaccineTypeID")
    private long vaccineTypeID;

    @SerializedName("VaccineTypeName")
    private String vaccineTypeName;

    /**
     * Has a setter but no getter; Gson still reads and writes the field directly, so a value set
     * here goes out under the UserID key.
     */
    @SerializedName("UserID")
    private int userId;

    public String getAtthFile1() {
        return atthFile1;
    }

    public void setAtthFile1(String atthFile1) {
        this.atthFile1 = atthFile1;
    }

    public String getAtthFile2() {
        return atthFile2;
    }

    public void setAtthFile2(String atthFile2) {
        this.atthFile2 = atthFile2;
    }

    public String getAtthFile3() {
        return atthFile3;
    }

    public void setAtthFile3(String atthFile3) {
        this.atthFile3 = atthFile3;
    }

    public String getAtthFile4() {
        return atthFile4;
    }

    public void setAtthFile4(String atthFile4) {
        this.atthFile4 = atthFile4;
    }

    public String getAtthFile5() {
        return atthFile5;
    }

    public void setAtthFile5(String atthFile5) {
        this.atthFile5 = atthFile5;
    }

    public long getDoseNo() {
        return doseNo;
    }

    public void setDoseNo(long doseNo) {
        this.doseNo = doseNo;
    }

    public String getLotNumber() {
        return lotNumber;
    }

    public void setLotNumber(String lotNumber) {
        this.lotNumber = lotNumber;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getOnYear() {
        return onYear;
    }

    public void setOnYear(int onYear) {
        this.onYear = onYear;
    }

    public Date getReceivedDate() {
        return receivedDate;
    }

    /**
     * Stores the reference it is given; the Date passed in is not copied.
     */
    public void setReceivedDate(Date receivedDate) {
        this.receivedDate = receivedDate;
    }

    public String getReceivedLocationText() {
        return receivedLocationText;
    }

    public void setReceivedLocationText(String receivedLocationText) {
        this.receivedLocationText = receivedLocationText;
    }

    public String getVaccineName() {
        return vaccineName;
    }

    public long getVaccineRecordID() {
        return vaccineRecordID;
    }

    public void setVaccineRecordID(long vaccineRecordID) {
        this.vaccineRecordID = vaccineRecordID;
    }

    public int getVaccineSubTypeID() {
        return vaccineSubTypeID;
    }

    public void setVaccineSubTypeID(int vaccineSubTypeID) {
        this.vaccineSubTypeID = vaccineSubTypeID;
    }

    public RequestVaccineType getVaccineType() {
        return vaccineType;
    }

    public long getVaccineTypeID() {
        return vaccineTypeID;
    }

    /**
     * Changes only the flat ID; the object returned by getVaccineType keeps its own ID.
     */
    public void setVaccineTypeID(long vaccineTypeID) {
        this.vaccineTypeID = vaccineTypeID;
    }

    public String getVaccineTypeName() {
        return vaccineTypeName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
