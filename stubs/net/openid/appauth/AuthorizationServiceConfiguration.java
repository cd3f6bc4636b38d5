/*
 * Stand-in for AppAuth (its sign-in server can't be had here): the server's two endpoints.
 */
package net.openid.appauth;

import android.net.Uri;

public class AuthorizationServiceConfiguration {

    public final Uri authorizationEndpoint;
    public final Uri tokenEndpoint;

    public AuthorizationServiceConfiguration(Uri authorizationEndpoint, Uri tokenEndpoint) {
        this.authorizationEndpoint = authorizationEndpoint;
        this.tokenEndpoint = tokenEndpoint;
    }
}
