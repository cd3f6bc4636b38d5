/*
 * Stand-in for the Google Photos library (a sign-in service that can't be had here). The library
 * is one local folder, named by the system property photoframe.google.root (default
 * /sdcard/GooglePhotos): each subfolder is an album. Its photos are served on this device over
 * HTTP at their base URL, as the service serves them.
 */
package com.google.photos.library.v1;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import fi.iki.elonen.NanoHTTPD;

final class LocalPhotosLibrary {

    private static NanoHTTPD server;

    private LocalPhotosLibrary() {
    }

    static File root() {
        return new File(System.getProperty("photoframe.google.root", "/sdcard/GooglePhotos"));
    }

    static String idOf(File file) {
        String relative = file.getAbsolutePath().substring(root().getAbsolutePath().length());
        return Integer.toHexString(relative.hashCode() & 0x7fffffff);
    }

    static List<File> albums() {
        List<File> albums = new ArrayList<>();
        File[] children = root().listFiles(File::isDirectory);
        if (children != null) {
            Arrays.sort(children);
            albums.addAll(Arrays.asList(children));
        }
        return albums;
    }

    static boolean isPhoto(File file) {
        String name = file.getName().toLowerCase();
        return file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                || name.endsWith(".gif") || name.endsWith(".webp"));
    }

    /** The photos in the folder, and in its subfolders when deep. */
    static List<File> photos(File folder, boolean deep) {
        List<File> photos = new ArrayList<>();
        File[] children = folder.listFiles();
        if (children != null) {
            Arrays.sort(children);
            for (File child : children) {
                if (isPhoto(child)) {
                    photos.add(child);
                } else if (deep && child.isDirectory()) {
                    photos.addAll(photos(child, true));
                }
            }
        }
        return photos;
    }

    static File find(String id) {
        for (File photo : photos(root(), true)) {
            if (idOf(photo).equals(id)) {
                return photo;
            }
        }
        for (File album : albums()) {
            if (idOf(album).equals(id)) {
                return album;
            }
        }
        return null;
    }

    /** The base URL of a photo; the server starts with the first one asked for. */
    static synchronized String baseUrl(File photo) throws IOException {
        if (server == null) {
            server = new NanoHTTPD("127.0.0.1", 0) {
                @Override
                public Response serve(IHTTPSession session) {
                    String uri = session.getUri().substring(1);
                    int suffix = uri.indexOf('=');
                    File file = find(suffix < 0 ? uri : uri.substring(0, suffix));
                    if (file == null || !file.isFile()) {
                        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");
                    }
                    try {
                        return newFixedLengthResponse(Response.Status.OK, "image/jpeg", new FileInputStream(file), file.length());
                    } catch (IOException e) {
                        return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.getMessage());
                    }
                }
            };
            server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        }
        return "http://127.0.0.1:" + server.getListeningPort() + "/" + idOf(photo);
    }
}
