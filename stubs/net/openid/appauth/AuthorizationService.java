/*
 * Stand-in for AppAuth: the sign-in intent, answered by AuthorizationManagementActivity on this
 * device, and the token endpoint, answered by LocalAuthorizationServer.
 */
package net.openid.appauth;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class AuthorizationService {

    public interface TokenResponseCallback {
        void onTokenRequestCompleted(TokenResponse response, AuthorizationException exception);
    }

    private final Context context;

    public AuthorizationService(Context context) {
        this.context = context;
    }

    public Intent getAuthorizationRequestIntent(AuthorizationRequest request) {
        Intent intent = new Intent(context, AuthorizationManagementActivity.class);
        intent.putExtra("scope", request.scope);
        return intent;
    }

    /** Answers on the main thread, as the library does. */
    public void performTokenRequest(TokenRequest request, TokenResponseCallback callback) {
        final TokenResponse response;
        final AuthorizationException error;
        if (LocalAuthorizationServer.redeemCode(request.authorizationCode)
                || LocalAuthorizationServer.redeemRefreshToken(request.refreshToken)) {
            response = LocalAuthorizationServer.issueTokens(request.refreshToken);
            error = null;
        } else {
            response = null;
            error = new AuthorizationException("invalid_grant");
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onTokenRequestCompleted(response, error));
    }

    /** Nothing to release: this stand-in binds no browser service. */
    public void dispose() {
    }
}
