/*
 * Shows one full-screen photo at a time that enters from the right edge. Each new MoveLeftRegion
 * starts one display width to the right. When a new photo becomes current, cleanOldRegions removes
 * the older regions that isRight reports for the width and calls leave on the rest.
 */
package be.lorvonor.photo.layout;

import android.content.Context;

import be.lorvonor.photo.layout.region.MoveLeftRegion;
import be.lorvonor.photo.layout.region.Region;

import java.util.ArrayList;
import java.util.List;

public class SingleFlyLeftLayout extends RegionLayout {
    private int width;
    private int height;

    public SingleFlyLeftLayout(Context context) {
        super(context);
    }

    @Override
    public void init(int displayWidth, int displayHeight) {
        super.init(displayWidth, displayHeight);
        this.width = displayWidth;
        this.height = displayHeight;
    }

    @Override
    public int toInt() {
        // Derived from the enum position plus one, so reordering LayoutType changes this value.
        return LayoutType.SINGLE_FLY_LEFT.ordinal() + 1;
    }

    @Override
    protected Region getNextRegion() {
        // Starting at x = width places the photo just beyond the right edge, fully off screen.
        MoveLeftRegion next = new MoveLeftRegion(width, 0, width, height);
        synchronized (regions) {
            regions.add(next);
            return next;
        }
    }

    @Override
    protected void cleanOldRegions() {
        synchronized (regions) {
            List<Region> removeList = new ArrayList<Region>();
            for (Region region : regions) {
                // The current region is excluded so the photo just loaded stays in place.
                if (region != currentRegion) {
                    // The cast relies on the list holding only regions made by getNextRegion after
                    // init cleared it.
                    if (((MoveLeftRegion) region).isRight(width)) {
                        removeList.add(region);
                    } else {
                        ((MoveLeftRegion) region).leave();
                    }
                }
            }
            // Removal is deferred until iteration ends, which avoids modifying the list during the
            // loop.
            regions.removeAll(removeList);
        }
    }
}
