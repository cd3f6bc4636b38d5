package be.lorvonor.common.file;

import java.io.File;
import java.io.FileFilter;

/**
 * The local twin of SmbMediaFileAndFoldersFilter: accepts the media files that the type allows,
 * and folders when asked, leaving out hidden names and those starting with "@" or the id.
 */
public class MediaFileAndFoldersFilter extends MediaFileFilter implements FileFilter {

    private final boolean includeFolders;
    private final String deviceId;

    public MediaFileAndFoldersFilter() {
        this("@", PhotoVideoType.PHOTO_VIDEO, true);
    }

    public MediaFileAndFoldersFilter(final boolean withFolders) {
        this("@", PhotoVideoType.PHOTO_VIDEO, withFolders);
    }

    public MediaFileAndFoldersFilter(final String id, final PhotoVideoType type, final boolean withFolders) {
        super(type, false);
        includeFolders = withFolders;
        deviceId = id.toUpperCase();
    }

    @Override
    public boolean accept(final File file) {
        return (file.isFile() || includeFolders)
                && !file.isHidden()
                && !file.getName().startsWith(".")
                && !file.getName().startsWith("@")
                && !file.getName().toUpperCase().startsWith(deviceId)
                && (file.isDirectory() || verifyExtension(FileHelper.getExtension(file).toUpperCase()));
    }
}
