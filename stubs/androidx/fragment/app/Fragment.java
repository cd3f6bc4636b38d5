/*
 * Stand-in for androidx.fragment's Fragment (Google's Maven, not served here): the app only hands
 * one to an intent builder, which asks it for its activity and starts activities from it.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;

public abstract class Fragment {

    public abstract Activity getActivity();

    public void startActivityForResult(Intent intent, int requestCode) {
        getActivity().startActivityForResult(intent, requestCode);
    }
}
