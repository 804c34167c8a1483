/*
 * Holds eight constants numbered 0 to 7, each with a fixed integer that getValue returns and that
 * Gson maps through the equal @SerializedName string.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;

public enum enumPermissionDisclosureType {
    @SerializedName("0")
    NA(0),
    @SerializedName("1")
    AllPermission(1),
    @SerializedName("2")
    Camera(2),
    @SerializedName("3")
    Gallery(3),
    @SerializedName("4")
    PDF(4),
    @SerializedName("5")
    Beacon(5),
    @SerializedName("6")
    Location(6),
    @SerializedName("7")
    Bluetooth(7);

    private int value;

    enumPermissionDisclosureType(int value){
        this.value = value;
    }

    public int getValue(){
        return  value;
    }
}
