/*
 * Stand-in for flickrj-android's photo, under the names the app calls: a() the date it was made a
 * favourite (none here), b() posted, c() taken, d() description, f() id, g() original URL, h()
 * large URL, l() medium URL, m() title. Made from a local file.
 */
package com.googlecode.flickrjandroid.o;

import com.googlecode.flickrjandroid.LocalFlickr;

import java.io.File;
import java.util.Date;

public class d_2 {

    private final File file;

    public d_2(File file) {
        this.file = file;
    }

    File file() {
        return file;
    }

    public Date a() {
        return null;
    }

    public Date b() {
        return new Date(file.lastModified());
    }

    public Date c() {
        return new Date(file.lastModified());
    }

    public String d() {
        return "";
    }

    public String f() {
        return LocalFlickr.idOf(file);
    }

    public String g() {
        return file.toURI().toString();
    }

    public String h() {
        return file.toURI().toString();
    }

    public String l() {
        return file.toURI().toString();
    }

    public String m() {
        String name = file.getName();
        return name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
    }
}
