/*
 * Adds four half-width, half-height regions after the base init, ordered top-left, top-right,
 * bottom-left, bottom-right. Integer halving drops an odd pixel: a height of 1081 gives rows of
 * 540.
 */
package be.lorvonor.photo.layout;

import android.content.Context;

/**
 * The screen cut into four equal quarters, filled in turn.
 */
public class FourRegionLayout extends FixedRegionsLayout {

    public FourRegionLayout(final Context context) {
        super(context);
    }

    @Override
    public void init(final int width, final int height) {
        super.init(width, height);
        addRegion(0, 0, width / 2, height / 2);
        addRegion(width / 2, 0, width / 2, height / 2);
        addRegion(0, height / 2, width / 2, height / 2);
        addRegion(width / 2, height / 2, width / 2, height / 2);
    }

    @Override
    public int toInt() {
        return LayoutType.FOUR_REGIONS.ordinal() + 1;
    }
}
