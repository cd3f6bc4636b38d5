/*
 * Stand-in for Fabric, under the name the app calls it by (a crash-reporting service that can't be
 * had here): a(context, kits) starts it, i() tells whether it was started.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public final class c_2 {

    private static boolean initialized;

    public static synchronized void a(Context context, Object... kits) {
        initialized = true;
        Log.i("Fabric", "Started with " + kits.length + " kit(s)");
    }

    public static synchronized boolean i() {
        return initialized;
    }
}
