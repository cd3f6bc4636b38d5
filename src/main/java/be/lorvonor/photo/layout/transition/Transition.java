/*
 * Draws one region's change from its current photo to the next, driven by elapsed time rather than
 * frame count. The constructor stamps the start and fixes the duration, and each drawTo call works
 * out the progress and paints one or both bitmaps for the chosen effect. Every effect places a
 * bitmap through the region's getXFor and getYFor, scaling it about its own center and shifting it
 * sideways. Once progress reaches 1, or at once for NONE, drawTo paints only the next photo and
 * calls the region's transitionDone a single time.
 */
package be.lorvonor.photo.layout.transition;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;

import be.lorvonor.common.bitmap.TransitionType;
import be.lorvonor.photo.layout.StaticTransitionHelper;
import be.lorvonor.photo.layout.region.TransitionRegion;

/**
 * Draws one region going from its current photo to the next over TRANSITION_TIME seconds, in the
 * way its type says, and hands the next photo to the region when it is over.
 */
public class Transition {

    /**
     * Number of stripes the BLINDS effect cuts the next photo into; each stripe is the photo
     * height divided by this, at least 1 pixel.
     */
    private static final int BLINDS = 8;

    private final TransitionType type;
    private final TransitionRegion region;
    private final Bitmap current;
    private final Bitmap next;
    /**
     * Not used for drawing; it is passed on unchanged to transitionDone together with the next
     * bitmap.
     */
    private final int image;
    private final long start;
    private final long duration;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Set by the first drawTo call at full progress, so transitionDone reaches the region once
     * however many frames are drawn afterwards.
     */
    private boolean done;

    protected Transition(TransitionType type, TransitionRegion region, Bitmap current, Bitmap next, int image) {
        this.type = type;
        this.region = region;
        this.current = current;
        this.next = next;
        this.image = image;
        this.start = SystemClock.elapsedRealtime();
        // TRANSITION_TIME is read once here, so changing it later does not affect a running
        // transition; values below 1 become one second, e.g. 0 gives 1000 ms, which also keeps
        // progress from dividing by zero.
        this.duration = Math.max(1, StaticTransitionHelper.TRANSITION_TIME) * 1000L;
    }

    public static Transition createTransition(TransitionType type, TransitionRegion region, Bitmap current,
                                              Bitmap next, int image) {
        // RANDOM is turned into NONE here rather than into a concrete effect, so it shows the next
        // photo at once; an animated effect has to be chosen before this call, for instance with
        // StaticTransitionHelper.getNextTransition.
        return new Transition(type == TransitionType.RANDOM ? TransitionType.NONE : type, region, current, next, image);
    }

