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
import com.google.android.gms.cast.framework.media.e_2;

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
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("HIDE_TUTORIAL", true).putInt("DELAY", 1).commit();
        PhotoFrameMenuActivity.adapter = null;
        File pictures = Environment.getExternalStoragePublicDirectory("Pictures");
        pictures.mkdirs();
        LocalSlideshowTest.photo(pictures, "a.jpg", Color.RED);
        LocalSlideshowTest.photo(pictures, "b.jpg", Color.GREEN);

        PhotoFrameMenuActivity_ menu = SourcesTest.launch(Robolectric.buildActivity(PhotoFrameMenuActivity_.class));
        CastContext.getSharedInstance(menu).getSessionManager().startSession(null);
        menu.findViewById(R.id.buttonLocal).performClick();
        ShadowLooper.idleMainLooper();
        menu.findViewById(R.id.buttonSelectFolder).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(menu).getNextStartedActivity());

        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(menu.getString(R.string.cast_popup_title), shadowOf(popup).getTitle().toString());
        SourcesTest.waitFor(() -> e_2.RECEIVED.size() == 1);
        assertEquals("image/jpeg", e_2.RECEIVED.get(0).contentType);
        assertTrue(e_2.RECEIVED.get(0).size > 0);

        popup.findViewById(R.id.nextImage).performClick();
        SourcesTest.waitFor(() -> e_2.RECEIVED.size() >= 2);
        popup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(!popup.isShowing());
        CastContext.getSharedInstance(menu).getSessionManager().endCurrentSession(true);
        // Cancel ends the thread, which stops its web server.
        int received = e_2.RECEIVED.size();
        Thread.sleep(2500);
        assertEquals(received, e_2.RECEIVED.size());
    }
}
