package be.lorvonor.photo.menu.flickr;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;

import be.lorvonor.common.Log;
import be.lorvonor.common.android.AsyncTaskStarter;
import be.lorvonor.common.android.MessageHelper;
import be.lorvonor.photo.menu.HierarchicalAdapter;
import be.lorvonor.photo.menu.PhotoFrameMenuActivity;

import com.googlecode.flickrjandroid.FlickrException;
import com.googlecode.flickrjandroid.e_2;
import com.googlecode.flickrjandroid.l.b_2;
import com.googlecode.flickrjandroid.oauth.a_2;
import com.googlecode.flickrjandroid.oauth.c_2;

import java.io.IOException;

public class FlickrSettings {

    public static final String API_KEY = "YOUR_FLICKR_API_KEY";
    public static final String API_SECRET = "YOUR_FLICKR_API_SECRET";

    // Preferences
    public static final String PREFS_NAME = "flickrj-android-pref";
    /**
     * The token and secret keys first hold the request token (saveRequestTokenSecret) and later
     * the access token (saveFlickrAuthToken). A stored KEY_USER_ID marks a finished login;
     * getOAuthToken with userRequired true depends on this.
     */
    public static final String KEY_OAUTH_TOKEN = "flickrj-android-oauthToken";
    public static final String KEY_TOKEN_SECRET = "flickrj-android-tokenSecret";
    public static final String KEY_USER_NAME = "flickrj-android-userName";
    public static final String KEY_USER_ID = "flickrj-android-userId";

    /**
     * Must use ID_SCHEME, because checkIfUrlIsFlickr recognises callbacks only by that scheme.
     */
    public static final Uri OAUTH_CALLBACK_URI = Uri
            .parse("photoframe-flickr-scheme://oauth");
    public static final String ID_SCHEME = "photoframe-flickr-scheme";

