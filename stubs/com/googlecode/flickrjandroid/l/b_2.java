/*
 * Stand-in for flickrj-android's gallery, under the names the app calls: a() when it last
 * changed, b() id, c() number of photos, d() title. Made from a local folder.
 */
package com.googlecode.flickrjandroid.l;

import com.googlecode.flickrjandroid.LocalFlickr;

import java.io.File;
import java.util.Date;

public class b_2 {

    final File folder;

    b_2(File folder) {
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

    public String d() {
        return folder.getName();
    }
}
