/*
 * Stand-in for flickrj-android's request context, under the names the app calls: b() the context,
 * a() its OAuth, a(oauth) sets it.
 */
package com.googlecode.flickrjandroid;

import com.googlecode.flickrjandroid.oauth.a_2;

public class e_2 {

    private static final e_2 INSTANCE = new e_2();

    private a_2 oauth;

    public static e_2 b() {
        return INSTANCE;
    }

    public synchronized a_2 a() {
        return oauth;
    }

    public synchronized void a(a_2 oauth) {
        this.oauth = oauth;
    }
}
