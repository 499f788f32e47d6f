/*
 * Follows a match reminder from scheduling to the screen it opens, and a push message to its
 * notification. The first test moves two matches into the future, starts the app and reads the
 * alarms back through scheduled(). It then wipes them, sends the boot broadcast to see them
 * rebuilt, fires the soonest alarm into AlarmService and follows the notification tap through
 * NotificationActivity back to SplashActivity. The second test feeds MyFirebaseMessagingService
 * one data-only message and one with a title and body, and checks that only the latter is shown.
 * hcm gives the expected trigger instants in Asia/Ho_Chi_Minh time.
 */
package vn.net.zalnenor.base.utility.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import vn.net.zalnenor.base.AppTestCase;
import vn.net.zalnenor.base.activity.NotificationActivity;
import vn.net.zalnenor.base.activity.SplashActivity;
import vn.net.zalnenor.base.dbmanager.DatabaseManager;
import vn.net.zalnenor.base.dbmanager.model.Matches;
import vn.net.zalnenor.base.service.MyFirebaseMessagingService;

public class RemindersTest extends AppTestCase {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = app.getSystemService(AlarmManager.class);

    /** "mid@epoch millis (to the second) name" of each scheduled alarm, soonest first. */
    private List<String> scheduled() {
        List<String> list = new ArrayList<>();
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            // Every alarm must target AlarmService; the match id and text are read from its intent
            // extras.
            assertEquals(AlarmService.class.getName(), intent.getComponent().getClassName());
            // Truncating to whole seconds drops any milliseconds, so 1700000000123 becomes
            // 1700000000000.
            list.add(intent.getIntExtra(AlarmManagerHelper.ID, 0) + "@" + (alarm.triggerAtTime / 1000 * 1000)
                    + " " + intent.getStringExtra(AlarmManagerHelper.NAME));
        }
        return list;
    }

    private static String hcm(int day, int hour, int minute) {
        // The result is the epoch milliseconds as a string, ready to join onto the expected "mid@"
        // text.
        return ZonedDateTime.of(2030, 6, day, hour, minute, 0, 0, ZoneId.of("Asia/Ho_Chi_Minh"))
                .toInstant().toEpochMilli() + "";
    }

    @Test
    public void firstStartSetsUpcomingMatchAlarmsBootRebuildsThemAndAReminderRestartsTheApp() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // With the default zone set to UTC, a match time read in the device's zone would give
        // other instants than hcm, so a pass shows the app reads match times in the Ho Chi Minh
        // zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            // Only matches 3 and 7 are given these times; the assertion below shows they are the
            // only alarms set.
            for (String[] move : new String[][]{{"3", "2030-06-14-18-00"}, {"7", "2030-06-15-02-30"}}) {
                Matches match = DatabaseManager.getMatchWithID(Integer.parseInt(move[0]));
                match.date_time = move[1];
                match.save();
            }
            start(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            List<String> expected = List.of(
                    "3@" + hcm(14, 17, 55) + " Match Arsenal vs Wolverhampton will start in a few minutes.",
                    "7@" + hcm(15, 2, 25) + " Match West Ham United vs Aston Villa will start in a few minutes.");
            assertEquals(expected, scheduled());
        } finally {
            // Restores the zone so later tests see the usual default.
            TimeZone.setDefault(zone);
        }

        // A reboot loses the alarms; the boot broadcast rebuilds them.
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // Cancelling every alarm plays the part of the reboot.
            alarms.cancel(alarm.operation);
        }
        assertEquals(0, scheduled().size());
        // Delivered as the system does: to the receiver the manifest names for it.
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        // The receiver is looked up through the manifest's filter for the boot action rather than
        // named here, so a change to the manifest is caught.
        String receiver = app.getPackageManager().queryBroadcastReceivers(boot, 0).get(0).activityInfo.name;
        ((BroadcastReceiver) Class.forName(receiver).getDeclaredConstructor().newInstance()).onReceive(app, boot);
        assertEquals(2, scheduled().size());

        // The first alarm is the soonest, match 3; sending its PendingIntent records a service
        // start on the application.
        shadowOf(alarms).getScheduledAlarms().get(0).operation.send();
        AlarmService service = Robolectric.buildService(AlarmService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
        // The reminder is posted under the match id, 3, as its notification id.
        Notification reminder = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(3);
        assertEquals("Premier League", shadowOf(reminder).getContentTitle().toString());
        assertEquals("Match Arsenal vs Wolverhampton will start in a few minutes.",
                shadowOf(reminder).getContentText().toString());

        reminder.contentIntent.send();
        Intent tapped = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), tapped.getComponent().getClassName());
        NotificationActivity landing = start(NotificationActivity.class, tapped);
        // NotificationActivity starts SplashActivity as soon as it is created.
        Intent restart = shadowOf(landing).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // Exactly these two flags, so the splash starts a fresh task in place of the old one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        assertTrue(landing.isFinishing());
    }

    @Test
    public void pushMessagePostsItsTitleAndTextOpeningNotificationActivity() throws Exception {
        // The action Firebase uses to deliver messages to the app's messaging service.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        assertEquals(MyFirebaseMessagingService.class.getName(),
                app.getPackageManager().resolveService(push, 0).serviceInfo.name);
        // A data-only message has no title or text to show.
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent(push).putExtra("round", "3"))
                .create().startCommand(0, 1);
        Bundle message = new Bundle();
        // These extra keys carry a notification title and body in a Firebase message.
        message.putString("gcm.notification.title", "Matchweek 3");
        message.putString("gcm.notification.body", "Fixtures are out");
        Robolectric.buildService(MyFirebaseMessagingService.class, push.putExtras(message)).create().startCommand(0, 1);

        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        // Only one notification, so the data-only message posted none.
        assertEquals(1, posted.size());
        assertEquals("Matchweek 3", shadowOf(posted.get(0)).getContentTitle().toString());
        assertEquals("Fixtures are out", shadowOf(posted.get(0)).getContentText().toString());
        posted.get(0).contentIntent.send();
        assertEquals(NotificationActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
