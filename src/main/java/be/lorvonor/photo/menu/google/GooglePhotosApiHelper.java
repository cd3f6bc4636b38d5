/*
 * Runs a ClientAction against a Google Photos library client, first obtaining or refreshing an
 * OAuth token with AppAuth when needed. doAction restores the saved AuthState and then either runs
 * the action at once, refreshes the token, or launches the browser sign-in. In the latter two
 * cases the action waits in nextAction. The sign-in result has to reach
 * handleAuthorizationResponse, which exchanges the code for tokens, saves them and runs the
 * waiting action. init must run first, after rootContext is set, to read the client id and
 * redirect scheme from manifest metadata.
 */
package be.lorvonor.photo.menu.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.google.photos.library.v1.PhotosLibraryClient;
import com.google.photos.library.v1.PhotosLibrarySettings;

import be.lorvonor.common.Log;
import be.lorvonor.common.android.MessageHelper;

import com.google.api.gax.core.FixedCredentialsProvider;
import com.google.api.gax.rpc.UnauthenticatedException;
import com.google.auth.oauth2.AccessToken;
import com.google.auth.oauth2.GoogleCredentials;

import java.io.IOException;
import java.util.Date;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.ResponseTypeValues;

import org.json.JSONException;

public class GooglePhotosApiHelper {
    private static final String TAG = "GooglePhotosApiHelper";
    /**
     * Key of the serialized AuthState JSON in the same private preferences file that persist,
     * restore and clear use.
     */
    private static final String AUTH_STATE = "GOOGLE_PHOTOS_AUTH_STATE";

    Context rootContext;
    /**
     * Only one action can wait: a second doAction before sign-in or refresh completes replaces the
     * first.
     */
    private ClientAction nextAction;
    private String clientId;
    private String redirect;

    /**
     * Request code sent with the sign-in intent, so onActivityResult can recognise its result.
     */
    public static final int RC_AUTH = 9001;

    public static void clearAuthState(final Context rootContext) {
        final SharedPreferences prefs = rootContext.getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.remove(AUTH_STATE);
        // apply writes asynchronously; the next doAction then finds no state and asks the user to
        // sign in.
        ed.apply();
    }

    private void executeAction(final Context context, final ClientAction action, final AuthState state) {
        // The client is closed on leaving this block, after the finally below has already shut it
        // down.
        try (final PhotosLibraryClient client = makeConnection(context, state)) {
            if (client != null) {
                Log.i(TAG, "Executing action");
                try {
                    action.doAction(client);
                } catch (final UnauthenticatedException e) {
                    Log.w(TAG, "Auth failed somehow, retry by asking permission");
                    // The failed action waits for the sign-in, as in doAction.
                    nextAction = action;
                    getUserCredentials(context);
                } finally {
                    client.shutdown();
                }
            } else {
                Log.w(TAG, "Failed retrieving google client");
            }
        }
    }

    private void getUserCredentials(final Context context) {
        /* Authorization Server Endpoints */
        final AuthorizationServiceConfiguration configuration = new AuthorizationServiceConfiguration(
                Uri.parse("https://accounts.google.com/o/oauth2/v2/auth"), /* Authorization Endpoint */
                Uri.parse("https://oauth2.googleapis.com/token")); /* Token Endpoint */
        // For example, a redirect of "my.app" gives my.app:/oauth2callback.
        final Uri uri = Uri.parse(redirect + ":/oauth2callback");
        final AuthorizationRequest request =
                new AuthorizationRequest.Builder(
                        configuration,
                        clientId,
                        ResponseTypeValues.CODE,
                        uri)
                        .setScopes("https://www.googleapis.com/auth/photoslibrary.readonly")
                        .build();
        Log.i(TAG, "Start auth request");
        // The context must be an Activity, or the cast below throws ClassCastException; the result
        // arrives through that activity's onActivityResult with RC_AUTH.
        final Intent authorizationRequestIntent = new AuthorizationService(context).getAuthorizationRequestIntent(request);
        ((Activity)context).startActivityForResult(authorizationRequestIntent, RC_AUTH);
    }

    private void handleRefresh(final Context context, final AuthState authState) {
        Log.i(TAG, "Doing refresh request");
        final AuthorizationService service = new AuthorizationService(context);
        // The refresh is asynchronous, and its callback runs the waiting action only after a
        // successful response.
        service.performTokenRequest(
                authState.createTokenRefreshRequest(),
                (tokenResponse, authException) -> {
                    service.dispose();
                    // On failure only a log entry is written; nextAction stays pending and is not
                    // run.
                    if (authException != null) {
                        Log.w(TAG, "Token Exchange failed", authException);
                    } else {
                        if (tokenResponse != null) {
                            Log.i(TAG, "Token response updating");
                            // The state is saved before the action runs, so a later doAction
                            // reuses the new token.
                            authState.update(tokenResponse, authException);
                            persistAuthState(context, authState);
                            Log.i(TAG, String.format("Token Response [ Access Token: %s, ID Token: %s ]", tokenResponse.accessToken != null, tokenResponse.idToken != null));
                            executeAction(context, nextAction, authState);
                        }
                    }
                });
    }

