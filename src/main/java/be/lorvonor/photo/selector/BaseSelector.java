/*
 * Runs a slideshow on its own thread. Once the slideshow's location reports initialized, it sorts
 * the items and posts each next item to the update handler as an ADD_IMAGE message, with
 * INVALIDATE messages about every 20 ms in between so the view keeps redrawing. Callers on other
 * threads steer it through shared volatile flags: setRunning(false) ends the loop, setPaused holds
 * it, and toNextPhoto cuts the current wait short. After each posted item the loop waits until
 * setLoading(false) is called or twice the delay has passed. No item advances until setLayout has
 * supplied a layout, and with reloading enabled the slideshow is rebuilt in the background once
 * per reload interval.
 */
package be.lorvonor.photo.selector;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import be.lorvonor.common.Log;
import be.lorvonor.common.android.AsyncTaskStarter;
import be.lorvonor.common.android.MessageHelper;
import be.lorvonor.photo.PhotoFrameActivity;
import be.lorvonor.photo.UpdateHandler;
import be.lorvonor.photo.layout.Layout;
import be.lorvonor.photo.menu.OptionsActivity;
import be.lorvonor.photo.slideshow.SlideShow;
import be.lorvonor.photo.slideshow.SlideShowItem;
import be.lorvonor.photo.slideshow.SlideShowLocation;
import be.lorvonor.photo.util.ExifInfo;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.fabric.sdk.android.Fabric;

import java.util.List;
import java.util.Random;

/**
 * Base class for image-selectors. Runs the slideshow for a given location,
 * which can be either a local, remote or device-specific one.
 */
public class BaseSelector extends Thread {

    private static String TAG = "BaseSelector";

    public static final int UPDATESPEED = 3;

    private final Context context;

    protected final Handler updateHandler;

    private SlideShow slideShow;

    /**
     * Read by the run loop and its inner wait, so setting it to false from another thread ends the
     * thread within about one 20 ms sleep.
     */
    protected volatile boolean running = true;

    protected volatile boolean paused = false;

    protected int delayInSeconds = 5;

    protected final Random randomFile = new Random();

    /**
     * Deadline in SystemClock.elapsedRealtime() milliseconds for the next item; toNextPhoto sets
     * it to 0 to end the current wait.
     */
    private volatile long nextPhoto;

    private Layout layout;

    private boolean hintIsHidden = false;

    /**
     * Set to true by addImage and cleared by setLoading(false) or by the run loop's timeout; while
     * true, the loop only redraws.
     */
    private volatile boolean loading;

    private final FirebaseAnalytics mFirebaseAnalytics;

    public BaseSelector( final Context context, final Handler updateHandler,
            final SlideShowLocation slideShowLocation ) {
        this.context = context;
        this.updateHandler = updateHandler;

        delayInSeconds = OptionsActivity.getDefaultDelay( context );

        this.slideShow = new SlideShow( context, this.slideShow, slideShowLocation,
                new DefaultSlideShowOptions( context ), "TOP" );
        slideShow.reset();

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance( context );

    }

    /**
     * Always logs a view_item analytics event first, using "null" as category and name when there
     * is no item. A null item only logs and optionally shows a toast (when REPORT_ERROR is on),
     * but loading is still set, so the loop waits out the full loading timeout before trying
     * again.
     */
    private void addImage( final Object newFile ) {

        Bundle bundle = new Bundle();
        bundle.putString( "item_category",
                newFile != null ? newFile.getClass().getSimpleName() : "null" );
        bundle.putString( "item_name", newFile != null ? newFile.toString() : "null" );
        mFirebaseAnalytics.logEvent( "view_item", bundle );

        loading = true;

        if ( newFile == null ) {
            mFirebaseAnalytics.logEvent( "no_image", new Bundle() );
            if ( OptionsActivity.getBoolean( context, "REPORT_ERROR", false ) ) {
                MessageHelper.showToastOnUiThread( context, "No next image in slideshow" );
            }
            Log.e( TAG, "No file to add." );
        } else {

            // Notify to change ratio if needed
            PhotoFrameActivity.currentRatio = slideShow.getOptions().getAspectRatio();

            // Message 2: add image
            final Message message = Message.obtain( updateHandler, UpdateHandler.ADD_IMAGE );
            message.obj = newFile;
            updateHandler.sendMessage( message );
        }
    }

