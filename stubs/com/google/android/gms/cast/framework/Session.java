/*
 * Stand-in for the Cast framework's session: isConnected() whether it is
 * connected.
 */
package com.google.android.gms.cast.framework;

public class Session {

    private volatile boolean connected;

    public boolean isConnected() {
        return connected;
    }

    void setConnected(boolean connected) {
        this.connected = connected;
    }
}
