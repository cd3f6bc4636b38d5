/*
 * Stand-in for the Dropbox SDK's folder listing page: the entries, whether more pages follow,
 * and the cursor of the next page.
 */
package com.dropbox.core.v2.files;

import java.util.List;

public class ListFolderResult {

    private final List<Metadata> entries;
    private final boolean hasMore;
    private final String cursor;

    ListFolderResult(List<Metadata> entries, boolean hasMore, String cursor) {
        this.entries = entries;
        this.hasMore = hasMore;
        this.cursor = cursor;
    }

    public List<Metadata> getEntries() {
        return entries;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public String getCursor() {
        return cursor;
    }
}
