/*
 * Stand-in for flickrj-android's photoset requests: b(user) the user's photosets (photosets/),
 * a(id) one photoset, b(id, perPage, page) one page of its photos.
 */
package com.googlecode.flickrjandroid.p;

import com.googlecode.flickrjandroid.FlickrException;
import com.googlecode.flickrjandroid.LocalFlickr;
import com.googlecode.flickrjandroid.o.e_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;

public class PhotosetsInterface {

    /** The photosets of a user: a() lists them. */
    public static class Photosets {
        private final Collection<a_2> sets;

        Photosets(Collection<a_2> sets) {
            this.sets = sets;
        }

        public Collection<a_2> a() {
            return sets;
        }
    }

    /** One page of a photoset: d() its photos. */
    public static class PhotosetPage {
        private final e_2 photos;

        PhotosetPage(e_2 photos) {
            this.photos = photos;
        }

        public e_2 d() {
            return photos;
        }
    }

    public Photosets b(String userId) throws FlickrException, IOException, JSONException {
        LocalFlickr.checkSignedIn();
        List<a_2> sets = new ArrayList<>();
        for (File folder : LocalFlickr.folders(new File(LocalFlickr.root(), "photosets"))) {
            sets.add(new a_2(folder));
        }
        return new Photosets(sets);
    }

    public a_2 a(String id) throws FlickrException, IOException, JSONException {
        LocalFlickr.checkSignedIn();
        return new a_2(LocalFlickr.find(id));
    }

    public PhotosetPage b(String id, int perPage, int page) throws FlickrException, IOException, JSONException {
        return new PhotosetPage(e_2.page(LocalFlickr.photos(a(id).folder), perPage, page));
    }
}
