/*
 * Shows one full-screen photo at a time that enters from below the display. Each new MoveUpRegion
 * starts one display height below the top. When a new photo becomes current, cleanOldRegions
 * removes older regions that isUp reports for the height and calls leave on the rest.
 */
package be.lorvonor.photo.layout;

import android.content.Context;

import be.lorvonor.photo.layout.region.MoveUpRegion;
import be.lorvonor.photo.layout.region.Region;

import java.util.ArrayList;
import java.util.List;

public class SingleFlyUpLayout extends RegionLayout {
    private int width;
    private int height;

    public SingleFlyUpLayout(Context context) {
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
        return 10;
    }

    @Override
    protected Region getNextRegion() {
        // Starting at y = height places the photo just below the bottom edge, fully off screen.
        MoveUpRegion next = new MoveUpRegion(0, height, width, height);
        synchronized (regions) {
            regions.add(next);
            return next;
        }
    }

    @Override
    protected void cleanOldRegions() {
        synchronized(regions) {
            List<Region> removeList = new ArrayList<Region>();
            for(Region region: regions) {
                // The current region is excluded so the new photo is not removed or sent away.
                if (region != currentRegion) {
                    // The cast relies on getNextRegion being the only source of regions after init
                    // cleared the list.
                    if (((MoveUpRegion)region).isUp(height)) {
                        removeList.add(region);
                    } else {
                        ((MoveUpRegion)region).leave();
                    }
                }
            }
            // Removal happens after the loop to avoid modifying the list mid-iteration.
            regions.removeAll(removeList);
        }
    }
}
