/*
 * Wraps a local File as a slideshow item. Items are ordered by last-modified time. Names and full
 * paths are upper-cased, and display and log text drop the extension through FileHelper.
 */
package be.lorvonor.photo.selector.item;

import be.lorvonor.common.file.FileHelper;
import be.lorvonor.common.file.UriScheme;
import be.lorvonor.photo.options.SlideShowOptions;
import be.lorvonor.photo.slideshow.SlideShow;
import be.lorvonor.photo.slideshow.SlideShowContent;
import be.lorvonor.photo.slideshow.SlideShowItem;

import java.io.File;

public class LocalFileItem extends SlideShowContent {
    private final File file;

    public LocalFileItem(SlideShow slideshow, File file) {
        // Same as the three-argument constructor with no options.
        this(slideshow, file, null);
    }

    public LocalFileItem(SlideShow slideshow, File file, SlideShowOptions options) {
        super(slideshow, options);
        this.file = file;
    }
    
    @Override
    public int compareTime(SlideShowItem other) {
        // The other item must also be a LocalFileItem, or the cast throws ClassCastException. The
        // older file gives a negative result; per java.io.File, a missing file reports
        // lastModified 0.
        return Long.valueOf(this.file.lastModified()).compareTo(Long.valueOf(((LocalFileItem)other).file.lastModified()));
    }

    @Override
    public Object getContent() {
        return this.file;
    }

    @Override
    public String getFullPath() {
        // Upper-casing turns /sd/a.jpg into /SD/A.JPG, so paths differing only in case compare
        // equal.
        return this.file.getAbsolutePath().toUpperCase();
    }

    @Override
    public String getInfo() {
        if (this.file != null) {
            // Only getInfo checks for a null file; the other accessors need one.
            return FileHelper.getWithoutExtension(this.file);
        }
        return "No last file found!";
    }

    @Override
    public String getLogDescription() {
        // Upper-casing the extension makes "jpg", "JPG" and "Jpg" all take the shortened form; any
        // other extension keeps the full name.
        if (FileHelper.getExtension(this.file).toUpperCase().equals("JPG")) {
            return FileHelper.getWithoutExtension(this.file);
        } else {
            return this.file.getName();
        }
    }

    @Override
    public String getName() {
        return this.file.getName().toUpperCase();
    }

    @Override
    public UriScheme getType() {
        return UriScheme.FILE;
    }

    @Override
    public String getSize() {
        // Size is not computed here and is reported as null.
        return null;
    }

    @Override
    public String toString() {
        return "Item "+this.file.getAbsolutePath();
    }
}
