/*
 * Stand-in for the Photos Library album: its id and title. An album is a folder of the local
 * library.
 */
package com.google.photos.types.proto;

public class Album {

    private final String id;
    private final String title;

    public Album(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
