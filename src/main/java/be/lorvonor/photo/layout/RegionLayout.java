/*
 * Shared base for layouts that show photos as a list of Region objects, each holding one bitmap or
 * animated movie. Each addNextPhoto variant asks the subclass for a fresh region through
 * getNextRegion. It loads the source into that region, with GIFs as a Movie and anything else as a
 * bitmap scaled to the region's size. It then marks the region current and lets the subclass prune
 * old regions through cleanOldRegions. Drawing and touch lookup synchronize on the regions list.
 * After each draw, checkForInfoBox refreshes the selector's info box once the current region no
 * longer awaits its picture.
 */
package be.lorvonor.photo.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

import be.lorvonor.common.Log;
import be.lorvonor.common.file.FileHelper;
import be.lorvonor.photo.SlideShowContext;
import be.lorvonor.photo.layout.region.Region;
import be.lorvonor.photo.selector.item.DropBoxItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;

public abstract class RegionLayout extends Layout {
    public static final String TAG = "RegionLayout";
    /**
     * Kept in insertion order, so later entries are drawn on top and are searched first by
     * touchedPhoto.
     */
    protected final List<Region> regions;
    /**
     * The region that last received content; read without the list lock, so readers copy it to a
     * local before use.
     */
    protected Region currentRegion;

    /**
     * Raised whenever the current region changes and cleared only after the info box has been
     * refreshed for it.
     */
    private boolean infoBoxNeedsUpdate;


    public RegionLayout(Context context) {
        super(context);
        this.regions = new ArrayList<Region>();
    }

    private void setCurrentRegion(Region region) {
        this.currentRegion = region;
        this.infoBoxNeedsUpdate = true;
    }

    @Override
    public void addNextPhoto(File file, int originalPosition) {
        // A missing file returns before getNextRegion, so no region is created for it.
        if (!file.exists()) {
            Log.e(TAG, file.getName() + " does not exist.");
            return;
        }
        // In the shown subclasses this call already appends the region to the list, before any
        // loading is tried.
        Region nextRegion = getNextRegion();

        if (nextRegion != null) {
            // Uppercasing with Locale.ENGLISH makes "gif" and "Gif" match regardless of the device
            // locale's case rules.
            if (FileHelper.getExtension(file).toUpperCase(Locale.ENGLISH).equals("GIF")) {
                Log.d(TAG, "Found gif, try to load as movie");
                try {
                    // The file length serves as the byte count handed to loadMovie, narrowed to
                    // int.
                    Movie movie = loadMovie(new FileInputStream(file), (int) file.length());

                    if (movie != null) {
                        nextRegion.setCurrentMovie(movie, originalPosition);
                        setCurrentRegion(nextRegion);
                        // Pruning runs only after the new region is current, so subclasses can
                        // leave it out of removal.
                        cleanOldRegions();
                    }
                } catch (FileNotFoundException e) {
                    Log.w(TAG, "Animated gif file not found");
                }
            } else {
                Bitmap photo = scaleImage(file, nextRegion.getWidth(), nextRegion.getHeight());

                if (photo != null) {
                    nextRegion.setCurrentPhoto(photo, originalPosition);
                    setCurrentRegion(nextRegion);
                    cleanOldRegions();
                }
            }
        }
    }

    @Override
    public void addNextPhoto(SmbFile file, int orginalPosition) {
        try {
            // exists() on an SmbFile may contact the share and throw SmbException, which is logged
            // and treated like a missing file.
            if (!file.exists()) {
                Log.e(TAG, file.getName() + " does not exist.");
                return;
            }
        } catch (SmbException e) {
            Log.e(getClass().getName(), "Exception " + e.getMessage());
            return;
        }

        Region nextRegion = getNextRegion();

        if (nextRegion != null) {
            if (FileHelper.getExtension(file).toUpperCase(Locale.ENGLISH).equals("GIF")) {
                Log.d(TAG, "Found gif, try to load as movie");
                try {
                    // The share's reported content length is used as the byte count for the movie.
                    Movie movie = loadMovie(file.getInputStream(), file.getContentLength());

                    if (movie != null) {
                        nextRegion.setCurrentMovie(movie, orginalPosition);
                        setCurrentRegion(nextRegion);
                        cleanOldRegions();
                    }
                } catch (FileNotFoundException e) {
                    Log.w(TAG, "Animated gif file not found");
                } catch (IOException e) {
                    Log.w(TAG, "Animated gif file could not be read");
                }
            } else {
                Bitmap photo = scaleImage(file, nextRegion.getWidth(), nextRegion.getHeight());

                if (photo != null) {
                    nextRegion.setCurrentPhoto(photo, orginalPosition);
                    setCurrentRegion(nextRegion);
                    cleanOldRegions();
                }
            }
        }
    }

