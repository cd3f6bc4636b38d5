/*
 * Shows one photo filling the whole drawing area. init adds a single region the full size of the
 * screen. The scaleImage overrides take the base class's result and stretch it to exactly the
 * requested width and height, whatever its aspect ratio.
 */
package be.lorvonor.photo.layout;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.net.URL;

import jcifs.smb.SmbFile;

public class MaxLayout extends FixedRegionsLayout {

	public MaxLayout(final Context pContext) {
		super(pContext);

	}
	
	@Override
	public void init(int pWidth, int pHeight) {
		super.init(pWidth, pHeight);
				
		addRegion(0, 0, pWidth, pHeight);		
	}

    @Override
    protected Bitmap scaleImage(final File pFile, final float pWidth, final float pHeight) {
        // A null from the base method, after a failed load or a non-positive size, is passed on
        // rather than rescaled.
        final Bitmap scaled = super.scaleImage(pFile, pWidth, pHeight);
        if (scaled == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(scaled, (int) pWidth, (int) pHeight, true);
    }

    @Override
    protected Bitmap scaleImage(final SmbFile pFile, final float pWidth, final float pHeight) {
        final Bitmap scaled = super.scaleImage(pFile, pWidth, pHeight);
        if (scaled == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(scaled, (int) pWidth, (int) pHeight, true);
    }

    @Override
    protected Bitmap scaleImage(final URL pUrl, final float pWidth, final float pHeight) {
        final Bitmap scaled = super.scaleImage(pUrl, pWidth, pHeight);
        if (scaled == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(scaled, (int) pWidth, (int) pHeight, true);
    }

	@Override
	public int toInt() {
		return 11;
	}
}
