/*
 * Stand-in for the exif2 library's ExifTag: one tag read by
 * metadata-extractor.
 */
package it.sephiroth.android.library.exif2;

import com.drew.metadata.Directory;

public class ExifTag {

    private final Directory directory;
    private final int tag;

    ExifTag(Directory directory, int tag) {
        this.directory = directory;
        this.tag = tag;
    }

    /** The raw bytes of the value, or null. */
    public byte[] getValueAsBytes() {
        return directory.getByteArray(tag);
    }

    /** The value as text, or null. */
    public String getValueAsString() {
        return directory.getString(tag);
    }
}
