/*
 * Stand-in for the Cast media info: what to load on the device. A builder on the content URL
 * whose a(...) set the content type, stream type and metadata, and a() builds.
 */
package com.google.android.gms.cast;

public class MediaInfo {

    public static final int STREAM_TYPE_NONE = 0;

    private final String contentId;
    private final String contentType;

    private MediaInfo(String contentId, String contentType) {
        this.contentId = contentId;
        this.contentType = contentType;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public static class a_2 {
        private final String contentId;
        private String contentType;

        public a_2(String contentId) {
            this.contentId = contentId;
        }

        public a_2 a(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public a_2 a(int streamType) {
            return this;
        }

        public a_2 a(MediaMetadata metadata) {
            return this;
        }

        public MediaInfo a() {
            return new MediaInfo(contentId, contentType);
        }
    }
}
