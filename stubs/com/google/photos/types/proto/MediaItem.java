/*
 * Stand-in for the Photos Library media item: its id, file name, base URL (the local library's web
 * server; "=d" or "=w..-h..-c" is added to it) and description.
 */
package com.google.photos.types.proto;

public class MediaItem {

    private final String id;
    private final String fileName;
    private final String baseUrl;

    public MediaItem(String id, String fileName, String baseUrl) {
        this.id = id;
        this.fileName = fileName;
        this.baseUrl = baseUrl;
    }

    public String getId() {
        return id;
    }

    public String getFilename() {
        return fileName;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getDescription() {
        return "";
    }
}
