/*
 * Stand-in for AppAuth: the signed-in state, kept as JSON between runs.
 */
package net.openid.appauth;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthState {

    private String accessToken;
    private String refreshToken;
    private Long expirationTime;

    private AuthState() {
    }

    /**
     * Both arguments are ignored, so no token is held until update, unlike AppAuth, which keeps
     * the authorization response.
     */
    public AuthState(AuthorizationResponse response, AuthorizationException exception) {
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public Long getAccessTokenExpirationTime() {
        return expirationTime;
    }

    /** No access token, or one that has expired. */
    public boolean getNeedsTokenRefresh() {
        // Asks for a refresh only once expiry has passed; AppAuth also does so within the last
        // minute before it.
        return accessToken == null || expirationTime == null || expirationTime <= System.currentTimeMillis();
    }

    public TokenRequest createTokenRefreshRequest() {
        return new TokenRequest(null, refreshToken);
    }

    public void update(TokenResponse response, AuthorizationException exception) {
        if (response != null) {
            accessToken = response.accessToken;
            refreshToken = response.refreshToken;
            expirationTime = response.accessTokenExpirationTime;
        }
    }

    public String jsonSerializeString() {
        try {
            JSONObject json = new JSONObject();
            json.putOpt("accessToken", accessToken);
            json.putOpt("refreshToken", refreshToken);
            json.putOpt("expirationTime", expirationTime);
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static AuthState jsonDeserialize(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        AuthState state = new AuthState();
        state.accessToken = object.optString("accessToken", null);
        state.refreshToken = object.optString("refreshToken", null);
        state.expirationTime = object.has("expirationTime") ? object.getLong("expirationTime") : null;
        return state;
    }
}
