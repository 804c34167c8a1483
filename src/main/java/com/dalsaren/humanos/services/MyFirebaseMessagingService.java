/*
 * Handles Firebase Cloud Messaging callbacks. A new token is forwarded over EventBus instead of
 * being handled here. For each incoming message, four data flags are checked independently, so one
 * message can trigger several actions: a data sync, attendance refresh events, a diagnostics
 * upload or a login refresh. If the message carries data and also a notification part, a system
 * notification is posted. Tapping it opens MainActivity with the message data attached. A static
 * counter supplies a distinct notification id and PendingIntent request code for each message.
 */
package com.dalsaren.humanos.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.MainActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.EventBusMessage;
import com.dalsaren.humanos.databases.Notification;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.SyncManager;
import com.dalsaren.humanos.managers.Utils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Process-wide counter, so it keeps counting when the service is recreated and restarts at 0
     * only with a new process.
     */
    private static int notificationId = 0;


    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Only subscribers to REFRESH_FIREBASE_TOKEN receive the token; this service itself sends
        // it nowhere.
        EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.REFRESH_FIREBASE_TOKEN, token));
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Each flag acts only on the exact string "Y". A missing key returns null and is skipped
        // by the null check.
        String refresh = remoteMessage.getData().get("Refresh");
        if (refresh != null && refresh.equals("Y")) {
            SyncManager.getInstance().getChangedDataFromServer();
            SyncManager.getInstance().getUserEnvironments(true);
        }

        String refreshAttendance = remoteMessage.getData().get("RefreshAttendance");
        if (refreshAttendance != null && refreshAttendance.equals("Y")) {
            // Posts two separate topics so subscribers to either one refresh.
            EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.REFRESH_ATTENDANCE));
            EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.REFRESH_ATTENDANCE_CALENDAR));
        }

        String refreshDiagnostics = remoteMessage.getData().get("RefreshDiagnostics");
        if (refreshDiagnostics != null && refreshDiagnostics.equals("Y")) {
            // The application context is used because it outlives this service instance.
            Utils.uploadSupportDebug(getApplicationContext(), "Push");
        }

        String refreshLogin = remoteMessage.getData().get("RefreshLogin");
        if (refreshLogin != null && refreshLogin.equals("Y")) {
            EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.REFRESH_LOGIN));
        }

        // Gọi hàm gửi thông báo nếu có dữ liệu data từ firebase
        if (remoteMessage.getData().size() > 0) {
            // A message with a notification part but no data never reaches here. A message with
            // data but no notification part returns early inside sendNotification.
            sendNotification(remoteMessage);
        }
    }

    private void sendNotification(RemoteMessage remoteMessage) {
        // Bỏ qua nếu firebase không gửi phần notification
        if (remoteMessage.getNotification() == null) {
            return;
        }

        Context context = Contextor.getInstance().getContext();
        Map<String, String> data = remoteMessage.getData();

        // Incremented before use, so ids start at 1. A new process restarts them from 1, which can
        // replace a still-visible notification carrying the same id.
        notificationId += 1;
        String title = remoteMessage.getNotification().getTitle();
        String message = remoteMessage.getNotification().getBody();
        Notification notifyItem = DBUtils.convertDataMessageToNotifyItem(data);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel id is the localized app name, so a language change yields a different id and
        // a new channel.
        String CHANNEL_ONE_ID = Utils.getLocalizedContext().getString(R.string.app_name);
        // Channels exist only from API 26. Creating an existing id again changes only its name and
        // description, not its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_MAX;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    Constant.NotificationChannelName, importance);
            notificationChannel.setDescription(Constant.NotificationChannelName);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setVibrationPattern(new long[]{100});
            // This call comes after setVibrationPattern, so vibration ends up disabled on the
            // channel.
            notificationChannel.enableVibration(false);
            notificationChannel.setShowBadge(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        String CLICK_ACTION = remoteMessage.getNotification().getClickAction();
        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.setAction(CLICK_ACTION);
        notificationIntent.putExtra("EXTRA_NOTIFICATION_ITEM", notifyItem);
        // NEW_TASK is needed to start an activity from a non-activity context. CLEAR_TASK drops
        // the existing task so MainActivity starts fresh with the new extra.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        int flags;
        // API 31+ requires an explicit mutability flag, or PendingIntent creation throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        }else {
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        // Extras are not part of PendingIntent equality, so the per-message request code keeps
        // FLAG_UPDATE_CURRENT from overwriting an earlier notification's item.
        PendingIntent pendingNotificationIntent = PendingIntent.getActivities(context, notificationId, new Intent[]{notificationIntent}, flags);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ONE_ID);
        // From API 26 the channel's settings take precedence over setDefaults for sound, lights
        // and vibration.
        builder.setAutoCancel(true)
                .setContentIntent(pendingNotificationIntent)
                .setDefaults(NotificationCompat.DEFAULT_ALL) //hiển thị mặc định âm thanh, led, và rung
                .setWhen(System.currentTimeMillis()) //Lấy thời gian hiện tại của hệ thống
                .setSmallIcon(R.drawable.ic_notification)
                .setTicker(getResources().getString(R.string.app_name))
                .setColor(context.getResources().getColor(R.color.colorPrimary))
                .setContentTitle(title) //đặt tiêu đề của thông báo
                .setContentText(message)
                .setContentInfo("info");

        // Uses the same counter value as the request code, so each message shows as its own
        // notification.
        notificationManager.notify(notificationId, builder.build());
    }
}
