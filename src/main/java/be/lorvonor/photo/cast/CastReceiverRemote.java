package be.lorvonor.photo.cast;

import android.app.Activity;
import android.os.AsyncTask;

import be.lorvonor.common.Log;
import be.lorvonor.common.android.AsyncTaskStarter;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.common.api.PendingResult;

/**
 * Tracks the current session through the session callbacks and sends single photos to it.
 */
public class CastReceiverRemote implements SessionManagerListener {
    private static final String TAG = "CastRemote";

    private Activity context;
    private Session mCastSession;

    public CastReceiverRemote(Activity context) {
        this.context = context;
    }

    /**
     * Connected means a session is held and it is connected.
     */
    public boolean isConnected() {
        return mCastSession != null && mCastSession.isConnected();
    }

    /**
     * Ended, resume-failed and start-failed drop the session; ending and suspended keep it.
     */
    @Override
    public void onSessionEnded(Session session, int error) {
        mCastSession = null;
        Log.d(TAG, "Ended");
    }

    @Override
    public void onSessionEnding(Session session) {
        Log.d(TAG, "Ending");
    }

    @Override
    public void onSessionResumeFailed(Session session, int error) {
        mCastSession = null;
        Log.d(TAG, "ResumeFailed");
    }

    /**
     * Started and resumed also call invalidateOptionsMenu so the activity's menu is recreated.
     */
    @Override
    public void onSessionResumed(Session session, boolean wasSuspended) {
        context.invalidateOptionsMenu();
        mCastSession = session;
        Log.d(TAG, "Resumed");
    }

    @Override
    public void onSessionResuming(Session session, String sessionId) {
        mCastSession = session;
        Log.d(TAG, "Resuming");
    }

    @Override
    public void onSessionStartFailed(Session session, int error) {
        mCastSession = null;
        Log.d(TAG, "Start failed " + error);
    }

    @Override
    public void onSessionStarted(Session session, String sessionId) {
        context.invalidateOptionsMenu();
        mCastSession = session;
        Log.d(TAG, "Started");
    }

    /**
     * The session is stored as soon as it starts or resumes. isConnected and showImage still
     * require it to be connected before using it.
     */
    @Override
    public void onSessionStarting(Session session) {
        mCastSession = session;
        Log.d(TAG, "Starting");
    }

    @Override
    public void onSessionSuspended(Session session, int reason) {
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
     * A CastSession is a Session, so it is stored in the same field as the callback sessions.
     */
    public void setCastSession(CastSession castSession) {
        mCastSession = castSession;
        Log.d(TAG, "Set active session");
    }

    /**
     * Runs on the UI thread. It does nothing unless a session is held, it is connected and the
     * session is a CastSession, since only a CastSession provides the remote media client used to load.
     */
    void showImage(String url, String pMime) {

        context.runOnUiThread(() -> {
            if (mCastSession == null || !mCastSession.isConnected() || !(mCastSession instanceof CastSession)) {
                Log.w(TAG, "No chromecast connected");
                return;
            }

            CastSession castSession = (CastSession) mCastSession;

            RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();

            MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_PHOTO);

            MediaInfo.Builder builder = new MediaInfo.Builder(url);

            builder.setContentType(pMime);
            builder.setStreamType(MediaInfo.STREAM_TYPE_NONE);
            builder.setMetadata(metadata);

            MediaInfo mi = builder.build();

            Log.i(TAG, "Load image " + url);
            MediaLoadOptions.Builder mediaOptionsBuilder = new MediaLoadOptions.Builder();
            mediaOptionsBuilder.setAutoplay(true);
            // The load call returns at once. Its result is awaited in a background task, not on
            // the UI thread, and is only logged.
            PendingResult<RemoteMediaClient.MediaChannelResult> pendingResult = remoteMediaClient.load(mi, mediaOptionsBuilder.build());

            AsyncTaskStarter.start(new AsyncTask<PendingResult<RemoteMediaClient.MediaChannelResult>, Void, Void>() {
                @Override
                protected Void doInBackground(PendingResult<RemoteMediaClient.MediaChannelResult>... results) {
                    RemoteMediaClient.MediaChannelResult result = results[0].await();
                    Log.i(TAG, "Result " + result.getStatus() + " " + result.toString());
                    return null;
                }
            }, pendingResult);
        });
    }
}
