/*
 * Draws the slideshow screen and turns touch gestures into slideshow commands. A Layout draws the
 * photos. A BaseSelector thread picks the photos and reports whether it is running or loading,
 * plus the file number, timing and speed. onDraw paints the layout and then, while the selector
 * runs and is not loading, a caption strip built from the user's options. Touches pass through a
 * GestureDetector to the listener below, which opens the menu, steps to the next photo, changes
 * speed or opens one photo. The selector thread is started once the view has a real size and a
 * layout.
 */
package be.lorvonor.photo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import be.lorvonor.common.Log;
import be.lorvonor.common.prefs.TextPosition;
import be.lorvonor.photo.buy.R;
import be.lorvonor.photo.layout.Layout;
import be.lorvonor.photo.menu.OptionsActivity;
import be.lorvonor.photo.selector.BaseSelector;
import be.lorvonor.photo.util.ExifInfo;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Date;

public class PhotoFrameView extends View {

    private static final String TAG = "PhotoFrameView";
    /**
     * Caption text paint; its colour is read from the options once, at construction.
     */
    private final Paint textPaint;
    /**
     * Caption font size in pixels; it is also used as the height unit for the caption background
     * box.
     */
    private final int scaledSize;
    /**
     * Translucent dark-grey fill drawn behind the caption so the text stays readable over photos.
     */
    private final Paint rectPaint;
    private final int backGroundColor;
    private Layout layout;
    private BaseSelector selector;
    /**
     * Clock shown in the caption. onDraw moves it forward by elapsed real time rather than
     * creating a new Date on every frame.
     */
    private Date now;
    /**
     * elapsedRealtime value from the last time now was advanced; onDraw adds the difference and
     * then resets it.
     */
    private long offset;
    private final FirebaseAnalytics mFirebaseAnalytics;

    public PhotoFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint = new Paint();
        textPaint.setColor(OptionsActivity.getTextColor(context));
        scaledSize = getResources().getDimensionPixelSize(R.dimen.font_size_number);
        textPaint.setTextSize(scaledSize);
        rectPaint = new Paint();
        rectPaint.setColor(Color.DKGRAY);
        rectPaint.setAlpha(50);

        now = new Date();
        offset = SystemClock.elapsedRealtime();

        // simpleOnGestureListener is a field initializer, so it is already assigned when the
        // constructor body runs; the detector does not get a null listener.
        gestureDetector = new GestureDetector(context, simpleOnGestureListener);
        backGroundColor = OptionsActivity.getBackgroundColor(getContext());

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Pops up the selector's current delay between the two localized strings, for example the
     * current delay text, then 5, then the seconds text.
     */
    private void showCurrentSpeed() {
        String screenText = getContext().getString(R.string.current_delay) + selector.getCurrentSpeed() + getContext().getString(R.string.seconds);
        Toast.makeText(getContext(), screenText, Toast.LENGTH_SHORT).show();
    }

    GestureDetector gestureDetector;

    /**
     * Blocks the caller until the selector thread has finished. An interrupt during join is
     * swallowed and the loop retries. So the method returns only after join completes, and it does
     * nothing if there is no live selector.
     */
    public void end() {
        Log.i("View", "End requested");
        if (selector != null && selector.isAlive()) {
            Log.i("View", "Selector should stop running.");
            boolean retry = true;
            while (retry) {
                try {
                    // The running flag is cleared before joining so the thread's loop can end;
                    // joining without it could wait forever.
                    selector.setRunning(false);
                    selector.join();
                    Log.i("View", "Selector is stopped.");
                    retry = false;
                } catch (InterruptedException e) {
                    // try again
                }
            }
        }
    }

    GestureDetector.SimpleOnGestureListener simpleOnGestureListener
            = new GestureDetector.SimpleOnGestureListener() {

        // The cast requires the hosting context to be a PhotoFrameActivity, otherwise a
        // ClassCastException is thrown.
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Log.i(TAG, "Double tap");
            ((PhotoFrameActivity) getContext()).openSlidingMenu();
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {

            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            Log.i(TAG, "Fling detected");
            String swipe = "";
            float sensitvity = 50;
            if ((e1.getX() - e2.getX()) > sensitvity) {
                swipe += "Swipe Left\n";
            } else if ((e2.getX() - e1.getX()) > sensitvity) {
                swipe += "Swipe Right\n";
                selector.toNextPhoto();
            } else {
                swipe += "\n";
            }

            if ((e1.getY() - e2.getY()) > sensitvity) {
                swipe += "Swipe Up\n";
            } else if ((e2.getY() - e1.getY()) > sensitvity) {
                swipe += "Swipe Down\n";
            } else {
                swipe += "\n";
            }
            Log.i(TAG, "Fling " + swipe);

            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            Log.i(TAG, "Long press");
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Log.i(TAG, "Single tap confirmed");
            if (e.getX() < (0.1 * getWidth())) {
                // ignore taps on the left border
                return false;
            }
            if (e.getX() > (getWidth() - (0.1 * getWidth()))) {
                // ignore taps on the right border
                return false;
            }

            // A negative result is treated as no photo hit. A hit is passed to showPhoto reduced
            // by one.
            int photoNumber = layout.touchedPhoto(e.getX(), e.getY());
            if (photoNumber < 0) {
                Log.i(TAG, "Touch " + e.getX() + " / " + e.getY());
                if (e.getY() > (0.8 * getHeight())) {
                    if (e.getX() < (0.2 * getWidth())) {
                        Log.i(TAG, "Slower");
                        // A positive step means slower and a negative step means faster; each
                        // change is shown in a toast.
                        selector.adaptSpeed(1);
                        showCurrentSpeed();
                        return true;
                    }
                    if (e.getX() > (0.8 * getWidth())) {
                        Log.i(TAG, "Faster");
                        selector.adaptSpeed((-1));
                        showCurrentSpeed();
                        return true;
                    }
                }
                return false;
            } else {
                Log.i(TAG, "Open single photo view");
                ((PhotoFrameActivity) getContext()).showPhoto(photoNumber - 1);
                return true;
            }
        }

    };

