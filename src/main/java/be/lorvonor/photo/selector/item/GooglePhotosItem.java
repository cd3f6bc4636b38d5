/*
 * Wraps a Google Photos MediaItem as a slideshow item whose content is a download URL made from
 * the item's base URL. The file name serves as name and full path. The description, when present,
 * becomes the info line. No time ordering or size is derived: compareTime returns 0 and getSize
 * returns "0".
 */
package be.lorvonor.photo.selector.item;

import com.google.photos.types.proto.MediaItem;

import be.lorvonor.common.Log;
import be.lorvonor.common.file.UriScheme;
import be.lorvonor.photo.slideshow.SlideShow;
import be.lorvonor.photo.slideshow.SlideShowContent;
import be.lorvonor.photo.slideshow.SlideShowItem;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.lang3.StringUtils;

public class GooglePhotosItem extends SlideShowContent {
    private static final String TAG = "GooglePhotosItem";
    /**
     * The MediaItem is a protobuf message, so its string getters return "" rather than null when a
     * field is unset.
     */
    private final MediaItem file;

    public GooglePhotosItem(SlideShow slideshow, MediaItem file) {
        super(slideshow, null);
        this.file = file;
    }

    @Override
    public int compareTime(SlideShowItem other) {
        if (other instanceof GooglePhotosItem) {
            GooglePhotosItem photoOther = (GooglePhotosItem) other;
            if (photoOther != null && photoOther.file != null) {
                if ((this.file instanceof MediaItem) && (photoOther.file instanceof MediaItem)) {
                    return 0;
                }
            }
        }
        return 0;
    }

    @Override
    public Object getContent() {
        try {
            // "=d" is appended to the base URL before building the URL. A malformed result is logged with
            // the base URL and yields null.
            return new URL(file.getBaseUrl()+"=d");
        } catch (MalformedURLException e) {
            Log.w(TAG, "Could not create URL "+file.getBaseUrl(), e);
            return null;
        }
    }

    @Override
    public String getFullPath() {
        // Only the file name is used, with no album part, so equal names in different albums give
        // equal paths.
        return file.getFilename();
    }

    @Override
    public String getInfo() {
        // Shows the description when it is not blank, otherwise the file name. getLogDescription
        // always joins both with " - ".
        if (file != null) {
            if (StringUtils.isNotBlank(file.getDescription())) {
                return file.getDescription();
            }
            return file.getFilename();
        }
        return "";
    }

    @Override
    public String getLogDescription() {
        // An unset description leaves a trailing separator: file name "a.jpg" with no description
        // gives "a.jpg - ".
        return file.getFilename() + " - " + file.getDescription();
    }

    @Override
    public String getName() {
        return file.getFilename();
    }

    @Override
    public UriScheme getType() {
        return UriScheme.GOOGLE_PHOTOS;
    }

    @Override
    public String getSize() {
        // Both branches return "0"; the item's byte size is never read.
        if (file instanceof MediaItem) {
            return "0";
        }
        return "0";
    }

}
