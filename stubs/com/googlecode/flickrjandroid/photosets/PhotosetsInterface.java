/*
 * Stand-in for flickrj-android's photoset requests: getList(user) the user's photosets
 * (photosets/), getInfo(id) one photoset, getPhotos(id, perPage, page) one page of its photos.
 */
package com.googlecode.flickrjandroid.photosets;

import com.googlecode.flickrjandroid.FlickrException;
import com.googlecode.flickrjandroid.LocalFlickr;
import com.googlecode.flickrjandroid.photos.PhotoList;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;

public class PhotosetsInterface {

    /** The photosets of a user. */
    public static class Photosets {
        private final Collection<Photoset> sets;

        Photosets(Collection<Photoset> sets) {
            this.sets = sets;
        }

        public Collection<Photoset> getPhotosets() {
            return sets;
        }
    }

    /** One page of a photoset: its photos. */
    public static class PhotosetPage {
        private final PhotoList photos;

        PhotosetPage(PhotoList photos) {
            this.photos = photos;
        }

        public PhotoList getPhotoList() {
            return photos;
        }
    }

    /**
     * userId is ignored: every folder under photosets is listed, where Flickr lists only that
     * user's photosets.
     */
    public Photosets getList(String userId) throws FlickrException, IOException, JSONException {
        LocalFlickr.checkSignedIn();
        List<Photoset> sets = new ArrayList<>();
        for (File folder : LocalFlickr.folders(new File(LocalFlickr.root(), "photosets"))) {
            sets.add(new Photoset(folder));
        }
        return new Photosets(sets);
    }

    public Photoset getInfo(String id) throws FlickrException, IOException, JSONException {
        LocalFlickr.checkSignedIn();
        return new Photoset(LocalFlickr.find(id));
    }

    public PhotosetPage getPhotos(String id, int perPage, int page) throws FlickrException, IOException, JSONException {
        return new PhotosetPage(PhotoList.page(LocalFlickr.photos(getInfo(id).folder), perPage, page));
    }
}
