package be.lorvonor.photo.selector.item;

import be.lorvonor.common.file.UriScheme;
import be.lorvonor.photo.selector.flickr.FlickrLocation;
import be.lorvonor.photo.slideshow.SlideShow;
import be.lorvonor.photo.slideshow.SlideShowContent;
import be.lorvonor.photo.slideshow.SlideShowItem;

import com.googlecode.flickrjandroid.o.d_2;

public class FlickrItem extends SlideShowContent {
    private final d_2 file;

    public FlickrItem(SlideShow slideshow, d_2 file) {
        super(slideshow, null);
        this.file = file;
    }

    /**
     * Compares c() only when both values are non-null; otherwise the items are equal. this.file
     * itself must be non-null.
     */
    @Override
    public int compareTime(SlideShowItem other) {
        if (other instanceof FlickrItem) {
            FlickrItem photoOther = (FlickrItem) other;
            if (photoOther != null && photoOther.file != null) {
                if ((this.file.c() != null) && (photoOther.file.c() != null)) {
                    return this.file.c().compareTo(photoOther.file.c());
                }
            }
        }
        return 0;
    }

    @Override
    public Object getContent() {
        // Resolves the photo URL through FlickrLocation using the slideshow's context.
        return FlickrLocation.getPhotoUrl(getSlideShow().getContext(), this.file);
    }

    @Override
    public String getFullPath() {
        return this.file.m();
    }

    @Override
    public String getInfo() {
        if (this.file != null) {
            String desc = "";
            // Appends the description only when it is non-empty: m() "Beach" with d() "Sunset"
            // gives "Beach -- Sunset".
            if ((this.file.d() != null) && (this.file.d().length() > 0)) {
                desc = " -- " + this.file.d();
            }
            return this.file.m() + desc;
        }
        return "";
    }

    @Override
    public String getLogDescription() {
        return this.file.m();
    }

    @Override
    public String getName() {
        return this.file.m();
    }

    @Override
    public UriScheme getType() {
        return UriScheme.FLICKR;
    }

    @Override
    public String getSize() {
        return null;
    }
}
