/*
 * Stand-in for flickrj-android's collection requests: a(null, user) the top collections
 * (collections/), a(id, user) the tree of one collection, as a list of that one collection.
 */
package com.googlecode.flickrjandroid.j;

import com.googlecode.flickrjandroid.FlickrException;
import com.googlecode.flickrjandroid.LocalFlickr;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public class CollectionsInterface {

    public List<a_2> a(String collectionId, String userId) throws FlickrException, IOException, JSONException {
        LocalFlickr.checkSignedIn();
        if (collectionId != null) {
            return Collections.singletonList(new a_2(LocalFlickr.find(collectionId)));
        }
        List<a_2> collections = new ArrayList<>();
        for (File folder : LocalFlickr.folders(new File(LocalFlickr.root(), "collections"))) {
            collections.add(new a_2(folder));
        }
        return collections;
    }
}
