/*
 * Sends photos in as half-screen tiles that start just left of the visible area at a random
 * height. Each cleanup tells every older tile to leave and removes those for which isLeft holds.
 * init must run first.
 */
package be.lorvonor.photo.layout;

import android.content.Context;

import be.lorvonor.photo.layout.region.MoveXRegion;
import be.lorvonor.photo.layout.region.Region;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RandomFlyLayout extends RegionLayout {

	private int imageWidth;
	private int imageHeight;
	private final Random randomizer = new Random();
	
	public RandomFlyLayout(final Context pContext) {
		super(pContext);

	}

	@Override
	protected void cleanOldRegions() {

		synchronized (regions) {
			final List<Region> toDelete = new ArrayList<Region>() ;
			for (Region region : regions) {
				if (region != currentRegion) {
					if (((MoveXRegion) region).isLeft(imageWidth)) {
						toDelete.add(region);
					} else {
						((MoveXRegion) region).leave();
					}
				}
			}
			regions.removeAll(toDelete);
		}

	}

	@Override
	protected Region getNextRegion() {
		// The bound keeps y between 0 and half the height minus one, so the half-height tile stays
		// on screen. A height below 2 makes the bound 0, and nextInt then throws.
		final int y = randomizer.nextInt(imageHeight / 2);
		final MoveXRegion result = new MoveXRegion(-imageWidth / 2, y, imageWidth / 2, imageHeight / 2);
		synchronized (regions) {
			regions.add(result);
		}
		
		return result;
	}
	
	@Override
	public void init(int width, int height) {
		super.init(width, height);
		this.imageWidth = width;
		this.imageHeight = height;
	}

	@Override
	public int toInt() {
		return 8;
	}
}