    /**
     * hintIsHidden makes sure REMOVE_HINT is sent at most once per selector.
     */
    private void removeHintLayer() {
        if ( !hintIsHidden ) {
            // Message 4: remove hint layer
            final Message message = Message.obtain( updateHandler, UpdateHandler.REMOVE_HINT );
            updateHandler.sendMessage( message );
            hintIsHidden = true;
        }
    }

    private void updateView() {
        // Message 0: update view
        updateHandler.sendMessage( Message.obtain( updateHandler, UpdateHandler.INVALIDATE ) );
    }

    /**
     * The result is never below 1 second: a delay of 2 with delta -3 gives -1, which is raised to
     * 1. A new value applies from the next wait, since the current deadline is already fixed.
     */
    public void adaptSpeed( final int delta ) {
        delayInSeconds += delta;
        if ( delayInSeconds < 1 ) {
            delayInSeconds = 1;
        }
        Log.i( TAG, "Current delay = " + delayInSeconds );
    }

    /**
     * The copy shares this slideshow object and layout, replacing the new slideshow its
     * constructor built, and must still be started as a thread. The layout must already be set,
     * because its context is read here.
     */
    public BaseSelector copy() {
        final BaseSelector result = new BaseSelector( layout.getContext(), updateHandler, slideShow.getLocation() );
        result.delayInSeconds = delayInSeconds;
        result.slideShow = slideShow;
        result.setLayout( layout );
        return result;
    }

    /**
     * When no current item exists, the stored EXIF info is cleared and a placeholder string is
     * returned.
     */
    public String getCurrentFileName() {
        if ( slideShow != null && slideShow.getCurrentContentItem() != null ) {
            return slideShow.getCurrentContentItem().getInfo();
        }

        ExifInfo.clear();
        return "Awaiting info";
    }

    public String getCurrentFullPath() {
        if ( slideShow != null && slideShow.getCurrentContentItem() != null ) {
            return slideShow.getCurrentContentItem().getFullPath();
        }

        ExifInfo.clear();
        return "Awaiting info";
    }

    public int getCurrentNumberOfFile() {
        return slideShow.getCurrentNumberOfFile();
    }

    public int getCurrentSpeed() {
        return delayInSeconds;
    }

    public SlideShowItem getItem( final int fileNumber ) {
        return slideShow.getItem( fileNumber );
    }

    public Layout getLayout() {
        return layout;
    }

    Object getNextFile() {
        return slideShow.getNextItem();
    }

    public int getNumberOfFiles() {
        return slideShow.getNumberOfFiles();
    }

    public SlideShow getSlideShow() {
        return slideShow;
    }

    /**
     * Returns milliseconds until the next item, or 0 once the deadline has passed (for example
     * right after toNextPhoto).
     */
    public long getTimeLeft() {
        if ( nextPhoto < SystemClock.elapsedRealtime() ) {
            return 0;
        } else {
            return nextPhoto - SystemClock.elapsedRealtime();
        }
    }

