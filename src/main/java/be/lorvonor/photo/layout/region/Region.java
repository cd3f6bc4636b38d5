/*
 * Base for a rectangular screen area that shows either one photo or one movie, since setting one
 * clears the other. Photos are drawn at their bitmap size times a scale factor and centred in the
 * region, while movies are stretched to fill it. updateDimensions recomputes the factor for the
 * current photo. Subclasses supply the paint and may override the position getters or add a second
 * photo drawn on top, and drawTo combines these into one draw per call, returning the time it
 * took.
 */
package be.lorvonor.photo.layout.region;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;

import be.lorvonor.common.Log;
import be.lorvonor.common.bitmap.AspectRatioType;
import be.lorvonor.common.bitmap.BitmapHelper;

public abstract class Region {
    private static final String TAG = "Region";

    /**
     * Region bounds in canvas pixels; the sliding subclasses move x and y directly to animate.
     */
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    private Movie currentMovie;
    private Bitmap currentPhoto;
    /**
     * Multiplier on the photo's pixel size; it is reset to 1 whenever an item is set, so a photo
     * is drawn at bitmap size until updateDimensions runs.
     */
    private float factor;
    private int originalFile;

    /**
     * Share of the width or height that the sliding subclasses move per getPaint() call; at 0.03,
     * a full-size slide takes about 34 steps.
     */
    public static double MOVE_PERCENTAGE = 0.03;

    public abstract Paint getPaint();

    /**
     * When a subclass returns a photo from getNextPhoto(), drawTo draws it over the current one
     * with this paint at getXForNext()/getYForNext().
     */
    public Paint getPaintForNext() {
        return null;
    }

    public Bitmap getNextPhoto() {
        return null;
    }

    public boolean awaitNextPicture() {
        return false;
    }

