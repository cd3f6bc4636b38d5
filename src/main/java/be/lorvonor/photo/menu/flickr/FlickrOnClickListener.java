/*
 * Starts the Flickr branch of the menu when its view is clicked. A click needs Wi-Fi or Ethernet,
 * or the ALLOW_MOBILE option; otherwise it opens the Wi-Fi settings dialog. A stored token with a
 * user name is then put into the shared RequestContext and the root FlickrMenuAdapter is shown;
 * without one, FlickrLoginTask is started with this listener. selectAdapter separately builds the
 * adapter for a Flickr Uri in a background task behind a loading dialog.
 */
package be.lorvonor.photo.menu.flickr;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import be.lorvonor.common.Log;
import be.lorvonor.common.android.AsyncTaskStarter;
import be.lorvonor.common.android.HardwareHelper;
import be.lorvonor.photo.buy.R;
import be.lorvonor.photo.menu.HierarchicalAdapter;
import be.lorvonor.photo.menu.OptionsActivity;
import be.lorvonor.photo.menu.PhotoFrameMenuActivity;

import com.googlecode.flickrjandroid.RequestContext;
import com.googlecode.flickrjandroid.oauth.OAuth;

public class FlickrOnClickListener implements View.OnClickListener {
    private static final String TAG = "FlickrOnClickListener";

    final PhotoFrameMenuActivity mContext;

    public FlickrOnClickListener(PhotoFrameMenuActivity context) {
        this.mContext = context;
    }

    @Override
    public void onClick(View v) {
        // ALLOW_MOBILE defaults to false, so on mobile data alone the click opens settings unless
        // the option was stored as true.
        if (!HardwareHelper.isConnectedWithWifiOrEthernet(mContext) &&
                !OptionsActivity.getBoolean(mContext, "ALLOW_MOBILE", false)) {
            HardwareHelper.openWifiSettingsDialog(mContext);
            return;

        }
        loginUser();
    }

    /**
     * Logs the user in via Flickr's oauth interfaces
     */
    private void loginUser() {
        // With userRequired true this is null when no user id is stored. A token whose stored user
        // name is null also goes to login.
        OAuth oauthToken = FlickrSettings.getOAuthToken(mContext, true);
        if (oauthToken != null && oauthToken.getUser() != null && oauthToken.getUser().getUsername() != null) {
            // getFlickrInterface reads the token from preferences only when RequestContext holds
            // none, so setting it here is what later calls use.
            RequestContext.getRequestContext().setOAuth(oauthToken);
            mContext.setAdapter(new FlickrMenuAdapter(mContext));
        } else {
            AsyncTaskStarter.start(new FlickrLoginTask(this), new Void[0]);
        }
    }

    public static void selectAdapter(final FlickrOnClickListener listener, final PhotoFrameMenuActivity activity, final Uri uri) {
        Log.d(TAG, "Select adapter for " + uri);
        AsyncTaskStarter.start(new AsyncTask<Void, Void, HierarchicalAdapter>() {
            AlertDialog dialog;

            @Override
            protected HierarchicalAdapter doInBackground(Void... params) {
                // A null Uri means the root menu, and a FAVORITES Uri gets a photo list. Any other
                // Uri goes to the containers adapter. The constructors run here, on the background
                // thread, so their network fetches stay off the UI thread.
                if (uri == null)
                    return new FlickrMenuAdapter(activity);
                else if (FlickrContainerType.fromUri(uri) == FlickrContainerType.FAVORITES)
                    return new FlickrPhotosListAdapter(activity, uri);
                else
                    return new FlickrContainersAdapter(activity, uri);
            }

            @Override
            protected void onPreExecute() {
                dialog = new AlertDialog.Builder(activity)
                        .setMessage(R.string.flickr_loading)
                        .setCancelable(true).create();
                dialog.show();
            }

            @Override
            protected void onPostExecute(HierarchicalAdapter adapter) {
                if (adapter != null)
                    activity.setAdapter(adapter);
                try {
                    // An exception from dismiss is ignored, so it cannot undo the adapter swap
                    // above.
                    dialog.dismiss();
                } catch (Exception e) {

                }
            }
        }, new Void[0]);
    }
}
