/*
 * Plays slideshows on a cast session under Robolectric and reads what reached the device from
 * RemoteMediaClient.RECEIVED. The first test casts local photos, which the app serves through its
 * own web server, and checks that sending stops once the session ends. The second checks that
 * photos with their own URL are sent to the device as they are. The static adapter is reset so
 * that each menu starts fresh.
 */
package be.lorvonor.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.graphics.Color;
import android.os.Environment;
import android.preference.PreferenceManager;

import be.lorvonor.photo.buy.R;
import be.lorvonor.photo.menu.PhotoFrameMenuActivity;
import be.lorvonor.photo.menu.PhotoFrameMenuActivity_;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CastTest {

    @Test
    public void slideshowGoesToTheCastDeviceThroughTheWebServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Skips the tutorial so the menu's buttons show at once, and sets the DELAY option to 1.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("HIDE_TUTORIAL", true).putInt("DELAY", 1).commit();
        // The field is static, so a value left by an earlier test would otherwise carry into this
        // menu.
        PhotoFrameMenuActivity.adapter = null;
        File pictures = Environment.getExternalStoragePublicDirectory("Pictures");
        pictures.mkdirs();
        LocalSlideshowTest.photo(pictures, "a.jpg", Color.RED);
        LocalSlideshowTest.photo(pictures, "b.jpg", Color.GREEN);

        PhotoFrameMenuActivity_ menu = SourcesTest.launch(Robolectric.buildActivity(PhotoFrameMenuActivity_.class));
        // With a session open, choosing the folder casts instead of opening the slideshow screen,
        // as the null next activity shows.
        CastContext.getSharedInstance(menu).getSessionManager().startSession(null);
        menu.findViewById(R.id.buttonLocal).performClick();
        ShadowLooper.idleMainLooper();
        menu.findViewById(R.id.buttonSelectFolder).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(menu).getNextStartedActivity());

        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(menu.getString(R.string.cast_popup_title), shadowOf(popup).getTitle().toString());
        // Loads reach the device from another thread, so the test polls instead of asserting at
        // once.
        SourcesTest.waitFor(() -> RemoteMediaClient.RECEIVED.size() == 1);
        assertEquals("image/jpeg", RemoteMediaClient.RECEIVED.get(0).contentType);
        // A size above zero shows that the photo's bytes were actually served.
        assertTrue(RemoteMediaClient.RECEIVED.get(0).size > 0);

        popup.findViewById(R.id.nextImage).performClick();
        SourcesTest.waitFor(() -> RemoteMediaClient.RECEIVED.size() >= 2);
        // The positive button closes the popup; the session is ended only after that.
        popup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(!popup.isShowing());
        CastContext.getSharedInstance(menu).getSessionManager().endCurrentSession(true);
        // Cancel ends the thread, which stops its web server.
        int received = RemoteMediaClient.RECEIVED.size();
        // The count taken before this pause must not grow, which shows that nothing is sent once
        // the session has ended.
        Thread.sleep(2500);
        assertEquals(received, RemoteMediaClient.RECEIVED.size());
    }

    @Test
    public void photosAtAUrlGoToTheDeviceAsTheyAre() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("HIDE_TUTORIAL", true)
                .putBoolean("ALLOW_MOBILE", true).commit();
        PhotoFrameMenuActivity.adapter = null;
        File album = new File(app.getCacheDir(), "facebook/Holiday");
        album.mkdirs();
        LocalSlideshowTest.photo(album, "a.jpg", Color.RED);
        // Points this test's Facebook source at the cache folder that holds the Holiday album.
        System.setProperty("photoframe.facebook.root", album.getParent());
        PhotoFrameMenuActivity_ menu = SourcesTest.launch(Robolectric.buildActivity(PhotoFrameMenuActivity_.class));
        menu.findViewById(R.id.buttonFacebook).performClick();
        ShadowLooper.idleMainLooper();
        SourcesTest.open(menu, 0);
        // Opening the first album fills the adapter in the background, so the test waits for its
        // two entries.
        SourcesTest.waitFor(() -> menu.getAdapter().getCount() == 2);
        // Counts the earlier loads so that only this test's loads are checked.
        int before = RemoteMediaClient.RECEIVED.size();
        CastContext.getSharedInstance(menu).getSessionManager().startSession(null);
        menu.findViewById(R.id.buttonSelectFolder).performClick();
        ShadowLooper.idleMainLooper();
        SourcesTest.waitFor(() -> RemoteMediaClient.RECEIVED.size() > before);
        // The photo's own URL, not one of the app's web server.
        assertTrue(RemoteMediaClient.RECEIVED.get(before).url.endsWith("/a.jpg"));
        assertEquals("image/jpeg", RemoteMediaClient.RECEIVED.get(before).contentType);
        // Finds the cast popup among the shown dialogs by its title and closes it with its
        // positive button.
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && menu.getString(R.string.cast_popup_title)
                    .equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
                ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            }
        }
        ShadowLooper.idleMainLooper();
        CastContext.getSharedInstance(menu).getSessionManager().endCurrentSession(true);
        // The thread stops its web server within a few of its 250 ms steps.
        Thread.sleep(1500);
    }
}
