/*
 * Stand-in for the Dropbox SDK's Android sign-in: startOAuth2Authentication(context, key) starts
 * the sign-in, which completes locally, and getOAuth2Token() hands its token to the activity that
 * resumes after it (null before, and once handed on).
 */
package com.dropbox.core.android;

import android.content.Context;

import com.dropbox.core.LocalDropbox;

public class Auth {

    private static String token;

    public static synchronized void startOAuth2Authentication(Context context, String appKey) {
        token = LocalDropbox.issueToken();
    }

    public static synchronized String getOAuth2Token() {
        String result = token;
        token = null;
        return result;
    }
}
