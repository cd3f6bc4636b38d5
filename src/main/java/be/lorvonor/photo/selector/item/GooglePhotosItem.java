package be.lorvonor.photo.selector.item;

import b.a.d.b.a.i;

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
    private final i file;

    public GooglePhotosItem(SlideShow slideshow, i file) {
        super(slideshow, null);
        this.file = file;
    }

    /**
     * Every branch returns 0, so these items always compare equal in time.
     */
    @Override
    public int compareTime(SlideShowItem other) {
        if (other instanceof GooglePhotosItem) {
            GooglePhotosItem photoOther = (GooglePhotosItem) other;
            if (photoOther != null && photoOther.file != null) {
                if ((this.file instanceof i) && (photoOther.file instanceof i)) {
                    return 0;
                }
            }
        }
        return 0;
    }

    @Override
    public Object getContent() {
        try {
            // "=d" is appended to r() before building the URL. A malformed result is logged with
            // r() and yields null.
            return new URL(file.r()+"=d");
        } catch (MalformedURLException e) {
            Log.w(TAG, "Could not create URL "+file.r(), e);
            return null;
        }
    }

    @Override
    public String getFullPath() {
        return file.w();
    }

    @Override
    public String getInfo() {
        // Shows u() when it is not blank, otherwise w(). getLogDescription always joins both with
        // " - ".
        if (file != null) {
            if (StringUtils.isNotBlank(file.u())) {
                return file.u();
            }
            return file.w();
        }
        return "";
    }

    @Override
    public String getLogDescription() {
        return file.w() + " - " + file.u();
    }

    @Override
    public String getName() {
        return file.w();
    }

    @Override
    public UriScheme getType() {
        return UriScheme.GOOGLE_PHOTOS;
    }

    @Override
    public String getSize() {
        // Both branches report "0"; no size is read from the photo.
        if (file instanceof i) {
            return "0";
        }
        return "0";
    }

}
