/*
 * Stand-in for the Cast media metadata: the kind of media.
 */
package com.google.android.gms.cast;

public class MediaMetadata {

    public static final int MEDIA_TYPE_PHOTO = 4;

    private final int mediaType;

    public MediaMetadata(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getMediaType() {
        return mediaType;
    }
}
