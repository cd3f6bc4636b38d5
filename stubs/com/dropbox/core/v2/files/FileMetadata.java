/*
 * Stand-in for the Dropbox SDK's file metadata: when the file was changed, and its size.
 */
package com.dropbox.core.v2.files;

import java.util.Date;

public class FileMetadata extends Metadata {

    private final Date modified;
    private final long size;

    FileMetadata(String name, String path, Date modified, long size) {
        super(name, path);
        this.modified = modified;
        this.size = size;
    }

    public Date getClientModified() {
        return modified;
    }

    public long getSize() {
        return size;
    }
}