    public boolean hasFiles() {
        return slideShow.hasFiles();
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        // Crash reporting is set up on this thread only if nothing has initialized it yet.
        if ( !Fabric.isInitialized() ) {
            Fabric.with( context, new Crashlytics() );
        }

        mFirebaseAnalytics.logEvent( "init_images", new Bundle() );

        slideShow.initialize();
        // This blocks, polling every 250 ms, until the location reports initialized; there is no
        // timeout, but a selector told to stop stops waiting.
        while ( !slideShow.getLocation().isInitialized() ) {
            if ( !running ) {
                return;
            }
            try {
                Thread.sleep( 250 );
            } catch ( final InterruptedException e ) {
            }
        }

        if ( Log.LOG_ENABLED ) {
            slideShow.print( "" );
        }

        Log.i( TAG, "Running for " + getNumberOfFiles() + "images." );

        // With no files, the UI gets NO_FILES and the thread ends at once.
        if ( !hasFiles() ) {
            Log.e( TAG, "No files found." );
            updateHandler.sendMessage( Message.obtain( updateHandler, UpdateHandler.NO_FILES ) );

        } else {

            slideShow.sort();

            // The reload setting is read once, so later option changes need a new selector. An
            // interval of 600 puts the first refresh 600 × 1000 = 600000 ms from now.
            long refreshTime = 0;
            boolean reloadEnabled = slideShow.getOptions().enableReload();
            if ( reloadEnabled ) {
                refreshTime = SystemClock.elapsedRealtime() + ( slideShow.getOptions().reloadInterval() * 1000 );
            }
            // The first item is posted straight away, without waiting for the delay.
            addImage( getNextFile() );
            long lastLoad = SystemClock.elapsedRealtime();

            while ( running ) {
                // This branch waits while paused, while the last item is still loading, or while
                // no layout is set.
                if ( paused || loading || layout == null ) {
                    // Loading gives up after twice the delay since the last post: with a 5 second
                    // delay, loading is cleared 10000 ms after lastLoad.
                    if ( loading && ( lastLoad + delayInSeconds * 2000 ) < SystemClock.elapsedRealtime() ) {
                        setLoading( false );
                    }

                    try {
                        Thread.sleep( 20 );
                        updateView();
                    } catch ( final InterruptedException e ) {
                        Log.e( TAG, "Sleep interrupted" );
                    }
                } else {
                    // Update faster as long as layout is not warmed up

                    nextPhoto = SystemClock.elapsedRealtime()
                            + ( layout.isWarmedUp() ? delayInSeconds : 2 ) * 1000 + 10;
                    // The deadline set above is the delay plus 10 ms, for example 5010 ms when
                    // warmed up, or 2010 ms before warm-up. Sleeping in 20 ms steps lets
                    // setRunning(false) and toNextPhoto take effect quickly.
                    while ( nextPhoto > SystemClock.elapsedRealtime() ) {
                        try {
                            Thread.sleep( 20 );
                        } catch ( final InterruptedException e ) {
                            Log.e( TAG, "Sleep interrupted" );
                        }
                        if ( !running ) {
                            break;
                        }
                        updateView();
                    }
                    // The hint stays visible until the layout first reports warmed up.
                    if ( layout.isWarmedUp() ) {
                        removeHintLayer();
                    }

                    // If pause was set during the wait, no item is posted, and the outer loop goes
                    // back to the waiting branch.
                    if ( !paused ) {
                        lastLoad = SystemClock.elapsedRealtime();
                        addImage( getNextFile() );

                        // The isInitialized check stops a second refresh from starting while one
                        // is still flagged as in progress.
                        if ( reloadEnabled && slideShow.getLocation().isInitialized() ) {
                            Log.d( TAG, "Currently waiting for refresh at " + refreshTime + " with current "
                                    + SystemClock.elapsedRealtime() );
                            if ( refreshTime < SystemClock.elapsedRealtime() ) {
                                Log.d( TAG, "Perform refresh!" );
                                // Marking the location uninitialized before the background rebuild
                                // stops this branch from starting another one.
                                slideShow.getLocation().setInitialized( false );

                                // The rebuild and sort run off this thread, so items keep
                                // advancing while the slideshow reloads.
                                AsyncTaskStarter.start( new AsyncTask<Void, Void, Void>() {
                                    @Override
                                    protected Void doInBackground( final Void... params ) {
                                        slideShow.initialize();
                                        slideShow.sort();
                                        return null;
                                    }
                                }, new Void[] {} );
                                // The next refresh is counted from now, not from the previous
                                // deadline.
                                refreshTime = SystemClock.elapsedRealtime()
                                        + +( slideShow.getOptions().reloadInterval() * 1000 );
                            }
                        }
                    }
                }

            }
        }
    }

    public void setLayout( final Layout layout ) {
        this.layout = layout;
    }

    public void setLoading( final boolean loading ) {
        Log.d( TAG, "Set loading = " + loading );
        this.loading = loading;
    }

    public void setPaused( final boolean paused ) {

        Log.d( TAG, "Set paused = " + paused );
        this.paused = paused;

    }

    public void setRunning( final boolean running ) {
        this.running = running;
    }

    /**
     * Fisher–Yates shuffle: each index i is swapped with a random index from i to n - 1. For n =
     * 3, index 0 picks from 0–2 and index 1 from 1–2, and index 2 always stays in place. An empty
     * list is left unchanged.
     */
    void shuffleList( final List<Object> references ) {
        final int n = references.size();
        final Random numberGen = new Random();
        numberGen.nextInt();
        for ( int i = 0; i < n; ++i ) {
            final int change = i + numberGen.nextInt( n - i );
            swap( references, i, change );
        }
    }

    void swap( final List<Object> referenceList, final int index1, final int index2 ) {
        final Object reference = referenceList.get( index1 );
        referenceList.set( index1, referenceList.get( index2 ) );
        referenceList.set( index2, reference );

    }

    /**
     * Setting the deadline to 0 ends the run loop's wait at its next check, within about 20 ms.
     */
    public void toNextPhoto() {
        this.nextPhoto = 0;
    }

    public void updateInfoBox() {
    }
}
