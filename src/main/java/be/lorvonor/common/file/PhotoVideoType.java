/*
 * Each constant stores two flags, which allowsPhoto and allowsVideo read back; PHOTO_VIDEO sets
 * both. allowsHtml and allowsPlayList return false for every constant.
 */
package be.lorvonor.common.file;

/**
 * Which kinds of media a filter lets through.
 */
public enum PhotoVideoType {
    PHOTO(true, false), VIDEO(false, true), PHOTO_VIDEO(true, true);

    private final boolean photo;
    private final boolean video;

    PhotoVideoType(boolean photo, boolean video) {
        this.photo = photo;
        this.video = video;
    }

    public boolean allowsPhoto() {
        return photo;
    }

    public boolean allowsVideo() {
        return video;
    }

    public boolean allowsHtml() {
        return false;
    }

    public boolean allowsPlayList() {
        return false;
    }
}
