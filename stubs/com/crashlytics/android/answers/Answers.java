/*
 * Stand-in for Answers (an analytics service that can't be had here): it logs each custom event
 * it is given and keeps it, so that a run can read what was reported.
 */
package com.crashlytics.android.answers;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Answers {

    private static final Answers INSTANCE = new Answers();

    /** The events logged so far, in order. */
    public static final List<CustomEvent> EVENTS = Collections.synchronizedList(new ArrayList<>());

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.i("Answers", event.toString());
        EVENTS.add(event);
    }
}
