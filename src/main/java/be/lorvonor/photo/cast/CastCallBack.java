/*
 * Starts a Cast slideshow, either for a list of URIs or for one location URI whose scheme picks
 * the kind of SlideShowLocation to build. Each start call wraps the location in a new CastThread
 * that shares the CastReceiverRemote, starts that thread, and then opens a control dialog. The
 * dialog handlers read castThread when they are clicked, so start must assign it before showDialog
 * runs. Pause and continue only flip the thread's volatile paused flag, which its loop polls. The
 * dialog's single button ends the thread and drops the keep-screen-on flag.
 */
package be.lorvonor.photo.cast;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import be.lorvonor.common.Log;
import be.lorvonor.common.file.UriHelper;
import be.lorvonor.photo.buy.R;
import be.lorvonor.photo.menu.OptionsActivity;
import be.lorvonor.photo.menu.PhotoFrameMenuActivity;
import be.lorvonor.photo.selector.dropbox.DropBoxLocation;
import be.lorvonor.photo.selector.facebook.FacebookLocation;
import be.lorvonor.photo.selector.flickr.FlickrLocation;
import be.lorvonor.photo.selector.location.LocalLocation;
import be.lorvonor.photo.selector.location.MultipleLocation;
import be.lorvonor.photo.selector.location.SMBLocation;
import be.lorvonor.photo.selector.location.UpnpLocation;
import be.lorvonor.photo.slideshow.SlideShowLocation;

import java.io.File;
import java.util.List;

public class CastCallBack {

    private static final String TAG = "Cast";

    /**
     * Shared with every CastThread created here; the thread sends each image to the receiver
     * through it.
     */
    private CastReceiverRemote remote;
    /**
     * Replaced on every start call; the dialog handlers act on whichever thread is current at
     * click time.
     */
    private CastThread castThread;
    private Context context;

    public CastCallBack(Context context, CastReceiverRemote pCastRemote) {
        Log.i(TAG, "Create callback");
        this.context = context;
        this.remote = pCastRemote;
    }

    /**
     * When paused is cleared, the thread's loop sets a fresh deadline, so the next photo comes a
     * full delay later and not at once.
     */
    private void continuThread() {
        if (castThread != null) {
            Log.d(TAG, "Continue slideshow.");
            castThread.paused = false;
        }
    }

    /**
     * The thread's wait loop breaks on this flag and skips showing a photo until the flag is
     * cleared.
     */
    private void pauseThread() {
        if (castThread != null) {
            Log.d(TAG, "Pause slideshow.");
            castThread.paused = true;
        }
    }

    private void showDialog(final Context c) {

        // The layout is inflated without a parent because the dialog's view is set from it below.
        LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams")
        View content = inflater.inflate(R.layout.popup_cast, null, false);

        // The screen stays on while the dialog is open, and is released only by the dialog's
        // button.
        if (c instanceof Activity) {
            ((Activity) c).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // The dialog cannot be cancelled, so its one button, labelled cancel, is the only way to
        // close it and stop the cast.
        new AlertDialog.Builder(c).setCancelable(false).setTitle(R.string.cast_popup_title)
                .setView(content).setPositiveButton(android.R.string.cancel, (dialog, which) -> {
                    Log.i(TAG, "End playback on cast");
                    if (c instanceof Activity) {
                        ((Activity) c).getWindow()
                                .clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                    stopThread();
                    dialog.dismiss();
                }).show();

        View next = content.findViewById(R.id.nextImage);
        // When paused, the thread shows the next photo right away on the UI thread; otherwise it
        // only moves the thread's deadline forward.
        next.setOnClickListener(v -> castThread.next());

        ImageButton play = content.findViewById(R.id.playPause);
        // The icon shows the action a tap performs: play while paused, pause while running.
        if (castThread.paused) {
            play.setImageResource(android.R.drawable.ic_media_play);
        } else {
            play.setImageResource(android.R.drawable.ic_media_pause);
        }

        play.setOnClickListener( v -> {
            if (castThread.paused) {
                continuThread();
                play.setImageResource(android.R.drawable.ic_media_pause);
            } else {
                pauseThread();
                play.setImageResource(android.R.drawable.ic_media_play);
            }
        });
    }

    /**
     * Clearing running lets the thread's loop exit within one 250 ms sleep, and its finally block
     * then stops the web server.
     */
    private void stopThread() {
        if (castThread != null) {
            castThread.end();
        }
    }

    public void start(Context c, List<Uri> pFiles, boolean recurse) {

        // MultipleLocation serves the photos of all the given URIs as one location.
        MultipleLocation mle = new MultipleLocation(c, recurse, pFiles);
        castThread = new CastThread(c, remote, mle);
        castThread.start();
        showDialog(c);
    }

    public void start(Context c, Uri location, boolean recurse) {

        // This stays null for an unmatched scheme or for a missing or unreadable file, and is
        // passed as null to CastThread.
        SlideShowLocation police = null;

        switch (UriHelper.getScheme(location)) {
            case FILE:
                String path = location.getPath();
                Log.i(TAG, "Running local " + path);
                File f;
                if (path != null) {
                    f = new File(path);
                    // A selector is built only when the path exists and can be read.
                    if (f.exists() && f.canRead()) {
                        Log.i(TAG, "Create selector for " + f);
                        police = new LocalLocation(c, f, recurse);
                    }
                    Log.i(TAG, "Folder does not exist or is null");
                }
                break;
            case SMB:
                // SMB URIs are turned into a path using the default address stored in the options.
                String smb = UriHelper.toSmbFile(location, OptionsActivity.getDefaultAddress(c));
                police = new SMBLocation(c, smb, recurse);
                break;
            case UPNP:
                // The leading slash is dropped; for example "/c1/i7" gives container "c1" and item
                // "i7", while "/c1" leaves itemId null. Any parts after the second are ignored.
                String containerID = location.getPath().substring(1);

                String itemId = null;
                if (containerID.contains("/")) {
                    String[] parts = containerID.split("/");
                    containerID = parts[0];
                    itemId = parts[1];
                }

                Log.i(TAG, "Path " + location.getPath() + " Container " + containerID + " item " + itemId);

                UpnpLocation upl = new UpnpLocation(location.getHost(), containerID, itemId, recurse, c);
                // The cast assumes c is a PhotoFrameMenuActivity, whose existing UPnP service is
                // reused instead of opening a new connection.
                upl.useExistingUpnpConnection(((PhotoFrameMenuActivity) c).getUpnpService());
                Log.d(TAG, "Upnp selector created.");
                police = upl;
                break;
            case DROPBOX:
                String db = location.getPath();
                Log.d("DropBox", "Dropbox path of " + location + " is " + db);
                police = new DropBoxLocation(c, db, recurse);
                break;
            case FLICKR:
                Log.d(TAG, "Flickr " + location);
                police = new FlickrLocation(c, location, recurse);
                break;
            case FACEBOOK:
                Log.d(TAG, "Facebook " + location);
                police = new FacebookLocation(c, location, recurse);
                break;
            default:
                Log.e(TAG, "Not support scheme of uri " + location);
                break;
        }
        // The thread must be assigned and started before showDialog, which reads its paused flag.
        castThread = new CastThread(c, remote, police);
        castThread.start();
        showDialog(c);
    }

}
