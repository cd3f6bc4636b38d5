/*
 * Stand-in for flickrj-android's photo requests: a(id) the photo, b(id) its sizes. The sizes are
 * the file's own width and the medium and large widths it is shown at.
 */
package com.googlecode.flickrjandroid.o;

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

    public d_2 a(String id) throws FlickrException, IOException, JSONException {
        LocalFlickr.checkSignedIn();
        File file = LocalFlickr.find(id);
        if (!LocalFlickr.isPhoto(file)) {
            throw new FlickrException("1", "Photo not found: " + id);
        }
        return new d_2(file);
    }

    public Collection<i> b(String id) throws FlickrException, IOException, JSONException {
        d_2 photo = a(id);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photo.file().getAbsolutePath(), bounds);
        int width = Math.max(0, bounds.outWidth);
        List<i> sizes = new ArrayList<>();
        sizes.add(new i(3, photo.l(), Math.min(500, width)));
        sizes.add(new i(4, photo.h(), Math.min(1024, width)));
        sizes.add(new i(5, photo.g(), width));
        return sizes;
    }
}
