/*
 * Schedules a reminder alarm for each match whose id is stored in shared preferences as a
 * dash-separated list. setAlarms loads those matches and clears their pending alarms. For each one
 * it turns the stored date_time into an instant in Vietnam local time and, if the match starts in
 * the future, sets a wake-up alarm five minutes earlier that starts AlarmService.
 * createPendingIntent builds the PendingIntent for both scheduling and cancelling, so a cancel
 * finds the alarm set for the same match. Whenever this receiver gets a broadcast, it runs
 * setAlarms again.
 */
package vn.net.zalnenor.base.utility.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import vn.net.zalnenor.base.dbmanager.DatabaseManager;
import vn.net.zalnenor.base.dbmanager.model.Matches;
import vn.net.zalnenor.base.dbmanager.model.Teams;
import vn.net.zalnenor.base.utility.MySharedPreferences;

public class AlarmManagerHelper extends BroadcastReceiver {
  public static final String ID = "id";
  public static final String NAME = "name";

  /**
   * AlarmManager.cancel removes alarms whose PendingIntent matches by request code and intent
   * identity, ignoring extras. Rebuilding the intent with the same match id therefore cancels the
   * alarm set earlier.
   */
  public static void cancelAlarms(Context context) {
    List<Matches> matchesList =
        DatabaseManager.getMatchesWithListMatches(
            MySharedPreferences.getInstance(context).getCurrentMatches().split("-"));

    for (Matches matches : matchesList) {
      PendingIntent pendingIntent = createPendingIntent(context, matches);
      AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
      if (pendingIntent != null && alarmManager != null) {
        alarmManager.cancel(pendingIntent);
      }
    }
  }

  /**
   * Using the match id as the request code gives each match its own PendingIntent.
   * FLAG_UPDATE_CURRENT replaces the extras with the freshly built message, so a renamed team
   * shows up in the next notification.
   */
  private static PendingIntent createPendingIntent(Context context, Matches matches) {
    Intent intent = new Intent(context, AlarmService.class);
    intent.putExtra(ID, matches.mid);
    Teams team1 = DatabaseManager.getTeamsWithID(matches.team1_id);
    Teams team2 = DatabaseManager.getTeamsWithID(matches.team2_id);
    intent.putExtra(
        NAME, String.format("Match %s vs %s will start in a few minutes.", team1.name, team2.name));
    return PendingIntent.getService(
        context, matches.mid, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
  }

  private static void setAlarm(Context context, Calendar calendar, PendingIntent pendingIntent) {
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    // Exact alarms are used only on API 31+ when the app may schedule them. Everywhere else the
    // inexact set is used, which the system may defer or batch.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
        && alarmManager.canScheduleExactAlarms()) {
      alarmManager.setExact(
          AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    } else {
      alarmManager.set(
          AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }
  }

  public static void setAlarms(Context context) {
    List<Matches> matchesList =
        DatabaseManager.getMatchesWithListMatches(
            MySharedPreferences.getInstance(context).getCurrentMatches().split("-"));
    // Clearing the alarms first stops a match from holding two alarms when setAlarms runs more
    // than once.
    cancelAlarms(context);

    // One reminderTime is reused across matches; setTime overwrites it on each pass. now is taken
    // once, so all matches are compared against the same moment.
    Calendar reminderTime = Calendar.getInstance();
    Calendar now = Calendar.getInstance();
    for (Matches matches : matchesList) {
      PendingIntent pendingIntent = createPendingIntent(context, matches);
      // date_time holds year, month, day, 24-hour hour and minute separated by dashes. The month
      // is 1-based in the string, so a 6 becomes Calendar index 5.
      String[] temp = matches.date_time.split("-");
      matches.GTM_Calendar = Calendar.getInstance();
      // The zone is set before the fields, so the fields are read as Vietnam local time and give
      // the right instant whatever the device's own zone is.
      matches.GTM_Calendar.setTimeZone(TimeZone.getTimeZone("Asia/Ho_Chi_Minh"));
      matches.GTM_Calendar.set(Calendar.YEAR, Integer.parseInt(temp[0]));
      matches.GTM_Calendar.set(Calendar.MONTH, Integer.parseInt(temp[1]) - 1);
      matches.GTM_Calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(temp[2]));
      matches.GTM_Calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(temp[3]));
      matches.GTM_Calendar.set(Calendar.MINUTE, Integer.parseInt(temp[4]));
      matches.GTM_Calendar.set(Calendar.SECOND, 0);

      reminderTime.setTime(matches.GTM_Calendar.getTime());
      if (reminderTime.getTimeInMillis() > now.getTimeInMillis()) {
        // The reminder goes off five minutes before the start; for a nearer start it goes at once.
        reminderTime.add(Calendar.MINUTE, -5);
        setAlarm(context, reminderTime, pendingIntent);
      }
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    setAlarms(context);
  }
}
