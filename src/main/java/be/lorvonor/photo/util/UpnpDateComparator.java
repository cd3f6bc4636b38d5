/*
 * Orders UPnP image items by the natural order of their date values. Null items and items without
 * a date sort before all others and compare equal to each other.
 */
package be.lorvonor.photo.util;

import java.util.Comparator;

import org.jupnp.support.model.item.ImageItem;

public final class UpnpDateComparator implements Comparator<ImageItem> {
    public int compare(ImageItem object, ImageItem object1) {
        if (object == null || object.getDate() == null)
            if (object1 == null || object1.getDate() == null) {
                return 0;
            } else {
                return -1;
            }
        else if (object1 == null || object1.getDate() == null) {
            return 1;
        } else {

            return object.getDate().compareTo(object1.getDate());
        }
    }
}
