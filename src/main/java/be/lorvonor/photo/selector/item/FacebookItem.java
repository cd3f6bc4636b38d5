/*
 * Wraps a FacebookPhoto as a slideshow item whose content is a URL built from the photo's source.
 * The caption serves as name, full path, info and log text, with a missing caption shown as empty.
 * No time or size is available, so every item compares equal in time and reports a null size.
 */
package be.lorvonor.photo.selector.item;

import be.lorvonor.common.Log;
import be.lorvonor.common.file.UriScheme;
import be.lorvonor.photo.menu.facebook.data.FacebookPhoto;
import be.lorvonor.photo.slideshow.SlideShow;
import be.lorvonor.photo.slideshow.SlideShowContent;
import be.lorvonor.photo.slideshow.SlideShowItem;

import java.net.MalformedURLException;
import java.net.URL;

public class FacebookItem extends SlideShowContent {
    private static final String TAG = "FacebookItem";
    private final FacebookPhoto file;

    public FacebookItem(SlideShow slideshow, FacebookPhoto file) {
        super(slideshow, null);
        this.file = file;
    }

    @Override
    public int compareTime(SlideShowItem other) {
        if (other instanceof FacebookItem) {
            FacebookItem photoOther = (FacebookItem) other;
            if (photoOther != null && photoOther.file != null) {
                // no time information is compared
            }
        }
        // Every input, including other kinds of item, yields 0.
        return 0;
    }

    @Override
    public Object getContent() {
        try {
            // A source that cannot be parsed as a URL is logged and yields null content.
            return new URL(this.file.getSource());
        } catch (MalformedURLException e) {
            Log.e(TAG, "Could not handle " + this.file.getPicture());
            return null;
        }
    }

    @Override
    public String getFullPath() {
        // The caption stands in for a path, so photos without captions all share the empty path.
        return getName();
    }

    @Override
    public String getInfo() {
        // A null file gives ""; getName itself needs a non-null file.
        if (this.file != null) {
            return getName();
        }
        return "";
    }

    @Override
    public String getLogDescription() {
        return getName();
    }

    @Override
    public String getName() {
        // A null caption becomes "" so callers never receive null.
        if (this.file.getCaption() == null) {
            return "";
        } else {
            return this.file.getCaption();
        }
    }

    @Override
    public UriScheme getType() {
        return UriScheme.FACEBOOK;
    }

    @Override
    public String getSize() {
        // Size is not known and is reported as null.
        return null;
    }
}
