/*
 * Keeps one process-wide GooglePhotosApiHelper, created on the first getInstance_ call. It is
 * built from the application context, which becomes rootContext before init reads the manifest
 * metadata.
 */
package be.lorvonor.photo.menu.google;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GooglePhotosApiHelper_
    extends GooglePhotosApiHelper
{

    private Context context_;
    private static GooglePhotosApiHelper_ instance_;

    private GooglePhotosApiHelper_(Context context) {
        context_ = context;
    }

    public static GooglePhotosApiHelper_ getInstance_(Context context) {
        if (instance_ == null) {
            // The view-change notifier is cleared during construction and put back afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new GooglePhotosApiHelper_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        rootContext = context_;
        init();
    }

}
