/*
 * Loads the photos of one Facebook album into the slideshow on the first init. The album id and
 * the optional photo id come from the URI's path segments. Photos from FaceBookHelper become
 * FacebookItems until the location stops running or the NB_FILES limit is reached. At the end the
 * whole list replaces the slideshow's items.
 */
package be.lorvonor.photo.selector.facebook;

import android.content.Context;
import android.net.Uri;

import be.lorvonor.common.android.MessageHelper;
import be.lorvonor.common.file.UriScheme;
import be.lorvonor.photo.menu.OptionsActivity;
import be.lorvonor.photo.menu.facebook.FaceBookHelper;
import be.lorvonor.photo.menu.facebook.data.FacebookPhoto;
import be.lorvonor.photo.selector.item.FacebookItem;
import be.lorvonor.photo.selector.location.CustomSlideShowLocation;
import be.lorvonor.photo.slideshow.SlideShow;
import be.lorvonor.photo.slideshow.SlideShowItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The photos of a Facebook album (facebook://album/<album id>[/<photo id>]), up to NB_FILES; a
 * photo id makes the slideshow start on that photo.
 */
public class FacebookLocation extends CustomSlideShowLocation {

    private final Uri uri;

    public FacebookLocation(Context context, Uri uri, boolean recursive) {
        super(context, recursive);
        this.uri = uri;
    }

    @Override
    public void init(SlideShow slideShow) {
        if (isInitialized()) {
            return;
        }
        List<String> segments = uri.getPathSegments();
        List<SlideShowItem> items = new ArrayList<>();
        if (!segments.isEmpty()) {
            String first = segments.size() > 1 ? segments.get(1) : null;
            try {
                int max = OptionsActivity.getIntFromString(getBasicContext(), OptionsActivity.NB_FILES, 20000);
                for (FacebookPhoto photo : FaceBookHelper.getPhotos(segments.get(0))) {
                    // Stopping the location or reaching the limit ends the loop, but the items
                    // gathered so far are kept.
                    if (!isRunning() || items.size() >= max) {
                        break;
                    }
                    FacebookItem item = new FacebookItem(slideShow, photo);
                    // With no photo id, first is null and no item is marked, since equals with
                    // null is false.
                    if (photo.getId().equals(first)) {
                        slideShow.setFirstItem(item);
                    }
                    items.add(item);
                }
            } catch (IOException e) {
                // The error is shown as a toast, and the slideshow still receives the items added
                // before it.
                MessageHelper.showToastOnException(getBasicContext(), e);
            }
        }
        // With no path segments the list stays empty, and it replaces the old items all the same.
        slideShow.replaceItems(items);
        setInitialized(true);
    }

    @Override
    public UriScheme getType() {
        return UriScheme.FACEBOOK;
    }

    @Override
    public String getBaseFolder() {
        return uri.toString();
    }
}
