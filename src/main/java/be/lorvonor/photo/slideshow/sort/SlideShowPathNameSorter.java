package be.lorvonor.photo.slideshow.sort;

import be.lorvonor.photo.slideshow.SlideShowItem;

import java.util.Comparator;

/**
 * Orders items by the folder of their full path, then by name, both ignoring case.
 */
public class SlideShowPathNameSorter implements Comparator<SlideShowItem> {

    private static String folder(SlideShowItem item) {
        String path = item.getFullPath();
        return path.substring(0, path.lastIndexOf('/') + 1);
    }

    @Override
    public int compare(SlideShowItem first, SlideShowItem second) {
        int byFolder = String.CASE_INSENSITIVE_ORDER.compare(folder(first), folder(second));
        return byFolder != 0 ? byFolder : String.CASE_INSENSITIVE_ORDER.compare(first.getName(), second.getName());
    }
}
