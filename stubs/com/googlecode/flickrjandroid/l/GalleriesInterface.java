/*
 * Stand-in for flickrj-android's gallery requests: a(user, perPage, page) the galleries
 * (galleries/), a(id) one gallery, a(id, extras, perPage, page) one page of its photos.
 */
package com.googlecode.flickrjandroid.l;

import com.googlecode.flickrjandroid.FlickrException;
import com.googlecode.flickrjandroid.LocalFlickr;
import com.googlecode.flickrjandroid.o.e_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

public class GalleriesInterface {

    public List<b_2> a(String userId, int perPage, int page) throws FlickrException, IOException, JSONException {
        LocalFlickr.checkSignedIn();
        List<b_2> galleries = new ArrayList<>();
        for (File folder : LocalFlickr.folders(new File(LocalFlickr.root(), "galleries"))) {
            galleries.add(new b_2(folder));
        }
        return galleries;
    }

    public b_2 a(String id) throws FlickrException, IOException, JSONException {
        LocalFlickr.checkSignedIn();
        return new b_2(LocalFlickr.find(id));
    }

    public e_2 a(String id, Set<String> extras, int perPage, int page) throws FlickrException, IOException, JSONException {
        return e_2.page(LocalFlickr.photos(a(id).folder), perPage, page);
    }
}