    private PhotosLibraryClient makeConnection(final Context context, final AuthState authState) {
        PhotosLibraryClient client = null;
        // A missing expiration time becomes the epoch, time 0.
        Date expiresAt = new Date(authState == null || authState.getAccessTokenExpirationTime() == null ? 0 : authState.getAccessTokenExpirationTime());
        try {
            PhotosLibrarySettings.Builder builder = PhotosLibrarySettings.newBuilder();
            final AccessToken token = new AccessToken(authState.getAccessToken(), expiresAt);
            // The client is given this one access token as fixed credentials; renewing it goes
            // through doAction, not through the client.
            builder.setCredentialsProvider(FixedCredentialsProvider.create(GoogleCredentials.create(token)));
            final PhotosLibrarySettings settings = builder.build();

            Log.i(TAG, "Init google photos library client");
            client = PhotosLibraryClient.initialize(settings);
        } catch (IOException e) {
            Log.e(TAG, "Error connecting", e);
            MessageHelper.showToastOnException(context, e);
        }
        return client;
    }

    private void persistAuthState(final Context context, final AuthState authState) {
        final SharedPreferences prefs = context.getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", Context.MODE_PRIVATE);
        final SharedPreferences.Editor ed = prefs.edit();
        ed.putString(AUTH_STATE, authState.jsonSerializeString());
        // commit writes synchronously, so the state is stored before the waiting action runs.
        ed.commit();
    }

    private AuthState restoreAuthState(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", Context.MODE_PRIVATE);
        final String jsonString = prefs.getString(AUTH_STATE, null);
        // Absent, empty or unparseable JSON all yield null, which doAction treats as not signed
        // in.
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                return AuthState.jsonDeserialize(jsonString);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    public void doAction(Context context, ClientAction action) {
        AuthState authState =  restoreAuthState(context);
        // There are three cases: no saved state leads to sign-in, an expired token with a refresh
        // token leads to a refresh, and a valid token runs the action now.
        if ((authState == null) || authState.getNeedsTokenRefresh()) {
            nextAction = action;
            Log.i(TAG, "Need to get credentials " + (authState == null ? "No token" : "Expired, refresh token present: " + (authState.getRefreshToken() != null)));
            if ((authState == null) || (authState.getRefreshToken() == null)) {
                getUserCredentials(context);
            } else {
                handleRefresh(context, authState);
            }
        } else {
            executeAction(context, action, authState);
        }
    }

    public void handleAuthorizationResponse(final Context context, final Intent authIntent) {
        // A null intent is ignored, which leaves nextAction pending.
        if (authIntent == null) {
            Log.w(TAG, "Handling authorization request not possible without intent");
            return;
        }
        Log.i(TAG, "Handling authorization request " + authIntent.getDataString()+"*"+authIntent.hasExtra(AuthorizationResponse.EXTRA_RESPONSE));
        Log.i(TAG, "Extras : " + authIntent.getExtras().keySet().toString());
        final AuthorizationResponse authResponse = AuthorizationResponse.fromIntent(authIntent);
        final AuthorizationException authException = AuthorizationException.fromIntent(authIntent);
        // Built from both the response and any error, so the state records the authorization
        // result before tokens are added.
        final AuthState authState = new AuthState(authResponse, authException);

        if (authResponse != null) {
            Log.i(TAG, "Handled Authorization Response");
            AuthorizationService service = new AuthorizationService(context);
            // Exchanges the one-time code for tokens asynchronously; the waiting action runs only
            // if the exchange returns a response without error.
            service.performTokenRequest(
                    authResponse.createTokenExchangeRequest(),
                    (tokenResponse, authException1) -> {
                        service.dispose();
                        if (authException1 != null) {
                            Log.w(TAG, "Token Exchange failed", authException1);
                        } else {
                            if (tokenResponse != null) {
                                Log.i(TAG, "Token response updating");
                                authState.update(tokenResponse, authException1);
                                persistAuthState(context, authState);
                                Log.i(TAG, String.format("Token Response [ Access Token: %s, ID Token: %s ]", tokenResponse.accessToken != null, tokenResponse.idToken != null));
                                executeAction(context, nextAction, authState);
                            }
                        }
                    });
        } else {
            // Nothing runs and nothing is saved when the intent carries no authorization response.
            Log.w(TAG, "No auth response!");
        }
    }

    public void init() {
        try {
            ApplicationInfo ai = rootContext.getPackageManager().getApplicationInfo(rootContext.getPackageName(), PackageManager.GET_META_DATA);
            // These two manifest metadata values feed getUserCredentials; rootContext must be set
            // before init.
            clientId = ai.metaData.getString("com.google.photos.clientId");
            redirect = ai.metaData.getString("com.google.photos.redirect");
        } catch (final PackageManager.NameNotFoundException nnfe) {
            // On failure clientId and redirect keep their previous values, which are null on the
            // first init.
            Log.e(TAG, "Can't retrieve meta data");
        }
    }
}
