/*
 * Static helpers for local and SMB file names, free-space checks, character-set detection, MD5 hex
 * digests, stream copying and app cache files. Copying and charset detection share one 1 MiB
 * buffer and one detector, both used under a lock on that buffer, so concurrent copies and
 * detections run one after another. copyFile measures free space on the target's file system
 * through getRemainingSpace before and during the copy, and deletes the target when room runs out
 * or reading fails. openCachedFile picks a fresh path in the directory chosen by getCacheDir and
 * falls back to the app files directory.
 */
package be.lorvonor.common.file;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import be.lorvonor.common.Log;

import org.mozilla.universalchardet.UniversalDetector;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.NoSuchElementException;
import java.util.Scanner;

import jcifs.smb.SmbFile;

public class FileHelper {

    /**
     * 1 MiB (1,048,576 bytes); sizes the shared buf and both buffered streams in copyFile.
     */
    public static final int BUFFER_SIZE = 1024 * 1024;

    static private final String TAG = "FileHelper";

    /**
     * 52,428,800 bytes (50 MiB); the default free-space floor for copyFile, which refuses or
     * aborts a copy once remaining space is not above it.
     */
    public static final long MIN_SPACE = 50 * 1024 * 1024;

    /**
     * One detector serves both detectCharSet overloads; it is reset after each use so the next
     * caller starts clean, and it is only touched under the lock on buf.
     */
    static private final UniversalDetector detector = new UniversalDetector(null);
    /**
     * Counter for openCachedFile(Context); taken modulo 4 it cycles through four name stems.
     */
    static private int fileNumber = 0;

    /**
     * Compared with extensions that getExtension has upper-cased, so these values must stay
     * upper-case.
     */
    public static final String HTML_LIST_EXTENSION = "WWW";
    public static final String HTML_EXTENSION = "HTML";
    public static final String TEXT_EXTENSION = "TXT";
    public static final String PLAYLIST_EXTENSION = "PLST";
    public static final String COMMAND_EXTENSION = "IFR";

    /**
     * Shared copy buffer, also the lock object for every use of buf and detector in this class.
     */
    static private byte[] buf = new byte[BUFFER_SIZE];


    private FileHelper() {
    }

    /**
     * Free bytes minus a 50,000,000-byte reserve, clamped at zero: 120,000,000 free gives
     * 70,000,000, and 30,000,000 free gives 0.
     */
    public static long calculateRemainingSpace(File path) {
        return Math.max(0, getRemainingSpace(path) - 50000000L);
    }

