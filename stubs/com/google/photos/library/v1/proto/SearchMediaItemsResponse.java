/*
 * Stand-in for the Photos Library's an album's media items response: the items of this page, and the token of the
 * next page ("" on the last).
 */
package com.google.photos.library.v1.proto;

import com.google.photos.types.proto.MediaItem;

import java.util.List;

public final class SearchMediaItemsResponse {

    private final List<MediaItem> items;
    private final String nextPageToken;

    public SearchMediaItemsResponse(List<MediaItem> items, String nextPageToken) {
        this.items = items;
        this.nextPageToken = nextPageToken;
    }

    public List<MediaItem> getMediaItemsList() {
        return items;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }
}
