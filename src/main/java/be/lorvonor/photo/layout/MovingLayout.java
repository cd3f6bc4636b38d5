package be.lorvonor.photo.layout;

import android.content.Context;

import be.lorvonor.photo.layout.region.MovingRegion;
import be.lorvonor.photo.layout.region.Region;

/**
 * One photo at a time that drifts slowly around the screen.
 */
public class MovingLayout extends RegionLayout {

    private MovingRegion region;

    public MovingLayout(final Context context) {
        super(context);
    }

    @Override
    public void init(final int width, final int height) {
        super.init(width, height);
        region = new MovingRegion(0, 0, width, height);
        synchronized (regions) {
            regions.add(region);
        }
    }

    @Override
    protected Region getNextRegion() {
        return region;
    }

    @Override
    protected void cleanOldRegions() {
        // One region that every photo reuses: nothing to clean.
    }

    @Override
    public int toInt() {
        return LayoutType.MOVING.ordinal() + 1;
    }
}
