/*
 * Shows a confirmation dialog that deletes the saved login data for one photo source. The
 * preference's key picks the source. Only a confirmed dialog clears anything. Each key maps to one
 * private method, and each method calls the storage helper for that source. A key that matches
 * none of the five values clears nothing.
 */
package be.lorvonor.photo.menu.pref;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;

import be.lorvonor.common.Log;
import be.lorvonor.photo.menu.dropbox.DropBoxSettings;
import be.lorvonor.photo.menu.facebook.FaceBookHelper;
import be.lorvonor.photo.menu.flickr.FlickrSettings;
import be.lorvonor.photo.menu.google.GooglePhotosApiHelper;
import be.lorvonor.photo.menu.samba.AuthenticationHelper;

public class ClearTokenPreference extends DialogPreference {

    public ClearTokenPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearTokenPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void clearFacebook() {
        FaceBookHelper.forgetCredentials();
    }

    private void clearFlickr() {
        FlickrSettings.removeTokens(getContext());
    }

    private void clearDropbox() {
        DropBoxSettings.removeDropboxCredentials(getContext());
    }

    private void clearLan() {
        new AuthenticationHelper(getContext()).clearAll();
    }

    private void clearGoogle() {
        GooglePhotosApiHelper.clearAuthState(getContext());
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // The asterisks around the key make any leading or trailing whitespace visible in the log,
        // since the key must match exactly.
        be.lorvonor.common.Log.d("ClearDialogPreference", "Result " + positiveResult + " *" + this.getKey() + "*");
        // Cancelling skips every helper call. getKey() is dereferenced directly, so the preference
        // must declare a key in its XML.
        if (positiveResult) {
            if (this.getKey().equals("CLEAR_FACEBOOK")) {
                clearFacebook();
            } else if (this.getKey().equals("CLEAR_FLICKR")) {
                clearFlickr();
            } else if (this.getKey().equals("CLEAR_DROPBOX")) {
                clearDropbox();
            } else if (this.getKey().equals("CLEAR_LAN")) {
                clearLan();
            } else if (this.getKey().equals("CLEAR_GOOGLE")) {
                clearGoogle();
            }
        }

        // The base class runs last, so its close handling happens after the credentials are gone,
        // whichever button was pressed.
        super.onDialogClosed(positiveResult);
    }
}
