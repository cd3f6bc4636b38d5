/*
 * Stand-in for the Photos Library client settings: newBuilder() a builder, whose
 * setCredentialsProvider takes the credentials and build() builds the settings.
 */
package com.google.photos.library.v1;

import com.google.api.gax.core.CredentialsProvider;

public class PhotosLibrarySettings {

    final CredentialsProvider credentials;

    private PhotosLibrarySettings(CredentialsProvider credentials) {
        this.credentials = credentials;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private CredentialsProvider credentials;

        public Builder setCredentialsProvider(CredentialsProvider credentials) {
            this.credentials = credentials;
            return this;
        }

        public PhotosLibrarySettings build() {
            return new PhotosLibrarySettings(credentials);
        }
    }
}
