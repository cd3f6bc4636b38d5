/*
 * Stand-in for the Flickr service (a sign-in service that can't be had here). The account is one
 * local folder, named by the system property photoframe.flickr.root (default /sdcard/Flickr):
 * photosets/<set>/, galleries/<gallery>/ and favorites/ hold photos, and collections/<collection>/
 * holds photoset folders (with photos) and sub-collection folders (with folders). Ids are made
 * from the paths; OAuth tokens are issued and checked here.
 */
package com.googlecode.flickrjandroid;

import com.googlecode.flickrjandroid.photos.Photo;
import com.googlecode.flickrjandroid.oauth.OAuth;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class LocalFlickr {

    /** Request token to its callback and verifier, access token to its secret. */
    private static final Map<String, String[]> REQUESTS = new ConcurrentHashMap<>();
    private static final Map<String, String> ACCESS = new ConcurrentHashMap<>();

    private LocalFlickr() {
    }

    public static File root() {
        return new File(System.getProperty("photoframe.flickr.root", "/sdcard/Flickr"));
    }

    public static String userId() {
        return "local@N00";
    }

    public static String userName() {
        return System.getProperty("user.name", "local");
    }

    public static String idOf(File file) {
        String relative = file.getAbsolutePath().substring(root().getAbsolutePath().length());
        return Integer.toHexString(relative.hashCode() & 0x7fffffff);
    }

    /** The file or folder under the root with that id. */
    public static File find(String id) throws FlickrException {
        File found = find(root(), id);
        if (found == null) {
            throw new FlickrException("1", "Not found: " + id);
        }
        return found;
    }

    private static File find(File dir, String id) {
        File[] children = dir.listFiles();
        if (children == null) {
            return null;
        }
        for (File child : children) {
            if (idOf(child).equals(id)) {
                return child;
            }
            if (child.isDirectory()) {
                File found = find(child, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static boolean isPhoto(File file) {
        String name = file.getName().toLowerCase();
        return file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                || name.endsWith(".gif") || name.endsWith(".webp") || name.endsWith(".bmp"));
    }

    public static List<File> folders(File dir) {
        List<File> result = new ArrayList<>();
        File[] children = dir.listFiles();
        if (children != null) {
            Arrays.sort(children);
            for (File child : children) {
                if (child.isDirectory()) {
                    result.add(child);
                }
            }
        }
        return result;
    }

    public static List<Photo> photos(File dir) {
        List<Photo> result = new ArrayList<>();
        File[] children = dir.listFiles();
        if (children != null) {
            Arrays.sort(children);
            for (File child : children) {
                if (isPhoto(child)) {
                    result.add(new Photo(child));
                }
            }
        }
        return result;
    }

    public static boolean holdsPhotos(File dir) {
        return !photos(dir).isEmpty();
    }

    public static String[] newRequest(String callback) {
        String token = UUID.randomUUID().toString();
        String secret = UUID.randomUUID().toString();
        REQUESTS.put(token, new String[]{callback, UUID.randomUUID().toString(), secret});
        return new String[]{token, secret};
    }

    /**
     * The page where the user grants access: its link goes to the callback with the verifier, as
     * Flickr's own page would after the user logs in.
     */
    public static File authorizationPage(String token) throws IOException {
        String[] request = REQUESTS.get(token);
        if (request == null) {
            throw new IOException("Unknown request token");
        }
        String callback = request[0] + "?oauth_token=" + token + "&oauth_verifier=" + request[1];
        File page = File.createTempFile("flickr-authorize", ".html");
        try (FileWriter out = new FileWriter(page)) {
            out.write("<html><body><h1>Photo Frame wants to read your photos</h1>"
                    + "<a id=\"authorize\" href=\"" + callback + "\">Authorize</a></body></html>");
        }
        return page;
    }

    /** Trades a request token and its verifier for an access token and secret. */
    public static String[] access(String token, String secret, String verifier) throws FlickrException {
        String[] request = REQUESTS.remove(token);
        if (request == null || !request[1].equals(verifier) || !request[2].equals(secret)) {
            throw new FlickrException("98", "Invalid auth token");
        }
        String accessToken = UUID.randomUUID().toString();
        String accessSecret = UUID.randomUUID().toString();
        ACCESS.put(accessToken, accessSecret);
        return new String[]{accessToken, accessSecret};
    }

    /** Requests need the signed-in user's access token. */
    public static void checkSignedIn() throws FlickrException {
        OAuth oauth = RequestContext.getRequestContext().getOAuth();
        if (oauth == null || oauth.getToken() == null || oauth.getToken().getOauthToken() == null
                || !oauth.getToken().getOauthTokenSecret().equals(ACCESS.get(oauth.getToken().getOauthToken()))) {
            throw new FlickrException("98", "Invalid auth token");
        }
    }
}