    public Region(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() {
        // Centres the scaled photo: a region 1000 wide with a photo scaled to 800 gives x + 100,
        // and a wider photo gives a negative offset so it overhangs both sides equally.
        int x = this.x;
        if (currentPhoto != null && getScaledPhotoWidth() != width) {
            x = this.x + (width - getScaledPhotoWidth()) / 2;
        }
        return x;
    }

    public int getXFor(Bitmap photo) {
        int x = this.x;
        if (photo != null && getScaledPhotoWidth(photo) != width) {
            x = this.x + (width - getScaledPhotoWidth(photo)) / 2;
        }
        return x;
    }

    public int getXForNext() {
        return getX();
    }

    public int getY() {
        int y = this.y;
        if (currentPhoto != null && getScaledPhotoHeight() != height) {
            y = this.y + (height - getScaledPhotoHeight()) / 2;
        }
        return y;
    }

    public int getYFor(Bitmap photo) {
        int y = this.y;
        if (photo != null && getScaledPhotoHeight(photo) != height) {
            y = this.y + (height - getScaledPhotoHeight(photo)) / 2;
        }
        return y;
    }

    public int getYForNext() {
        return getY();
    }

    /**
     * Unlike the Bitmap overloads, these always apply the offset and scale the raw dimension by
     * the current factor.
     */
    public int getXFor(int photoWidth) {
        return x + (width - getScaledPhotoWidth(photoWidth)) / 2;
    }

    public int getYFor(int photoHeight) {
        return y + (height - getScaledPhotoHeight(photoHeight)) / 2;
    }

    public int getRegionX() {
        return x;
    }

    public int getRegionY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getOriginalFile() {
        return originalFile;
    }

    public boolean containsPoint(float x, float y) {
        Log.d(getClass().getName(), "Check if " + this.x + " " + this.y + " " + width + " " + height + " contains point");
        // Points on the edges count as inside, on all four sides.
        return x >= this.x && y >= this.y && x <= this.x + width && y <= this.y + height;
    }


    public long drawTo(Canvas canvas) {
        if (width == 0 || height == 0) {
            Log.d(TAG, "Nothing to draw");
            return 0;
        }
        long start = SystemClock.elapsedRealtime();

        if (getCurrentPhoto() != null && !getCurrentPhoto().isRecycled()) {
            // The whole bitmap is mapped onto a destination rectangle of its scaled size, which is
            // where the factor takes effect.
            Rect srcRect = new Rect(0, 0, currentPhoto.getWidth(), currentPhoto.getHeight());
            // A moving region's getters step its position on each call, so each is read once.
            int left = getX();
            int top = getY();
            Rect dstRect = new Rect(left, top, left + getScaledPhotoWidth(), top + getScaledPhotoHeight());

            canvas.drawBitmap(getCurrentPhoto(), srcRect, dstRect, getPaint());
            if (getNextPhoto() != null) {
                // The next photo is drawn unscaled, at its own pixel size.
                canvas.drawBitmap(getNextPhoto(), getXForNext(), getYForNext(), getPaintForNext());
            }
        }
        // Setting a photo clears the movie and the reverse, so at most one of the two actually
        // draws.
        drawMovie(canvas);

        return SystemClock.elapsedRealtime() - start;
    }

    protected void drawMovie(Canvas canvas) {
        if (getCurrentMovie() != null) {
            canvas.save();

            // Each axis is scaled separately so the movie fills the region exactly; a 400x300
            // movie in an 800x450 region scales by 2 and 1.5.
            int targetWidth = getWidth();
            int targetHeight = getHeight();
            float scaleW = (float) targetWidth / (float) getCurrentMovie().width();
            float scaleH = (float) targetHeight / (float) getCurrentMovie().height();
            int x = getX();
            int y = getY();
            Log.d(TAG, "Draw " + scaleW + "/" + scaleH + " " + x + "/" + y);
            canvas.scale(scaleW, scaleH);

            // The frame time loops over the movie's duration; taking the max with 1 avoids a
            // modulo by zero for a movie that reports no duration.
            int duration = (int) (SystemClock.uptimeMillis() % Math.max(getCurrentMovie().duration(), 1));
            getCurrentMovie().setTime(duration);
            // The canvas is scaled, so the region's position is given in scaled units.
            getCurrentMovie().draw(canvas, x / scaleW, y / scaleH, getPaint());

            canvas.restore();
        }
    }

    public void setCurrentPhoto(Bitmap currentPhoto, int image) {
        this.currentMovie = null;
        // A null photo empties the region, the movie included, but keeps the previous
        // originalFile.
        if (currentPhoto != null) {
            this.currentPhoto = currentPhoto;
            this.originalFile = image;
            this.factor = 1f;
        } else {
            Log.e(TAG, "Skip photo - clear region");
            this.currentPhoto = null;
        }
    }

    public void setCurrentMovie(Movie currentMovie, int image) {
        this.currentPhoto = null;
        if (currentMovie != null) {
            Log.i(TAG, "Set movie as current item");
            this.currentMovie = currentMovie;
            this.originalFile = image;
            this.factor = 1f;
        } else {
            Log.e(TAG, "Skip movie - clear region");
            this.currentMovie = null;
        }
    }

    private float getPhotoFactor() {
        return factor;
    }

    public void updateDimensions(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;

        // The factor is computed from the new size and the current photo, replacing the factor of
        // 1 set when the item was loaded.
        this.factor = BitmapHelper.calculateScaleFactor(width, height, currentPhoto);
    }

    public void rotateCurrent(Context context, int rotationInDegrees) {
        // The rotated bitmap replaces the current one, and the factor is left as it was.
        if (currentPhoto != null) {
            Log.d(getClass().getName(), "Rotate " + rotationInDegrees);
            // Aspect ratio is always default here
            currentPhoto = BitmapHelper.convertBitMap(width, height, currentPhoto, rotationInDegrees, 1f, 1f, AspectRatioType.DEFAULT);
        }
    }

    public Bitmap getCurrentPhoto() {
        return currentPhoto;
    }

    public Movie getCurrentMovie() {
        return currentMovie;
    }

    protected int getScaledPhotoHeight() {
        return getScaledPhotoHeight(currentPhoto);
    }

    /**
     * Without a photo, the region height is returned, so the centring offset is zero; the int cast
     * truncates, so 333 times 1.5 gives 499.
     */
    protected int getScaledPhotoHeight(Bitmap photo) {
        if (photo != null) {
            return (int) (photo.getHeight() * getPhotoFactor());
        }
        return height;
    }

    protected int getScaledPhotoWidth() {
        int width = this.width;
        if (currentPhoto != null) {
            width = getScaledPhotoWidth(currentPhoto);
        }
        return width;
    }

    protected int getScaledPhotoWidth(Bitmap photo) {
        if (photo != null) {
            return (int) (photo.getWidth() * getPhotoFactor());
        }

        return width;
    }

    protected int getScaledPhotoHeight(int dstHeight) {
        return (int) (dstHeight * getPhotoFactor());
    }

    protected int getScaledPhotoWidth(int dstWidth) {
        return (int) (dstWidth * getPhotoFactor());
    }
}
