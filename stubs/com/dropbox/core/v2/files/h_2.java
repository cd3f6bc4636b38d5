/*
 * Stand-in for the Dropbox SDK's folder metadata, under the name the app calls it by.
 */
package com.dropbox.core.v2.files;

public class h_2 extends Metadata {

    private final String id;

    public h_2(String name, String id) {
        this(name, id, "");
    }

    h_2(String name, String id, String path) {
        super(name, path);
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
