/*
 * Stand-in for the Dropbox SDK's folder metadata.
 */
package com.dropbox.core.v2.files;

public class FolderMetadata extends Metadata {

    private final String id;

    public FolderMetadata(String name, String id) {
        // The path is left empty here, whereas the Dropbox SDK leaves it null.
        this(name, id, "");
    }

    FolderMetadata(String name, String id, String path) {
        super(name, path);
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
