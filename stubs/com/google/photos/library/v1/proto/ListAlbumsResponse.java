/*
 * Stand-in for the Photos Library's list-albums response: the albums.
 */
package com.google.photos.library.v1.proto;

import com.google.photos.types.proto.Album;

import java.util.List;

public final class ListAlbumsResponse {

    private final List<Album> albums;

    public ListAlbumsResponse(List<Album> albums) {
        this.albums = albums;
    }

    public List<Album> getAlbumsList() {
        return albums;
    }
}
