/*
 * Response envelope whose "Data" object carries a list of the same Notification type that
 * ResultNotificationDao returns singly.
 */
package com.dalsaren.humanos.models.result;

import com.dalsaren.humanos.databases.Notification;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultNotificationOnline {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private NotificationOnlineData data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public NotificationOnlineData getData() {
        return data;
    }

    /**
     * Binds "Data"; its NotificationList array is decoded into Notification entries and read
     * through getNotificationList.
     */
    public static class NotificationOnlineData {

        @SerializedName("NotificationList")
        private List<Notification> notificationList;

        public List<Notification> getNotificationList() {
            return notificationList;
        }
    }
}
