/*
 * Runs a timed photo slideshow on a Cast receiver from a background thread. run() initialises the
 * slide show, starts a local WebServer and polls until the location is initialised, then shows one
 * photo and loops. Each pass waits the delay, shows the next item and, if reload is enabled,
 * rebuilds the location in the background every reload interval. Local and SMB images are scaled
 * to 1280x720, saved as cache JPEGs and served through the WebServer, while URL and Dropbox items
 * reach the receiver by URL. The UI thread steers the loop through the volatile running and paused
 * flags and through next(); when run exits, the server is stopped.
 */
package be.lorvonor.photo.cast;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.SystemClock;

import be.lorvonor.common.Log;
import be.lorvonor.common.android.AsyncTaskStarter;
import be.lorvonor.common.bitmap.BitmapHelper;
import be.lorvonor.common.file.FileHelper;
import be.lorvonor.photo.PhotoFrameActivity;
import be.lorvonor.photo.menu.OptionsActivity;
import be.lorvonor.photo.menu.dropbox.DropBoxSettings;
import be.lorvonor.photo.selector.DefaultSlideShowOptions;
import be.lorvonor.photo.selector.item.DropBoxItem;
import be.lorvonor.photo.slideshow.SlideShow;
import be.lorvonor.photo.slideshow.SlideShowContent;
import be.lorvonor.photo.slideshow.SlideShowLocation;
import be.lorvonor.photo.util.BitmapConverter;

import com.dropbox.core.DbxException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import jcifs.smb.SmbFile;

public class CastThread extends Thread {

    private static final String TAG = "CastThread";
    /**
     * WIDTH and HEIGHT are the target size passed to the image converter before upload.
     */
    private static final float WIDTH = 1280;
    private static final float HEIGHT = 720;
    /**
     * The default of 5 seconds is replaced in the constructor by the configured delay.
     */
    private int delayInSeconds = 5;
    /**
     * Written by end() from another thread and read by the loop, hence volatile.
     */
    private volatile boolean running = true;
    private Context context;
    /**
     * Created at the start of run() and set back to null when run() exits.
     */
    private WebServer server;
    private CastReceiverRemote remote;
    private SlideShow slideShow;
    /**
     * Deadline in elapsedRealtime milliseconds; next() can pull it to now from the UI thread.
     */
    private long nextPhoto;
    private boolean loading;
    /**
     * Package-visible so CastCallBack can toggle it; the loop polls it every 250 ms.
     */
    volatile boolean paused = false;

    CastThread(Context context, CastReceiverRemote remote, SlideShowLocation location) {
        this.remote = remote;
        this.context = context;

        // The slide show is reset here, before the thread starts, while run() later initialises
        // it.
        this.delayInSeconds = OptionsActivity.getDefaultDelay(context);
        this.slideShow = new SlideShow(context, slideShow, location, new DefaultSlideShowOptions(context), "TOP");
        this.slideShow.reset();
    }

    private String determineMime(String extension) {
        // The extension is trimmed and upper-cased, so " tif" maps to image/tiff. Any unknown
        // extension falls back to image/jpeg.
        String ext = extension.trim().toUpperCase();
        if (ext.equals("JPG") || ext.equals("JPEG")) return "image/jpeg";
        if (ext.equals("PNG")) return "image/png";
        if (ext.equals("GIF")) return "image/gif";
        if (ext.equals("BMP")) return "image/bmp";
        if (ext.equals("TIFF") || ext.equals("TIF")) return "image/tiff";
        return "image/jpeg";
    }

    private File save(Bitmap bmp) throws IOException {
        // Each save writes to a cache file from FileHelper, at JPEG quality 90, and the file is
        // then served by the web server.
        File date = FileHelper.openCachedFile(context);

        FileOutputStream out = new FileOutputStream(date);
        bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();

        Log.i(TAG, "Wrote to file " + date.getAbsolutePath());

        return date;
    }

    private void showFile(File file) {
        String url = server.add(file);
        Log.i(TAG, "Show file : " + url);
        // The MIME type is always image/jpeg because save() always writes JPEG.
        remote.showImage(url, "image/jpeg");
    }

