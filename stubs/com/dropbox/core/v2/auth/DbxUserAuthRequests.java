/*
 * Stand-in for the Dropbox SDK's auth requests: tokenRevoke() revokes the token.
 */
package com.dropbox.core.v2.auth;

import com.dropbox.core.DbxException;
import com.dropbox.core.LocalDropbox;

public class DbxUserAuthRequests {

    private final String token;

    public DbxUserAuthRequests(String token) {
        this.token = token;
    }

    public void tokenRevoke() throws DbxException {
        LocalDropbox.check(token);
        LocalDropbox.revoke(token);
    }
}
