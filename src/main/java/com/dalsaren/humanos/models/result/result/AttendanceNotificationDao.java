/*
 * Envelope for an attendance notification response: Gson maps the JSON Result object into a
 * ResultDao and the Data object into an AttendanceNotificationDataDao. Each getter returns null
 * when its key is missing or null in the JSON.
 */
package com.dalsaren.humanos.models.result.result;

import com.dalsaren.humanos.models.result.ResultDao;
import com.dalsaren.humanos.models.result.data.AttendanceNotificationDataDao;
import com.google.gson.annotations.SerializedName;

public class AttendanceNotificationDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private AttendanceNotificationDataDao data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public AttendanceNotificationDataDao getData() {
        return data;
    }
}
