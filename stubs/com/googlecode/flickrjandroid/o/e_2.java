/*
 * Stand-in for flickrj-android's photo list, one page of a longer list, under the names the app
 * calls: d() the number of pages, e() the number of photos in all pages.
 */
package com.googlecode.flickrjandroid.o;

import java.util.ArrayList;
import java.util.List;

public class e_2 extends ArrayList<d_2> {

    private final int pages;
    private final int total;

    private e_2(List<d_2> page, int pages, int total) {
        super(page);
        this.pages = pages;
        this.total = total;
    }

    /** Page number page (from 1) of perPage photos (100 when 0) of all. */
    public static e_2 page(List<d_2> all, int perPage, int page) {
        int size = perPage > 0 ? perPage : 100;
        int from = Math.min(all.size(), (Math.max(1, page) - 1) * size);
        int to = Math.min(all.size(), from + size);
        return new e_2(all.subList(from, to), Math.max(1, (all.size() + size - 1) / size), all.size());
    }

    public int d() {
        return pages;
    }

    public int e() {
        return total;
    }
}
