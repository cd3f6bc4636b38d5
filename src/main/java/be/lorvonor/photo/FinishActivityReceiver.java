/*
 * Keeps the activity it is given and finishes it on any broadcast it receives. The intent is never
 * inspected, so the filter it is registered with decides which broadcasts end the activity.
 */
package be.lorvonor.photo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import be.lorvonor.common.Log;

/**
 * Ends its activity on "android.intent.action.FINISH", which the end-time alarm sends.
 */
public class FinishActivityReceiver extends BroadcastReceiver {

    private final Activity activity;

    public FinishActivityReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("FinishActivityReceiver", "Finishing " + activity.getClass().getSimpleName());
        activity.finish();
    }
}
