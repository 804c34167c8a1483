/*
 * Write-only request body: the two setters fill fields that Gson writes under the keys ImageBase64
 * and UserID, and there are no getters.
 */
package com.dalsaren.humanos.models;

import com.google.gson.annotations.SerializedName;

public class FaceComparePostBodyForLoginModel {

    @SerializedName("ImageBase64")
    private String imageBase64;

    @SerializedName("UserID")
    private int userID;

    public void setImageBase64(String imageBase64) {
        this.imageBase64 = imageBase64;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }
}
