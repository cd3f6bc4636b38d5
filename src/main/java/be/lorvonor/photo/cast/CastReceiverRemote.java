package be.lorvonor.photo.cast;

import android.app.Activity;
import android.os.AsyncTask;

import be.lorvonor.common.Log;
import be.lorvonor.common.android.AsyncTaskStarter;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.d_2;
import com.google.android.gms.cast.framework.media.e_2;
import com.google.android.gms.cast.framework.p;
import com.google.android.gms.cast.framework.r;
import com.google.android.gms.cast.h_2;
import com.google.android.gms.common.api.f_2;

/**
 * Tracks the current session through the session callbacks and sends single photos to it.
 */
public class CastReceiverRemote implements r {
    private static final String TAG = "CastRemote";

    private Activity context;
    private p mCastSession;

    public CastReceiverRemote(Activity context) {
        this.context = context;
    }

    /**
     * Connected means a session is held and its b() returns true.
     */
    public boolean isConnected() {
        return mCastSession != null && mCastSession.b();
    }

    /**
     * Ended, resume-failed and start-failed drop the session; ending and suspended keep it.
     */
    @Override
    public void onSessionEnded(p arg0, int arg1) {
        mCastSession = null;
        Log.d(TAG, "Ended");
    }

    @Override
    public void onSessionEnding(p arg0) {
        Log.d(TAG, "Ending");
    }

    @Override
    public void onSessionResumeFailed(p arg0, int arg1) {
        mCastSession = null;
        Log.d(TAG, "ResumeFailed");
    }

    /**
     * Started and resumed also call invalidateOptionsMenu so the activity's menu is recreated.
     */
    @Override
    public void onSessionResumed(p arg0, boolean arg1) {
        context.invalidateOptionsMenu();
        mCastSession = arg0;
        Log.d(TAG, "Resumed");
    }

    @Override
    public void onSessionResuming(p arg0, String arg1) {
        mCastSession = arg0;
        Log.d(TAG, "Resuming");
    }

    @Override
    public void onSessionStartFailed(p arg0, int arg1) {
        mCastSession = null;
        Log.d(TAG, "Start failed " + arg1);
    }

    @Override
    public void onSessionStarted(p arg0, String arg1) {
        context.invalidateOptionsMenu();
        mCastSession = arg0;
        Log.d(TAG, "Started");
    }

    /**
     * The session is stored as soon as it starts or resumes. isConnected and showImage still
     * require b() to be true before using it.
     */
    @Override
    public void onSessionStarting(p arg0) {
        mCastSession = arg0;
        Log.d(TAG, "Starting");
    }

    @Override
    public void onSessionSuspended(p arg0, int arg1) {
        Log.d(TAG, "Suspended");
    }

    /**
     * initialise the CastReceiverRemote
     */
    void initialize() {
    }

    /**
     * Tear down Cast Remote.
     */
    public void teardown() {
        Log.d(TAG, "teardown");
        mCastSession = null;
    }

    /**
     * d_2 is assignable to p, so it is stored in the same field as the callback sessions.
     */
    public void setmCastSession(d_2 pMCastSession) {
        mCastSession = pMCastSession;
        Log.d(TAG, "Set active session");
    }

    /**
     * Runs on the UI thread. It does nothing unless a session is held, b() is true and the session
     * is a d_2, since only d_2 provides the g() client used to load.
     */
    void showImage(String url, String pMime) {

        context.runOnUiThread(() -> {
            if (mCastSession == null || !mCastSession.b() || !((mCastSession instanceof d_2))) {
                Log.w(TAG, "No chromecast connected");
                return;
            }

            d_2 castSession = (d_2) mCastSession;

            e_2 remoteMediaClient = castSession.g();

            MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_PHOTO);

            MediaInfo.a_2 builder = new MediaInfo.a_2(url);

            builder.a(pMime);
            builder.a(MediaInfo.STREAM_TYPE_NONE);
            builder.a(metadata);

            MediaInfo mi = builder.a();

            Log.i(TAG, "Load image " + url);
            h_2.a_2 mediaOptionsBuilder = new h_2.a_2();
            mediaOptionsBuilder.a(true);
            // The load call returns at once. Its result is awaited in a background task, not on
            // the UI thread, and is only logged.
            f_2<e_2.c_2> pendingResult = remoteMediaClient.a(mi, mediaOptionsBuilder.a());

            AsyncTaskStarter.start(new AsyncTask<f_2<e_2.c_2>, Void, Void>() {
                @Override
                protected Void doInBackground(f_2<e_2.c_2>... results) {
                    e_2.c_2 result = results[0].a();
                    Log.i(TAG, "Result " + result.j() + " " + result.toString());
                    return null;
                }
            }, pendingResult);
        });
    }
}
