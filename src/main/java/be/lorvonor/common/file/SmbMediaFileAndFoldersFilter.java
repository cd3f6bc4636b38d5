/*
 * Filter for SMB listings, implementing the jcifs SmbFileFilter, that combines MediaFileFilter's
 * extension flags with rules on names. Entries are dropped when hidden, when their name starts
 * with a dot or "@", or when it starts with the device id in any case. Folders pass only when
 * folders are included, and files must also pass verifyExtension.
 */
package be.lorvonor.common.file;

import be.lorvonor.common.Log;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileFilter;

public class SmbMediaFileAndFoldersFilter extends MediaFileFilter implements SmbFileFilter {

    private final boolean includeFolders;
    private final String deviceId;

    /**
     * The default id "@" adds nothing beyond the leading-"@" rule already in accept.
     */
    public SmbMediaFileAndFoldersFilter() {
        this("@", PhotoVideoType.PHOTO_VIDEO, true);
    }

    public SmbMediaFileAndFoldersFilter(final String pId) {
        this(pId, PhotoVideoType.PHOTO_VIDEO, true);
    }

    public SmbMediaFileAndFoldersFilter(final boolean withFolders) {
        this("@", PhotoVideoType.PHOTO_VIDEO, withFolders);
    }

    /**
     * Fluent switches that change this filter in place and return it for chaining.
     */
    public SmbMediaFileAndFoldersFilter showHtmlLists() {
        enableHtmlLists();
        return this;
    }

    public SmbMediaFileAndFoldersFilter showPlayLists() {
        enablePlayLists();
        return this;
    }

    public SmbMediaFileAndFoldersFilter(final String id, final PhotoVideoType type, final boolean withFolders) {
        this(id, type, withFolders, false);
    }

    public SmbMediaFileAndFoldersFilter(final String id, final boolean showPhotos, final boolean someVideo,
                                        final boolean showHtmlLists, final boolean showPlayLists, final boolean showMusic,
                                        final boolean withFolders) {
        super(showPhotos, someVideo, showHtmlLists, showPlayLists, showMusic);
        includeFolders = withFolders;
        // Upper-cased once so accept can compare it with upper-cased names: id "nas1" hides both
        // "NAS1_backup" and "Nas1.jpg".
        deviceId = id.toUpperCase();
    }


    public SmbMediaFileAndFoldersFilter(String id, PhotoVideoType type, boolean withFolders, boolean music) {
        super(type, music);
        Log.d("SmbMediaFileAndFoldersFilter", "Created filter " + id + " " + type + " " + withFolders);
        includeFolders = withFolders;
        deviceId = id.toUpperCase();
    }

    /**
     * Folders skip the extension test. SmbException from the jcifs calls propagates to the caller.
     */
    @Override
    public boolean accept(final SmbFile pFile) throws SmbException {
        return (pFile.isFile() || includeFolders)
                && !pFile.isHidden()
                && !pFile.getName().startsWith(".")
                && !pFile.getName().startsWith("@")
                && !pFile.getName().toUpperCase().startsWith(deviceId)
                && (pFile.isDirectory() || verifyExtension(FileHelper.getExtension(pFile).toUpperCase()));
    }

    /**
     * Static helpers that take an SmbFile and check its name's extension without any instance
     * flags.
     */
    static public boolean extensionIsPhoto(final SmbFile folder) {
        return MediaFileFilter.extensionIsPhoto(FileHelper.getExtension(folder));
    }

    static public boolean extensionIsVideo(final SmbFile folder) {
        return MediaFileFilter.extensionIsVideo(FileHelper.getExtension(folder));
    }

    static public boolean extensionIsMusic(final SmbFile folder) {
        return MediaFileFilter.extensionIsMusic(FileHelper.getExtension(folder));
    }

    static public boolean extensionIsHtmlList(final SmbFile folder) {
        return MediaFileFilter.extensionIsHtmlList(FileHelper.getExtension(folder));
    }


}
