/*
 * Stand-in for the Dropbox SDK's entry metadata: the name, the lower-case path used in requests,
 * and the path as shown.
 */
package com.dropbox.core.v2.files;

public class Metadata {

    protected final String name;
    protected final String pathDisplay;

    public Metadata(String name, String pathDisplay) {
        this.name = name;
        this.pathDisplay = pathDisplay;
    }

    public String getName() {
        return name;
    }

    public String getPathLower() {
        return pathDisplay;
    }

    public String getPathDisplay() {
        return pathDisplay;
    }
}
