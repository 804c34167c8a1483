/*
 * Pairs the back and front camera with codes 0 and 1. The codes serve as Gson names and as keys in
 * a static map for lookup by code.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum enumCameraFacing {
    @SerializedName("0") BACK_CAMERA(0),
    @SerializedName("1") FRONT_CAMERA(1);

    private int value;
    private static Map map = new HashMap<>();

    private enumCameraFacing(int value) {
        this.value = value;
    }

    static {
        for (enumCameraFacing facing : enumCameraFacing.values()) {
            map.put(facing.value, facing);
        }
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns null for any code other than 0 or 1.
     */
    public static enumCameraFacing valueOf(int value) {
        return (enumCameraFacing) map.get(value);
    }
}
