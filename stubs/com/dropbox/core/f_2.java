/*
 * Stand-in for the Dropbox SDK's request configuration, under the name the app calls it by.
 */
package com.dropbox.core;

public class f_2 {

    private final String clientIdentifier;

    public f_2(String clientIdentifier, String userLocale) {
        this.clientIdentifier = clientIdentifier;
    }

    public String getClientIdentifier() {
        return clientIdentifier;
    }
}
