package be.lorvonor.photo.slideshow;

import be.lorvonor.photo.options.SlideShowOptions;

/**
 * A leaf of the slideshow tree: one photo or video, whatever its source.
 */
public abstract class SlideShowContent extends SlideShowItem {

    public SlideShowContent(SlideShow parent, SlideShowOptions options) {
        super(parent, options);
    }

    /** What a layout loads: a File, an SmbFile, a URL, a Uri or a source's own item. */
    public abstract Object getContent();

    /** The text shown with the photo. */
    public abstract String getInfo();

    public abstract String getLogDescription();

    public abstract String getSize();
}
