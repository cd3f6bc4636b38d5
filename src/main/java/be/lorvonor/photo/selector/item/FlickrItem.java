/*
 * Wraps a Flickr Photo as a slideshow item. Content is the photo URL that
 * FlickrLocation.getPhotoUrl works out from the slideshow's context and the photo. The title
 * serves as name, full path and log text, while the info line adds the description when there is
 * one. Items are ordered by date taken when both dates are known.
 */
package be.lorvonor.photo.selector.item;

import be.lorvonor.common.file.UriScheme;
import be.lorvonor.photo.selector.flickr.FlickrLocation;
import be.lorvonor.photo.slideshow.SlideShow;
import be.lorvonor.photo.slideshow.SlideShowContent;
import be.lorvonor.photo.slideshow.SlideShowItem;

import com.googlecode.flickrjandroid.photos.Photo;

public class FlickrItem extends SlideShowContent {
    /**
     * The Photo wrapped by this item. Every accessor except getInfo dereferences it without a null
     * check.
     */
    private final Photo file;

    public FlickrItem(SlideShow slideshow, Photo file) {
        super(slideshow, null);
        this.file = file;
    }

    /**
     * Compares the dates taken only when both are non-null; otherwise the items are equal.
     * this.file itself must be non-null.
     */
    @Override
    public int compareTime(SlideShowItem other) {
        if (other instanceof FlickrItem) {
            FlickrItem photoOther = (FlickrItem) other;
            if (photoOther != null && photoOther.file != null) {
                if ((this.file.getDateTaken() != null) && (photoOther.file.getDateTaken() != null)) {
                    return this.file.getDateTaken().compareTo(photoOther.file.getDateTaken());
                }
            }
        }
        return 0;
    }

    @Override
    public Object getContent() {
        // The URL choice is left to FlickrLocation, which receives the slideshow's context.
        return FlickrLocation.getPhotoUrl(getSlideShow().getContext(), this.file);
    }

    @Override
    public String getFullPath() {
        // The title stands in for a path, so photos with the same title share a full path.
        return this.file.getTitle();
    }

    @Override
    public String getInfo() {
        // A null file gives "" instead of failing.
        if (this.file != null) {
            String desc = "";
            // Appends the description only when it is non-empty: title "Beach" with description
            // "Sunset" gives "Beach -- Sunset".
            if ((this.file.getDescription() != null) && (this.file.getDescription().length() > 0)) {
                desc = " -- " + this.file.getDescription();
            }
            return this.file.getTitle() + desc;
        }
        return "";
    }

    @Override
    public String getLogDescription() {
        return this.file.getTitle();
    }

    @Override
    public String getName() {
        return this.file.getTitle();
    }

    @Override
    public UriScheme getType() {
        return UriScheme.FLICKR;
    }

    @Override
    public String getSize() {
        // Size is not available and is reported as null.
        return null;
    }
}