    @Override
    public void onDraw(Canvas canvas) {
        // The background colour was read from the options once, in the constructor.
        setBackgroundColor(backGroundColor);
        if (layout != null) {
            layout.draw(canvas);
        }
        // The caption is hidden while no selector is set, the selector is stopped or loading, or
        // no file is current (number below zero).
        if ((selector != null) && (selector.isRunning()) && (!selector.isLoading()) && (selector.getCurrentNumberOfFile() >= 0)) {
            String text = "";
            // Example: offset 1000 and newTime 1500 move now forward 500 ms.
            long newTime = SystemClock.elapsedRealtime();
            now.setTime(now.getTime() + (newTime - offset));
            offset = newTime;
            if (OptionsActivity.getBoolean(getContext(), "SHOW_DATE", false)) {
                text += "" + DateFormat.format(OptionsActivity.getDateFormat(getContext()), now).toString();
            }
            if (OptionsActivity.getBoolean(getContext(), "SHOW_TIME", false)) {
                text += " " + DateFormat.format(OptionsActivity.getTimeFormat(getContext()), now).toString();
            }
            if (OptionsActivity.showNumbering(getContext())) {
                text += " " + selector.getCurrentNumberOfFile() + "/" + selector.getNumberOfFiles();
            }
            boolean showFolder = OptionsActivity.getBoolean(getContext(), "SHOW_FOLDERNAME", false);
            // The name options combine as follows: file name only, folder only, or folder followed
            // by file name when both are on.
            if (OptionsActivity.showFileName(getContext()) && !showFolder) {
                text += " " + selector.getCurrentFileName();
            }
            if (!OptionsActivity.showFileName(getContext()) && showFolder) {
                text += " " + selector.getSlideShow().getLocation().getParentFolder();
            }
            if (OptionsActivity.showFileName(getContext()) && showFolder) {
                text += " " + selector.getSlideShow().getLocation().getParentFolder() + " " + selector.getCurrentFileName();
            }

            if (OptionsActivity.includeDate(getContext())) {
                text += " " + ExifInfo.getDate();
            }
            if (OptionsActivity.includeTitle(getContext())) {
                text += " " + ExifInfo.getTitle();
            }
            if (OptionsActivity.getBoolean(getContext(), "SHOW_COUNTER", false)) {
                // Countdown in seconds, rounded up from 300 ms past each whole second when the
                // time left is in integer milliseconds. For example, 2400 gives 3 and 200 gives 0.
                text += " * " + ((selector.getTimeLeft() + 700) / 1000);
            }

            // The box is 6 pixels wider than the measured text. Example with scaledSize 30 and
            // height 800: at the top left the box spans y 0 to 36 with the baseline at 32;
            // otherwise it spans y 738 to 770 with the baseline at 768.
            if (OptionsActivity.getTextPosition(getContext()) == TextPosition.TOP_LEFT) {
                canvas.drawRect(0, 0, 6 + textPaint.measureText(text), 6 + scaledSize, rectPaint);
                canvas.drawText(text, 2, scaledSize + 2, textPaint);
            } else {
                canvas.drawRect(2, getHeight() - 2 - (2 * scaledSize), 6 + textPaint.measureText(text), getHeight() - scaledSize, rectPaint);
                canvas.drawText(text, 2, getHeight() - 2 - scaledSize, textPaint);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size or a missing layout skips both init and start, so the selector thread only
        // starts once the layout can be sized.
        if ((w > 0) && (h > 0) && (layout != null)) {
            // w = width, h = height
            layout.init(w, h);
            Log.i("PhotoFrame", "height = " + h + " width = " + w + " previous " + oldw + " " + oldh);
            start();
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        Log.i(TAG, "Check gesture");
        // Events the detector does not consume fall back to the default View handling.
        if (gestureDetector.onTouchEvent(event)) {
            Log.i(TAG, "Identified gesture");
            return true;
        } else {
            Log.i(TAG, "Not a gesture");
            return super.onTouchEvent(event);
        }
    }

    /**
     * The new layout is sized and handed to the selector only when a selector is already set.
     * Otherwise it is just stored and gets sized later in onSizeChanged.
     */
    public void setLayout(Layout layout) {
        Log.i(TAG, "Setting layout to " + layout);
        this.layout = layout;
        if (selector != null) {
            if (this.layout != null) {
                this.layout.init(getWidth(), getHeight());
            }
            selector.setLayout(this.layout);
            invalidate();
        }
    }

    public void setSelector(BaseSelector selector) {
        this.selector = selector;
    }

    /**
     * The selector starts only from the NEW thread state, since a Java thread can be started once.
     * Repeated size changes therefore never restart it.
     */
    public void start() {
        Log.i("PhotoFrame", "height = " + getHeight() + " width = " + getWidth() + " selector " + selector);
        if (selector != null && !selector.isAlive() && selector.getState() == Thread.State.NEW) {
            selector.start();
        }
    }
}
