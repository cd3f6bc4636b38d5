package be.lorvonor.photo.slideshow.sort;

import be.lorvonor.photo.slideshow.SlideShowItem;

import java.util.Comparator;

/**
 * Orders items by their full path, ignoring case.
 */
public class SlideShowPathSorter implements Comparator<SlideShowItem> {

    @Override
    public int compare(SlideShowItem first, SlideShowItem second) {
        return String.CASE_INSENSITIVE_ORDER.compare(first.getFullPath(), second.getFullPath());
    }
}
