/*
 * Stand-in for the Cast framework's session, under the names the app calls: b() whether it is
 * connected.
 */
package com.google.android.gms.cast.framework;

public class p {

    private volatile boolean connected;

    public boolean b() {
        return connected;
    }

    void setConnected(boolean connected) {
        this.connected = connected;
    }
}
