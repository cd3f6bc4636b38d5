/*
 * Turns two stored minute counts into daily repeating RTC_WAKEUP alarms aimed at this receiver.
 * The start alarm reopens the most recent history entry as a slideshow in a new task, and the end
 * alarm broadcasts FINISH within the package. updateAlarm has to run again whenever the times
 * change, and onReceive runs it after a boot.
 */
package be.lorvonor.photo;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import be.lorvonor.common.Log;
import be.lorvonor.common.recent.HistoryItem;
import be.lorvonor.photo.menu.OptionsActivity;
import be.lorvonor.photo.menu.recent.RecentFileHelper_;
import be.lorvonor.photo.util.IntentStarter;

import java.util.Calendar;

/**
 * The schedule: every day at START_TIME the last slideshow starts, at END_TIME the running one
 * ends. Both are minutes after midnight; 0 (the default) sets no alarm. After a boot the alarms
 * are set again.
 */
public class BootStartUpReceiver extends BroadcastReceiver {

    private static final String TAG = "BootStartUpReceiver";
    static final String ACTION_START = "be.lorvonor.photo.action.START_SLIDESHOW";
    static final String ACTION_END = "be.lorvonor.photo.action.END_SLIDESHOW";
    static final String ACTION_FINISH = "android.intent.action.FINISH";

    public static void updateAlarm(Context context) {
        schedule(context, ACTION_START, OptionsActivity.getInt(context, "START_TIME", 0));
        schedule(context, ACTION_END, OptionsActivity.getInt(context, "END_TIME", 0));
    }

    private static void schedule(Context context, String action, int minutes) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(action).setClass(context, BootStartUpReceiver.class);
        // Using the action's hash as the request code keeps the start and end alarms as separate
        // PendingIntents, while a second call for the same action finds and updates the existing
        // one.
        PendingIntent pending = PendingIntent.getBroadcast(context, action.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The alarm is cancelled first so that a changed time, or a time of 0, removes the one set
        // earlier.
        alarmManager.cancel(pending);
        if (minutes <= 0) {
            return;
        }
        Calendar next = Calendar.getInstance();
        // For example, minutes = 450 gives hour 7 and minute 30.
        next.set(Calendar.HOUR_OF_DAY, minutes / 60);
        next.set(Calendar.MINUTE, minutes % 60);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // A time that has already passed today, or is exactly now, moves to tomorrow: at 8:00 a
        // 450 alarm first fires at 7:30 the next day.
        if (!next.after(Calendar.getInstance())) {
            next.add(Calendar.DATE, 1);
        }
        Log.i(TAG, action + " at " + next.getTime());
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pending);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.i(TAG, "Received " + action);
        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            updateAlarm(context);
        } else if (ACTION_START.equals(action)) {
            HistoryItem last = RecentFileHelper_.getInstance_(context).getLatestUri();
            // With an empty history the start alarm does nothing.
            if (last != null) {
                IntentStarter.startSlideShowAsNewTask(context, last.getConvertedUri(), last.isRecursive());
            }
        } else if (ACTION_END.equals(action)) {
            // setPackage restricts delivery to this app's receivers, such as
            // FinishActivityReceiver.
            context.sendBroadcast(new Intent(ACTION_FINISH).setPackage(context.getPackageName()));
        }
    }
}
