package be.lorvonor.photo.options;

import be.lorvonor.common.bitmap.AspectRatioType;
import be.lorvonor.common.file.SortingOrder;

/**
 * The settings a slideshow plays by; items inherit them from the show that holds them.
 */
public interface SlideShowOptions {

    SortingOrder getOrdering();

    AspectRatioType getAspectRatio();

    boolean enableReload();

    /** Seconds between two reloads of the slideshow's locations. */
    int reloadInterval();
}
