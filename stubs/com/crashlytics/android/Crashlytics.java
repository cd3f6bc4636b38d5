/*
 * Stand-in for Crashlytics (a crash-reporting service that can't be had here): it logs each
 * exception it is given and keeps it, so that a run can read what was reported.
 */
package com.crashlytics.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Crashlytics {

    /** The exceptions reported so far, in order. */
    public static final List<Throwable> LOGGED = Collections.synchronizedList(new ArrayList<>());

    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", "Reported", throwable);
        LOGGED.add(throwable);
    }
}