    @Override
    public void addNextPhoto(URL url, int orginalPosition) {
        // No existence check is made for URLs; a missing resource only shows up as an exception or
        // a null result during loading.
        Region nextRegion = getNextRegion();

        if (nextRegion != null) {
            if (FileHelper.getExtension(url).toUpperCase(Locale.ENGLISH).equals("GIF")) {
                Log.d(TAG, "Found gif, try to load as movie");
                try {
                    URLConnection urlConnection = url.openConnection();
                    Movie movie = loadMovie(urlConnection.getInputStream(), urlConnection.getContentLength());

                    if (movie != null) {
                        nextRegion.setCurrentMovie(movie, orginalPosition);
                        setCurrentRegion(nextRegion);
                        cleanOldRegions();
                    }
                } catch (FileNotFoundException e) {
                    Log.w(TAG, "Animated gif file not found");
                } catch (IOException e) {
                    Log.w(TAG, "Animated gif file could not be read");
                }
            } else {
                Bitmap photo = scaleImage(url, nextRegion.getWidth(), nextRegion.getHeight());

                if (photo != null) {
                    nextRegion.setCurrentPhoto(photo, orginalPosition);
                    setCurrentRegion(nextRegion);
                    cleanOldRegions();
                }
            }
        }
    }

    @Override
    public void addNextPhoto(DropBoxItem item, int orginalPosition) {
        // Dropbox items have no GIF branch and are always scaled as still images.
        Region nextRegion = getNextRegion();

        if (nextRegion != null) {
            Bitmap photo = scaleImage(item, nextRegion.getWidth(), nextRegion.getHeight());
            if (photo != null) {
                nextRegion.setCurrentPhoto(photo, orginalPosition);

                setCurrentRegion(nextRegion);
                cleanOldRegions();
            }
        }
    }

    protected abstract Region getNextRegion();

    protected abstract void cleanOldRegions();

    protected void checkForInfoBox() {
        // A local copy keeps the null check and the lock on the same object even if currentRegion
        // changes meanwhile.
        Region region = currentRegion;
        if (region != null && infoBoxNeedsUpdate) {
            synchronized (region) {
                // While the region still awaits its picture, the flag stays set so the check
                // repeats on the next draw.
                if (currentRegion != null && ! currentRegion.awaitNextPicture()) {
                    ((SlideShowContext) getContext()).getSelector().updateInfoBox();
                    infoBoxNeedsUpdate = false;
                }
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        synchronized (regions) {
            for (Region region : regions) {
                // Each region draws itself, so subclasses that need borders or skipping override
                // draw.
                region.drawTo(canvas);
            }
        }
        checkForInfoBox();
    }

    @Override
    public void init(int displayWidth, int displayHeight) {
        // Subclasses call this first and then store their own sizes; the list is cleared without
        // taking its lock.
        this.regions.clear();
    }

    @Override
    public boolean isWarmedUp() {
        synchronized (regions) {
            int size = 0;
            for (Region region : regions) {
                // Counts regions that hold neither a bitmap nor a movie, such as one created but
                // not yet filled.
                if (region.getCurrentPhoto() == null && region.getCurrentMovie() == null) {
                    size++;
                }
            }

            // Warm when at most one region is empty; an empty list also counts as warm.
            return size <= 1;
        }
    }

    @Override
    public void removeImages() {
        synchronized (regions) {
            for (Region region : regions) {
                Bitmap bitmap = region.getCurrentPhoto();
                if (bitmap != null) {
                    // Recycled before the reference is cleared, and RandomLayout's draw checks
                    // isRecycled so it never paints a freed bitmap.
                    bitmap.recycle();
                }
                // The position is reset to 0 together with the photo.
                region.setCurrentPhoto(null, 0);

                if (region.getCurrentMovie() != null) {
                    region.setCurrentMovie(null, 0);
                }
            }
        }
    }

    @Override
    public void rotateCurrentPicture(int angle) {
        Region region = currentRegion;
        if (region != null) {
            // Rotation goes to the region held in the local copy, even if a newer region becomes
            // current during the call.
            region.rotateCurrent(getContext(), angle);
        } else {
            Log.d(TAG, "Current region is null - no rotate");
        }
    }

    @Override
    public int touchedPhoto(float x, float y) {
        Log.i(getClass().getName(), "Touch event " + x + "  " + y);

        synchronized (regions) {
            // Later regions are drawn on top, so the search runs from the newest.
            for (int i = regions.size() - 1; i >= 0; i--) {
                Region region = regions.get(i);
                if (region.containsPoint(x, y)) {
                    Log.i(getClass().getName(), "Found touched photo");
                    return region.getOriginalFile();
                }
            }
        }

        // -1 means no region contains the point; otherwise the region's original file position is
        // returned.
        return -1;
    }
}
