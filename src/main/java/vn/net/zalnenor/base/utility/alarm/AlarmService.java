/*
 * Runs when a match alarm fires. It reads the match id and message from the intent extras, posts a
 * notification under that id, vibrates for one second and stops itself. Tapping the notification
 * opens NotificationActivity.
 */
package vn.net.zalnenor.base.utility.alarm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.activity.NotificationActivity;

public class AlarmService extends Service {
  /**
   * The notification uses channel "channel_id". On API 26+ that channel is created just before
   * notify, because posting to a channel that does not exist would show nothing. On those versions
   * the channel's high importance applies; below 26 the builder's default priority applies.
   */
  private void sendNotification(Context context, int id, String name) {
    String appName = context.getString(R.string.app_name);
    // Request code 0 with a plain intent means every notification shares one PendingIntent, and
    // none of them carries the match id.
    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
        new Intent(this, NotificationActivity.class),
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "channel_id")
        .setSmallIcon(R.drawable.notify_icon).setContentTitle(appName).setContentText(name)
        .setStyle(new NotificationCompat.BigTextStyle().bigText(name)).setAutoCancel(true)
        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        .setPriority(NotificationCompat.PRIORITY_DEFAULT).setContentIntent(pendingIntent);

    NotificationManager mNotificationManager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      int importance = NotificationManager.IMPORTANCE_HIGH;
      NotificationChannel mChannel =
          new NotificationChannel("channel_id", "Channel Reminder", importance);
      mNotificationManager.createNotificationChannel(mChannel);
    }
    // The match id is the notification id, so a second reminder for the same match replaces the
    // first instead of stacking.
    mNotificationManager.notify(id, mBuilder.build());
    Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    // VibrationEffect exists only from API 26. Older versions use the duration overload, with the
    // same 1000 ms buzz.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      vibrator.vibrate(VibrationEffect.createOneShot(1000, VibrationEffect.DEFAULT_AMPLITUDE));
    } else {
      vibrator.vibrate(1000);
    }
  }

  @Override
  public IBinder onBind(Intent intent) {
    // Returning null makes the service start-only, so nothing can bind to it.
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // When the intent or its extras are null (a sticky restart), the exception is swallowed and
    // no notification goes out. The one-shot work done, the service stops itself.
    int id = 0;
    String name = "";
    try {
      Bundle bundle = intent.getExtras();
      id = bundle.getInt(AlarmManagerHelper.ID);
      name = bundle.getString(AlarmManagerHelper.NAME);
      sendNotification(getBaseContext(), id, name);
    } catch (Exception e) {
    }
    stopSelf(startId);
    // The default return value for current targets is START_STICKY. That is why a restart with a
    // null intent can arrive and end in the catch block.
    return super.onStartCommand(intent, flags, startId);
  }
}
