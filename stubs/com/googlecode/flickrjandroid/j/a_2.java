/*
 * Stand-in for flickrj-android's collection, under the names the app calls: a() its
 * sub-collections (folders holding folders), b() id, c() its photosets (folders holding photos),
 * d() title. Made from a local folder.
 */
package com.googlecode.flickrjandroid.j;

import com.googlecode.flickrjandroid.LocalFlickr;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class a_2 {

    private final File folder;

    a_2(File folder) {
        this.folder = folder;
    }

    public List<a_2> a() {
        List<a_2> collections = new ArrayList<>();
        for (File child : LocalFlickr.folders(folder)) {
            if (!LocalFlickr.folders(child).isEmpty()) {
                collections.add(new a_2(child));
            }
        }
        return collections;
    }

    public String b() {
        return LocalFlickr.idOf(folder);
    }

    public List<com.googlecode.flickrjandroid.p.a_2> c() {
        List<com.googlecode.flickrjandroid.p.a_2> sets = new ArrayList<>();
        for (File child : LocalFlickr.folders(folder)) {
            if (LocalFlickr.holdsPhotos(child)) {
                sets.add(new com.googlecode.flickrjandroid.p.a_2(child));
            }
        }
        return sets;
    }

    public String d() {
        return folder.getName();
    }
}
