package be.lorvonor.photo.layout;

import android.content.Context;

/**
 * Two photos side by side, each on one half of the screen.
 */
public class SideBySideLayout extends FixedRegionsLayout {

    public SideBySideLayout(final Context context) {
        super(context);
    }

    @Override
    public void init(final int width, final int height) {
        super.init(width, height);
        addRegion(0, 0, width / 2, height);
        addRegion(width / 2, 0, width / 2, height);
    }

    @Override
    public int toInt() {
        return LayoutType.SIDE_BY_SIDE.ordinal() + 1;
    }
}
