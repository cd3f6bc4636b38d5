/*
 * Stand-in for the Dropbox SDK's file requests, under the names the app calls: a(path) download,
 * b(path) metadata, c(path) temporary link, d(path) thumbnail, e(path) list a folder, f(cursor)
 * the next page of a listing. Served from the local folder of LocalDropbox.
 */
package com.dropbox.core.v2.files;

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
            return new h_2(file.getName(), "id:" + Integer.toHexString(path.hashCode()), path);
        }
        return new FileMetadata(file.getName(), path, new Date(file.lastModified()), file.length());
    }

    public DbxDownloader a(String path) throws DbxException {
        File file = file(path);
        return new DbxDownloader(file, (FileMetadata) metadataOf(file));
    }

    public Metadata b(String path) throws DbxException {
        return metadataOf(file(path));
    }

    public GetTemporaryLinkResult c(String path) throws DbxException {
        return new GetTemporaryLinkResult(file(path).toURI().toString());
    }

    public DbxDownloader d(String path) throws DbxException {
        return a(path);
    }

    public q e(String path) {
        return new q(this, path);
    }

    public u f(String cursor) throws DbxException {
        int split = cursor.lastIndexOf('#');
        return page(cursor.substring(0, split), Integer.parseInt(cursor.substring(split + 1)));
    }

    u page(String path, int start) throws DbxException {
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
        return new u(entries, end < children.length, path + "#" + end);
    }
}
