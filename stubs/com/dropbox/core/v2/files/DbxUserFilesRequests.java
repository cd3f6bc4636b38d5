/*
 * Stand-in for the Dropbox SDK's file requests: download, metadata, temporary link, thumbnail,
 * folder listing and its next pages. Served from the local folder of LocalDropbox.
 */
package com.dropbox.core.v2.files;

import com.dropbox.core.DbxDownloader;
import com.dropbox.core.DbxException;
import com.dropbox.core.LocalDropbox;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class DbxUserFilesRequests {

    /** Entries in one page of a listing. */
    static final int PAGE_SIZE = 25;

    private final String token;

    public DbxUserFilesRequests(String token) {
        this.token = token;
    }

    private File file(String path) throws DbxException {
        LocalDropbox.check(token);
        return LocalDropbox.resolve(path);
    }

    static Metadata metadataOf(File file) {
        String path = LocalDropbox.pathOf(file);
        if (file.isDirectory()) {
            return new FolderMetadata(file.getName(), "id:" + Integer.toHexString(path.hashCode()), path);
        }
        return new FileMetadata(file.getName(), path, new Date(file.lastModified()), file.length());
    }

    public DbxDownloader download(String path) throws DbxException {
        File file = file(path);
        return new DbxDownloader(file, (FileMetadata) metadataOf(file));
    }

    public Metadata getMetadata(String path) throws DbxException {
        return metadataOf(file(path));
    }

    public GetTemporaryLinkResult getTemporaryLink(String path) throws DbxException {
        // Gives a file: URI of the local file, where the Dropbox API gives an HTTPS link that
        // expires.
        return new GetTemporaryLinkResult(file(path).toURI().toString());
    }

    /**
     * Gives the whole file rather than a scaled thumbnail, unlike the Dropbox API, which returns a
     * resized image.
     */
    public DbxDownloader getThumbnail(String path) throws DbxException {
        return download(path);
    }

    public ListFolderBuilder listFolderBuilder(String path) {
        return new ListFolderBuilder(this, path);
    }

    public ListFolderResult listFolderContinue(String cursor) throws DbxException {
        int split = cursor.lastIndexOf('#');
        return page(cursor.substring(0, split), Integer.parseInt(cursor.substring(split + 1)));
    }

    ListFolderResult page(String path, int start) throws DbxException {
        File folder = file(path);
        File[] children = folder.listFiles();
        if (children == null) {
            throw new DbxException("path/not_folder/" + path);
        }
        Arrays.sort(children);
        List<Metadata> entries = new ArrayList<>();
        int end = Math.min(children.length, start + PAGE_SIZE);
        for (int i = start; i < end; i++) {
            entries.add(metadataOf(children[i]));
        }
        return new ListFolderResult(entries, end < children.length, path + "#" + end);
    }
}
