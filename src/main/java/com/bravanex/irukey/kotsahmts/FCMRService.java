/*
 * Receives Firebase Cloud Messaging events. A new registration token is saved to shared
 * preferences. Each data message is stored through MsgM, then announced with a broadcast whose
 * action is this class's name, then shown as a notification that opens SplashActivity. Every
 * message reuses notification id 0 and PendingIntent request code 0, so a new message replaces the
 * one still on screen instead of stacking.
 */
package com.bravanex.irukey.kotsahmts;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class FCMRService extends FirebaseMessagingService {
    private static final String CHANNEL_ID = "irukey_notice";

    @Override
    public void onNewToken(String token) {
        // Mode 0 is MODE_PRIVATE. apply() updates the in-memory preferences at once and writes to
        // disk in the background, so a later read in the same process sees the new token.
        getSharedPreferences(MyStrings.MESSAGE_TOKEN_FILE(), 0).edit()
                .putString(MyStrings.MESSAGE_TOKEN_FILE_KEY(), token).apply();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only the data payload is read. A key missing from it gives null, and that null is passed
        // on to addMsg and the notification unchanged.
        Map<String, String> data = remoteMessage.getData();
        String title = data.get("title");
        String message = data.get("message");
        MsgM.getInstance(this).addMsg(title, message, data.get("appId"), data.get("userId"),
                data.get("userName"), data.get("pusherUrl"), data.get("pusherCode"));
        // The broadcast carries only the action name and no extras. It signals that a message was
        // stored, but not what the message says.
        sendBroadcast(new Intent(FCMRService.class.getName()));
        showNotification(title, message);
    }

    private void showNotification(String title, String message) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from Android 8.0 (API 26). Creating an existing channel
        // again keeps its importance and only refreshes its name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.notification_channel), NotificationManager.IMPORTANCE_HIGH));
        }
        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra("isFromNoti", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Android 12 and later require FLAG_IMMUTABLE. With FLAG_UPDATE_CURRENT and request code
        // 0, the same PendingIntent is reused and refreshed with the latest extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(0, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.tab_notice)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build());
    }
}
