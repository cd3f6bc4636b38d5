/*
 * Stand-in for flickrj-android's photo size: the label (3 medium, 4 large, 5 original), the
 * source URL, the page URL and the width.
 */
package com.googlecode.flickrjandroid.photos;

public class Size {

    private final int label;
    private final String source;
    private final int width;

    Size(int label, String source, int width) {
        this.label = label;
        this.source = source;
        this.width = width;
    }

    public int getLabel() {
        return label;
    }

    public String getSource() {
        return source;
    }

    public String getUrl() {
        return source;
    }

    public int getWidth() {
        return width;
    }
}
