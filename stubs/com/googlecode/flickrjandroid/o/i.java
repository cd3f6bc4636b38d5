/*
 * Stand-in for flickrj-android's photo size, under the names the app calls: a() the label (3
 * medium, 4 large, 5 original), b() the source URL, c() the page URL, d() the width.
 */
package com.googlecode.flickrjandroid.o;

public class i {

    private final int label;
    private final String source;
    private final int width;

    i(int label, String source, int width) {
        this.label = label;
        this.source = source;
        this.width = width;
    }

    public int a() {
        return label;
    }

    public String b() {
        return source;
    }

    public String c() {
        return source;
    }

    public int d() {
        return width;
    }
}
