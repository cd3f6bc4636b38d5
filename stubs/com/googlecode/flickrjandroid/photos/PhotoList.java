/*
 * Stand-in for flickrj-android's photo list, one page of a longer list: the number of pages and
 * the number of photos in all pages.
 */
package com.googlecode.flickrjandroid.photos;

import java.util.ArrayList;
import java.util.List;

public class PhotoList extends ArrayList<Photo> {

    private final int pages;
    private final int total;

    private PhotoList(List<Photo> page, int pages, int total) {
        super(page);
        this.pages = pages;
        this.total = total;
    }

    /** Page number page (from 1) of perPage photos (100 when 0) of all. */
    public static PhotoList page(List<Photo> all, int perPage, int page) {
        int size = perPage > 0 ? perPage : 100;
        int from = Math.min(all.size(), (Math.max(1, page) - 1) * size);
        int to = Math.min(all.size(), from + size);
        return new PhotoList(all.subList(from, to), Math.max(1, (all.size() + size - 1) / size), all.size());
    }

    public int getPages() {
        return pages;
    }

    public int getTotal() {
        return total;
    }
}
