package be.lorvonor.photo.layout;

import android.content.Context;

import be.lorvonor.photo.layout.region.Region;
import be.lorvonor.photo.layout.region.TransitionRegion;

public abstract class FixedRegionsLayout extends RegionLayout {
	
	/**
	 * Round-robin index into regions; it wraps with modulo.
	 */
	private int nextRegionToPopulate = 0;
	
	public FixedRegionsLayout(final Context pContext) {
		super(pContext);
	}
	
	/**
	 * Returns this so addRegion calls can be chained.
	 */
	public RegionLayout addRegion(final int x, final int y, final int width, final int height) {
		regions.add(new TransitionRegion(x, y, width, height));
		
		return this;
	}
	
	/**
	 * Get the next region to populate with a photo. For this layout there is a
	 * fixed number of regions, this method will always return the next one to
	 * take photos from.
	 * 
	 * @return	Next region if at least one region exist, otherwise null.
	 */
	@Override
	public Region getNextRegion() {		
		if (regions.size() > 0) {
			final Region result = regions.get(nextRegionToPopulate);
			// With 4 regions the order is 0, 1, 2, 3, 0, and so on.
			nextRegionToPopulate = (nextRegionToPopulate + 1) % regions.size();
			
			return result;
		}
		
		return null;
	}

	@Override
	protected void cleanOldRegions() {
		// Fixed regions layout, no need to clean up anything
	}
}
