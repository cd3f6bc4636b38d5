package be.lorvonor.photo.layout;

import android.content.Context;

/**
 * One region covering the whole screen; photos keep their aspect ratio.
 */
public class FullScreenLayout extends FixedRegionsLayout {

    public FullScreenLayout(final Context context) {
        super(context);
    }

    @Override
    public void init(final int width, final int height) {
        super.init(width, height);
        addRegion(0, 0, width, height);
    }

    @Override
    public int toInt() {
        return LayoutType.FULL_SCREEN.ordinal() + 1;
    }
}