    /**
     * Checks if the given URL is the oauth uri. If so, authorization of the user will be completed in the
     * background.
     *
     * @param activity The current activity
     * @param url      The url to test
     * @return true, if the url is the oauth uri. false otherwise.
     */
    public static boolean checkIfUrlIsFlickr(final PhotoFrameMenuActivity activity, String url) {
        Uri uri = Uri.parse(url);
        if (!ID_SCHEME.equals(uri.getScheme()))
            return false;

        // The query must split into exactly two name=value pairs, token first and verifier second.
        // For example, "oauth_token=abc&oauth_verifier=xyz" gives "abc" and "xyz". A pair without
        // '=' is kept whole, because indexOf returns -1. Any other number of pairs starts nothing,
        // but true is still returned.
        String[] variables = uri.getQuery().split("&");
        if (variables != null && variables.length == 2) {
            final String oauthToken = variables[0]
                    .substring(variables[0].indexOf("=") + 1);
            final String verifier = variables[1].substring(variables[1]
                    .indexOf("=") + 1);

            // Reads back the secret stored by saveRequestTokenSecret. userRequired is false
            // because no user id exists at this stage. Without a stored request token nothing
            // starts.
            final c_2 requestToken = getOAuthToken(activity, false).a();
            final String oauthTokenSecret = requestToken != null ? requestToken.b() : null;
            if (oauthTokenSecret != null) {
                activity.showDialog(3);
                AsyncTaskStarter.start(new AsyncTask<PhotoFrameMenuActivity, Void, HierarchicalAdapter>() {
                    private PhotoFrameMenuActivity context;

                    @Override
                    protected HierarchicalAdapter doInBackground(PhotoFrameMenuActivity... params) {

                        try {
                            // Assigned first so the catch blocks and onPostExecute have the
                            // activity.
                            context = params[0];
                            a_2 oauth = new com.googlecode.flickrjandroid.a_2(
                                    FlickrSettings.API_KEY,
                                    FlickrSettings.API_SECRET).d()
                                    .a(oauthToken, oauthTokenSecret, verifier);

                            // save the complete authentication token
                            saveFlickrAuthToken(context, oauth);

                            return new FlickrMenuAdapter(context);
                        } catch (IOException ioe) {
                            Log.e("Error to oauth", ioe.getMessage());
                            MessageHelper.showToastOnException(context, ioe);
                        } catch (FlickrException fe) {
                            Log.e("Error to oauth", fe.getMessage());
                            MessageHelper.showToastOnException(context, fe);
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(HierarchicalAdapter result) {
                        context.dismissDialog(3);
                        context.setAdapter(result);
                    }
                }, new PhotoFrameMenuActivity[]{activity});
            }
        }
        return true;
    }

    /**
     * Creates a new Flickr interface, with the correct authorization key in it..
     *
     * @param context The current activity
     * @return An activated interface.
     */
    public static com.googlecode.flickrjandroid.a_2 getFlickrInterface(Context context) {
        // The stored token is installed only while none is set, so a token already installed (as
        // in FlickrOnClickListener.loginUser) is kept. A new interface object is returned on every
        // call.
        if (e_2.b().a() == null) {
            e_2.b().a(getOAuthToken(context, false));
        }

        return new com.googlecode.flickrjandroid.a_2(FlickrSettings.API_KEY,
                FlickrSettings.API_SECRET);
    }


    /**
     * Retrieves the OAuth token for the current user.
     *
     * @param context     The current activity
     * @param userRequired if true, method will return null if no user is authorized yet
     * @return The oauth token, or null if no user is authorized (and userRequired is true).
     */
    public static a_2 getOAuthToken(Context context, boolean userRequired) {
        // With userRequired false this never returns null. With neither token nor secret stored,
        // the result gets only an empty user object. If only one of the two is stored, the access
        // token is still built with the other left null. User details are attached only when a
        // user id is stored.
        a_2 oauth = null;
        SharedPreferences settings = context.getSharedPreferences(
                FlickrSettings.PREFS_NAME, Context.MODE_PRIVATE);

        String user = settings.getString(FlickrSettings.KEY_USER_ID, null);
        if (userRequired && user == null)
            return null;

        String oauthTokenString = settings.getString(FlickrSettings.KEY_OAUTH_TOKEN, null);
        String tokenSecret = settings.getString(FlickrSettings.KEY_TOKEN_SECRET, null);

        oauth = new a_2();

        // We have no token
        if (oauthTokenString == null && tokenSecret == null) {
            Log.w("OAuth", "No oauth token retrieved");
            oauth.a(new com.googlecode.flickrjandroid.n.a_2());

            return oauth;
        }
        String userName = settings.getString(FlickrSettings.KEY_USER_NAME, null);
        if (user != null) {
            com.googlecode.flickrjandroid.n.a_2 userAuth = new com.googlecode.flickrjandroid.n.a_2();
            userAuth.d(userName);
            userAuth.a(user);
            oauth.a(userAuth);
        }

        c_2 accessToken = new c_2();
        oauth.a(accessToken);
        accessToken.a(oauthTokenString);
        accessToken.b(tokenSecret);

        Log.d("OAuth", "Retrieved token from preference store");

        return oauth;
    }


    /**
     * Retrieves a fixed name, depending on the actual type of the flickr object
     *
     * @param item The flickr object to get a name of
     * @return The name of the item, or an empty string.
     */
    static public String getText(Object item) {
        // Any Uri is named "Favorites", whatever its value; unknown types give "".
        if (item instanceof com.googlecode.flickrjandroid.j.a_2) {
            return ((com.googlecode.flickrjandroid.j.a_2) item).d();
        } else if (item instanceof com.googlecode.flickrjandroid.p.a_2) {
            return ((com.googlecode.flickrjandroid.p.a_2) item).e();
        } else if (item instanceof com.googlecode.flickrjandroid.l.b_2) {
            return ((com.googlecode.flickrjandroid.l.b_2) item).d();
        } else if (item instanceof com.googlecode.flickrjandroid.m.a_2) {
            return ((com.googlecode.flickrjandroid.m.a_2) item).b();
        } else if (item instanceof Uri) {
            return "Favorites";
        }

        return "";
    }

    /**
     * Creates a uri of the provided flickr object
     *
     * @param item The item to get the uri of
     * @return The uri of the item, or null if the item is unknown
     */
    static public Uri makeUri(Object item) {
        if (item instanceof com.googlecode.flickrjandroid.j.a_2) {
            return Uri.parse("flickr://collection/" + ((com.googlecode.flickrjandroid.j.a_2) item).b());
        } else if (item instanceof com.googlecode.flickrjandroid.p.a_2) {
            return Uri.parse("flickr://photoset/" + ((com.googlecode.flickrjandroid.p.a_2) item).b());
        } else if (item instanceof com.googlecode.flickrjandroid.l.b_2) {
            return Uri.parse("flickr://gallery/" + ((com.googlecode.flickrjandroid.l.b_2) item).b());
        } else if (item instanceof com.googlecode.flickrjandroid.m.a_2) {
            return Uri.parse("flickr://group/" + ((com.googlecode.flickrjandroid.m.a_2) item).a());
        } else if (item instanceof Uri) {
            return (Uri) item;
        }

        return null;
    }

    /**
     * Removes all flickr tokens from the internal store
     *
     * @param context The current activity
     */
    static public void removeTokens(Context context) {
        // Removes all four keys, so getOAuthToken with userRequired true returns null afterwards
        // and the next click starts a new login.
        SharedPreferences settings = context.getSharedPreferences(
                FlickrSettings.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(KEY_OAUTH_TOKEN);
        editor.remove(KEY_TOKEN_SECRET);
        editor.remove(KEY_USER_NAME);
        editor.remove(KEY_USER_ID);
        editor.commit();
    }

    /**
     * Saves an authorized token in the flickr settings
     *
     * @param context  the current activity
     * @param authUser the new oauth token.
     */
    static private void saveFlickrAuthToken(Context context, a_2 authUser) {
        // Overwrites the stored request token with the access token. Writing the user id is what
        // marks the login as finished.
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        com.googlecode.flickrjandroid.n.a_2 user = authUser.b();
        c_2 token = authUser.a();
        editor.putString(KEY_OAUTH_TOKEN, token.a());
        editor.putString(KEY_TOKEN_SECRET, token.b());
        editor.putString(KEY_USER_NAME, user.b());
        editor.putString(KEY_USER_ID, user.a());
        editor.commit();
    }


    /**
     * Saves a request token secret to allow for identification of the tokens
     *
     * @param context      The current activity
     * @param requestToken The request token (oauth token and request token)
     */
    public static void saveRequestTokenSecret(Context context, c_2 requestToken) {
        // No user id is written, so getOAuthToken with userRequired true still returns null until
        // the login finishes. commit writes synchronously, so later reads see the secret.
        SharedPreferences settings = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(KEY_OAUTH_TOKEN, requestToken.a());
        editor.putString(KEY_TOKEN_SECRET, requestToken.b());
        editor.commit();
    }
}
