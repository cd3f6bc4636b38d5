/*
 * Wraps a jcifs SmbFile from a network share as a slideshow item. Items are ordered by the file's
 * date. The log text is the file's path relative to folderName, with a ".jpg" ending trimmed, and
 * it falls back to the full path when that slice fails.
 */
package be.lorvonor.photo.selector.item;

import be.lorvonor.common.file.FileHelper;
import be.lorvonor.common.file.UriScheme;
import be.lorvonor.photo.options.SlideShowOptions;
import be.lorvonor.photo.slideshow.SlideShow;
import be.lorvonor.photo.slideshow.SlideShowContent;
import be.lorvonor.photo.slideshow.SlideShowItem;

import jcifs.smb.SmbFile;

public class SmbFileItem extends SlideShowContent {
    private final SmbFile file;
    /**
     * Prefix whose length is cut from the front of the file path in getLogDescription; null
     * disables that and gives "No description".
     */
    private String folderName;

    public SmbFileItem(SlideShow slideshow, SmbFile file, String folderName) {
        this(slideshow, file, folderName, null);
    }

    public SmbFileItem(SlideShow slideshow, SmbFile file, String folderName, SlideShowOptions options) {
        super(slideshow, options);
        this.file = file;
        this.folderName = folderName;
    }
    
    @Override
    public int compareTime(SlideShowItem other) {
        // The other item must also be an SmbFileItem, or the cast throws ClassCastException. An
        // earlier date gives a negative result.
        return Long.valueOf(this.file.getDate()).compareTo(Long.valueOf(((SmbFileItem)other).file.getDate()));
    }

    @Override
    public Object getContent() {
        return this.file;
    }

    @Override
    public String getFullPath() {
        // Joined by plain concatenation, so the result depends on the form of getParent's return
        // value.
        return this.file.getParent()+this.file.getName();
    }

    @Override
    public String getInfo() {
        if (this.file != null) {
            // Only getInfo and getLogDescription guard against a null file.
            return FileHelper.getWithoutExtension(this.file);
        }
        return "";
    }

    @Override
    public String getLogDescription() {
        if (this.file != null) {
            if (this.folderName == null) {
                return "No description";
            }
            try {
                if (FileHelper.getExtension(this.file).toUpperCase().equals("JPG")) {
                    return this.file.getPath().substring(this.folderName.length(), this.file.getPath().length() - 4);
                } else {
                    return this.file.getPath().substring(this.folderName.length());
                }
            } catch (Exception e) {
                // A folderName longer than the path makes substring throw, and the whole path is
                // returned instead.
                return this.file.getPath();
            }
        }
        return "No description";
    }

    @Override
    public String getName() {
        return this.file.getName();
    }

    @Override
    public UriScheme getType() {
        return UriScheme.SMB;
    }

    @Override
    public String getSize() {
        // Size is not read from the share and is reported as null.
        return null;
    }
}
