/*
 * Wraps one Dropbox Metadata entry as a slideshow item. Its name comes from the metadata and its
 * path is the lower-cased Dropbox path. Change dates and byte sizes exist only when the entry is a
 * FileMetadata; other entries compare equal and report size "0".
 */
package be.lorvonor.photo.selector.item;

import be.lorvonor.common.file.UriScheme;
import be.lorvonor.photo.slideshow.SlideShow;
import be.lorvonor.photo.slideshow.SlideShowContent;
import be.lorvonor.photo.slideshow.SlideShowItem;

import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.Metadata;

public class DropBoxItem extends SlideShowContent {
    private final Metadata file;

    public DropBoxItem(SlideShow slideshow, Metadata file) {
        super(slideshow, null);
        this.file = file;
    }

    /**
     * Compares the change dates only when both sides hold FileMetadata. Folders, other metadata
     * and null files compare equal.
     */
    @Override
    public int compareTime(SlideShowItem other) {
        if (other instanceof DropBoxItem) {
            DropBoxItem dropboxOther = (DropBoxItem) other;
            if (dropboxOther != null && dropboxOther.file != null) {
                if ((this.file != null) && (this.file instanceof FileMetadata) && (dropboxOther.file instanceof FileMetadata)) {
                    // Compares client-modified dates, so an earlier file gives a negative result.
                    return ((FileMetadata) this.file).getClientModified().compareTo(((FileMetadata)dropboxOther.file).getClientModified());
                }
            }
        }
        return 0;
    }

    @Override
    public Object getContent() {
        // The item itself is returned as content, not the metadata.
        return this;
    }

    @Override
    public String getFullPath() {
        // getPathLower gives the path in lower case, so paths differing only in case look the
        // same.
        return this.file.getPathLower();
    }

    @Override
    public String getInfo() {
        // Only this accessor guards against a null file; getFullPath, getName and
        // getLogDescription require it.
        if (this.file != null) {
            return this.file.getName();
        }
        return "";
    }

    @Override
    public String getLogDescription() {
        return this.file.getName();
    }

    @Override
    public String getName() {
        return this.file.getName();
    }

    @Override
    public UriScheme getType() {
        return UriScheme.DROPBOX;
    }

    @Override
    public String getSize() {
        if (file instanceof FileMetadata) {
            // Decimal string of the byte size, e.g. 2048 gives "2048"; folders and other non-file
            // metadata give "0".
            return "" + ((FileMetadata)file).getSize();
        }
        return "0";
    }
}
