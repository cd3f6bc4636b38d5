package be.lorvonor.photo.menu.facebook.data;

import org.json.JSONObject;

/**
 * One photo of a Facebook album: its id, caption, full-size source and thumbnail picture URLs.
 */
public class FacebookPhoto {

    private final String id;
    private final String caption;
    private final String source;
    private final String picture;

    public FacebookPhoto(JSONObject json) {
        id = json.optString("id");
        caption = json.optString("name", null);
        source = json.optString("source");
        picture = json.optString("picture");
    }

    public String getId() {
        return id;
    }

    public String getCaption() {
        return caption;
    }

    public String getSource() {
        return source;
    }

    public String getPicture() {
        return picture;
    }
}
