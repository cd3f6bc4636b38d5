/*
 * Stand-in for flickrj-android's photo: the date it was made a favourite (none here), posted and
 * taken dates, description, id, original, large and medium URLs, title. Made from a local file.
 */
package com.googlecode.flickrjandroid.photos;

import com.googlecode.flickrjandroid.LocalFlickr;

import java.io.File;
import java.util.Date;

public class Photo {

    private final File file;

    public Photo(File file) {
        this.file = file;
    }

    File file() {
        return file;
    }

    public Date getDateAdded() {
        return null;
    }

    public Date getDatePosted() {
        return new Date(file.lastModified());
    }

    public Date getDateTaken() {
        return new Date(file.lastModified());
    }

    public String getDescription() {
        return "";
    }

    public String getId() {
        return LocalFlickr.idOf(file);
    }

    public String getOriginalUrl() {
        return file.toURI().toString();
    }

    public String getLargeUrl() {
        return file.toURI().toString();
    }

    public String getMediumUrl() {
        return file.toURI().toString();
    }

    public String getTitle() {
        String name = file.getName();
        return name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
    }
}
