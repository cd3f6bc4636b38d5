/*
 * Stand-in for flickrj-android's gallery: when it last changed, id, number of photos and title.
 * Made from a local folder.
 */
package com.googlecode.flickrjandroid.galleries;

import com.googlecode.flickrjandroid.LocalFlickr;

import java.io.File;
import java.util.Date;

public class Gallery {

    final File folder;

    Gallery(File folder) {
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
