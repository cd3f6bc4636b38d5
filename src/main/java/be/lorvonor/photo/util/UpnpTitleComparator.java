/*
 * Orders UPnP image items by case-sensitive String comparison of their titles, so "Zoo" sorts
 * before "apple". Null items and items without a title sort first and compare equal.
 */
package be.lorvonor.photo.util;

import java.util.Comparator;

import org.jupnp.support.model.item.ImageItem;

public final class UpnpTitleComparator implements Comparator<ImageItem> {
    public int compare(ImageItem object, ImageItem object1) {
        if (object == null || object.getTitle() == null)
            if (object1 == null || object1.getTitle() == null) {
                return 0;
            } else {
                return -1;
            }
        else if (object1 == null || object1.getTitle() == null) {
            return 1;
        } else {

            return object.getTitle().compareTo(object1.getTitle());
        }
    }
}
