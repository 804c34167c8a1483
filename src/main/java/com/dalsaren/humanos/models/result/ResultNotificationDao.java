/*
 * Response envelope carrying one Notification from the databases package, nested first under
 * "Data" and then under "Notification".
 */
package com.dalsaren.humanos.models.result;

import com.dalsaren.humanos.databases.Notification;
import com.google.gson.annotations.SerializedName;

public class ResultNotificationDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private NotificationData data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public NotificationData getData() {
        return data;
    }

    /**
     * Mirrors the "Data" object, so the single notification is read as
     * getData().getNotification().
     */
    public static class NotificationData {

        @SerializedName("Notification")
        private Notification notification;

        public Notification getNotification() {
            return notification;
        }
    }
}
