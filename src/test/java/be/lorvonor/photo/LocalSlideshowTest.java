/*
 * Robolectric tests that drive the local-folder slideshow end to end. setUp writes two one-colour
 * JPEGs into the emulated public Pictures folder and stores the preferences the activities read.
 * Each test then opens PhotoFrameActivity_, either through the launcher menu or through
 * IntentStarter, and waits until the selector counts both files and the layout is warmed up. After
 * that it exercises playback, or the single photo view's delete, share and close. The polling
 * loops sleep and then idle the main looper, which gives work on other threads real time to finish
 * and lets anything it posted to the main thread run.
 */
package be.lorvonor.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.ListView;

import be.lorvonor.photo.buy.R;
import be.lorvonor.photo.dialog.SinglePhotoView;
import be.lorvonor.photo.menu.PhotoFrameMenuActivity;
import be.lorvonor.photo.menu.PhotoFrameMenuActivity_;
import be.lorvonor.photo.util.IntentStarter;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The qualifiers fix a 480x800 dp portrait mdpi screen, so layouts resolve the same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class LocalSlideshowTest {

    /**
     * Public Pictures folder under Robolectric's emulated external storage; the first test
     * compares it with the path in the intent that starts the slideshow.
     */
    private File pictures;

    /**
     * Writes a 64x48 bitmap filled with one colour to dir/name as a JPEG at quality 90, replacing
     * any file already there; different colours keep the files different; try-with-resources
     * closes the stream even if compress throws.
     */
    static void photo(File dir, String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so any permission check on the storage read passes without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // commit writes synchronously, so the values are stored before any activity below reads
        // them; the delay of 1 keeps the advance loop inside its budget.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("HIDE_TUTORIAL", true).putInt("DELAY", 1).commit();
        // The static adapter outlives a single test, so it is cleared to stop an earlier listing
        // from carrying over.
        PhotoFrameMenuActivity.adapter = null;
        pictures = Environment.getExternalStoragePublicDirectory("Pictures");
        // The folder may not exist in a fresh sandbox; mkdirs returns false when it already
        // exists, and that result is ignored.
        pictures.mkdirs();
        photo(pictures, "a.jpg", Color.RED);
        photo(pictures, "b.jpg", Color.GREEN);
    }

    @Test
    public void localFolderPlaysFromTheLauncher() throws Exception {
        PhotoFrameMenuActivity_ menu = Robolectric.buildActivity(PhotoFrameMenuActivity_.class).setup().get();
        // Runs work the menu posted while starting, before its buttons are clicked.
        ShadowLooper.idleMainLooper();
        menu.findViewById(R.id.buttonLocal).performClick();
        ShadowLooper.idleMainLooper();
        ListView list = menu.findViewById(R.id.fileList);
        assertNotNull(list);
        // The list holds at least the two photos from setUp and may hold further rows.
        assertTrue(list.getAdapter().getCount() >= 2);

        menu.findViewById(R.id.buttonSelectFolder).performClick();
        ShadowLooper.idleMainLooper();
        // Robolectric records the intent but does not launch it, so the test builds the slideshow
        // from this intent itself.
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(PhotoFrameActivity_.class.getName(), started.getComponent().getClassName());
        assertEquals(pictures.getAbsolutePath(), started.getData().getPath());

        PhotoFrameActivity_ show = Robolectric.buildActivity(PhotoFrameActivity_.class, started).setup().get();
        // At most 50 rounds of 100 ms, about 5 seconds of real time, before the assertion decides.
        for (int i = 0; i < 50 && show.getSelector().getNumberOfFiles() < 2; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, show.getSelector().getNumberOfFiles());
        for (int i = 0; i < 50 && !show.getLayout().isWarmedUp(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(show.getLayout().isWarmedUp());
        // It advances to the other photo after the delay.
        int first = show.getSelector().getCurrentNumberOfFile();
        // Each round moves the shadow clock 200 ms, so 100 rounds cover 20 seconds of slideshow
        // time against about 5 seconds of real sleep.
        for (int i = 0; i < 100 && show.getSelector().getCurrentNumberOfFile() == first; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(200));
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // With only two files, any change in the current index means the show advanced.
        assertTrue(first != show.getSelector().getCurrentNumberOfFile());

        // The paid flavour's licence is refused here: the dialog ends the slideshow when closed.
        AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(refusal.isShowing());
        refusal.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Clicking the dialog's positive button has put the slideshow into finishing.
        assertTrue(show.isFinishing());
    }


    /** The single photo view: open it on a key, delete a photo, share one, close it. */
    @Test
    public void singlePhotoIsDeletedAndShared() throws Exception {
        File folder = pictures;
        // The start is made from a throwaway activity; Robolectric records it on the application's
        // shadow, and the next line picks it up there.
        IntentStarter.startSlideShow(Robolectric.buildActivity(android.app.Activity.class).setup().get(), Uri.fromFile(folder), false);
        PhotoFrameActivity_ show = Robolectric.buildActivity(PhotoFrameActivity_.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        SourcesTest.waitFor(() -> show.getSelector().getNumberOfFiles() == 2 && show.getLayout().isWarmedUp());
        // The ENTER key is what switches the container to the single photo view.
        show.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        SourcesTest.waitFor(() -> show.photoContainer.getChildAt(0) instanceof SinglePhotoView);
        SinglePhotoView single = (SinglePhotoView) show.photoContainer.getChildAt(0);

        // Delete removes the photo shown, not the next one that replaces it.
        String shown = ((android.widget.TextView) single.findViewById(R.id.imageText)).getText().toString();
        single.findViewById(5).performClick();
        ShadowLooper.idleMainLooper();
        // Only the dialog whose message is the areYouSure string is confirmed; any other dialog
        // that is showing is left alone.
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && show.getString(R.string.areYouSure)
                    .equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
                ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            }
        }
        // The caption is lower-cased so that it matches the file names setUp wrote.
        SourcesTest.waitFor(() -> !new File(folder, shown.toLowerCase()).exists());
        // Two files were written, and one is deleted, which leaves exactly one.
        assertEquals(1, folder.list().length);

        // The device's storage has room for the copy that is shared.
        org.robolectric.shadows.ShadowStatFs.registerStats(show.getCacheDir().getParentFile(), 1 << 20, 1 << 20, 1 << 20);
        single.findViewById(3).performClick();
        // peek leaves the intent queued for the next line, which removes it.
        SourcesTest.waitFor(() -> shadowOf(show).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(show).getNextStartedActivity();
        // The chooser carries the real share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri shared = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The photo is handed out through a content URI rather than a file path.
        assertEquals("content", shared.getScheme());
        assertEquals("image/*", share.getType());
        // Opening the URI through the content resolver shows that the provider serves a non-empty
        // copy.
        try (java.io.InputStream in = show.getContentResolver().openInputStream(shared)) {
            assertTrue(in.readAllBytes().length > 0);
        }

        single.findViewById(6).performClick();
        ShadowLooper.idleMainLooper();
        // After the close click, the container's first child is the slideshow's own view again.
        assertSame(show.getView(), show.photoContainer.getChildAt(0));
    }
}
