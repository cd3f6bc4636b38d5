/*
 * Stand-in for AppAuth: what the app asks the user to grant.
 */
package net.openid.appauth;

import android.net.Uri;

public class AuthorizationRequest {

    public final String clientId;
    public final Uri redirectUri;
    public final String scope;

    private AuthorizationRequest(String clientId, Uri redirectUri, String scope) {
        this.clientId = clientId;
        this.redirectUri = redirectUri;
        this.scope = scope;
    }

    public static class Builder {
        private final String clientId;
        private final Uri redirectUri;
        private String scope = "";

        /**
         * configuration and responseType are ignored here; AppAuth keeps both in the request it
         * builds.
         */
        public Builder(AuthorizationServiceConfiguration configuration, String clientId, String responseType, Uri redirectUri) {
            this.clientId = clientId;
            this.redirectUri = redirectUri;
        }

        public Builder setScopes(String... scopes) {
            this.scope = String.join(" ", scopes);
            return this;
        }

        public AuthorizationRequest build() {
            return new AuthorizationRequest(clientId, redirectUri, scope);
        }
    }
}
