/*
 * Sorts slideshow items alphabetically by name, with case ignored.
 */
package be.lorvonor.photo.slideshow.sort;

import be.lorvonor.photo.slideshow.SlideShowItem;

import java.util.Comparator;

/**
 * Orders items by name, ignoring case.
 */
public class SlideShowNameSorter implements Comparator<SlideShowItem> {

    @Override
    public int compare(SlideShowItem first, SlideShowItem second) {
        // Names that differ only in case, such as "Beach" and "beach", compare as equal.
        return String.CASE_INSENSITIVE_ORDER.compare(first.getName(), second.getName());
    }
}
