/*
 * Wraps a content Uri as a slideshow item whose display, log and name strings all come from the
 * Uri's file name via UriHelper. It carries no time or size information, so every item compares
 * equal in time and reports no size.
 */
package be.lorvonor.photo.selector.item;

import android.net.Uri;

import be.lorvonor.common.file.UriHelper;
import be.lorvonor.common.file.UriScheme;
import be.lorvonor.photo.options.SlideShowOptions;
import be.lorvonor.photo.slideshow.SlideShow;
import be.lorvonor.photo.slideshow.SlideShowContent;
import be.lorvonor.photo.slideshow.SlideShowItem;

public class ContentItem extends SlideShowContent {
    private final Uri uri;

    public ContentItem(SlideShow slideshow, Uri uri) {
        // Same as the three-argument constructor with no options.
        this(slideshow, uri, null);
    }

    public ContentItem(SlideShow slideshow, Uri uri, SlideShowOptions options) {
        super(slideshow, options);
        this.uri = uri;
    }
    
    @Override
    public int compareTime(SlideShowItem other) {
        // No date is held, so any two items compare equal in time.
        return 0;
    }

    @Override
    public Object getContent() {
        // The content is the Uri itself; no data is read here.
        return this.uri;
    }

    @Override
    public String getFullPath() {
        return this.uri.toString();
    }

    @Override
    public String getInfo() {
        // Only getInfo tolerates a null uri; getFullPath, getName, getLogDescription and toString
        // dereference it directly.
        if (this.uri != null) {
            return UriHelper.getFileName(this.uri.toString());
        }
        return "No last file found!";
    }

    @Override
    public String getLogDescription() {
        return UriHelper.getFileName(this.uri.toString());
    }

    @Override
    public String getName() {
        return UriHelper.getFileName(this.uri.toString());
    }

    @Override
    public UriScheme getType() {
        return UriScheme.OTHER;
    }

    @Override
    public String getSize() {
        // Size is unknown and reported as null rather than "0".
        return null;
    }

    @Override
    public String toString() {
        return "Item "+uri.toString();
    }

}
