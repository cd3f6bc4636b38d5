/*
 * Stand-in for the Dropbox service (a sign-in service that can't be had here): the account's files
 * are the folders and photos under one local folder, named by the system property
 * photoframe.dropbox.root (default /sdcard/Dropbox), and tokens are issued and revoked here.
 */
package com.dropbox.core;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public final class LocalDropbox {

    private static final Set<String> TOKENS = Collections.synchronizedSet(new HashSet<>());

    private LocalDropbox() {
    }

    public static File root() {
        return new File(System.getProperty("photoframe.dropbox.root", "/sdcard/Dropbox"));
    }

    public static String issueToken() {
        String token = "local-" + UUID.randomUUID();
        TOKENS.add(token);
        return token;
    }

    public static void revoke(String token) {
        TOKENS.remove(token);
    }

    /** A token this service did not issue, or one revoked since, is refused. */
    public static void check(String token) throws DbxException {
        if (token == null || !TOKENS.contains(token)) {
            throw new DbxException("invalid_access_token");
        }
    }

    /** The file for a Dropbox path ("" or "/a/b.jpg"); paths may not leave the root. */
    public static File resolve(String path) throws DbxException {
        if (path == null) {
            throw new DbxException("path/not_found");
        }
        if (path.contains("..")) {
            throw new IllegalArgumentException("Bad path: " + path);
        }
        File file = path.isEmpty() || path.equals("/") ? root() : new File(root(), path);
        if (!file.exists()) {
            throw new DbxException("path/not_found/" + path);
        }
        return file;
    }

    /** The Dropbox path of a file under the root. */
    public static String pathOf(File file) {
        String relative = file.getAbsolutePath().substring(root().getAbsolutePath().length());
        return relative.isEmpty() ? "" : relative.replace(File.separatorChar, '/');
    }
}
