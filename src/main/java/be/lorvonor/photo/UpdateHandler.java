/*
 * Handles messages that other threads post onto a view's thread to drive the slideshow. INVALIDATE
 * redraws the view. NO_FILES shows the no-files dialog and ends the progress indicator.
 * REMOVE_HINT drops the hint layer. ADD_IMAGE loads the next photo into the layout on a background
 * task. While that load runs, the selector's loading flag is set, and PhotoFrameView.onDraw hides
 * the caption for that time. Other message codes are ignored.
 */
package be.lorvonor.photo;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import be.lorvonor.common.android.AsyncTaskStarter;
import be.lorvonor.photo.menu.OptionsActivity;
import be.lorvonor.photo.selector.item.DropBoxItem;
import be.lorvonor.photo.slideshow.SlideShowContent;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.net.URL;

import jcifs.smb.SmbFile;

public class UpdateHandler extends Handler {

    public static final int INVALIDATE = 0;
    public static final int ADD_IMAGE = 2;
    public static final int NO_FILES = 3;
    public static final int REMOVE_HINT = 4;

    private final View view;
    private final SlideShowContext activity;
    private final FirebaseAnalytics mFirebaseAnalytics;

    /**
     * The activity is cast to Context for analytics and options, so it must be a Context as well
     * as a SlideShowContext.
     */
    public UpdateHandler(SlideShowContext activity, View view) {
        this.view = view;
        this.activity = activity;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance((Context) activity);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case INVALIDATE:
                // Schedules onDraw on the view.
                view.invalidate();
                break;
            case NO_FILES:
                try {
                    activity.showDialog(PhotoFrameActivity.DIALOG_NO_FILES);
                } catch (Exception e) {
                    // dialog may fail to show; still end the progress
                }
                // Progress ends even when the dialog throws.
                activity.endProgress();
                break;
            case REMOVE_HINT:
                activity.removeHintLayer();
                break;
            case ADD_IMAGE:
                // Marks the selector as loading before the background work starts and clears the
                // flag afterwards, so the caption is hidden while a photo is being added.
                AsyncTaskStarter.start(
                        new AsyncTask<Object, Void, Void>() {
                            protected void onPreExecute() {
                                if (activity.getSelector() != null) {
                                    activity.getSelector().setLoading(true);
                                }
                            }

                            // The first parameter must be a SlideShowContent; a null or empty
                            // parameter array returns at once. The content's runtime type picks
                            // the addNextPhoto overload, and each is passed the selector's current
                            // file number. Content of none of the five types adds nothing, yet the
                            // post step still runs.
                            protected Void doInBackground(Object... slideShowRes) {
                                if ((slideShowRes == null) || (slideShowRes.length == 0)) {
                                    return null;
                                }
                                Object res = ((SlideShowContent) slideShowRes[0]).getContent();
                                if ((res == null) || (activity.getLayout() == null || activity.getSelector() == null)) {
                                    // A missing content, layout or selector is recorded as an
                                    // analytics event instead of being added.
                                    mFirebaseAnalytics.logEvent("NoContentLayoutOrSelector",
                                            new Bundle());
                                    return null;
                                }
                                if (res instanceof File) {
                                    activity.getLayout().addNextPhoto((File) res, activity.getSelector().getCurrentNumberOfFile());
                                }
                                if (res instanceof SmbFile) {
                                    activity.getLayout().addNextPhoto((SmbFile) res, activity.getSelector().getCurrentNumberOfFile());
                                }
                                if (res instanceof DropBoxItem) {
                                    activity.getLayout().addNextPhoto((DropBoxItem) res, activity.getSelector().getCurrentNumberOfFile());
                                }
                                if (res instanceof URL) {
                                    activity.getLayout().addNextPhoto((URL) res, activity.getSelector().getCurrentNumberOfFile());
                                }
                                if (res instanceof Uri) {
                                    activity.getLayout().addNextPhoto((Uri) res, activity.getSelector().getCurrentNumberOfFile());
                                }
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void param) {
                                if (activity.getSelector() != null) {
                                    activity.getSelector().setLoading(false);
                                }
                                activity.endProgress();
                            }

                        }
                        , msg.obj);
                try {
                    // This runs right after the task is scheduled, not after it finishes.
                    // Navigation is hidden only in full-screen mode on API level 14 or later, and
                    // any exception here is swallowed.
                    if (OptionsActivity.getFullScreen((Context) activity)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                        }
                    }
                } catch (Exception e) {
                }
                break;
            default:
                break;

        }
    }
}