    /**
     * Null and recycled bitmaps are both skipped by draw, so such a bitmap leaves its part of the
     * frame blank instead of failing the draw call.
     */
    private static boolean usable(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * Scales the bitmap about its own center at the region's position for it, then shifts it by
     * dx; e.g. a 400x300 bitmap at scale 0.5 becomes 200x150 and moves 100 right and 75 down, so
     * its center stays put. A null paint draws fully opaque.
     */
    private void draw(Canvas canvas, Bitmap bitmap, float dx, float scale, Paint p) {
        if (!usable(bitmap)) {
            return;
        }
        float width = bitmap.getWidth() * scale;
        float height = bitmap.getHeight() * scale;
        float left = region.getXFor(bitmap) + (bitmap.getWidth() - width) / 2 + dx;
        float top = region.getYFor(bitmap) + (bitmap.getHeight() - height) / 2;
        canvas.drawBitmap(bitmap, null, new RectF(left, top, left + width, top + height), p);
    }

    /**
     * Reuses the single paint, clearing any colour filter on it, and clamps the fraction to 0..1
     * before scaling to 0..255, so 0.5 gives alpha 128.
     */
    private Paint alpha(float fraction) {
        paint.setColorFilter(null);
        paint.setAlpha(Math.round(255 * Math.max(0f, Math.min(1f, fraction))));
        return paint;
    }

    /** The share of the transition done, from 0 to 1. */
    public float progress() {
        // Elapsed milliseconds over the duration, capped at 1; e.g. 750 ms into a 1000 ms
        // transition gives 0.75.
        return Math.min(1f, (SystemClock.elapsedRealtime() - start) / (float) duration);
    }

    public void drawTo(Canvas canvas) {
        float p = type == TransitionType.NONE ? 1f : progress();
        if (p >= 1f) {
            // The finished frame draws only the next photo, and every later call keeps drawing it
            // that way.
            draw(canvas, next, 0, 1f, null);
            if (!done) {
                done = true;
                region.transitionDone(next, image);
            }
            return;
        }
        int width = region.getWidth();
        switch (type) {
            case FADE:
                // The current photo fades out over the first half and the next fades in over the
                // second; at p 0.25 the current one has alpha 128, at p 0.75 the next one has, and
                // at p 0.5 neither shows.
                if (p < 0.5f) {
                    draw(canvas, current, 0, 1f, alpha(1f - 2 * p));
                } else {
                    draw(canvas, next, 0, 1f, alpha(2 * p - 1f));
                }
                break;
            case ZOOM_IN:
                draw(canvas, current, 0, 1f, null);
                // The next photo grows from a point at its center up to full size over the current
                // one.
                draw(canvas, next, 0, p, null);
                break;
            case ZOOM_OUT:
                draw(canvas, next, 0, 1f, null);
                // The next photo lies underneath while the current one shrinks to nothing about
                // its center.
                draw(canvas, current, 0, 1f - p, null);
                break;
            case SLIDE_LEFT:
                // Both photos move by the region width: at p 0.25 the current one sits a quarter
                // width to the left and the next one three quarters of a width to the right of its
                // place.
                draw(canvas, current, -p * width, 1f, null);
                draw(canvas, next, (1f - p) * width, 1f, null);
                break;
            case SLIDE_RIGHT:
                draw(canvas, current, p * width, 1f, null);
                draw(canvas, next, (p - 1f) * width, 1f, null);
                break;
            case KEN_BURNS:
                draw(canvas, current, 0, 1f, null);
                // The next photo fades in while easing from 120% of its size down to 100%.
                draw(canvas, next, 0, 1.2f - 0.2f * p, alpha(p));
                break;
            case GRAY: {
                // Only the next photo is drawn, its saturation rising from gray at p 0 to full
                // colour at p 1.
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(p);
                paint.setAlpha(255);
                paint.setColorFilter(new ColorMatrixColorFilter(matrix));
                draw(canvas, next, 0, 1f, paint);
                break;
            }
            case PAGE:
                draw(canvas, current, 0, 1f, null);
                if (usable(next)) {
                    int left = region.getXFor(next);
                    int top = region.getYFor(next);
                    canvas.save();
                    // The clip reveals the next photo from its left edge; e.g. a 400 px wide photo
                    // at p 0.25 shows its leftmost 100 px.
                    canvas.clipRect(new Rect(left, top, left + Math.round(p * next.getWidth()), top + next.getHeight()));
                    draw(canvas, next, 0, 1f, null);
                    canvas.restore();
                }
                break;
            case BLINDS:
                draw(canvas, current, 0, 1f, null);
                if (usable(next)) {
                    int left = region.getXFor(next);
                    int top = region.getYFor(next);
                    // Each stripe opens downward from its own top; a 300 px high photo gives 37 px
                    // stripes, the loop runs 9 times with the last starting at 296, and at p 0.5
                    // each stripe shows its top 19 px.
                    int stripe = Math.max(1, next.getHeight() / BLINDS);
                    for (int y = 0; y < next.getHeight(); y += stripe) {
                        canvas.save();
                        canvas.clipRect(new Rect(left, top + y, left + next.getWidth(), top + y + Math.round(p * stripe)));
                        draw(canvas, next, 0, 1f, null);
                        canvas.restore();
                    }
                }
                break;
            case DISSOLVE:
            // DISSOLVE and every type without its own case cross-fade the next photo over the
            // fully drawn current one.
            default:
                draw(canvas, current, 0, 1f, null);
                draw(canvas, next, 0, 1f, alpha(p));
                break;
        }
    }
}
