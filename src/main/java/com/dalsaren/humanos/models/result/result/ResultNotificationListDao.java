/*
 * Maps a notification list response into a ResultDao and a nested NotificationListData, whose
 * NotificationList array is parsed straight into Notification objects from the databases package.
 */
package com.dalsaren.humanos.models.result.result;

import com.dalsaren.humanos.databases.Notification;
import com.dalsaren.humanos.models.result.ResultDao;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultNotificationListDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private NotificationListData data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public NotificationListData getData() {
        return data;
    }

    /**
     * Static so Gson can create it alone; the list is null when the NotificationList key is
     * missing.
     */
    public static class NotificationListData {

        @SerializedName("NotificationList")
        private List<Notification> notificationList;

        public List<Notification> getNotificationList() {
            return notificationList;
        }
    }
}
