/*
 * Stand-in for flickrj-android's photoset: when it last changed, id, number of photos and title.
 * Made from a local folder.
 */
package com.googlecode.flickrjandroid.photosets;

import com.googlecode.flickrjandroid.LocalFlickr;

import java.io.File;
import java.util.Date;

public class Photoset {

    final File folder;

    public Photoset(File folder) {
        this.folder = folder;
    }

    public Date getDateUpdate() {
        return new Date(folder.lastModified());
    }

    public String getId() {
        return LocalFlickr.idOf(folder);
    }

    public int getPhotoCount() {
        return LocalFlickr.photos(folder).size();
    }

    public String getTitle() {
        return folder.getName();
    }
}
