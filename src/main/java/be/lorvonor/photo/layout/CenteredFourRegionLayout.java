package be.lorvonor.photo.layout;

import android.content.Context;

/**
 * Splits a 4:3 area, centred on the screen, into one left half and three right-hand regions.
 */
public class CenteredFourRegionLayout extends FixedRegionsLayout {

	public CenteredFourRegionLayout(final Context context) {
		super(context);
	}
	
	@Override
	public void init(final int pWidth, final int pHeight) {
		super.init(pWidth, pHeight);
		
		// The height a 4:3 area would need at full width, e.g. a width of 800 gives 600.
		final int height = 3 * pWidth / 4;
		
		int x = 0;						// start X location
		int y = 0;
		int width = pWidth;				// region width
		int height2 = pHeight;			// region height
		
		if (height > pHeight) {
			// height too big for available space, we will adjust the width of the region
			width = 4 * pHeight / 3;
			x = (pWidth - width) / 2;
		}
		
		if ((4 * pHeight / 3) > pWidth) {
			// same for horizontal orientation
			height2 = height;
			y = (pHeight - height2) / 2;
		}
		
		// Left half at full height; the right half is a top half plus two bottom quarters.
		addRegion(x, y, width / 2, height2);						
		addRegion(x + (width / 2), y, width / 2, height2 / 2);
		addRegion(x + (width / 2), y + (height2 / 2), width / 4, height2 / 2);
		addRegion(x + (3 * width / 4), y + (height2 / 2), width / 4, height2 / 2);
	}
	
	@Override
	public int toInt() {
		return 3;
	}
}
