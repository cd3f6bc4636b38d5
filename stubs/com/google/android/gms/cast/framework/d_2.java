/*
 * Stand-in for the Cast framework's cast session, under the names the app calls: g() the remote
 * media client of the device it is connected to.
 */
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.e_2;

public class d_2 extends p {

    private final e_2 client = new e_2();

    public e_2 g() {
        return client;
    }
}
