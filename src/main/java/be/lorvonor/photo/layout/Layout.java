/*
 * Base for the photo layouts: it turns a photo source (a content or web Uri, a URL, an SMB file, a
 * Dropbox item or a local file) into a Bitmap sized for a region, and leaves placement and drawing
 * to subclasses. Uri and remote JPEG data is copied into the app's file cache and then goes
 * through the File path, which decodes the file and hands it to BitmapConverter. Other remote data
 * is decoded straight from the stream and scaled by convertBitMap using the aspect-ratio option.
 * Errors caught along the way are logged and end in a null bitmap.
 */
package be.lorvonor.photo.layout;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.net.Uri;

import be.lorvonor.common.Log;
import be.lorvonor.common.android.MessageHelper;
import be.lorvonor.common.bitmap.AspectRatioType;
import be.lorvonor.common.bitmap.BitmapHelper;
import be.lorvonor.common.file.FileHelper;
import be.lorvonor.photo.menu.OptionsActivity;
import be.lorvonor.photo.menu.dropbox.DropBoxSettings;
import be.lorvonor.photo.selector.item.DropBoxItem;
import be.lorvonor.photo.util.BitmapConverter;

import com.crashlytics.android.Crashlytics;
import com.dropbox.core.DbxException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import jcifs.smb.SmbFile;

/**
 * Base class for a photo layout. This class is responsible for defining 
 * the layout of the photos and adding photos.
 * <p>
 * Subclasses need to implement the following methods:
 *  - toInt (Returns a int representing the layoutType)
 *  - init (initialize the screen layout)
 *  - draw (draw the photo's)
 *  - addNextPhoto, override the different methods, dependending on the type
 *    of photo
 *  
 *
 */
public abstract class Layout {

	private static final String TAG = "Layout";

	/**
	 * Used for preferences, the file cache, the content resolver and toasts; it is set once in the
	 * constructor.
	 */
	private final Context context;
	
	public Layout(final Context pContext) {
        context = pContext;
	}

	/**
	 * Numeric id of the layout type; each subclass returns its own constant.
	 */
	public abstract int toInt();

	/**
	 * Receives the size of the drawing area in pixels; subclasses build their regions from it.
	 */
	public abstract void init(final int pWidth, final int pHeight);

	/**
	 * Draw the photos of this layout
	 * 
	 * @param pCanvas	Canvas to draw to
	 */
	public abstract void draw(final Canvas pCanvas);

	/**
	 * One overload per photo source, with delay passed through from the caller. The Uri variant
	 * below ends in the File overload.
	 */
	public abstract void addNextPhoto(final File path, final int delay);

	public abstract void addNextPhoto(final URL path, final int delay);

    public abstract void addNextPhoto(final SmbFile path, final int delay);

	public abstract void addNextPhoto(final DropBoxItem path, final int delay);

	public abstract void removeImages();

	public abstract int touchedPhoto(final float x, final float y);

	public abstract void rotateCurrentPicture(final int directionAndSteps);

	public abstract boolean isWarmedUp();

	
	/**
	 * Recycles the bitmap if there is one and asks the VM for a collection. Any exception is
	 * swallowed, so cleanup cannot break the caller's error path.
	 */
	private void cleanupBitmap(final Bitmap pBitmap) {
		try {
			if (pBitmap != null) {
				pBitmap.recycle();
			}	
			
			System.gc();
		} catch (Exception e) {
			// What can we do here??
		}
	}
	
