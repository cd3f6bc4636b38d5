/*
 * Stand-in for the licence library's checker: the licence server can't be had here, so this
 * stand-in always refuses, answering dontAllow(NOT_LICENSED) on the main thread.
 */
package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LicenseChecker {

    /** The reason given with every refusal. */
    public static final int NOT_LICENSED = 0x0231;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public LicenseChecker(Context context) {
    }

    public synchronized void checkAccess(final LicenseCheckerCallback callback) {
        handler.post(() -> callback.dontAllow(NOT_LICENSED));
    }

    public synchronized void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
