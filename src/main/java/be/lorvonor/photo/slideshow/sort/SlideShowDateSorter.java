package be.lorvonor.photo.slideshow.sort;

import be.lorvonor.photo.slideshow.SlideShowItem;

import java.util.Comparator;

/**
 * Orders items by time, oldest first, as each kind of item compares its own time.
 */
public class SlideShowDateSorter implements Comparator<SlideShowItem> {

    @Override
    public int compare(SlideShowItem first, SlideShowItem second) {
        return first.compareTime(second);
    }
}