	/**
	 * Sends the throwable to Crashlytics, logs its class and message, and shows a toast with the
	 * reason when the REPORT_ERROR option is on. Up to six stack frames are gathered into
	 * exceptionDetails. A trace shorter than six ends the gathering at the first missing index
	 * through the caught Throwable, and whatever was already put is kept.
	 */
	private void logException(final Throwable pException) {
		Crashlytics.logException(pException);
		final Map<String, String> exceptionDetails = new HashMap<String, String>();
		// Class name and message are joined with no separator, so a null message gives, for
		// example, java.io.IOExceptionnull.
		exceptionDetails.put("reason", pException.getClass().getName() + pException.getMessage());
		try {
			final String className0	= pException.getStackTrace()[0].getClassName();		
			final String methodName0	= pException.getStackTrace()[0].getMethodName();
			final String lineNumber0 = String.valueOf(pException.getStackTrace()[0].getLineNumber());
			exceptionDetails.put("stack0", className0 + "." + methodName0 + "(" + lineNumber0 + ")");
			
			final String className1	= pException.getStackTrace()[1].getClassName();		
			final String methodName1	= pException.getStackTrace()[1].getMethodName();
			final String lineNumber1 = String.valueOf(pException.getStackTrace()[1].getLineNumber());
			exceptionDetails.put("stack1", className1 + "." + methodName1 + "(" + lineNumber1);
			
			final String className2 = pException.getStackTrace()[2].getClassName();		
			final String methodName2 = pException.getStackTrace()[2].getMethodName();
			final String lineNumber2 = String.valueOf(pException.getStackTrace()[2].getLineNumber());
			exceptionDetails.put("stack2", className2 + "." + methodName2 + "(" + lineNumber2);

			final String className3 = pException.getStackTrace()[3].getClassName();		
			final String methodName3 = pException.getStackTrace()[3].getMethodName();
			final String lineNumber3 = String.valueOf(pException.getStackTrace()[3].getLineNumber());
			exceptionDetails.put("stack3", className3 + "." + methodName3 + "(" + lineNumber3);

			final String className4 = pException.getStackTrace()[4].getClassName();		
			final String methodName4 = pException.getStackTrace()[4].getMethodName();
			final String lineNumber4 = String.valueOf(pException.getStackTrace()[4].getLineNumber());
			exceptionDetails.put("stack4", className4 + "." + methodName4 + "(" + lineNumber4);

			exceptionDetails.put("stack5", pException.getStackTrace()[5].getClassName() + pException.getStackTrace()[5].getLineNumber());
		} catch (Throwable ignore) { }

		Log.e(this.getClass().getName(), pException.getClass().getName() + pException.getMessage());
		if (OptionsActivity.getBoolean(context, "REPORT_ERROR", false))
			MessageHelper.showToastOnUiThread(context, "Loading failed " + exceptionDetails.get("reason"));
	}

	/**
	 * Caches a content or web Uri as a local file, then shows it through the File overload. The
	 * cache name is the md5 of the full Uri string plus its extension, so the same Uri is only
	 * downloaded once while its cached file is present. http and https are read with
	 * URL.openStream; any other scheme goes through the ContentResolver.
	 */
	public void addNextPhoto(final Uri pPath, final int pTimeout) {	
		try {
			final String extension = FileHelper.getExtension(pPath);
			final String hash = FileHelper.md5(pPath.toString()) + "." + extension;
			
			File file = FileHelper.findCachedFile(context, hash);
			if (file == null) {
				Log.d(TAG, "Download hash " + hash);
				if ("http".equalsIgnoreCase(pPath.getScheme()) || "https".equalsIgnoreCase(pPath.getScheme())) {
					file = FileHelper.copyFile(new URL(pPath.toString()).openStream(), FileHelper.openCachedFile(context, hash));
				} else {
					final ContentResolver cs = context.getContentResolver();
					final InputStream fis = cs.openInputStream(pPath);
					file = FileHelper.copyFile(fis, FileHelper.openCachedFile(context, hash));
				}
			}
			
			addNextPhoto(file, pTimeout);
		} catch (IOException e) {
            Log.w(TAG, "Could not read content item", e);
		} catch (Exception e) {
            Log.w(TAG, "Error trying to get content itme", e);
		}
	}

    /**
     * Scales src to a region of width by height according to the aspect-ratio option. STRETCH
     * forces the exact size, DEFAULT scales both sides by calculateScaleFactor, and ZOOM scales by
     * calculateScaleFactorZoom and then cuts out the centred width by height area. A null src
     * gives null.
     */
    public Bitmap convertBitMap(final float width, final float height, final Bitmap src) {
        Bitmap result = null;
        if (src != null) {
            final AspectRatioType artype = OptionsActivity.getAspectRatio(getContext());

            Log.d("Scaling loaded bitmap", " w " + width + " - " + src.getWidth() + " h " + height + " - " + src.getHeight());

            switch(artype) {
                case STRETCH: {
                    result = Bitmap.createScaledBitmap(src, (int) width, (int) height, true);
                    break;
                }

                case DEFAULT: {
                    final float scaleFactor = BitmapHelper.calculateScaleFactor(width, height, src);

                    result = Bitmap.createScaledBitmap(src, (int) (scaleFactor * src.getWidth()), (int) (scaleFactor * src.getHeight()), true);
                    break;
                }

                case ZOOM: {
                    final float scaleFactor = BitmapHelper.calculateScaleFactorZoom(width, height, src);
                    final int newWidth = (int) (scaleFactor * src.getWidth());
                    final int newHeight = (int) (scaleFactor * src.getHeight());

                    // Resize first and then crop to remove surplus pixels
                    result = Bitmap.createScaledBitmap(src, newWidth, newHeight, true);
                    // The offsets centre the cut. With a 1200 by 900 scaled bitmap and a 1000 by
                    // 800 region, x starts at (1200 - 1000) / 2 = 100 and y at (900 - 800) / 2 =
                    // 50.
                    result = Bitmap.createBitmap(result, (int) (newWidth - width) / 2, (int) (newHeight - height) / 2, (int) width, (int) height);
                    break;
                }
            }

            // Scaling to the same size hands back src itself, which must stay usable.
            if (result != src) {
                src.recycle();
            }
        }

        return result;
    }

