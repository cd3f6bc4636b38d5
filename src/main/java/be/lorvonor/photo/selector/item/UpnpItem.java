/*
 * Wraps a jupnp DIDL Item as a slideshow item. Its content is the URL of the resource with the
 * widest X resolution. The title, or "" when absent, serves as name, full path and log text, and
 * the info line joins the title with an image or video description. Items are ordered by comparing
 * image date strings.
 */
package be.lorvonor.photo.selector.item;

import be.lorvonor.common.Log;
import be.lorvonor.common.file.UriScheme;
import be.lorvonor.photo.slideshow.SlideShow;
import be.lorvonor.photo.slideshow.SlideShowContent;
import be.lorvonor.photo.slideshow.SlideShowItem;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.jupnp.support.model.Res;
import org.jupnp.support.model.item.ImageItem;
import org.jupnp.support.model.item.Item;
import org.jupnp.support.model.item.VideoItem;

public class UpnpItem extends SlideShowContent {
    private static final String TAG = "UpnpItem";
    private final Item file;

    public UpnpItem(SlideShow slideshow, Item file) {
        super(slideshow, null);
        this.file = file;
    }
    
    @Override
    public int compareTime(SlideShowItem other) {
        // Only ImageItems contribute a date; other item kinds keep "", which sorts before any
        // non-empty date string.
        String thisDate = "";
        if ((this.file != null) && (this.file instanceof ImageItem)) {
            thisDate = ((ImageItem)this.file).getDate();
        }
        // The other item must also be an UpnpItem, or the cast throws ClassCastException.
        UpnpItem otherUpnpItem = (UpnpItem) other;
        String otherDate = "";
        if ((otherUpnpItem.file != null) && (otherUpnpItem.file instanceof ImageItem)) {
            otherDate = ((ImageItem)otherUpnpItem.file).getDate();
        }
        // An item with a null file or null date sorts before dated ones, and two such items are
        // equal.
        if ((this.file == null) || (thisDate == null)) {
            return ((otherUpnpItem.file == null) || (otherDate == null)) ? 0 : -1;
        } else if ((otherUpnpItem.file == null) || (otherDate == null)) {
            return 1;
        } else {
            // Dates are compared as text, so the order is chronological only when both use the
            // same fixed-width form, e.g. "2020-01-02" before "2020-01-10".
            return thisDate.compareTo(otherDate);
        }
    }

    /**
     * Keeps the resource with the largest getResolutionX. On a tie the earlier one stays, and an
     * empty resource list returns null.
     */
    public Res getBestResource(Item item) {
        Res bestRes = null;
        // Starting below zero lets the first resource with any non-negative width win; widths 640,
        // 1920, 1920 pick the first 1920.
        int maxX = -1;
        List<Res> res = item.getResources();
        for (Res r : res) {
            // The guard avoids building the debug string when logging is off.
            if (Log.LOG_ENABLED) {
                Log.d(TAG, "Res " + r.getResolution() + " " + r.getResolutionX() + "-" + r.getResolutionY());
            }
            if (r.getResolutionX() > maxX) {
                bestRes = r;
                maxX = r.getResolutionX();
            }
        }
        return bestRes;
    }

    @Override
    public Object getContent() {
        try {
            // A malformed URL is logged and an out-of-bounds index is ignored. In both cases, and
            // for an item without resources, no content is returned.
            final Res best = this.file != null ? getBestResource(this.file) : null;
            if (best == null) {
                return null;
            }
            // The chosen resource's value is used as the address of the image.
            return new URL(best.getValue());
        } catch (MalformedURLException e) {
           Log.e("PhotoFrame", "URL exception " + e.getMessage());
        } catch (ArrayIndexOutOfBoundsException e) {
            // ignored, no content is returned
        }
        return null;
    }

    @Override
    public String getFullPath() {
        if ((this.file != null) && (this.file.getTitle() != null)) {
            return this.file.getTitle();
        }
        return "";
    }

    @Override
    public String getInfo() {
        String desc = "";
        // Only image and video items carry a description; any other item kind leaves desc as "".
        if (this.file instanceof ImageItem) {
            desc = ((ImageItem)this.file).getDescription();
        }
        if (this.file instanceof org.jupnp.support.model.item.VideoItem) {
            desc = ((VideoItem)this.file).getDescription();
        }
        // With a title the result is "Cat -- Sleeping" for title "Cat" and description "Sleeping",
        // or just "Cat" when the description is empty or null. Without a title only the
        // description is returned, with null turned into "".
        if ((this.file != null) && (this.file.getTitle() != null)) {
            String tmpDesc = "";
            if ((desc != null) && (desc.length() > 0)) {
                tmpDesc = " -- " + desc;
            }
            return this.file.getTitle() + tmpDesc;
        }
        if (desc == null) {
            return "";
        }
        return desc;
    }

    @Override
    public String getLogDescription() {
        if ((this.file != null) && (this.file.getTitle() != null)) {
            return this.file.getTitle();
        }
        return "";
    }

    @Override
    public String getName() {
        if ((this.file != null) && (this.file.getTitle() != null)) {
            return this.file.getTitle();
        }
        return "";
    }

    @Override
    public UriScheme getType() {
        return UriScheme.UPNP;
    }

    @Override
    public String getSize() {
        // Size is not taken from the resource and is reported as null.
        return null;
    }
}
