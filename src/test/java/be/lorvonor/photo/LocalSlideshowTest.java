package be.lorvonor.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import android.widget.ListView;

import be.lorvonor.photo.buy.R;
import be.lorvonor.photo.menu.PhotoFrameMenuActivity;
import be.lorvonor.photo.menu.PhotoFrameMenuActivity_;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class LocalSlideshowTest {

    private File pictures;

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
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("HIDE_TUTORIAL", true).commit();
        PhotoFrameMenuActivity.adapter = null;
        pictures = Environment.getExternalStoragePublicDirectory("Pictures");
        pictures.mkdirs();
        photo(pictures, "a.jpg", Color.RED);
        photo(pictures, "b.jpg", Color.GREEN);
    }

    @Test
    public void localFolderPlaysFromTheLauncher() throws Exception {
        PhotoFrameMenuActivity_ menu = Robolectric.buildActivity(PhotoFrameMenuActivity_.class).setup().get();
        ShadowLooper.idleMainLooper();
        menu.findViewById(R.id.buttonLocal).performClick();
        ShadowLooper.idleMainLooper();
        ListView list = menu.findViewById(R.id.fileList);
        assertNotNull(list);
        assertTrue(list.getAdapter().getCount() >= 2);

        menu.findViewById(R.id.buttonSelectFolder).performClick();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(PhotoFrameActivity_.class.getName(), started.getComponent().getClassName());
        assertEquals(pictures.getAbsolutePath(), started.getData().getPath());

        PhotoFrameActivity_ show = Robolectric.buildActivity(PhotoFrameActivity_.class, started).setup().get();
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

        // The paid flavour's licence is refused here: the dialog ends the slideshow when closed.
        AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(refusal.isShowing());
        refusal.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(show.isFinishing());
    }
}
