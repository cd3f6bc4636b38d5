package be.lorvonor.photo.layout;

import android.content.Context;

/**
 * Four photos in the corners of the screen, each 45% of its width and height, with the
 * background showing between them.
 */
public class FourCornersLayout extends FixedRegionsLayout {

    public FourCornersLayout(final Context context) {
        super(context);
    }

    @Override
    public void init(final int width, final int height) {
        super.init(width, height);
        final int regionWidth = width * 45 / 100;
        final int regionHeight = height * 45 / 100;
        addRegion(0, 0, regionWidth, regionHeight);
        addRegion(width - regionWidth, 0, regionWidth, regionHeight);
        addRegion(width - regionWidth, height - regionHeight, regionWidth, regionHeight);
        addRegion(0, height - regionHeight, regionWidth, regionHeight);
    }

    @Override
    public int toInt() {
        return LayoutType.FOUR_CORNERS.ordinal() + 1;
    }
}
