/*
 * Stand-in for flickrj-android's gallery requests: getList(user, perPage, page) the galleries
 * (galleries/), getInfo(id) one gallery, getPhotos(id, extras, perPage, page) one page of its photos.
 */
package com.googlecode.flickrjandroid.galleries;

import com.googlecode.flickrjandroid.FlickrException;
import com.googlecode.flickrjandroid.LocalFlickr;
import com.googlecode.flickrjandroid.photos.PhotoList;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

public class GalleriesInterface {

    /**
     * userId, perPage and page are ignored here: every folder under galleries comes back in one
     * list, where Flickr pages through that user's galleries.
     */
    public List<Gallery> getList(String userId, int perPage, int page) throws FlickrException, IOException, JSONException {
        LocalFlickr.checkSignedIn();
        List<Gallery> galleries = new ArrayList<>();
        for (File folder : LocalFlickr.folders(new File(LocalFlickr.root(), "galleries"))) {
            galleries.add(new Gallery(folder));
        }
        return galleries;
    }

    public Gallery getInfo(String id) throws FlickrException, IOException, JSONException {
        LocalFlickr.checkSignedIn();
        return new Gallery(LocalFlickr.find(id));
    }

    public PhotoList getPhotos(String id, Set<String> extras, int perPage, int page) throws FlickrException, IOException, JSONException {
        return PhotoList.page(LocalFlickr.photos(getInfo(id).folder), perPage, page);
    }
}
