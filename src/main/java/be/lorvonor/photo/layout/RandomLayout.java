/*
 * Places each new photo at a random spot, sized to half the display in each axis, and draws it
 * with a white border under the bitmap. getNextRegion appends a TransitionRegion to the shared
 * regions list, the base class loads the photo into it, and cleanOldRegions then drops the oldest
 * region once more than ten are held. init must run before any region is requested, because it
 * sets the image size used for both placement and region size.
 */
package be.lorvonor.photo.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import be.lorvonor.photo.layout.region.Region;
import be.lorvonor.photo.layout.region.TransitionRegion;

import java.util.Random;

public class RandomLayout extends RegionLayout {
    private final Random randomizer = new Random();

    private int imageWidth;
    private int imageHeight;

    private Paint whiteColorPaint;

    public RandomLayout(Context context) {
        super(context);
        whiteColorPaint = new Paint();
        whiteColorPaint.setColor(Color.WHITE);
    }

    @Override
    public void draw(Canvas canvas) {
        synchronized (regions) {
            for (Region region : regions) {
                // Regions whose bitmap is missing or recycled are skipped, so nothing is drawn
                // from a bitmap already freed by removeImages.
                if (region.getCurrentPhoto() != null && !region.getCurrentPhoto().isRecycled()) {
                    // The frame uses the bitmap's own size, not the region's, and extends 5 pixels
                    // past each side; a 400x300 photo at (100,50) gets a frame from (95,45) to
                    // (505,355).
                    canvas.drawRect(region.getX() - 5, region.getY() - 5, region.getX() + region.getCurrentPhoto().getWidth() + 5, region.getY() + region.getCurrentPhoto().getHeight() + 5, whiteColorPaint);
                    canvas.drawBitmap(region.getCurrentPhoto(), region.getX(), region.getY(), region.getPaint());
                }
            }
        }
        // Runs after the lock is released, as in the base draw.
        checkForInfoBox();
    }

    @Override
    public int toInt() {
        return 4;
    }

    @Override
    protected Region getNextRegion() {
        // Random position, which may start up to 100 pixels off the left/top edge
        int x = randomizer.nextInt(this.imageWidth + 200) - 100;
        // nextInt(bound) returns 0 to bound-1, so with imageWidth 540 x ranges from -100 to 639; y
        // follows the same rule with the height.
        int y = randomizer.nextInt(this.imageHeight + 200) - 100;

        TransitionRegion next = new TransitionRegion(x, y, this.imageWidth, this.imageHeight);
        synchronized (regions) {
            regions.add(next);
            return next;
        }
    }

    @Override
    protected void cleanOldRegions() {
        synchronized (regions) {
            if (regions.size() > 10) {
                // Index 0 is the earliest added region, drawn first and so lying under all the
                // others.
                regions.remove(0);
            }
        }
    }

    @Override
    public void init(int displayWidth, int displayHeight) {
        super.init(displayWidth, displayHeight);
        // Integer halves of the display; a 1920x1080 display gives 960x540 regions.
        this.imageWidth = displayWidth / 2;
        this.imageHeight = displayHeight / 2;
    }
}
