/*
 * Pans a photo or movie inside its region one pixel per coordinate read, with currentX and
 * currentY as offsets from the region origin instead of the centred position. getX() steps the
 * horizontal offset only while the direction is LEFT or RIGHT, and getY() steps the vertical one
 * only while it is UP or DOWN; at an edge, each picks a new random direction. Loading an item or
 * resizing picks a random start offset within the slack between the region and the scaled photo.
 * Region.drawTo reads each coordinate once per draw, so the picture drifts one pixel per frame.
 */
package be.lorvonor.photo.layout.region;

import android.graphics.Bitmap;
import android.graphics.Movie;
import android.graphics.Paint;

import be.lorvonor.common.Log;

import java.util.Random;

public class MovingRegion extends Region {
    private static final String TAG = "MovingRegion";
    int currentX = 0;
    int currentY = 0;
    MovingDirection direction = MovingDirection.LEFT;
    private final Random randomizer = new Random();

    public MovingRegion(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    @Override
    public Paint getPaint() {
        return null;
    }

    private int getHeightDifference() {

        // This value is the slack plus one and serves as the nextInt bound, so start offsets run
        // from 0 to the slack; a region 600 high with a photo scaled to 450 gives 151. When the
        // photo is as tall as the region or taller, it falls back to 1, because nextInt needs a
        // positive bound.
        int diff = getHeight() - getScaledPhotoHeight() + 1;
        if (diff <= 0) {
            Log.d(TAG, "Diff was " + diff);
            diff = 1;
        }
        return diff;

    }

    public int getWidthDifference() {
        // The same rule applies horizontally; with no current photo, the scaled width equals the
        // region width, so the result is 1.
        int diff = getWidth() - getScaledPhotoWidth() + 1;
        if (diff <= 0) {
            Log.d(TAG, "Diff was " + diff);
            diff = 1;
        }
        return diff;
    }

    @Override
    public int getX() {


        // first set direction
        if (direction == MovingDirection.LEFT) {
            // if switched we're done
            if (currentX <= 0) {
                // At the left edge a new direction is drawn; if it is RIGHT, the check below
                // already steps once in this same call.
                direction = MovingDirection.getRandomDirection();
                currentX = 0;
            } else {
                currentX--;
            }
        }

        if (direction == MovingDirection.RIGHT) {
            if (currentX >= getWidthDifference()) {
                direction = MovingDirection.getRandomDirection();
                currentX = getWidthDifference();
            } else {
                currentX++;
            }
        }
        return super.getRegionX() + currentX;
    }

    @Override
    public int getY() {
        // first set direction
        if (direction == MovingDirection.UP) {
            // if switched we're done
            if (currentY <= 0) {
                direction = MovingDirection.getRandomDirection();
                currentY = 0;
            } else {
                currentY--;
            }
        }

        // As in getX(), a switch to DOWN at the top edge steps once in the same call; a LEFT or
        // RIGHT direction leaves currentY unchanged.
        if (direction == MovingDirection.DOWN) {
            if (currentY >= getHeightDifference()) {
                direction = MovingDirection.getRandomDirection();
                currentY = getHeightDifference();
            } else {
                currentY++;
            }
        }

        return super.getRegionY() + currentY;

    }

    @Override
    public void setCurrentMovie(Movie currentMovie, int originalFile) {
        super.setCurrentMovie(currentMovie, originalFile);
        // super runs first, so the bounds use the new item at factor 1; a null item keeps the
        // previous offsets and direction.
        if (currentMovie != null) {
            currentX = randomizer.nextInt(getWidthDifference());
            currentY = randomizer.nextInt(getHeightDifference());
            direction = MovingDirection.getRandomDirection();
        }
    }

    @Override
    public void setCurrentPhoto(Bitmap currentPhoto, int originalFile) {
        super.setCurrentPhoto(currentPhoto, originalFile);
        if (currentPhoto != null) {
            currentX = randomizer.nextInt(getWidthDifference());
            currentY = randomizer.nextInt(getHeightDifference());
            direction = MovingDirection.getRandomDirection();
        }
    }

    @Override
    public void updateDimensions(int x, int y, int width, int height) {
        // super recomputes the size and scale first, so the new random offsets fit the new slack;
        // the direction is kept.
        super.updateDimensions(x, y, width, height);
        currentX = randomizer.nextInt(getWidthDifference());
        currentY = randomizer.nextInt(getHeightDifference());

    }
}
