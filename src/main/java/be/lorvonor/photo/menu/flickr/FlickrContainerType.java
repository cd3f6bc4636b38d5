package be.lorvonor.photo.menu.flickr;

import android.net.Uri;

public enum FlickrContainerType {
    COLLECTION("collection"),
    PHOTOSET("photoset"),
    GALLERY("gallery"),
    FAVORITES("favorites");

    private String uriIdentifier;

    private FlickrContainerType(final String uriIdentifier) {
        this.uriIdentifier = uriIdentifier;
    }

    /**
     * The host must match exactly; a missing or unknown host gives null.
     */
    public static FlickrContainerType fromUri(final Uri uri) {
        final String id = uri.getHost();
        for (final FlickrContainerType fct : FlickrContainerType.values()) {
            if (fct.getUriIdentifier().equals(id)) {
                return fct;
            }
        }
        return null;
    }

    public Uri getBaseUri() {
        return Uri.parse("flickr://" + uriIdentifier + "/");
    }

    public String getUriIdentifier() {
        return uriIdentifier;
    }
}
