package be.lorvonor.photo.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import be.lorvonor.common.Log;
import be.lorvonor.photo.layout.region.MovingRegion;
import be.lorvonor.photo.layout.region.Region;

/**
 * Each new photo gets a full-screen region. draw then rearranges the last three regions according
 * to photo orientation.
 */
public class PlayerLayout extends RegionLayout {

	public enum RegionType {
		NONE,
		PORTRAIT,
		LANDSCAPE		
	}
	
	private static final String TAG = "PlayerLayout";
	/**
	 * Used in place of missing regions when fewer than three exist, so updateDimensions needs no
	 * null checks. getRegionType treats it as NONE.
	 */
	private static final DummyRegion DUMMY_REGION = new DummyRegion(0, 0, 0, 0);
	
	private boolean checkRegionNeeded = false;
	private int width;
	private int height;
	
	public PlayerLayout(final Context pContext) {
		super(pContext);
	}
	
	private void checkCurrentRegions() {
		
		if (!checkRegionNeeded) {
			return;
		}
		
		synchronized (regions) {

            final Region lastRegion;
            if (regions.size() >= 1) {
                lastRegion = regions.get(regions.size() - 1);
            } else {
                lastRegion = DUMMY_REGION;
            }
			
			final Region secondLastRegion;
			if (regions.size() >= 2) {
				secondLastRegion = regions.get(regions.size() - 2);
			} else {
				secondLastRegion = DUMMY_REGION;
			}
			
			final Region thirdLastRegion;
			if (regions.size() >= 3) {
				thirdLastRegion = regions.get(regions.size() - 3);
			} else {
				thirdLastRegion = DUMMY_REGION;
			}
			
			final RegionType lastRegionType = getRegionType(lastRegion);
			final RegionType secondLastRegionType = getRegionType(secondLastRegion);
			
			// Waits until the last two regions hold photos. checkRegionNeeded stays true, so the
			// check is retried on the next draw.
			if (lastRegionType != RegionType.NONE 
					&& secondLastRegionType != RegionType.NONE) {
				// Bitmap scaling and drawing is done in a separate thread
				// meaning that when checking the number of current regions
				// there's the chance that the bitmap inside isn't loaded yet				
				if (lastRegionType == RegionType.LANDSCAPE) {
					// Full screen for this region
					lastRegion.updateDimensions(0, 0, width, height);	
					// Zero size hides the earlier regions behind the full-screen landscape.
					secondLastRegion.updateDimensions(0, 0,0,0);
					thirdLastRegion.updateDimensions(0, 0,0,0);
				} else {
					if (secondLastRegionType == RegionType.PORTRAIT) {
						// Two portraits side by side, e.g. on 800x480 each is 400x480.
						lastRegion.updateDimensions(0, 0, width / 2, height);
						secondLastRegion.updateDimensions(width / 2, 0, width / 2,height);
						thirdLastRegion.updateDimensions(0, 0,0,0);
					} else {
						// The portrait takes the left half, and the two earlier regions stack on
						// the right, e.g. 400x240 each on 800x480.
						lastRegion.updateDimensions(0, 0, width / 2, height);
						secondLastRegion.updateDimensions(width / 2, 0, width / 2, height / 2);
						thirdLastRegion.updateDimensions(width / 2, height / 2, width / 2, height / 2);
					}	
				}
				
				checkRegionNeeded = false;
			}
	
		}
	}

	private RegionType getRegionType(final Region pRegion) {	
		if ((pRegion != null) 
				&& (!pRegion.equals(DUMMY_REGION))
				&& (pRegion.getCurrentPhoto() != null)) {

			if (pRegion.getCurrentPhoto().getWidth() > pRegion.getCurrentPhoto().getHeight()) {
				return RegionType.LANDSCAPE;
			} else {
				return RegionType.PORTRAIT;
			}
			
		} else {
			return RegionType.NONE;
		}
	}

	@Override
	protected void cleanOldRegions() {
		synchronized (regions) {
			// Removes only the oldest region, and only one per call, when more than three exist.
			if (regions.size() > 3) {
				Log.d(TAG, "Removing region");
				
				// Set image to 'null' to trigger recycle of the bitmap
				regions.remove(0).setCurrentPhoto(null, 0);
			}
		}
	}

	@Override
	protected Region getNextRegion() {
		final MovingRegion result = new MovingRegion(0, 0, width, height);
		synchronized (regions) {
			regions.add(result);
			// Set under the lock so the next draw re-evaluates the arrangement.
			checkRegionNeeded = true;
		}

		return result;
	}
	
	/**
	 * Initialize the player. There's no fixed number of 
	 * regions for this layout
	 * 
	 * @param pWidth	Width of the area to paint on
	 * @param pHeight	Height of the area to paint on
	 */
	@Override
	public void init(final int pWidth, final int pHeight) {
		super.init(pWidth, pHeight);

		this.width = pWidth;
		this.height = pHeight;
	}
	
	/**
	 * Draw the photos. We will use the default draw
	 * method, but do some checking of the current
	 * regions first
	 * 
	 * @param pCanvas	Canvas to draw on
	 */
	@Override
	public void draw(final Canvas pCanvas) {
		checkCurrentRegions();
		
		super.draw(pCanvas);
	}
	
	@Override
	public int toInt() {
		// Derived from the enum position, so reordering LayoutType changes this value.
		return LayoutType.PLAYER.ordinal() + 1;
	}

	public static class DummyRegion extends Region {

		public DummyRegion(final int x, final int y, final int width, final int height) {
			super(x, y, width, height);
		}

		@Override
		public Paint getPaint() {
			return null;
		}
	}
}
