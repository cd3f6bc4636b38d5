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

    private final List<SessionManagerListener> listeners = new CopyOnWriteArrayList<>();
    private CastSession current;

    public void addSessionManagerListener(SessionManagerListener listener, Class<? extends Session> sessionClass) {
        listeners.add(listener);
    }

    public void removeSessionManagerListener(SessionManagerListener listener, Class<? extends Session> sessionClass) {
        listeners.remove(listener);
    }

    public CastSession getCurrentCastSession() {
        return current;
    }

    public void startSession(Intent intent) {
        CastSession session = new CastSession();
        for (SessionManagerListener listener : listeners) {
            listener.onSessionStarting(session);
        }
        session.setConnected(true);
        current = session;
        for (SessionManagerListener listener : listeners) {
            listener.onSessionStarted(session, "local-" + System.identityHashCode(session));
        }
    }

    public void endCurrentSession(boolean stopCasting) {
        CastSession session = current;
        if (session == null) {
            return;
        }
        for (SessionManagerListener listener : listeners) {
            listener.onSessionEnding(session);
        }
        session.setConnected(false);
        current = null;
        for (SessionManagerListener listener : listeners) {
            listener.onSessionEnded(session, 0);
        }
    }
}
