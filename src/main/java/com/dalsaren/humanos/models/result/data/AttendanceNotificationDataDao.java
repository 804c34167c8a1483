/*
 * Wraps the "Data" array of an attendance notification response so that Gson can decode it into a
 * list of notification models. The list is null when the key is missing, and the getter returns it
 * without copying.
 */
package com.dalsaren.humanos.models.result.data;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.item.AttendanceNotificationModel;

import java.util.List;

public class AttendanceNotificationDataDao {

    @SerializedName("Data")
    private List<AttendanceNotificationModel> attendanceNotificationModelList;

    public List<AttendanceNotificationModel> getAttendanceNotificationModelList() {
        return attendanceNotificationModelList;
    }

    public void setAttendanceNotificationModelList(List<AttendanceNotificationModel> attendanceNotificationModelList) {
        this.attendanceNotificationModelList = attendanceNotificationModelList;
    }
}
