/*
 * Holds four constants, each with a fixed integer that getValue returns and that Gson maps through
 * the equal @SerializedName string.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;

public enum enumParamType {
    @SerializedName("0")
    NA(0),
    @SerializedName("1")
    GetForApproval(1),
    @SerializedName("2")
    GetMyList(2),
    @SerializedName("3")
    GetMyListOnDate(3);

    private int value;

    enumParamType(int value){
        this.value = value;
    }

    public int getValue(){
        return  value;
    }
}
