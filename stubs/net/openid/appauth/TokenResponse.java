/*
 * Stand-in for AppAuth: the tokens the token endpoint gave.
 */
package net.openid.appauth;

public class TokenResponse {

    public final String accessToken;
    public final String idToken;
    public final String refreshToken;
    public final Long accessTokenExpirationTime;

    TokenResponse(String accessToken, String refreshToken, Long accessTokenExpirationTime) {
        this.accessToken = accessToken;
        // Always null here; AppAuth sets it from the response.
        this.idToken = null;
        this.refreshToken = refreshToken;
        this.accessTokenExpirationTime = accessTokenExpirationTime;
    }
}
