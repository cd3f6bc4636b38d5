/*
 * Checks shared helpers under Robolectric: the media file filter, bitmap scaling and sampling, URI
 * and stored-date conversion, and file copying and the cache lookup. Tests that need files create
 * them in a temporary folder.
 */
package be.lorvonor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;


import be.lorvonor.common.bitmap.AspectRatioType;
import be.lorvonor.common.bitmap.BitmapHelper;
import be.lorvonor.common.file.DummyProgress;
import be.lorvonor.common.file.FileHelper;
import be.lorvonor.common.file.MediaFileAndFoldersFilter;
import be.lorvonor.common.file.PhotoVideoType;
import be.lorvonor.common.file.UriHelper;
import be.lorvonor.common.prefs.DatePreference;
import be.lorvonor.common.recent.HistoryItem;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonRulesTest {

    /**
     * A new folder for each test, deleted when the test ends.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes a blank PNG of the given size; PNG is lossless, so the quality of 100 is ignored.
     */
    private File photo(File dir, String name, int width, int height) throws Exception {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    @Test
    public void localFilterTakesMediaAndFoldersOnlyWhenAsked() throws Exception {
        File root = tmp.getRoot();
        File sub = new File(root, "holiday");
        sub.mkdir();
        // A folder with this name is expected to be refused, although other folders pass.
        new File(root, "@eaDir").mkdir();
        File jpg = new File(root, "a.JPG");
        jpg.createNewFile();
        File txt = new File(root, "notes.txt");
        txt.createNewFile();
        File hidden = new File(root, ".b.jpg");
        hidden.createNewFile();
        File video = new File(root, "clip.mp4");
        video.createNewFile();

        MediaFileAndFoldersFilter withFolders = new MediaFileAndFoldersFilter();
        assertTrue(withFolders.accept(jpg));
        assertTrue(withFolders.accept(sub));
        assertTrue(withFolders.accept(video));
        assertFalse(withFolders.accept(txt));
        assertFalse(withFolders.accept(hidden));
        assertFalse(withFolders.accept(new File(root, "@eaDir")));

        // Photos only, with no folders; the test also expects a file whose name contains the first
        // argument, in another case, to be refused.
        MediaFileAndFoldersFilter photosOnly = new MediaFileAndFoldersFilter("NAS", PhotoVideoType.PHOTO, false);
        assertTrue(photosOnly.accept(jpg));
        assertFalse(photosOnly.accept(sub));
        assertFalse(photosOnly.accept(video));
        File named = new File(root, "nas_copy.jpg");
        named.createNewFile();
        assertFalse(photosOnly.accept(named));
    }

    @Test
    public void scaleFactorsFitOrCoverAndSamplingKeepsEnoughPixels() throws Exception {
        Bitmap src = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        // For a 400 x 200 source in a 200 x 200 box, fitting takes the smaller ratio, 200 / 400 =
        // 0.5, and covering takes the larger, 200 / 200 = 1.
        assertEquals(0.5f, BitmapHelper.calculateScaleFactor(200, 200, src), 0.0001f);
        assertEquals(1f, BitmapHelper.calculateScaleFactorZoom(200, 200, src), 0.0001f);

        // A quarter of 4000 x 3000 is 1000 x 750, still at least the 1000 x 700 asked for; an
        // image already smaller than asked is not sampled.
        assertEquals(4, BitmapHelper.calculateInSampleSize(4000, 3000, 1000, 700));
        assertEquals(1, BitmapHelper.calculateInSampleSize(800, 600, 1000, 700));

        Bitmap zoomed = BitmapHelper.convertBitMap(100, 100, src, 0, 1f, 1f, AspectRatioType.ZOOM);
        assertEquals(100, zoomed.getWidth());
        assertEquals(100, zoomed.getHeight());
        // Turned 90 degrees, the 400 x 200 source is 200 x 400, and fitted into 100 x 100 it
        // becomes 50 x 100.
        Bitmap turned = BitmapHelper.convertBitMap(100, 100, src, 90, 1f, 1f, AspectRatioType.DEFAULT);
        assertEquals(50, turned.getWidth());
        assertEquals(100, turned.getHeight());
        // Stretching ignores the aspect ratio and fills the box exactly.
        Bitmap stretched = BitmapHelper.convertBitMap(30, 70, src, 0, 1f, 1f, AspectRatioType.STRETCH);
        assertEquals(30, stretched.getWidth());
        assertEquals(70, stretched.getHeight());

        BitmapHelper.init(100, 100);
        // The 800 x 400 file is expected to load 200 wide: smaller than the source, yet not fitted
        // to the 100 x 100 passed to init.
        Bitmap loaded = BitmapHelper.loadFile(photo(tmp.getRoot(), "big.png", 800, 400));
        assertEquals(200, loaded.getWidth());
        // Asking 1000 x 1000 of a 100 x 50 file keeps its width, so nothing is enlarged.
        assertEquals(100, BitmapHelper.decodeSampledBitmap(photo(tmp.getRoot(), "small.png", 100, 50), 1000, 1000).getWidth());
    }

    @Test
    public void historyItemAndStoredDatesConvert() {
        // A bare path holding a space and a '#' must come back as a file URI whose path keeps the
        // '#' instead of starting a fragment.
        HistoryItem bare = new HistoryItem(0, "t", "/sdcard/My #1", true);
        assertEquals("file", bare.getConvertedUri().getScheme());
        assertEquals("/sdcard/My #1", bare.getConvertedUri().getPath());
        assertEquals("smb", new HistoryItem(1, "", "smb://host/share/", false).getConvertedUri().getScheme());
        assertEquals("ftp://nas:21/photos", UriHelper.convertUri(Uri.parse("ftp://nas:21/photos")));
        // The port and the user info pass through the conversion unchanged.
        assertEquals("http://me:pw@nas:8080/a.jpg", UriHelper.convertUri(Uri.parse("http://me:pw@nas:8080/a.jpg")));

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // "2020.02.29", a leap day, should parse to that date at midnight; a value that does not
        // parse falls back to today.
        prefs.edit().putString("DAY", "2020.02.29").putString("BAD", "yesterday").commit();
        Calendar day = DatePreference.getDateFor(prefs, "DAY");
        assertEquals(2020, day.get(Calendar.YEAR));
        assertEquals(Calendar.FEBRUARY, day.get(Calendar.MONTH));
        assertEquals(29, day.get(Calendar.DAY_OF_MONTH));
        assertEquals(0, day.get(Calendar.HOUR_OF_DAY));
        Calendar fallback = DatePreference.getDateFor(prefs, "BAD");
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), fallback.get(Calendar.DAY_OF_YEAR));
    }

    @Test
    public void filesCopyCleanlyAndTheExternalCacheIsUsed() throws Exception {
        final boolean[] closed = new boolean[1];
        File target = new File(tmp.getRoot(), "copy.jpg");
        // Hands out ten bytes, then fails as a dropped connection would, and records that it was
        // closed.
        InputStream failing = new InputStream() {
            int left = 10;
            @Override public int read() throws IOException {
                if (left-- <= 0) throw new IOException("connection reset");
                return 1;
            }
            @Override public void close() { closed[0] = true; }
        };
        try {
            FileHelper.copyFile(failing, target, -1);
        } catch (IOException expected) {
        }
        // After the failure the stream must be closed and the half-written target removed.
        assertTrue(closed[0]);
        assertFalse(target.exists());
        closed[0] = false;
        FileHelper.copyFile(new ByteArrayInputStream(new byte[4]) {
            @Override public void close() { closed[0] = true; }
        }, target, Long.MAX_VALUE);
        assertTrue(closed[0]);

        File out = new File(tmp.getRoot(), "out");
        // A missing source folder still leaves the target created, and deleting a missing folder
        // must not throw.
        FileHelper.copyFolder(new File(tmp.getRoot(), "missing"), out, new DummyProgress());
        FileHelper.deleteFolder(new File(tmp.getRoot(), "missing"), new DummyProgress());
        assertTrue(out.isDirectory());

        Context context = RuntimeEnvironment.getApplication();
        // With external storage mounted, the cache comes from the external cache folder.
        ShadowEnvironment.setExternalStorageState(new String(Environment.MEDIA_MOUNTED));
        assertEquals(context.getExternalCacheDir(), FileHelper.getCacheDir(context));
    }
}
