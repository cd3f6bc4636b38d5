/*
 * Stand-in for the Dropbox SDK's downloader: a(out) copies the content and gives its metadata,
 * a() gives the content as a stream.
 */
package com.dropbox.core.v2.files;

import com.dropbox.core.DbxException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

public class DbxDownloader {

    private final File file;
    private final FileMetadata metadata;

    DbxDownloader(File file, FileMetadata metadata) {
        this.file = file;
        this.metadata = metadata;
    }

    public FileMetadata a(OutputStream out) throws DbxException, IOException {
        Files.copy(file.toPath(), out);
        out.close();
        return metadata;
    }

    public InputStream a() throws DbxException {
        try {
            return new FileInputStream(file);
        } catch (IOException e) {
            throw new DbxException(e.getMessage());
        }
    }
}
