/*
 * A Serializable Gson data holder for one reason entry. The annotations fix the JSON keys, and the
 * accessors only copy values.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewWelfareReasonModel implements Serializable {
    /**
     * Three fields start with a capital letter, but Gson reads the keys from the annotations. The
     * setters assign without "this." because the lowercase parameters do not shadow these fields.
     */
    @SerializedName("WelfareReasonID")
    private int WelfareReasonID;
    @SerializedName("WelfareReasonName")
    private String WelfareReasonName;
    @SerializedName("WelfareReasonDesc")
    private String WelfareReasonDesc;
    /**
     * A primitive int, so an absent WelfareTypeID reads as 0.
     */
    @SerializedName("WelfareTypeID")
    private int welfareTypeID;

    public int getWelfareTypeID() {
        return welfareTypeID;
    }

    public void setWelfareTypeID(int welfareTypeID) {
        this.welfareTypeID = welfareTypeID;
    }

    public int getWelfareReasonID() {
        return WelfareReasonID;
    }

    public void setWelfareReasonID(int welfareReasonID) {
        WelfareReasonID = welfareReasonID;
    }

    public String getWelfareReasonName() {
        return WelfareReasonName;
    }

    public void setWelfareReasonName(String welfareReasonName) {
        WelfareReasonName = welfareReasonName;
    }

    public String getWelfareReasonDesc() {
        return WelfareReasonDesc;
    }

    public void setWelfareReasonDesc(String welfareReasonDesc) {
        WelfareReasonDesc = welfareReasonDesc;
    }
}
