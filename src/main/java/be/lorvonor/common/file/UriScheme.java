/*
 * Lists the schemes getScheme distinguishes, each flagged by whether it needs network access; only
 * FILE and OTHER do not.
 */
package be.lorvonor.common.file;

public enum UriScheme {
    FILE(false), SMB(true), OTHER(false), UPNP(true), FLICKR(true), HTTP(true), FTP(true), DROPBOX(true), FACEBOOK(true), INSTAGRAM(true), TV(true), GOOGLE_PHOTOS(true);

    private boolean needsNetwork;

    private UriScheme(boolean needsNetwork) {
        this.needsNetwork = needsNetwork;
    }

    public boolean needsNetwork() {
        return needsNetwork;
    }
}
