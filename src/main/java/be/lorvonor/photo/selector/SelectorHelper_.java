/*
 * Subclass that fills SelectorHelper's Google Photos helper. getInstance_ builds a new instance
 * for each call, and rebind swaps in a new context and fetches the helper again for it.
 */
package be.lorvonor.photo.selector;

import android.content.Context;

import be.lorvonor.photo.menu.google.GooglePhotosApiHelper_;

public final class SelectorHelper_
    extends SelectorHelper
{
    private Context context_;

    private SelectorHelper_(Context context) {
        context_ = context;
        init_();
    }

    public static SelectorHelper_ getInstance_(Context context) {
        return new SelectorHelper_(context);
    }

    private void init_() {
        googlePhotosApiHelper = GooglePhotosApiHelper_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
