/*
 * Stand-in for flickrj-android's collection requests: getTree(null, user) the top collections
 * (collections/), getTree(id, user) the tree of one collection, as a list of that one collection.
 */
package com.googlecode.flickrjandroid.collections;

import com.googlecode.flickrjandroid.FlickrException;
import com.googlecode.flickrjandroid.LocalFlickr;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public class CollectionsInterface {

    public List<Collection> getTree(String collectionId, String userId) throws FlickrException, IOException, JSONException {
        LocalFlickr.checkSignedIn();
        if (collectionId != null) {
            return Collections.singletonList(new Collection(LocalFlickr.find(collectionId)));
        }
        List<Collection> collections = new ArrayList<>();
        for (File folder : LocalFlickr.folders(new File(LocalFlickr.root(), "collections"))) {
            collections.add(new Collection(folder));
        }
        return collections;
    }
}
