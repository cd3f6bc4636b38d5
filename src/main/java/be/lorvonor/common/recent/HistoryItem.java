package be.lorvonor.common.recent;

import android.net.Uri;

import be.lorvonor.common.file.UriHelper;

/**
 * One entry of the recent list: its slot, its title, its location as stored and whether it plays
 * its subfolders too.
 */
public class HistoryItem {

    private final int index;
    private final String title;
    private final String uri;
    private final boolean recursive;

    public HistoryItem(int index, String title, String uri, boolean recursive) {
        this.index = index;
        this.title = title;
        this.uri = uri;
        this.recursive = recursive;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public String getUri() {
        return uri;
    }

    public boolean isRecursive() {
        return recursive;
    }

    /**
     * The stored location as a Uri; a bare path becomes a file Uri.
     */
    public Uri getConvertedUri() {
        return UriHelper.convertToUri(uri);
    }
}
