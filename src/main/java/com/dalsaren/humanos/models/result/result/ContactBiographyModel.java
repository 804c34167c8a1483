/*
 * Holds a person's contact and biography details parsed from JSON: email and messaging handles,
 * phone numbers, a relative's name and phone, three hospital names, the IsSSO flag with
 * SsoHospital, and a start working date. Most contact fields have setters so callers can edit
 * them. The hospital names, relative contact, IsSSO and start date have getters only and keep
 * their deserialized values.
 */
package com.dalsaren.humanos.models.result.result;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ContactBiographyModel {

    @SerializedName("AppleID")
    private String appleID;

    @SerializedName("Email")
    private String email;

    @SerializedName("Facebook")
    private String facebook;

    @SerializedName("Gmail")
    private String gmail;

    /**
     * Three fixed hospital slots rather than a list; a slot with no JSON value leaves its getter
     * returning null.
     */
    @SerializedName("HospitalName1")
    private String hospitalName1;

    @SerializedName("HospitalName2")
    private String hospitalName2;

    @SerializedName("HospitalName3")
    private String hospitalName3;

    /**
     * A missing IsSSO reads as false because the field is a primitive boolean; SsoHospital is set
     * separately, and nothing here keeps the two consistent.
     */
    @SerializedName("IsSSO")
    private boolean isSSO;

    @SerializedName("Line")
    private String line;

    @SerializedName("Mobile")
    private String mobile;

    @SerializedName("PersonalEmail")
    private String personalEmail;

    /**
     * The relative's name and telephone can only be read here, unlike the person's own phone and
     * email fields.
     */
    @SerializedName("RelativePersonName")
    private String relativePersonName;

    @SerializedName("RelativePersonTel")
    private String relativePersonTel;

    @SerializedName("Skype")
    private String skype;

    @SerializedName("SsoHospital")
    private String ssoHospital;

    /**
     * Parsed into a Date using the date format of the Gson instance in use; null if the key is
     * absent.
     */
    @SerializedName("StartWorkingDate")
    private Date startWorkingDate;

    @SerializedName("Telephone")
    private String telephone;

    public String getAppleID() {
        return appleID;
    }

    /**
     * Setters assign directly with no validation, so any string, including null, is stored exactly
     * as given.
     */
    public void setAppleID(String appleID) {
        this.appleID = appleID;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getGmail() {
        return gmail;
    }

    public void setGmail(String gmail) {
        this.gmail = gmail;
    }

    public String getHospitalName1() {
        return hospitalName1;
    }

    public String getHospitalName2() {
        return hospitalName2;
    }

    public String getHospitalName3() {
        return hospitalName3;
    }

    public boolean getIsSSO() {
        return isSSO;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPersonalEmail() {
        return personalEmail;
    }

    public void setPersonalEmail(String personalEmail) {
        this.personalEmail = personalEmail;
    }

    public String getRelativePersonName() {
        return relativePersonName;
    }

    public String getRelativePersonTel() {
        return relativePersonTel;
    }

    public String getSkype() {
        return skype;
    }

    public void setSkype(String skype) {
        this.skype = skype;
    }

    public String getSsoHospital() {
        return ssoHospital;
    }

    public void setSsoHospital(String ssoHospital) {
        this.ssoHospital = ssoHospital;
    }

    public Date getStartWorkingDate() {
        return startWorkingDate;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
