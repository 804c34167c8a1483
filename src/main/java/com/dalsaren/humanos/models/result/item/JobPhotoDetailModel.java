/*
 * Holds one attendance type value under the JSON key AttendanceType and can write itself back out
 * as JSON.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JobPhotoDetailModel implements Serializable {
    @SerializedName("AttendanceType")
    private Integer attendanceType;


    public Integer getAttendanceType() {
        return attendanceType;
    }

    public void setAttendanceType(Integer attendanceType) {
        this.attendanceType = attendanceType;
    }

    /**
     * Builds a new default Gson, which leaves out nulls: 3 gives {"AttendanceType":3}, and null
     * gives {}.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
