/*
 * Kinds of file sources, each classed as network or local and as usable over mobile data.
 */
package be.lorvonor.common.file;

public enum HandlerType {
    MEMORY,
    PONTEXX,
    SD,
    USB1,
    USB2,
    ROOT,
    LAN,
    UPNP,
    FLICKR,
    RECENT,
    FTP,
    PLAYLIST,
    ACCOUNT,
    DROPBOX,
    FACEBOOK,
    INSTAGRAM,
    TV,
    GOOGLE_PHOTOS;

    /**
     * MEMORY, PONTEXX, SD, USB1, USB2, ROOT and RECENT are local, and every other constant counts
     * as network.
     */
    public boolean isNetwork() {
        return !((this == MEMORY) || (this == PONTEXX) || (this == SD) || (this == USB1) || (this == USB2) || (this == ROOT) || (this == RECENT));
    }

    public boolean worksWith3G() {
        return (this == DROPBOX) || (this == FLICKR) || (this == FACEBOOK);
    }
}
