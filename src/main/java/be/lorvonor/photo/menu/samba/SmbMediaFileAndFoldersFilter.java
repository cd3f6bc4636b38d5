package be.lorvonor.photo.menu.samba;

import be.lorvonor.common.file.FileHelper;

import java.util.Arrays;
import java.util.Locale;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileFilter;

public class SmbMediaFileAndFoldersFilter implements SmbFileFilter {

    /**
     * Must stay sorted for binarySearch. The static block sorts it, so new types can be added in
     * any order.
     */
    private static final String[] ACCEPTED_TYPES = new String[] { "JPG", "JPEG", "PNG", "GIF", "BMP", "TIFF" };

    private final boolean includeFolders;
    static {
        Arrays.sort(ACCEPTED_TYPES);
    }

    public SmbMediaFileAndFoldersFilter() {
        this(true);
    }

    private boolean extensionIsPhoto(SmbFile pathname) {
        // Upper-casing with Locale.ENGLISH keeps matching independent of the device locale, so
        // "jpg" matches "JPG".
        final String extension = FileHelper.getExtension(pathname).toUpperCase(Locale.ENGLISH);

        return Arrays.binarySearch(ACCEPTED_TYPES, extension) >= 0;
    }

    @Override
    public boolean accept(SmbFile pathname) throws SmbException {
        // Folders pass only when includeFolders is set, isHidden() is false and the name doesn't start
        // with "." or "@". A name with an accepted extension always passes, even for a folder.
        return (pathname.isDirectory() &&
                includeFolders &&
                !pathname.isHidden() &&
                !pathname.getName().startsWith(".") &&
                !pathname.getName().startsWith("@"))
                || extensionIsPhoto(pathname);
    }

    public SmbMediaFileAndFoldersFilter (boolean includeFolders) {
        this.includeFolders = includeFolders;
    }
}
