/*
 * Stand-in for the Dropbox SDK's downloader: download(out) copies the content and gives its
 * metadata, getInputStream() gives the content as a stream.
 */
package com.dropbox.core;

import com.dropbox.core.v2.files.FileMetadata;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

public class DbxDownloader {

    private final File file;
    private final FileMetadata metadata;

    public DbxDownloader(File file, FileMetadata metadata) {
        this.file = file;
        this.metadata = metadata;
    }

    public FileMetadata download(OutputStream out) throws DbxException, IOException {
        Files.copy(file.toPath(), out);
        out.close();
        return metadata;
    }

    public InputStream getInputStream() throws DbxException {
        try {
            return new FileInputStream(file);
        } catch (IOException e) {
            throw new DbxException(e.getMessage());
        }
    }
}
