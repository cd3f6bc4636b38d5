/*
 * Stand-in for the Dropbox SDK's folder listing page, under the names the app calls: b() the
 * entries, c() whether more pages follow, a() the cursor of the next page.
 */
package com.dropbox.core.v2.files;

import java.util.List;

public class u {

    private final List<Metadata> entries;
    private final boolean hasMore;
    private final String cursor;

    u(List<Metadata> entries, boolean hasMore, String cursor) {
        this.entries = entries;
        this.hasMore = hasMore;
        this.cursor = cursor;
    }

    public List<Metadata> b() {
        return entries;
    }

    public boolean c() {
        return hasMore;
    }

    public String a() {
        return cursor;
    }
}
