/*
 * Starts a Flickr OAuth login. In the background it gets a request token for the callback URI,
 * stores its secret through FlickrSettings, and builds an authorization URL with read permission.
 * Back on the UI thread, it hands the URL to the activity and opens a dialog. Failures show a
 * toast and produce null, so nothing is opened.
 */
package be.lorvonor.photo.menu.flickr;

import android.os.AsyncTask;

import be.lorvonor.common.Log;
import be.lorvonor.common.android.MessageHelper;

import com.googlecode.flickrjandroid.Flickr;
import com.googlecode.flickrjandroid.oauth.OAuthToken;
import com.googlecode.flickrjandroid.auth.Permission;

import java.net.URL;

final class FlickrLoginTask extends AsyncTask<Void, Void, URL> {

    private static final String TAG = "FlickrLogin";

    private final FlickrOnClickListener flickrOnClickListener;

    FlickrLoginTask(final FlickrOnClickListener flickrOnClickListener) {
        this.flickrOnClickListener = flickrOnClickListener;
    }

    /**
     * The token secret is saved because OAuth 1.0a needs it again to trade the authorized request
     * token for an access token. Any exception becomes a toast and a null result.
     */
    private URL initialOauth() {
        try {
            final Flickr flickr = new Flickr("YOUR_FLICKR_API_KEY", "YOUR_FLICKR_API_SECRET");
            final OAuthToken token = flickr.getOAuthInterface().getRequestToken(FlickrSettings.OAUTH_CALLBACK_URI.toString());
            FlickrSettings.saveRequestTokenSecret(flickrOnClickListener.mContext, token);
            final URL uri = flickr.getOAuthInterface().buildAuthenticationUrl(Permission.READ, token);
            Log.d(TAG, "OAuth url : " + uri);
            return uri;
        } catch (Exception e) {
            Log.e("Error to oauth", e.getMessage());
            MessageHelper.showToastOnException(flickrOnClickListener.mContext, e);
            return null;
        }
    }

    @Override
    protected URL doInBackground(Void... params) {
        return initialOauth();
    }

    @Override
    protected void onPostExecute(final URL uri) {
        Log.i("FLICKR", "Url : " + uri);
        // The failure was already shown; there is nothing to authorize.
        if (uri == null) {
            return;
        }
        flickrOnClickListener.mContext.setOAuthUrl(uri);
        flickrOnClickListener.mContext.showDialog(55);
    }
}
