/*
 * Lays out photos as half-screen tiles that start just left of the visible area, alternating
 * between the top and bottom rows. The top flag is shared state: cleanOldRegions reads and then
 * flips it, and getNextRegion places the new tile in the row it names. init must run before
 * either, since both use the stored screen size.
 */
package be.lorvonor.photo.layout;

import android.content.Context;

import be.lorvonor.photo.layout.region.MoveXRegion;
import be.lorvonor.photo.layout.region.Region;

import java.util.ArrayList;
import java.util.List;

public class DoubleFlyLayout extends RegionLayout {

	private int width;
	private int height;
	private boolean top = true;
	

	public DoubleFlyLayout(final Context pContext) {
		super(pContext);
	}

	@Override
	protected void cleanOldRegions() {
		
		// With top set, only regions at y 0 are sent leave(), so the top row moves on while the
		// bottom row stays. Regions for which isLeft(width) holds are removed from either row, and
		// currentRegion is never touched.
		if (top) {
			synchronized (regions) {
				final List<Region> toDelete = new ArrayList<Region>() ;
				for (Region region : regions) {
					if (region != currentRegion) {
						if (((MoveXRegion) region).isLeft(width)) {
							toDelete.add(region);
						} else if (region.getY() == 0) {
							((MoveXRegion) region).leave();
						}
					}
				}
				regions.removeAll(toDelete);
			}
			
			top = false;
		} else {
			synchronized (regions) {
				final List<Region> toDelete = new ArrayList<Region>() ;
				for (Region region : regions) {
					if (region != currentRegion) {
						if (((MoveXRegion) region).isLeft(width)) {
							toDelete.add(region);
						} else if (region.getY() != 0) {
							((MoveXRegion) region).leave();
						}
					}
				}
				regions.removeAll(toDelete);
			}
			
			top = true;			
		}
	}

	@Override
	protected Region getNextRegion() {
		
		if (top) {
			final MoveXRegion result = new MoveXRegion(-width / 2, 0, width / 2, height / 2);
			synchronized (regions) {
				regions.add(result);
			}
			return result;
		} else {
			final MoveXRegion result = new MoveXRegion(-width / 2, height / 2, width / 2, height / 2);
			synchronized (regions) {
				regions.add(result);
			}
			return result;
		}
	}
	
	@Override
	public void init(final int pWidth, final int pHeight) {
		super.init(pWidth, pHeight);
		this.width = pWidth;
		this.height = pHeight;
	}
	
	@Override
	public int toInt() {
		return 7;
	}
}
