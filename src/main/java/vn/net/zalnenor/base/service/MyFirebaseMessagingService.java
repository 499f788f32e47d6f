/*
 * Turns each incoming FCM message that has a notification payload into a system notification that
 * opens NotificationActivity, then vibrates the device for one second. onMessageReceived drops
 * data-only messages, reads the title and body, logs them with the data map and hands them to
 * sendNotification. Both the notification and its PendingIntent use MyApplication.notificationId
 * as their id, so a message posted while that id is unchanged replaces the one already shown. On
 * Android O and later the builder targets the channel "channel_id", so that channel is created
 * before notify is called.
 */
package vn.net.zalnenor.base.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import vn.net.zalnenor.base.MyApplication;
import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.activity.NotificationActivity;
import vn.net.zalnenor.base.utility.Logger;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private void sendNotification(String title, String msg, Map data) {

        Intent intent = new Intent(this, NotificationActivity.class);

        // FLAG_UPDATE_CURRENT reuses a pending intent with the same request code and refreshes its
        // extras. FLAG_IMMUTABLE is required when targeting Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, MyApplication.notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "channel_id")
                .setSmallIcon(R.drawable.notify_icon)
                .setContentTitle(title)
                .setContentText(msg)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists keeps its original importance, so running
            // this on every message leaves the first settings in place.
            NotificationChannel notificationChannel = new NotificationChannel("channel_id", "Reminder Channel",
                    NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(notificationChannel);
        }
        manager.notify(MyApplication.notificationId, mBuilder.build());

        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrate for 1000 milliseconds
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 vibration takes a VibrationEffect, and the plain millisecond call is
            // deprecated.
            v.vibrate(VibrationEffect.createOneShot(1000, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(1000);
        }

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Map data = remoteMessage.getData();
        // Title and body come from the notification payload, not from data, so a data-only message
        // shows nothing.
        if (remoteMessage.getNotification() == null) {
            return;
        }
        String title = remoteMessage.getNotification().getTitle();

        String msg = remoteMessage.getNotification().getBody();
        Logger.d("title:" + title + " + msg:" + msg + " + data:" + data.toString());

        sendNotification(title, msg, data);

    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
    }
}
