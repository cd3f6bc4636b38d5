/*
 * Stand-in for the Dropbox SDK's client: files() gives the file requests and auth() the auth
 * requests of the account the token belongs to.
 */
package com.dropbox.core.v2;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.v2.auth.DbxUserAuthRequests;
import com.dropbox.core.v2.files.DbxUserFilesRequests;

public class DbxClientV2 {

    private final String token;

    public DbxClientV2(DbxRequestConfig config, String accessToken) {
        this.token = accessToken;
    }

    public DbxUserFilesRequests files() {
        return new DbxUserFilesRequests(token);
    }

    public DbxUserAuthRequests auth() {
        return new DbxUserAuthRequests(token);
    }
}