	public Context getContext() {
		return context;
	}

    /**
     * Decodes an animated GIF from the stream. mark(size) keeps up to size bytes readable after a
     * reset of the buffered stream. The stream is closed on return, and a read error gives null.
     */
    protected Movie loadMovie(final InputStream inputStream, final int size) {
        try {
            try (final BufferedInputStream bis = new BufferedInputStream(inputStream)) {
				bis.mark(size);
				return Movie.decodeStream(bis);
			}
		} catch (IOException e) {
			Log.w(TAG, "Could not load animated gif", e);
		}

        return null;
    }

	/**
	 * Loads a photo from a URL, sized for width by height. JPEG data, judged by its extension in
	 * any letter case, is first copied to a local file and then goes through the File overload.
	 * With USE_CACHE on, that file is named by the md5 of the URL so a later call reuses it;
	 * otherwise a fresh cache file is used. Other types are decoded from the stream and scaled by
	 * convertBitMap.
	 */
	protected Bitmap scaleImage(final URL url, final float width, final float height) {
		Bitmap bmp = null;

		// A non-positive size returns null before any connection is opened.
		if (width <= 0 || height <= 0) {
			return null;
		}
		
		try {
			InputStream inputStream = url.openConnection().getInputStream();
			
			if (FileHelper.getExtension(url).toUpperCase(Locale.ENGLISH).equals("JPG") ||
				FileHelper.getExtension(url).toUpperCase(Locale.ENGLISH).equals("JPEG")) {
				
				if (OptionsActivity.getBoolean(this.getContext(), "USE_CACHE", false)) {
					final String hash = FileHelper.md5(url.toString());
					
					File file = FileHelper.findCachedFile(context, hash);
					if (file == null) {
						Log.d(TAG, "Download hash " + hash);
						file = FileHelper.copyFile(inputStream, FileHelper.openCachedFile(context, hash));
					} else {
						Log.d(TAG, "Reuse hash " + hash);
						// The file is already cached, so the opened stream is closed unread.
						inputStream.close();
					}
					
					return scaleImage(file, width, height);
				} else {
					final File file = FileHelper.copyFile(inputStream, FileHelper.openCachedFile(context));
					return scaleImage(file, width, height);
				}
			} else {
				try {
					bmp = BitmapHelper.loadStream(url.openConnection().getInputStream(), inputStream);
				} finally {
					// The finally closes the first stream even when decoding throws.
					inputStream.close();
				}

                return convertBitMap(width, height, bmp);
            }
		} catch (Exception e) {
			logException(e);
		} catch (OutOfMemoryError ome) {
			// We can still handle the bitmap, so just use it
			if (bmp != null) {
				return bmp;
			}
			
			logException(ome);
		}
		// Reached only after a caught error; a partly loaded bitmap, if any, is recycled before
		// null is returned.
		cleanupBitmap(bmp);

		return null;
	}

