/*
 * Stand-in for the Dropbox SDK's list-folder request builder, under the names the app calls:
 * a(includeMediaInfo) sets an option, a() sends the request for the first page.
 */
package com.dropbox.core.v2.files;

import com.dropbox.core.DbxException;

public class q {

    private final DbxUserFilesRequests files;
    private final String path;

    q(DbxUserFilesRequests files, String path) {
        this.files = files;
        this.path = path;
    }

    public q a(Boolean includeMediaInfo) {
        return this;
    }

    public u a() throws DbxException {
        return files.page(path, 0);
    }
}
