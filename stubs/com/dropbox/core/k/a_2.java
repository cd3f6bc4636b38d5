/*
 * Stand-in for the Dropbox SDK's client, under the names the app calls it by: b() gives the file
 * requests and a() the auth requests of the account the token belongs to.
 */
package com.dropbox.core.k;

import com.dropbox.core.f_2;
import com.dropbox.core.v2.auth.DbxUserAuthRequests;
import com.dropbox.core.v2.files.DbxUserFilesRequests;

public class a_2 {

    private final String token;

    public a_2(f_2 config, String accessToken) {
        this.token = accessToken;
    }

    public DbxUserFilesRequests b() {
        return new DbxUserFilesRequests(token);
    }

    public DbxUserAuthRequests a() {
        return new DbxUserAuthRequests(token);
    }
}
