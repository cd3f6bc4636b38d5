/*
 * Stand-in for Facebook's Graph API and its sign-in (a sign-in service that can't be had here).
 * The account's albums are the subfolders of one local folder, named by the system property
 * photoframe.facebook.root (default /sdcard/Facebook). Sign-in completes locally; get() answers
 * "me/albums" and "<album id>/photos" with the JSON the Graph API gives.
 */
package com.facebook;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LocalGraphApi {

    private static String token;

    private LocalGraphApi() {
    }

    private static File root() {
        return new File(System.getProperty("photoframe.facebook.root", "/sdcard/Facebook"));
    }

    public static synchronized String logIn() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }

    public static synchronized void logOut() {
        token = null;
    }

    public static synchronized boolean isLoggedIn() {
        return token != null;
    }

    private static String idOf(File file) {
        return Integer.toHexString(file.getAbsolutePath().hashCode() & 0x7fffffff);
    }

    private static File[] sorted(File folder) {
        File[] children = folder.listFiles();
        if (children == null) {
            return new File[0];
        }
        Arrays.sort(children);
        return children;
    }

    private static boolean isPhoto(File file) {
        String name = file.getName().toLowerCase();
        return file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"));
    }

    /**
     * Answers with every entry in one response and no paging object, where the Graph API splits
     * long lists into pages.
     */
    public static JSONObject get(String path, String accessToken) throws IOException {
        synchronized (LocalGraphApi.class) {
            if (token == null || !token.equals(accessToken)) {
                throw new IOException("OAuthException: invalid access token");
            }
        }
        try {
            JSONArray data = new JSONArray();
            if (path.equals("me/albums")) {
                for (File album : sorted(root())) {
                    if (album.isDirectory()) {
                        data.put(new JSONObject().put("id", idOf(album)).put("name", album.getName()));
                    }
                }
            } else if (path.endsWith("/photos")) {
                String albumId = path.substring(0, path.indexOf('/'));
                for (File album : sorted(root())) {
                    if (album.isDirectory() && idOf(album).equals(albumId)) {
                        for (File photo : sorted(album)) {
                            if (isPhoto(photo)) {
                                String name = photo.getName();
                                // Both source and picture give the full photo here; in the Graph
                                // API, picture is a small thumbnail.
                                data.put(new JSONObject().put("id", idOf(photo))
                                        .put("name", name.substring(0, name.lastIndexOf('.')))
                                        .put("source", photo.toURI().toString())
                                        .put("picture", photo.toURI().toString()));
                            }
                        }
                    }
                }
            } else {
                throw new IOException("Unknown path " + path);
            }
            return new JSONObject().put("data", data);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
