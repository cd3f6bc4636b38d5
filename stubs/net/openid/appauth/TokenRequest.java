/*
 * Stand-in for AppAuth: a code exchange or a refresh, sent to the token endpoint.
 */
package net.openid.appauth;

public class TokenRequest {

    final String authorizationCode;
    final String refreshToken;

    TokenRequest(String authorizationCode, String refreshToken) {
        this.authorizationCode = authorizationCode;
        this.refreshToken = refreshToken;
    }
}
