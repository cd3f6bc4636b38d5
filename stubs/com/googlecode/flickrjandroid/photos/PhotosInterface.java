/*
 * Stand-in for flickrj-android's photo requests: getPhoto(id) the photo, getSizes(id) its sizes.
 * The sizes are the file's own width and the medium and large widths it is shown at.
 */
package com.googlecode.flickrjandroid.photos;

import android.graphics.BitmapFactory;

import com.googlecode.flickrjandroid.FlickrException;
import com.googlecode.flickrjandroid.LocalFlickr;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;

public class PhotosInterface {

    public Photo getPhoto(String id) throws FlickrException, IOException, JSONException {
        LocalFlickr.checkSignedIn();
        File file = LocalFlickr.find(id);
        if (!LocalFlickr.isPhoto(file)) {
            throw new FlickrException("1", "Photo not found: " + id);
        }
        return new Photo(file);
    }

    /**
     * Only three sizes come back, with widths taken from the local file and capped at 500 and
     * 1024, where Flickr lists every size it made.
     */
    public Collection<Size> getSizes(String id) throws FlickrException, IOException, JSONException {
        Photo photo = getPhoto(id);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photo.file().getAbsolutePath(), bounds);
        int width = Math.max(0, bounds.outWidth);
        List<Size> sizes = new ArrayList<>();
        sizes.add(new Size(3, photo.getMediumUrl(), Math.min(500, width)));
        sizes.add(new Size(4, photo.getLargeUrl(), Math.min(1024, width)));
        sizes.add(new Size(5, photo.getOriginalUrl(), width));
        return sizes;
    }
}
