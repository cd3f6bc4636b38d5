/*
 * Builds an AdapterHelper bound to a Context. getInstance_ creates a new instance each time, and
 * init_ fills googlePhotosApiHelper and, when the context is a PhotoFrameMenuActivity, the
 * activity field. rebind swaps the context and runs the same setup again.
 */
package be.lorvonor.photo.menu;

import android.content.Context;
import android.util.Log;

import be.lorvonor.photo.menu.google.GooglePhotosApiHelper_;

public final class AdapterHelper_
    extends AdapterHelper
{

    private Context context_;

    private AdapterHelper_(Context context) {
        context_ = context;
        init_();
    }

    public static AdapterHelper_ getInstance_(Context context) {
        return new AdapterHelper_(context);
    }

    private void init_() {
        googlePhotosApiHelper = GooglePhotosApiHelper_.getInstance_(context_);
        if (context_ instanceof PhotoFrameMenuActivity) {
            activity = ((PhotoFrameMenuActivity) context_);
        } else {
            // With any other context, activity keeps its old value, which is null on first
            // creation.
            Log.w("AdapterHelper_", ("Due to Context class "+ context_ .getClass().getSimpleName() +", the @RootContext PhotoFrameMenuActivity won't be populated"));
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
