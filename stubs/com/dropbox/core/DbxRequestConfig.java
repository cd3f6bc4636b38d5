/*
 * Stand-in for the Dropbox SDK's request configuration.
 */
package com.dropbox.core;

public class DbxRequestConfig {

    private final String clientIdentifier;

    public DbxRequestConfig(String clientIdentifier, String userLocale) {
        this.clientIdentifier = clientIdentifier;
    }

    public String getClientIdentifier() {
        return clientIdentifier;
    }
}
