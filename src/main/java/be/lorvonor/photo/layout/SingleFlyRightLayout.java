/*
 * Shows one full-screen photo at a time that enters from the left edge. Each new MoveXRegion
 * starts one display width to the left. When a new photo becomes current, cleanOldRegions removes
 * older regions that isLeft reports for the width and calls leave on the rest.
 */
package be.lorvonor.photo.layout;

import android.content.Context;

import be.lorvonor.photo.layout.region.MoveXRegion;
import be.lorvonor.photo.layout.region.Region;

import java.util.ArrayList;
import java.util.List;

public class SingleFlyRightLayout extends RegionLayout {
    private int width;
    private int height;


    public SingleFlyRightLayout(Context context) {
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
        return 6;
    }

    @Override
    protected Region getNextRegion() {
        // Starting at x = -width puts the photo fully left of the screen; a 1920-wide display
        // gives x = -1920.
        MoveXRegion next = new MoveXRegion(-width, 0, width, height);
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
                // The current region is skipped so only older photos are removed or sent away.
                if (region != currentRegion) {
                    // The cast holds because the list only holds MoveXRegion entries created here
                    // since init.
                    if (((MoveXRegion) region).isLeft(width)) {
                        removeList.add(region);
                    } else {
                        ((MoveXRegion) region).leave();
                    }
                }
            }
            // Removing after the loop avoids changing the list while it is being iterated.
            regions.removeAll(removeList);
        }
    }
}
