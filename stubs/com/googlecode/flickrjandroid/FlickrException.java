/*
 * Stand-in for flickrj-android (a sign-in service that can't be had here): an error answer.
 */
package com.googlecode.flickrjandroid;

public class FlickrException extends Exception {

    public FlickrException(String code, String message) {
        super(code + ": " + message);
    }
}