    /**
     * For a path that is not a directory the parent is measured, so the file itself need not exist
     * yet. Any exception from StatFs yields 0, which makes enoughSpaceFree false.
     */
    public static long getRemainingSpace(final File path) {
        try {
            StatFs stat;
            if (path.isDirectory()) {
                stat = new StatFs(path.getAbsolutePath());
            } else {
                stat = new StatFs(path.getParent() + "/");
            }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                return stat.getAvailableBytes();
            } else {
                // Before API 18 only the int block getters exist; casting each to long keeps the
                // product from overflowing on volumes above 2 GiB.
                return (long) stat.getAvailableBlocks() * (long) stat.getBlockSize();
            }
        } catch (final Exception e) {
            Log.w(TAG, "Error Remaining", e);
            return 0;
        }
    }

    /**
     * Measured the same way as getRemainingSpace, returning 0 on any exception.
     */
    public static long getTotalSpace(final File path) {
        try {
            StatFs stat;
            if (path.isDirectory()) {
                stat = new StatFs(path.getAbsolutePath());
            } else {
                stat = new StatFs(path.getParent() + "/");
            }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                return stat.getTotalBytes();
            } else {
                return (long) stat.getBlockCount() * (long) stat.getBlockSize();
            }
        } catch (final Exception e) {
            Log.w(TAG, "Error Total", e);
            return 0;
        }
    }


    /**
     * Strictly greater, so exactly minSpace free counts as not enough, and a failed measurement
     * (0) fails for any minSpace of 0 or more.
     */
    public static boolean enoughSpaceFree(File path, long minSpace) {
        return getRemainingSpace(path) > minSpace;
    }

    /**
     * The URL and Uri overloads take the extension of the path part, so a query string does not
     * end up in it; a null address gives an empty string.
     */
    public static String getExtension(final URL url) {
        if (url == null) {
            return "";
        }
        return getExtension(url.getPath());
    }

    public static String getExtension(final Uri url) {
        if (url == null) {
            return "";
        }
        return getExtension(url.getPath());
    }

    public static String getExtension(final File f) {
        return getExtension(f.getName());
    }

    public static String getExtension(final SmbFile folder) {
        return getExtension(folder.getName());
    }

    /**
     * Splits on dots and upper-cases the last piece: "photo.jpg" gives "JPG", "a.tar.gz" gives
     * "GZ", and "notes" gives "". split drops trailing empty pieces, so "file." also gives "",
     * while ".nomedia" gives "NOMEDIA".
     */
    public static String getExtension(final String path) {
        final String[] names = path.split("\\.");
        if (names.length > 1) {
            return names[names.length - 1].toUpperCase();
        } else {
            return "";
        }
    }

    public static String getWithoutExtension(final File f) {
        return getWithoutExtension(f.getName());
    }

    public static String getWithoutExtension(final SmbFile folder) {
        return getWithoutExtension(folder.getName());
    }

    /**
     * Cuts at the last dot only when it is past index 0: "a.b.c" gives "a.b", while ".nomedia" and
     * "notes" come back unchanged.
     */
    public static String getWithoutExtension(final String string) {
        final int lastIndex = string.lastIndexOf('.');
        if (lastIndex > 0) {
            return string.substring(0, lastIndex);
        } else {
            return string;
        }
    }

    /**
     * Keeps the parent folder and swaps the suffix: clip.mov with "mp4" becomes clip.mp4, and a
     * name without a dot just gains one, so README becomes README.mp4.
     */
    public static File replaceExtension(final File file, final String extension) {
        return new File(file.getParentFile(), getWithoutExtension(file) + '.' + extension);
    }

    /**
     * Builds the new name beside the original, with the parent SmbFile rebuilt from the parent URL
     * string and the result opened with SHARE_ALL sharing.
     */
    public static SmbFile replaceExtension(final SmbFile file, final String extension)
            throws MalformedURLException, UnknownHostException {
        return new SmbFile(
                new SmbFile(file.getParent()), getWithoutExtension(file) + '.' + extension,
                SambaHelper.SHARE_ALL);
    }

    public static String replaceExtension(final String s, final String extension) {
        return getWithoutExtension(s) + '.' + extension;
    }

    /**
     * The digest bytes are read as a positive BigInteger and printed zero-padded to twice the
     * digest length, 32 hex digits for MD5's 16 bytes, so leading zero bytes still appear as "00".
     * Returns an empty string if MD5 is unavailable.
     */
    public static String md5(final String message) {

        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(message.getBytes(Charset.forName("US-ASCII")), 0, message.length());
            final byte[] magnitude = digest.digest();
            final BigInteger bi = new BigInteger(1, magnitude);
            return String.format("%0" + (magnitude.length << 1) + "x", bi);
        } catch (final NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Null or empty input, and input the detector cannot identify, fall back to ISO-8859-1, while
     * the stream overload falls back to UTF-8.
     */
    public static String detectCharSet(final byte[] strm) {
        if (strm == null || strm.length == 0) {
            return "ISO-8859-1";
        }
        final String charSet;
        // The detector is shared with the stream version and copies, so one runs at a time.
        synchronized (buf) {
            detector.handleData(strm, 0, strm.length);
            detector.dataEnd();
            charSet = detector.getDetectedCharset();
            detector.reset();
        }
        return charSet != null ? charSet : "ISO-8859-1";
    }

    /**
     * Feeds buffer-sized chunks until the stream ends or the detector reports it is done; an
     * unidentified charset or a read error gives UTF-8.
     */
    public static String detectCharSet(final InputStream strm) {
        try {
            int nread = 0;
            final String charSet;
            // Reads the stream forward and never resets it, so callers need a fresh stream for the
            // actual content. The shared buf and detector are held as copies hold them.
            synchronized (buf) {
                while ((nread = strm.read(buf)) > 0 && !detector.isDone()) {
                    detector.handleData(buf, 0, nread);
                }
                detector.dataEnd();
                charSet = detector.getDetectedCharset();
                detector.reset();
            }
            if (charSet != null) {
                Log.v(TAG, "Detected encoding = " + charSet);
            } else {
                Log.v(TAG, "No encoding detected.");
                return "UTF-8";
            }
            return charSet;
        } catch (final IOException e) {
            Log.e(TAG, "Detection encoding failed" + e.getMessage());
            return "UTF-8";
        }
    }

    /**
     * Uses a no-op progress callback and the MIN_SPACE floor.
     */
    public static File copyFile(final InputStream strm, final File outFile) throws IOException {
        return copyFile(strm, outFile, new DummyProgress());
    }

    /**
     * No-op progress callback with a free-space floor chosen by the caller.
     */
    public static File copyFile(final InputStream strm, final File outFile, final long minSpace)
            throws IOException {
        return copyFile(strm, outFile, new DummyProgress(), minSpace);
    }

    /**
     * Creates outFolder and its parents, then copies each entry, recursing into subfolders.
     * Progress is reported per level as (index, count) before each entry, and copyFile reports its
     * byte progress to the same callback, so the callback receives both kinds of numbers. A failed
     * file is logged and skipped, and a folder that cannot be listed ends only its own level.
     */
    public static void copyFolder(File folder, File outFolder, ProgressUpdate callback) {
        outFolder.mkdirs();
        File[] fileList = folder.listFiles();
        if (fileList == null) {
            Log.e(TAG, "Cannot list " + folder);
            return;
        }
        for (int index = 0; index < fileList.length; index++) {
            File file = fileList[index];
            callback.updateProgress(index, fileList.length);
            if (file.isDirectory()) {
                copyFolder(file, new File(outFolder, file.getName()), callback);
            } else {
                try {
                    copyFile(new FileInputStream(file), new File(outFolder, file.getName()), callback);
                } catch (IOException e) {
                    Log.e(TAG, "Copy failed", e);
                }
            }
        }
    }

    /**
     * Empties outFolder depth first: each subfolder is emptied before its own delete, because
     * File.delete removes only empty folders. outFolder itself stays in place, and a null listing
     * does nothing.
     */
    public static void deleteFolder(File outFolder, ProgressUpdate callback) {
        File[] fileList = outFolder.listFiles();
        if (fileList == null) {
            return;
        }
        for (int index = 0; index < fileList.length; index++) {
            callback.updateProgress(index, fileList.length);
            File file = fileList[index];
            if (file.isDirectory()) {
                deleteFolder(file, callback);
            }
            file.delete();
        }
    }

    /**
     * Progress-reporting copy with the MIN_SPACE floor.
     */
    public static File copyFile(
            final InputStream strm, final File outFile, final ProgressUpdate callback)
            throws IOException {
        return copyFile(strm, outFile, callback, MIN_SPACE);
    }

    /**
     * Copies strm into outFile through 1 MiB buffers and returns outFile. strm is closed on every
     * path, including when nothing is copied.
     */
    public static File copyFile(
            final InputStream strm, final File outFile, final ProgressUpdate callback,
            final long minSpace)
            throws IOException {

        // With too little space only strm is closed, and outFile is returned as is, possibly not
        // existing.
        boolean isOk = enoughSpaceFree(outFile, minSpace);
        if (!isOk) {
            strm.close();
            return outFile;
        }

        final BufferedInputStream in = new BufferedInputStream(strm, BUFFER_SIZE);
        Log.v(TAG, "Start copy to " + outFile.getAbsolutePath());
        final BufferedOutputStream out =
                new BufferedOutputStream(new FileOutputStream(outFile), BUFFER_SIZE);

        int nread = 0;
        int totalRead = 0;
        // Progress is counted in thousands of bytes; available() only estimates what can be read
        // without blocking, so totalSize may be 0 or below the real size.
        int totalSize = strm.available() / 1000;

        try {
            // Holding buf's lock makes every copy and charset detection in the process wait for
            // this one, since they all share buf.
            synchronized (buf) {
                // Free space is rechecked after each read. When it is no longer above minSpace,
                // the current chunk is still written and the loop stops at its next check, leaving
                // isOk false so the finally block deletes the file.
                while (((nread = in.read(buf)) > 0) && isOk) {
                    isOk = enoughSpaceFree(outFile, minSpace);
                    out.write(buf, 0, nread);
                    // Integer division per chunk: a full 1,048,576-byte chunk adds 1048, and a
                    // final 500-byte chunk adds 0.
                    totalRead += nread / 1000;
                    callback.updateProgress(totalRead, totalSize);
                }
            }
        } catch (IOException e) {
            // Marks the copy as failed so the finally block deletes the partial file before the
            // exception propagates.
            isOk = false;
            throw e;
        } finally {
            // Closing in also closes strm, which it wraps. A failed copy leaves no partial file.
            in.close();
            out.close();
            if (!isOk) {
                outFile.delete();
            }
        }
        Log.v(TAG, "End copy " + (isOk ? "with room left" : "with device full"));
        return outFile;
    }

    /**
     * Get the external cache dir if available. If there is no external storage this will return the
     * internal cache dir.
     */
    public static File getCacheDir(final Context context) {

        File cacheDir = context.getCacheDir();

        // The external cache is used only when storage is mounted and that directory exists; any
        // exception keeps the internal one.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            try {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
                    if (context.getExternalCacheDir() != null
                            && context.getExternalCacheDir().exists()) {
                        cacheDir = context.getExternalCacheDir();
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "No external cache " + e.getMessage());
            }

        }

        return cacheDir;
    }

    /**
     * Looks for name in the cache directory, then in the app files directory, and returns null if
     * neither has it. File.canWrite is false for a file that does not exist, so a miss in the
     * cache directory leads to the files-directory lookup.
     */
    public static File findCachedFile(final Context context, final String name) {

        final File cacheFile = new File(getCacheDir(context), name);
        if (cacheFile.exists()) {
            return cacheFile;
        }
        if (!cacheFile.canWrite()) {
            final File internalFile = new File(context.getFilesDir(), name);
            if (internalFile.exists()) {
                return internalFile;
            } else {
                return null;
            }
        }
        if (cacheFile.exists()) {
            return cacheFile;
        } else {
            return null;
        }
    }

    /**
     * Rotates among the names remote_image0.jpg to remote_image3.jpg; the overload still gives
     * each call its own temp path.
     */
    public static File openCachedFile(final Context context) {

        return openCachedFile(context, "remote_image" + (fileNumber++ % 4) + ".jpg");

    }

    /**
     * Takes a path as openCachedFile does, then creates one directory there; mkdir does not create
     * missing parents.
     */
    public static File openCachedFolder(final Context context, final String name) {

        final File cacheFile = openCachedFile(context, name);
        cacheFile.mkdir();
        return cacheFile;

    }

    /**
     * createTempFile reserves a unique name in the cache directory, using name with dots turned
     * into underscores as the prefix and the upper-cased extension as the suffix;
     * "remote_image0.jpg" gives a path like remote_image0_jpg….JPG. The file is then deleted, so
     * the caller gets a free path to write. If the temp file is not writable or cannot be created,
     * the path for name in the files directory is returned instead, after deleting any existing
     * file there.
     */
    public static File openCachedFile(final Context context, final String name) {
        try {
            final File temp = File
                    .createTempFile(name.replace('.', '_'), '.' + FileHelper.getExtension(name),
                            FileHelper.getCacheDir(context));
            if (!temp.canWrite()) {
                final File internalFile = new File(context.getFilesDir(), name);
                if (internalFile.exists()) {
                    internalFile.delete();
                }
                return internalFile;
            } else {
                if (temp.exists()) {
                    temp.delete();
                }
                return temp;
            }
        } catch (IOException e) {
            Log.w(TAG, "Failed creating temp file");
            final File internalFile = new File(context.getFilesDir(), name);
            if (internalFile.exists()) {
                internalFile.delete();
            }
            return internalFile;
        }
    }

    /**
     * Closes quietly: null is ignored, and any exception is logged but never thrown.
     */
    public static void closeStream(final Closeable strm) {
        if (strm != null) {
            try {
                strm.close();
            } catch (IOException e) {
                Log.w(TAG, "IOException closing stream " + e.getMessage());
            } catch (Exception e) {
                Log.e(TAG, "Other exception closing stream " + e.getMessage());
            }
        }
    }

    /**
     * The \A delimiter matches only at the start of input, so next() returns the whole stream as
     * one token. An empty stream throws NoSuchElementException and gives "", and a null stream
     * gives null. Closing the stream stays with the caller.
     */
    static public String convertStreamToString(final InputStream is, final String charSet) {
        if (is != null) {
            try {
                final Scanner s = new Scanner(is, charSet).useDelimiter("\\A");
                return s.next();
            } catch (NoSuchElementException e) {
                return "";
            }
        }
        else {
            return null;
        }
    }


    /**
     * Applies the same 50,000,000-byte reserve as the File overload, computed from an existing
     * StatFs through block counts.
     */
    public static long calculateRemainingSpace(StatFs stat) {
        return Math.max(
                0, (long) stat.getAvailableBlocks() * (long) stat.getBlockSize()
                        - 50000000L);
    }

    /**
     * Deletes the top-level entries of the cache directory and the app files directory; non-empty
     * subfolders stay, because File.delete removes only empty folders.
     */
    public static void cleanCache(final Context context) {
        Log.i(TAG, "Clean cache folder.");
        for (File f : getCacheDir(context).listFiles()) {
            try {
                f.delete();
            } catch (Exception e) {
                Log.w(TAG, "Clean cache failed");
            }
        }
        for (File f : context.getFilesDir().listFiles()) {
            try {
                f.delete();
            } catch (Exception e) {
                Log.w(TAG, "Clean files dir failed");
            }
        }
    }

    /**
     * For a folder only its contents are removed and the folder itself stays; anything else is
     * deleted directly.
     */
    public static void deleteFileOrFolder(String absolutePath) {
        File f = new File(absolutePath);
        if (f.isDirectory()) {
            deleteFolder(f, new DummyProgress());
        } else {
            f.delete();
        }
    }
}
