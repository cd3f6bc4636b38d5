/*
 * Tests the broadcast receivers and helpers around timed and automatic play. BootStartUpReceiver
 * arms alarms from START_TIME and END_TIME, starts the slideshow on the latest recent URI for its
 * start action, and ends it for its end action. PowerConnectionReceiver opens the launcher on
 * power connection only once START_ON_CHARGE is set. The remaining tests cover the date mask date
 * in each mode, clearing a stored token through its preference, and NumberPicker wrapping at both
 * ends of its range. Every preference is written with commit, so it is in place before the
 * receiver or getter reads it.
 */
package be.lorvonor.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import be.lorvonor.common.prefs.DateMask;
import be.lorvonor.photo.menu.OptionsActivity;
import be.lorvonor.photo.menu.OptionsActivity_;
import be.lorvonor.photo.menu.PhotoFrameMenuActivity_;
import be.lorvonor.photo.menu.pref.ClearTokenPreference;
import be.lorvonor.photo.menu.recent.RecentFileHelper_;
import be.lorvonor.photo.menu.timepicker.NumberPicker;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Stores an int in the default preferences and commits it synchronously.
     */
    private void store(String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt(key, value).commit();
    }

    /**
     * Counts the alarms the shadow AlarmManager holds.
     */
    private int alarms() {
        return shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().size();
    }

    @Test
    public void alarmsAreSetClearedAndDoTheirPart() {
        // Times are in minutes since midnight: 8 * 60 = 480 is 08:00, and 22 * 60 + 30 = 1350 is
        // 22:30.
        store("START_TIME", 8 * 60);
        store("END_TIME", 22 * 60 + 30);
        BootStartUpReceiver receiver = new BootStartUpReceiver();
        receiver.onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // One alarm for the start time and one for the end time.
        assertEquals(2, alarms());
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().triggerAtTime);
        // Which alarm comes next depends on the time of day the test runs, so either hour is
        // accepted.
        assertTrue(next.get(Calendar.HOUR_OF_DAY) == 8 || next.get(Calendar.HOUR_OF_DAY) == 22);

        // The start action plays the latest recent URI, so one is stored first.
        RecentFileHelper_.getInstance_(app).setLatestUri(Uri.parse("file:///sdcard/Pictures"), true);
        receiver.onReceive(app, new Intent(BootStartUpReceiver.ACTION_START));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PhotoFrameActivity_.class.getName(), started.getComponent().getClassName());
        // The start comes from a receiver, not an activity, and Android requires
        // FLAG_ACTIVITY_NEW_TASK for that.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        PhotoFrameActivity_ show = Robolectric.buildActivity(PhotoFrameActivity_.class, started).setup().get();
        receiver.onReceive(app, new Intent(BootStartUpReceiver.ACTION_END));
        ShadowLooper.idleMainLooper();
        assertTrue(show.isFinishing());

        // Zero for both times is what makes updateAlarm leave no alarm scheduled.
        store("START_TIME", 0);
        store("END_TIME", 0);
        BootStartUpReceiver.updateAlarm(app);
        assertEquals(0, alarms());
    }

    @Test
    public void chargingOpensTheAppOnlyWhenAsked() {
        PowerConnectionReceiver receiver = new PowerConnectionReceiver();
        receiver.onReceive(app, new Intent(Intent.ACTION_POWER_CONNECTED));
        // START_ON_CHARGE is not set yet, so no activity is started.
        assertNull(shadowOf(app).getNextStartedActivity());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("START_ON_CHARGE", true).commit();
        receiver.onReceive(app, new Intent(Intent.ACTION_POWER_CONNECTED));
        assertEquals(PhotoFrameMenuActivity_.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dateMaskDateForEachMode() {
        // With no date mask mode stored, the date is the current time, within a 5-second margin.
        long now = System.currentTimeMillis();
        assertTrue(Math.abs(OptionsActivity.getDateMaskDate(app).getTimeInMillis() - now) < 5000);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("DATE_MASK_ENABLED", DateMask.FIXED_DATE.name())
                .putString("DATE_MASK_FIXED_DATE", "2021.06.15").commit();
        Calendar date = OptionsActivity.getDateMaskDate(app);
        assertEquals(2021, date.get(Calendar.YEAR));
        assertEquals(15, date.get(Calendar.DAY_OF_MONTH));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("DATE_MASK_ENABLED", DateMask.FIXED_PERIOD.name()).commit();
        // 10203 is read as 1 year, 2 months and 3 days back, which is how the expected calendar is
        // built below.
        store("DATE_MASK_FIXED_PERIOD", 10203);
        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.YEAR, -1);
        expected.add(Calendar.MONTH, -2);
        expected.add(Calendar.DATE, -3);
        assertTrue(Math.abs(OptionsActivity.getDateMaskDate(app).getTimeInMillis() - expected.getTimeInMillis()) < 5000);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("DATE_MASK_ENABLED", DateMask.FIXED_TIME.name()).commit();
        // 360 is subtracted as 360000 ms, so the fixed time counts back six minutes in seconds.
        store("DATE_MASK_FIXED_TIME", 360);
        assertTrue(Math.abs(OptionsActivity.getDateMaskDate(app).getTimeInMillis() - (System.currentTimeMillis() - 360000)) < 5000);
    }

    @Test
    public void clearEntriesEmptyTheirStores() {
        // Puts a token into the preference file that this clear entry empties.
        app.getSharedPreferences("dropbox-android-pref", 0).edit().putString("dropbox-android-oauthToken", "t").commit();
        OptionsActivity_ options = Robolectric.buildActivity(OptionsActivity_.class).setup().get();
        ClearTokenPreference clear = (ClearTokenPreference) options.findPreference("CLEAR_DROPBOX");
        // The dialog arguments are null; a positive click followed by a dismiss is the sequence
        // that leaves the token empty.
        clear.onClick(null, DialogInterface.BUTTON_POSITIVE);
        clear.onDismiss(null);
        assertNull(app.getSharedPreferences("dropbox-android-pref", 0).getString("dropbox-android-oauthToken", null));
    }

    @Test
    public void pickersWrapWithinTheirRange() {
        NumberPicker picker = new NumberPicker(app);
        picker.setRange(0, 59);
        picker.setCurrent(59);
        int[] change = new int[2];
        picker.setOnChangeListener((p, oldVal, newVal) -> {
            change[0] = oldVal;
            change[1] = newVal;
        });
        // From 59, clicking child 0 wraps to 0, and the listener receives 59 as the old value.
        picker.getChildAt(0).performClick();
        assertEquals(0, picker.getCurrent());
        assertEquals(59, change[0]);
        // From 0, clicking child 2 wraps back to 59, the top of the range.
        picker.getChildAt(2).performClick();
        assertEquals(59, picker.getCurrent());
        // Child 1 shows the current value as text.
        assertEquals("59", ((android.widget.TextView) picker.getChildAt(1)).getText().toString());
    }
}
