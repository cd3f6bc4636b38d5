/*
 * Stand-in for AppAuth: a failed sign-in or token request.
 */
package net.openid.appauth;

import android.content.Intent;

public class AuthorizationException extends Exception {

    public static final String EXTRA_EXCEPTION = "net.openid.appauth.AuthorizationException";

    public AuthorizationException(String message) {
        super(message);
    }

    /** The error the sign-in activity returned, or null. */
    public static AuthorizationException fromIntent(Intent data) {
        String message = data.getStringExtra(EXTRA_EXCEPTION);
        return message == null ? null : new AuthorizationException(message);
    }
}
