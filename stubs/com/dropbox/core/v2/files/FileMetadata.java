/*
 * Stand-in for the Dropbox SDK's file metadata: e() when the file was changed, f() its size.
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

    public Date e() {
        return modified;
    }

    public long f() {
        return size;
    }
}
