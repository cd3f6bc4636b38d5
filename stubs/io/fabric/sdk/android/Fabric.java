/*
 * Stand-in for Fabric (a crash-reporting service that can't be
 * had here): with(context, kits) starts it, isInitialized() tells whether it was started.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public final class Fabric {

    private static boolean initialized;

    public static synchronized void with(Context context, Object... kits) {
        initialized = true;
        Log.i("Fabric", "Started with " + kits.length + " kit(s)");
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }
}
