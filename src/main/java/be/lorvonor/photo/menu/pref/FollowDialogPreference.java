package be.lorvonor.photo.menu.pref;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.preference.DialogPreference;

/**
 * Asks whether to follow the app's page; on OK the activity opens the page, which is the
 * preference's intent in the preferences.
 */
public class FollowDialogPreference extends DialogPreference {

    private Activity activity;

    public FollowDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPersistent(false);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        if (positiveResult && activity != null && getIntent() != null) {
            activity.startActivity(getIntent());
        }
    }
}
