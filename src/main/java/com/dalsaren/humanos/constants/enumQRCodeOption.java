/*
 * Defines QR code options whose integers run 0, 1, 2, 4, 8 rather than consecutively, each also
 * the @SerializedName string Gson uses.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum enumQRCodeOption {
    @SerializedName("0")
    NA(0),
    @SerializedName("1")
    Activated(1),
    @SerializedName("2")
    AlwaysVisibleForJob(2),
    @SerializedName("4")
    RequireAttendancePhoto(4),
    @SerializedName("8")
    RequireJobPhoto(8);

    /**
     * Keyed by each constant's integer, for example 4 to RequireAttendancePhoto, and filled once
     * by the static block.
     */
    private static Map map = new HashMap<>();

    private int value;

    enumQRCodeOption(int value) {
        this.value = value;
    }

    static {
        // Enum constants are built before this static block runs, so values() already returns all
        // five here.
        for (enumQRCodeOption qRCodeOption : enumQRCodeOption.values()) {
            map.put(qRCodeOption.value, qRCodeOption);
        }
    }

    public int getValue(){
        return  value;
    }
}
