/*
 * Stand-in for the Cast framework's session listener, under the name the app calls it by.
 */
package com.google.android.gms.cast.framework;

public interface r {

    void onSessionStarting(p session);

    void onSessionStarted(p session, String sessionId);

    void onSessionStartFailed(p session, int error);

    void onSessionEnding(p session);

    void onSessionEnded(p session, int error);

    void onSessionResuming(p session, String sessionId);

    void onSessionResumed(p session, boolean wasSuspended);

    void onSessionResumeFailed(p session, int error);

    void onSessionSuspended(p session, int reason);
}
