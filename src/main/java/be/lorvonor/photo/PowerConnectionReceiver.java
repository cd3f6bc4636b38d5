/*
 * Starts the app's folder selection as a new task when the device is plugged into power and the
 * START_ON_CHARGE option is on. The receiver reads the battery status and plug type from the
 * intent extras and logs them before launching.
 */
package be.lorvonor.photo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import be.lorvonor.common.Log;
import be.lorvonor.photo.menu.OptionsActivity;
import be.lorvonor.photo.util.IntentStarter;

public class PowerConnectionReceiver extends BroadcastReceiver {

    private static final String TAG = "PowerConnectionReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Checking the option first means no broadcast is even logged while start-on-charge is
        // off.
        if (!OptionsActivity.getBoolean(context, "START_ON_CHARGE", false)) {
            return;
        }
        Log.i(TAG, "Received action " + intent.getAction());
        // Are we charging / charged?
        if (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)) {
            // A missing extra reads as -1, which matches none of the status constants.
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL ||
                    status == BatteryManager.BATTERY_STATUS_UNKNOWN ||
                    status == BatteryManager.BATTERY_STATUS_FULL;

            // How are we charging?
            int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

            Log.i(TAG, "Check if I should boot " + status + " " + isCharging + " " + chargePlug);

            // The launch runs on every power-connected broadcast that passes the option check.
            IntentStarter.startFolderSelectionAsNewTask(context);
        }
    }
}
