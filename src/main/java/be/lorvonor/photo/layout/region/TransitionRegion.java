/*
 * Swaps photos through an animated Transition. setCurrentPhoto picks the next transition type from
 * StaticTransitionHelper, logs it, and builds a transition from the shown photo to the new one;
 * while that transition exists, drawTo hands all drawing to it. transitionDone stores the new
 * photo and drops the transition, after which the photo and any movie are drawn directly again.
 */
package be.lorvonor.photo.layout.region;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;

import be.lorvonor.common.Log;
import be.lorvonor.common.bitmap.TransitionType;
import be.lorvonor.photo.layout.StaticTransitionHelper;
import be.lorvonor.photo.layout.transition.Transition;

public class TransitionRegion extends Region {
    private static final String TAG = "TransitionRegion";

    private Paint paint;

    private Transition transition;

    public TransitionRegion(int x, int y, int width, int height) {
        super(x, y, width, height);
        paint = new Paint();
        paint.setAntiAlias(false);
        paint.setFilterBitmap(true);
        paint.setDither(true);
    }

    @Override
    public Paint getPaint() {
        return null;
    }

    @Override
    public long drawTo(Canvas canvas) {
        long start = SystemClock.elapsedRealtime();
        // Any exception while drawing goes to the callback's error log instead of reaching the
        // caller, and the elapsed time is still returned.
        try {
            if (transition == null) {
                if (getCurrentPhoto() != null && !getCurrentPhoto().isRecycled()) {
                    // Without a transition, the photo is drawn unscaled at getX()/getY() with the
                    // default paint.
                    canvas.drawBitmap(getCurrentPhoto(), getX(), getY(), null);
                }
                drawMovie(canvas);
            } else {
                transition.drawTo(canvas);
            }
        } catch (Exception e) {
            StaticTransitionHelper.callback.logError(e);
        }
        long difference = SystemClock.elapsedRealtime() - start;
        if (Log.LOG_ENABLED && difference > 2) {
            Log.d(TAG, "Drawing cost : " + difference + " ms");
        }
        return difference;
    }

    @Override
    public void setCurrentPhoto(Bitmap currentPhoto, int image) {
        TransitionType type = StaticTransitionHelper.getNextTransition();
        StaticTransitionHelper.callback.logUsedTransition(type);

        Log.d(TAG, "Next bitmap requested -> should start transition");
        transition = Transition.createTransition(type, this, getCurrentPhoto(), currentPhoto, image);
        // Only the very first photo is stored right away; otherwise the old one stays current
        // until transitionDone.
        if (getCurrentPhoto() == null) {
            super.setCurrentPhoto(currentPhoto, image);
        }
    }

    public void transitionDone(Bitmap nextBitmap, int image) {
        super.setCurrentPhoto(nextBitmap, image);
        transition = null;
    }

}
