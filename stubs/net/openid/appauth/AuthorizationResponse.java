/*
 * Stand-in for AppAuth: the code the sign-in returned, to be exchanged for tokens.
 */
package net.openid.appauth;

import android.content.Intent;

public class AuthorizationResponse {

    public static final String EXTRA_RESPONSE = "net.openid.appauth.AuthorizationResponse";

    public final String authorizationCode;

    AuthorizationResponse(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    /**
     * The extra holds the bare code here, not AppAuth's serialized response.
     */
    public static AuthorizationResponse fromIntent(Intent data) {
        String code = data.getStringExtra(EXTRA_RESPONSE);
        return code == null ? null : new AuthorizationResponse(code);
    }

    public TokenRequest createTokenExchangeRequest() {
        return new TokenRequest(authorizationCode, null);
    }
}
