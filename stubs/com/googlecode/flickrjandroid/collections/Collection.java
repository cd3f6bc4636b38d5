/*
 * Stand-in for flickrj-android's collection: its sub-collections (folders holding folders), id,
 * photosets (folders holding photos) and title. Made from a local folder.
 */
package com.googlecode.flickrjandroid.collections;

import com.googlecode.flickrjandroid.LocalFlickr;
import com.googlecode.flickrjandroid.photosets.Photoset;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Collection {

    private final File folder;

    Collection(File folder) {
        this.folder = folder;
    }

    /**
     * Lists the folder again on each call; flickrj-android's Collection returns what was parsed
     * from the tree response.
     */
    public List<Collection> getCollections() {
        List<Collection> collections = new ArrayList<>();
        for (File child : LocalFlickr.folders(folder)) {
            if (!LocalFlickr.folders(child).isEmpty()) {
                collections.add(new Collection(child));
            }
        }
        return collections;
    }

    public String getId() {
        return LocalFlickr.idOf(folder);
    }

    public List<Photoset> getPhotoSets() {
        List<Photoset> sets = new ArrayList<>();
        for (File child : LocalFlickr.folders(folder)) {
            if (LocalFlickr.holdsPhotos(child)) {
                sets.add(new Photoset(child));
            }
        }
        return sets;
    }

    public String getTitle() {
        return folder.getName();
    }
}
