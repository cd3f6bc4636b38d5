/*
 * Stand-in for the Dropbox SDK (a sign-in service that can't be had here): a failed request.
 */
package com.dropbox.core;

public class DbxException extends Exception {

    public DbxException(String message) {
        super(message);
    }
}
