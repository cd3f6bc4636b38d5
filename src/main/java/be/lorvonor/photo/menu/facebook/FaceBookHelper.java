/*
 * Wraps LocalGraphApi calls: each list call logs in, fetches one Graph path and unpacks the
 * objects in its data array, either as raw album objects or as FacebookPhoto wrappers.
 */
package be.lorvonor.photo.menu.facebook;

import be.lorvonor.photo.menu.facebook.data.FacebookPhoto;

import com.facebook.LocalGraphApi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Facebook sign-in and the album and photo lists read from the Graph API.
 */
public final class FaceBookHelper {

    private FaceBookHelper() {
    }

    /**
     * The next list call logs in again, since data calls logIn on every request.
     */
    public static void forgetCredentials() {
        LocalGraphApi.logOut();
    }

    private static JSONArray data(String path) throws IOException {
        // logIn runs before every request, and only the response's "data" array is returned.
        return LocalGraphApi.get(path, LocalGraphApi.logIn()).optJSONArray("data");
    }

    /** The albums, each with its "id" and "name". */
    public static List<JSONObject> getAlbums() throws IOException {
        JSONArray data = data("me/albums");
        List<JSONObject> albums = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            albums.add(data.optJSONObject(i));
        }
        return albums;
    }

    public static List<FacebookPhoto> getPhotos(String albumId) throws IOException {
        // The album id forms the path root, e.g. an album id followed by "/photos".
        JSONArray data = data(albumId + "/photos");
        List<FacebookPhoto> photos = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            photos.add(new FacebookPhoto(data.optJSONObject(i)));
        }
        return photos;
    }
}