	/**
	 * Same flow as the URL overload, for an SMB share. JPEG files are copied into the local cache
	 * and loaded as files; other files are decoded from the share's stream.
	 */
	protected Bitmap scaleImage(final SmbFile pFile, final float pWidth, final float pHeight) {
		Bitmap bmp = null;

		if (pWidth <= 0 || pHeight <= 0) {
			return null;
		}

		try {
			InputStream inputStream = pFile.getInputStream();

			if (FileHelper.getExtension(pFile).toUpperCase(Locale.ENGLISH).equals("JPG") ||
				FileHelper.getExtension(pFile).toUpperCase(Locale.ENGLISH).equals("JPEG")) {
				
				if (OptionsActivity.getBoolean(this.getContext(), "USE_CACHE", false)) {
					// The cache key is the md5 of pFile.getPath(), with no extension.
					final String hash = FileHelper.md5(pFile.getPath());

					File file = FileHelper.findCachedFile(context, hash);
					if (file == null) {
						Log.d(TAG, "Download hash " + hash);
						file = FileHelper.copyFile(inputStream, FileHelper.openCachedFile(context, hash));
					} else {
						Log.d(TAG, "Reuse hash " + hash);
						inputStream.close();
					}

					return scaleImage(file, pWidth, pHeight);
				} else {
					final File file = FileHelper.copyFile(inputStream, FileHelper.openCachedFile(context));
					return scaleImage(file, pWidth, pHeight);
				}
			} else {
				try {
					bmp = BitmapHelper.loadStream(pFile.getInputStream(), inputStream);
				} finally {
					inputStream.close();
				}

                return convertBitMap(pWidth, pHeight, bmp);
            }
		} catch (Exception e) {
			logException(e);
		} catch (OutOfMemoryError ome) {
			// We can still handle the bitmap, so just use it
			if (bmp != null) {
				return bmp;
			}

			logException(ome);
		}
		cleanupBitmap(bmp);

		return null;
	}

	/**
	 * Decodes a local file and passes it with the region size to
	 * BitmapConverter.createMatrixToCorrectImage, whose bitmap is the result. A decoded bitmap
	 * with a side of zero or less is recycled and gives null.
	 */
	protected Bitmap scaleImage(final File file, final float width, final float height) {
		Bitmap bmp = null;

		if (width <= 0 || height <= 0) {
			return null;
		}

		try {
			bmp = BitmapHelper.loadFile(file);

			if (bmp != null) {
				if (bmp.getWidth() <= 0 || bmp.getHeight() <= 0) {
					cleanupBitmap(bmp);
					return null;
				} else if (width <= 0 || height <= 0) {
					// No dimension
                    cleanupBitmap(bmp);
					return null;
				}
				return BitmapConverter.createMatrixToCorrectImage(file, width, height, bmp, context);
			}
		} catch (Exception e) {
			logException(e);
		} catch (OutOfMemoryError ome) {
			// We can still handle the bitmap, so just use it
			if (bmp != null) {
				return bmp;
			}
			
			logException(ome);
		}
		cleanupBitmap(bmp);

		return null;
	}

	/**
	 * Loads a Dropbox item. JPEG items are downloaded through DropBoxSettings.copyFile into the
	 * cache and shown through the File overload, which also does the size checks. With USE_CACHE
	 * on, the cached name is the md5 of the full path plus .JPG. Malformed URL and Dropbox API
	 * errors are logged and give null.
	 */
	protected Bitmap scaleImage(final DropBoxItem item, final float width, final float height) {
		try {
			if (	FileHelper.getExtension(item.getFullPath()).toUpperCase(Locale.ENGLISH).equals("JPG") ||
					FileHelper.getExtension(item.getFullPath()).toUpperCase(Locale.ENGLISH).equals("JPEG")) {
				
				if (OptionsActivity.getBoolean(this.getContext(), "USE_CACHE", false)) {
					// Unlike the SMB key, this name carries a .JPG suffix, so the two sources
					// cannot share a cached file for the same path string.
					final String hash = FileHelper.md5(item.getFullPath()) + ".JPG";
					
					File file = FileHelper.findCachedFile(context, hash);
					if (file == null) {
						Log.d(TAG, "Download hash " + hash);
						file = DropBoxSettings.copyFile(item.getFullPath(), FileHelper.openCachedFile(context, hash));
					} else {
						Log.d(TAG, "Reuse hash " + hash);
					}
					
					return scaleImage(file, width, height);				
				} else {
					final File file = DropBoxSettings.copyFile(item.getFullPath(), FileHelper.openCachedFile(context));
					return scaleImage(file, width, height);
				}
			} else {
				// Non-JPEG files are loaded from the temporary link that DropBoxSettings.getFile
				// gives.
				return scaleImage(DropBoxSettings.getFile(item.getFullPath()), width, height);
			}
		} catch (MalformedURLException e) {
			Log.e(TAG, "MalformedURLException", e);
		} catch (DbxException e) {
			Log.e(TAG, "DropboxException", e);
		}
		
		return null;
	}
}
