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
import com.googlecode.flickrjandroid.RequestContext;
import com.googlecode.flickrjandroid.galleries.Gallery;
import com.googlecode.flickrjandroid.oauth.OAuth;
import com.googlecode.flickrjandroid.oauth.OAuthToken;
import com.googlecode.flickrjandroid.Flickr;
import com.googlecode.flickrjandroid.groups.Group;
import com.googlecode.flickrjandroid.photosets.Photoset;
import com.googlecode.flickrjandroid.collections.Collection;
import com.googlecode.flickrjandroid.people.User;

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
            final OAuthToken requestToken = getOAuthToken(activity, false).getToken();
            final String oauthTokenSecret = requestToken != null ? requestToken.getOauthTokenSecret() : null;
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
                            OAuth oauth = new Flickr(
                                    FlickrSettings.API_KEY,
                                    FlickrSettings.API_SECRET).getOAuthInterface()
                                    .getAccessToken(oauthToken, oauthTokenSecret, verifier);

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
    public static Flickr getFlickrInterface(Context context) {
        // The stored token is installed only while none is set, so a token already installed (as
        // in FlickrOnClickListener.loginUser) is kept. A new interface object is returned on every
        // call.
        if (RequestContext.getRequestContext().getOAuth() == null) {
            RequestContext.getRequestContext().setOAuth(getOAuthToken(context, false));
        }

        return new Flickr(FlickrSettings.API_KEY,
                FlickrSettings.API_SECRET);
    }


    /**
     * Retrieves the OAuth token for the current user.
     *
     * @param context     The current activity
     * @param userRequired if true, method will return null if no user is authorized yet
     * @return The oauth token, or null if no user is authorized (and userRequired is true).
     */
    public static OAuth getOAuthToken(Context context, boolean userRequired) {
        // With userRequired false this never returns null. With neither token nor secret stored,
        // the result gets only an empty user object. If only one of the two is stored, the access
        // token is still built with the other left null. User details are attached only when a
        // user id is stored.
        OAuth oauth = null;
        SharedPreferences settings = context.getSharedPreferences(
                FlickrSettings.PREFS_NAME, Context.MODE_PRIVATE);

        String user = settings.getString(FlickrSettings.KEY_USER_ID, null);
        if (userRequired && user == null)
            return null;

        String oauthTokenString = settings.getString(FlickrSettings.KEY_OAUTH_TOKEN, null);
        String tokenSecret = settings.getString(FlickrSettings.KEY_TOKEN_SECRET, null);

        oauth = new OAuth();

        // We have no token
        if (oauthTokenString == null && tokenSecret == null) {
            Log.w("OAuth", "No oauth token retrieved");
            oauth.setUser(new User());

            return oauth;
        }
        String userName = settings.getString(FlickrSettings.KEY_USER_NAME, null);
        if (user != null) {
            User userAuth = new User();
            userAuth.setUsername(userName);
            userAuth.setId(user);
            oauth.setUser(userAuth);
        }

        OAuthToken accessToken = new OAuthToken();
        oauth.setToken(accessToken);
        accessToken.setOauthToken(oauthTokenString);
        accessToken.setOauthTokenSecret(tokenSecret);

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
        if (item instanceof Collection) {
            return ((Collection) item).getTitle();
        } else if (item instanceof Photoset) {
            return ((Photoset) item).getTitle();
        } else if (item instanceof Gallery) {
            return ((Gallery) item).getTitle();
        } else if (item instanceof Group) {
            return ((Group) item).getName();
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
        if (item instanceof Collection) {
            return Uri.parse("flickr://collection/" + ((Collection) item).getId());
        } else if (item instanceof Photoset) {
            return Uri.parse("flickr://photoset/" + ((Photoset) item).getId());
        } else if (item instanceof Gallery) {
            return Uri.parse("flickr://gallery/" + ((Gallery) item).getId());
        } else if (item instanceof Group) {
            return Uri.parse("flickr://group/" + ((Group) item).getId());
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
    static private void saveFlickrAuthToken(Context context, OAuth authUser) {
        // Overwrites the stored request token with the access token. Writing the user id is what
        // marks the login as finished.
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        User user = authUser.getUser();
        OAuthToken token = authUser.getToken();
        editor.putString(KEY_OAUTH_TOKEN, token.getOauthToken());
        editor.putString(KEY_TOKEN_SECRET, token.getOauthTokenSecret());
        editor.putString(KEY_USER_NAME, user.getUsername());
        editor.putString(KEY_USER_ID, user.getId());
        editor.commit();
    }


    /**
     * Saves a request token secret to allow for identification of the tokens
     *
     * @param context      The current activity
     * @param requestToken The request token (oauth token and request token)
     */
    public static void saveRequestTokenSecret(Context context, OAuthToken requestToken) {
        // No user id is written, so getOAuthToken with userRequired true still returns null until
        // the login finishes. commit writes synchronously, so later reads see the secret.
        SharedPreferences settings = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(KEY_OAUTH_TOKEN, requestToken.getOauthToken());
        editor.putString(KEY_TOKEN_SECRET, requestToken.getOauthTokenSecret());
        editor.commit();
    }
}
