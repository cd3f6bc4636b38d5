/*
 * Stand-in for flickrj-android's photoset, under the names the app calls: a() when it last
 * changed, b() id, c() number of photos, e() title. Made from a local folder.
 */
package com.googlecode.flickrjandroid.p;

import com.googlecode.flickrjandroid.LocalFlickr;

import java.io.File;
import java.util.Date;

public class a_2 {

    final File folder;

    public a_2(File folder) {
        this.folder = folder;
    }

    public Date a() {
        return new Date(folder.lastModified());
    }

    public String b() {
        return LocalFlickr.idOf(folder);
    }

    public int c() {
        return LocalFlickr.photos(folder).size();
    }

    public String e() {
        return folder.getName();
    }
}
