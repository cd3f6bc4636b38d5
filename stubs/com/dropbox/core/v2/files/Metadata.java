/*
 * Stand-in for the Dropbox SDK's entry metadata, under the names the app calls: a() the name, b()
 * the lower-case path used in requests, c() the path as shown.
 */
package com.dropbox.core.v2.files;

public class Metadata {

    protected final String name;
    protected final String pathDisplay;

    public Metadata(String name, String pathDisplay) {
        this.name = name;
        this.pathDisplay = pathDisplay;
    }

    public String a() {
        return name;
    }

    public String b() {
        return pathDisplay;
    }

    public String c() {
        return pathDisplay;
    }
}
