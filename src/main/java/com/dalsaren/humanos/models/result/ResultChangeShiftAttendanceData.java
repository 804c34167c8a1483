/*
 * Response envelope that pairs the "Result" status block with a ChangeShiftAttendanceData payload
 * under "Data"; each field is null when its key is absent.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

public class ResultChangeShiftAttendanceData {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private ChangeShiftAttendanceData data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public ChangeShiftAttendanceData getData() {
        return data;
    }
}
