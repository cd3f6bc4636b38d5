/*
 * Stand-in for AppAuth: the response type asked of the authorization endpoint.
 */
package net.openid.appauth;

public final class ResponseTypeValues {

    public static final String CODE = "code";

    private ResponseTypeValues() {
    }
}
