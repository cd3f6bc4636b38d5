/*
 * Stand-in for the Dropbox SDK's Android sign-in, under the names the app calls it by: a(context,
 * key) starts the sign-in, which completes locally, and a() hands its token to the activity that
 * resumes after it (null before, and once handed on).
 */
package com.dropbox.core.android;

import android.content.Context;

import com.dropbox.core.LocalDropbox;

public class a_2 {

    private static String token;

    public static synchronized void a(Context context, String appKey) {
        token = LocalDropbox.issueToken();
    }

    public static synchronized String a() {
        String result = token;
        token = null;
        return result;
    }
}
