/*
 * Read-only Gson model of an approver: contact id, user id, full name and mobile. The ids are
 * ints, so a missing key reads as 0, and Serializable lets the object pass in Intent extras.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApproverModel implements Serializable {

    @SerializedName("ContactID")
    private int contactID;

    @SerializedName("FullName")
    private String fullName;

    @SerializedName("Mobile")
    private String mobile;

    @SerializedName("UserID")
    private int userID;

    public int getContactID() {
        return contactID;
    }

    public String getFullName() {
        return fullName;
    }

    public String getMobile() {
        return mobile;
    }

    public int getUserID() {
        return userID;
    }
}
