/*
 * Describes a QR code tied to a location, with alias, expiry date, active status, note and code
 * text, filled from JSON by Gson and mostly editable through setters. LocationText has a getter
 * but no setter, and CreateBy has a setter but no getter, so each of those two is accessible in
 * one direction only through this class.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class QrcodeLocationModel {

    @SerializedName("AliasName")
    private String aliasName;

    /**
     * How the JSON text becomes a Date depends on the date format configured on the Gson instance
     * that parses it.
     */
    @SerializedName("ExpireDate")
    private Date expireDate;

    /**
     * Held as a String rather than a boolean, so callers compare text values instead of testing a
     * flag; a missing key gives null.
     */
    @SerializedName("IsActive")
    private String isActive;

    @SerializedName("LocationID")
    private long locationID;

    @SerializedName("LocationText")
    private String locationText;

    @SerializedName("Note")
    private String note;

    @SerializedName("QrCodeID")
    private int qrCodeID;

    @SerializedName("TextCode")
    private String textCode;

    /**
     * A primitive int, so a missing CreateBy reads as 0; Gson includes the value when it
     * serializes the object.
     */
    @SerializedName("CreateBy")
    private int createBy;

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public long getLocationID() {
        return locationID;
    }

    public void setLocationID(long locationID) {
        this.locationID = locationID;
    }

    public String getLocationText() {
        return locationText;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getQrCodeID() {
        return qrCodeID;
    }

    public void setQrCodeID(int qrCodeID) {
        this.qrCodeID = qrCodeID;
    }

    public String getTextCode() {
        return textCode;
    }

    public void setTextCode(String textCode) {
        this.textCode = textCode;
    }

    public void setCreateBy(int createBy) {
        this.createBy = createBy;
    }
}
