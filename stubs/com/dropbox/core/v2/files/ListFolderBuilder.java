/*
 * Stand-in for the Dropbox SDK's list-folder request builder: withIncludeMediaInfo sets an
 * option, start() sends the request for the first page.
 */
package com.dropbox.core.v2.files;

import com.dropbox.core.DbxException;

public class ListFolderBuilder {

    private final DbxUserFilesRequests files;
    private final String path;

    ListFolderBuilder(DbxUserFilesRequests files, String path) {
        this.files = files;
        this.path = path;
    }

    public ListFolderBuilder withIncludeMediaInfo(Boolean includeMediaInfo) {
        return this;
    }

    public ListFolderResult start() throws DbxException {
        return files.page(path, 0);
    }
}
