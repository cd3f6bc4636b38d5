/*
 * Stand-in for the exif2 library's ExifInterface (the library isn't served): it
 * hands on to metadata-extractor, which reads the EXIF of the file for real.
 */
package it.sephiroth.android.library.exif2;

import com.drew.imaging.ImageMetadataReader;
import com.drew.imaging.ImageProcessingException;
import com.drew.metadata.Directory;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifDirectoryBase;
import com.drew.metadata.exif.ExifIFD0Directory;

import java.io.File;
import java.io.IOException;

public class ExifInterface {

    /** Orientation. */
    public static final int TAG_ORIENTATION = ExifDirectoryBase.TAG_ORIENTATION;
    /** Image description, the photo's title. */
    public static final int TAG_IMAGE_DESCRIPTION = ExifDirectoryBase.TAG_IMAGE_DESCRIPTION;
    /** Date and time the photo was taken. */
    public static final int TAG_DATE_TIME_ORIGINAL = ExifDirectoryBase.TAG_DATETIME_ORIGINAL;
    /** Date and time the photo was digitized. */
    public static final int TAG_DATE_TIME_DIGITIZED = ExifDirectoryBase.TAG_DATETIME_DIGITIZED;
    /** Date and time the file was changed. */
    public static final int TAG_DATE_TIME = ExifDirectoryBase.TAG_DATETIME;

    private Metadata metadata = new Metadata();

    /** Reads the EXIF of the file at path; the options are not needed here. */
    public void readExif(String path, int options) throws IOException {
        try {
            metadata = ImageMetadataReader.readMetadata(new File(path));
        } catch (ImageProcessingException e) {
            throw new IOException(e);
        }
    }

    private Directory find(int tag) {
        for (ExifDirectoryBase directory : metadata.getDirectoriesOfType(ExifDirectoryBase.class)) {
            if (directory.containsTag(tag)) {
                return directory;
            }
        }
        return null;
    }

    /** The tag as a number, or null. */
    public Integer getTagIntValue(int tag) {
        Directory directory = find(tag);
        return directory == null ? null : directory.getInteger(tag);
    }

    /** The tag as text, or null. */
    public String getTagStringValue(int tag) {
        Directory directory = find(tag);
        return directory == null ? null : directory.getString(tag);
    }

    /** The raw bytes of a tag of the main image (ifd 0), such as a Windows title, or null. */
    public byte[] getTagByteValues(int tag, int ifd) {
        ExifIFD0Directory directory = metadata.getFirstDirectoryOfType(ExifIFD0Directory.class);
        int id = tag & 0xFFFF;
        return directory == null || !directory.containsTag(id) ? null : directory.getByteArray(id);
    }

    /** The tag, or null when the photo has none. */
    public ExifTag getTag(int tag) {
        Directory directory = find(tag);
        return directory == null ? null : new ExifTag(directory, tag);
    }
}