    /**
     * Handles File, SmbFile, URL and DropBoxItem content; any other type shows nothing. currentRatio is
     * set before any loading.
     */
    private void showNextPhoto() {

        SlideShowContent currentImage = slideShow.getNextItem();
        // If there is no next item, nothing is sent and the current image stays on the receiver.
        if (currentImage == null) {
            Log.e(TAG, "Next item is empty");
            return;
        }

        // The option's aspect ratio is stored in a static field of PhotoFrameActivity before any
        // loading.
        PhotoFrameActivity.currentRatio = slideShow.getOptions().getAspectRatio();

        if(currentImage.getContent() instanceof File) {
            File file = (File) currentImage.getContent();
            // The MIME type is worked out before decoding so the fallback in the catch block can
            // use it.
            final String mime = determineMime(FileHelper.getExtension(file));

            try {
                Bitmap bitmap = BitmapHelper.loadFile(file);
                // A null or zero-sized bitmap sends nothing, and no fallback runs either.
                if(bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                    File date = save(BitmapConverter.createMatrixToCorrectImage(file, WIDTH, HEIGHT, bitmap, context));

                    showFile(date);
                }
            } catch (Exception e) {
                // If decoding or scaling throws, the original file is served unscaled with the
                // MIME type taken from its extension.
                String url = server.add(file);
                remote.showImage(url, mime);
                Log.i(TAG, "Show uri : " + url + " with mime " + mime);
            }
        }

        if(currentImage.getContent() instanceof SmbFile) {
            SmbFile file = (SmbFile) currentImage.getContent();
            InputStream stream = null;
            File f = null;
            try {
                stream = file.getInputStream();

                Bitmap bitmap;
                // JPG and JPEG files are first copied into a local cache file and decoded from
                // that copy.
                if(FileHelper.getExtension(file).toUpperCase(Locale.ENGLISH).equals("JPG") ||
                        FileHelper.getExtension(file).toUpperCase(Locale.ENGLISH).equals("JPEG")) {
                    f = FileHelper.copyFile(stream, FileHelper.openCachedFile(context));
                    bitmap = BitmapHelper.loadFile(f);
                } else {
                    bitmap = BitmapHelper.loadStream(file.getInputStream(), stream);
                }

                // f is reused here to hold the scaled JPEG that gets served.
                f = save(BitmapConverter.createMatrixToCorrectImage(f, WIDTH, HEIGHT, bitmap, context));
                showFile(f);
                // The stream is closed here on success; the catch block closes it when loading
                // fails.
                stream.close();
            } catch (Exception e) {
                Log.e(TAG, "Fail loading smbFile", e);
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception e1) {
                        // Do nothing
                    }
                }
            }
        }
        if(currentImage.getContent() instanceof URL) {
            final String url = ((URL) currentImage.getContent()).toExternalForm();
            Log.i(TAG, "Show uri : " + url);
            // URL items are passed straight to the receiver, labelled as JPEG whatever their real
            // type.
            remote.showImage(url, "image/jpeg");
        }
        if(currentImage.getContent() instanceof DropBoxItem) {
            Log.i(TAG, "Show dropboxitem : " + currentImage.getLogDescription());
            try {
                // Dropbox items are streamed from a URL obtained through DropBoxSettings, with the
                // MIME type taken from that URL's extension.
                URL url = DropBoxSettings.getFile(currentImage.getFullPath());
                Log.i(TAG, "Stream dropbox item from url " + url.toExternalForm());
                remote.showImage(url.toExternalForm(), determineMime(FileHelper.getExtension(url)));
            } catch (MalformedURLException e) {
                Log.e(TAG, "MalformedURLException", e);
            } catch (DbxException e) {
                Log.e(TAG, "DropboxException", e);
            }
        }
    }

    private void sleepABit() {
        try {
            // This 250 ms sleep is the polling step of every wait loop. An interrupt is only
            // logged, so only end() stops the thread.
            Thread.sleep(250);
        } catch (InterruptedException e) {
            Log.e("PhotoFrame", "Sleep interrupted");
        }
    }

    /**
     * Ends this cast thread.
     */
    public void end() {
        this.running = false;
    }

    /**
     * Indicates the state of this thread.
     * If the thread is running, it returns true; if not, it returns false.
     *
     * @return True if this thread is running; false otherwise.
     */
    public boolean isRunning() {
        return running;
    }

    public void next() {
        Log.d(TAG, "Show next image.");
        // When paused, the photo is shown right away on the calling thread. Otherwise the deadline
        // is set to now, so the wait loop ends within 250 ms and the run loop shows the next
        // photo.
        if (paused) {
            this.showNextPhoto();
        } else {
            nextPhoto = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void run() {
        // The slide show and remote are initialised on this thread before the server starts.
        slideShow.initialize();
        remote.initialize();
        try {
            this.server = new WebServer(context);
            this.server.start();
            Log.w(TAG, "Web server initialized.");

            // Wait until initialization is done
            while (!slideShow.getLocation().isInitialized()) {
                sleepABit();
            }

            Log.i(TAG, "Running for " + slideShow.getNumberOfFiles() + " images.");

            if (!slideShow.hasFiles()) {
                Log.e(TAG, "No files found.");
                // Returning still goes through the finally block, which stops the server.
                return;
            }

            slideShow.sort();

            boolean refresh = false;
            long nextRefresh = 0;

            if (slideShow.getOptions().enableReload()) {
                refresh = true;
                // The interval is in seconds; for example, 600 puts the first reload 600000 ms
                // from now.
                nextRefresh = SystemClock.elapsedRealtime() + slideShow.getOptions().reloadInterval() * 1000;
            }

            // Show first photo
            this.showNextPhoto();
            // start marks when the last photo was shown; the loading timeout below counts from it.
            long start = SystemClock.elapsedRealtime();

            while (this.running) {
                if (paused || loading) {
                    // Loading is given up after twice the delay; with a 5 s delay, that is 10000
                    // ms after start.
                    if (loading && start + delayInSeconds * 1000 * 2 < SystemClock.elapsedRealtime()) {
                        loading = false;
                    }

                    sleepABit();
                } else {
                    // For example, a 5 s delay puts the next photo 5010 ms from now.
                    nextPhoto = SystemClock.elapsedRealtime() + delayInSeconds * 1000 + 10;

                    // The wait ends early on end(), on pause, or when next() moves nextPhoto to
                    // the present.
                    while (nextPhoto > SystemClock.elapsedRealtime()) {
                        sleepABit();
                        if (!this.running) {
                            break;
                        }
                        if (this.paused) {
                            break;
                        }
                    }

                    // A pause during the wait skips this show, and the outer loop then idles until
                    // the pause ends.
                    if (!paused) {
                        start = SystemClock.elapsedRealtime();
                        this.showNextPhoto();
                    }

                    if (refresh) {
                        if (slideShow.getLocation().isInitialized()) {
                            Log.d("Refresh", "Currently waiting for refresh at " + nextRefresh + " with current " + SystemClock.elapsedRealtime());
                            if (nextRefresh < SystemClock.elapsedRealtime()) {
                                Log.d("Refresh", "Perform refresh!");
                                // Marking the location uninitialised first makes the check above
                                // skip further reloads until the background rebuild is done, while
                                // photos keep being shown.
                                slideShow.getLocation().setInitialized(false);
                                AsyncTaskStarter.start(new AsyncTask<Void, Void, Void>() {
                                    @Override
                                    protected Void doInBackground(Void... params) {
                                        slideShow.initialize();
                                        slideShow.sort();
                                        return null;
                                    }
                                });
                                // The next reload is scheduled from the time this one was started.
                                nextRefresh = SystemClock.elapsedRealtime() + slideShow.getOptions().reloadInterval() * 1000;
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "The server could not start.", e);
        } finally {
            // The server is stopped on every exit from run(), whether from end(), no files, or a
            // server start failure.
            if (this.server != null) {
                this.server.stop();
                server = null;
                Log.w(TAG, "Web server stopped.");
            }
        }
    }
}
