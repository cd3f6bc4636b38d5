/*
 * Decides by file extension which media and list files to show. Static checks compare an
 * upper-cased extension with sorted tables or fixed FileHelper constants. Instances hold show
 * flags, set by a constructor or by the package-private enable methods, and verifyExtension
 * combines them.
 */
package be.lorvonor.common.file;

import java.util.Arrays;

public abstract class MediaFileFilter {

    /**
     * binarySearch needs sorted arrays; the static block sorts all three tables at class load, so
     * entries may be listed in any order but must be upper-case.
     */
    static public boolean extensionIsPhoto(final String extension) {
        return Arrays.binarySearch(ACCEPTED_PHOTO_TYPES, extension.toUpperCase()) >= 0;
    }

    static public boolean extensionIsMusic(final String extension) {
        return Arrays.binarySearch(ACCEPTED_MUSIC_TYPES, extension.toUpperCase()) >= 0;
    }

    static public boolean extensionIsVideo(final String extension) {
        return Arrays.binarySearch(ACCEPTED_VIDEO_TYPES, extension.toUpperCase()) >= 0;
    }

    /**
     * Input of any case matches, because it is upper-cased before being compared with an
     * upper-case constant.
     */
    static public boolean extensionIsHtml(final String extension) {
        return extension.toUpperCase().equals(FileHelper.HTML_EXTENSION);
    }

    static public boolean extensionIsHtmlList(final String extension) {
        return extension.toUpperCase().equals(FileHelper.HTML_LIST_EXTENSION);
    }

    static public boolean extensionIsPlayList(final String extension) {
        return extension.toUpperCase().equals(FileHelper.PLAYLIST_EXTENSION);
    }

    static public boolean extensionIsCommandFile(final String extension) {
        return extension.toUpperCase().equals(FileHelper.COMMAND_EXTENSION);
    }

    static public boolean extensionIsTextFile(final String extension) {
        return extension.toUpperCase().equals(FileHelper.TEXT_EXTENSION);
    }

    static private final String[] ACCEPTED_PHOTO_TYPES = {
            "JPG", "JPEG", "PNG", "GIF", "BMP", "TIFF", "WEBP", "TIF", "HEIC"
    };

    static private final String[] ACCEPTED_VIDEO_TYPES = {
            "MP4", "MOV", "MPG", "MPEG", "MPEG-2", "MPEG-4", "DAT", "MPE", "AVI", "MKV", "TS", "VOB",
            "3GP", "3G2", "3GPP", "WEBM", "FLV", "FLC", "MTS", "WMV", "M2TS", "M3TS", "M4TS", "M5TS",
            "M2V", "M4V", "ISD"
    };

    static private final String[] ACCEPTED_MUSIC_TYPES = {
            "MP3", "AAC", "FLAC", "M4A", "WMA", "OGG", "WAV"
    };


    static {
        // The array initializers run before this block, and both finish before any static method
        // can be called, so lookups always see sorted tables.
        Arrays.sort(ACCEPTED_PHOTO_TYPES);
        Arrays.sort(ACCEPTED_VIDEO_TYPES);
        Arrays.sort(ACCEPTED_MUSIC_TYPES);
    }

    /**
     * All flags start false, and neither constructor sets showCommandFiles, so it can only be
     * turned on through enableCommandFiles.
     */
    private boolean showPhotos = false;
    private boolean showVideo = false;
    private boolean showMusicFiles = false;
    private boolean showHtmlLists = false;
    private boolean showPlayLists = false;
    private boolean showCommandFiles = false;


    public MediaFileFilter(final boolean showPhotos, final boolean showVideo,
                           final boolean showHtmlLists, final boolean showPlayLists, final boolean showMusicFiles) {
        this.showPhotos = showPhotos;
        this.showVideo = showVideo;
        this.showHtmlLists = showHtmlLists;
        this.showPlayLists = showPlayLists;
        this.showMusicFiles = showMusicFiles;
    }

    /**
     * Copies the photo, video and HTML permissions of type into flags; playlists stay off here
     * even when type allows them.
     */
    public MediaFileFilter(final PhotoVideoType type, final boolean showMusic) {
        if (type.allowsPhoto()) {
            showPhotos = true;
        }
        if (type.allowsVideo()) {
            showVideo = true;
        }
        if (type.allowsHtml()) {
            showHtmlLists = true;
        }
        showMusicFiles = showMusic;
    }


    /**
     * Checks against a PhotoVideoType directly without an instance; here HTML permission admits
     * only WWW lists, not HTML pages, and command files are not accepted.
     */
    static public boolean verifyExtension(PhotoVideoType type, boolean music, String extension) {
        return (extensionIsPhoto(extension) && type.allowsPhoto())
                || (extensionIsVideo(extension) && type.allowsVideo())
                || (music && extensionIsMusic(extension))
                || (type.allowsHtml() && extensionIsHtmlList(extension))
                || (type.allowsPlayList() && extensionIsPlayList(extension))
                ;
    }

    /**
     * IFR command files pass regardless of flags. The HTML flag admits both WWW and HTML, and the
     * command flag admits IFR and TXT. Example: with only showPhotos set, "jpg" and "ifr" pass
     * while "mp4" fails.
     */
    public boolean verifyExtension(final String extension) {
        return FileHelper.COMMAND_EXTENSION.equalsIgnoreCase(extension) ||
                (showPhotos && extensionIsPhoto(extension))
                || (showVideo && extensionIsVideo(extension))
                || (showMusicFiles && extensionIsMusic(extension))
                || (showHtmlLists && (extensionIsHtmlList(extension) || extensionIsHtml(extension)))
                || (showPlayLists && extensionIsPlayList(extension))
                || (showCommandFiles && (extensionIsCommandFile(extension) || extensionIsTextFile(extension)))
                ;
    }

    /**
     * Package-private switches that each only turn a flag on; none turns one off.
     */
    void enablePhoto() {
        showPhotos = true;
    }

    void enableVideo() {
        showVideo = true;
    }

    void enableHtmlLists() {
        showHtmlLists = true;
    }

    void enablePlayLists() {
        showPlayLists = true;
    }

    void enableCommandFiles() {
        showCommandFiles = true;
    }
}
