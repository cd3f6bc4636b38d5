/*
 * Stand-in for the Cast framework's session manager: it keeps the current cast session and tells
 * its listeners when a session starts or ends. startSession connects the stand-in device, as a
 * user picking a cast device would.
 */
package com.google.android.gms.cast.framework;

import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SessionManager {

    private final List<r> listeners = new CopyOnWriteArrayList<>();
    private d_2 current;

    public void addSessionManagerListener(r listener, Class<? extends p> sessionClass) {
        listeners.add(listener);
    }

    public void removeSessionManagerListener(r listener, Class<? extends p> sessionClass) {
        listeners.remove(listener);
    }

    public d_2 getCurrentCastSession() {
        return current;
    }

    public void startSession(Intent intent) {
        d_2 session = new d_2();
        for (r listener : listeners) {
            listener.onSessionStarting(session);
        }
        session.setConnected(true);
        current = session;
        for (r listener : listeners) {
            listener.onSessionStarted(session, "local-" + System.identityHashCode(session));
        }
    }

    public void endCurrentSession(boolean stopCasting) {
        d_2 session = current;
        if (session == null) {
            return;
        }
        for (r listener : listeners) {
            listener.onSessionEnding(session);
        }
        session.setConnected(false);
        current = null;
        for (r listener : listeners) {
            listener.onSessionEnded(session, 0);
        }
    }
}
