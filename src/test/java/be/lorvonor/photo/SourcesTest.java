/*
 * Tests that each sign-in source (Facebook, Dropbox, Google Photos, Flickr) can be browsed and
 * played, with the source reading the temporary account folder named in its system property. Each
 * test builds the launcher with launch(), taps the source's button and opens rows with open(). It
 * ticks rows on views from row() and taps the select button; played() then builds the slideshow
 * from the intent the launcher started and waits until it shows a photo. A test must make the
 * launcher start that intent before calling played(). UpnpTest reuses the static helpers waitFor,
 * row, open, played and launch.
 */
package be.lorvonor.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import be.lorvonor.photo.buy.R;
import be.lorvonor.photo.menu.HierarchicalAdapter;
import be.lorvonor.photo.menu.PhotoFrameMenuActivity;
import be.lorvonor.photo.menu.PhotoFrameMenuActivity_;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The sign-in sources, each served from a local folder by its stand-in, from the launcher's
 * button to a playing slideshow.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class SourcesTest {

    /**
     * JUnit gives each test a new empty folder and deletes it afterwards, so no photos carry over
     * from one test to the next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    /**
     * The account folder that setUp fills and each test hands to its source through a system
     * property.
     */
    private File root;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // HIDE_TUTORIAL set to true keeps the launcher off the first-run tutorial that StartApp
        // shows. commit() writes at once, so the launcher built next reads both flags.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("HIDE_TUTORIAL", true)
                .putBoolean("ALLOW_MOBILE", true).commit();
        // The field is static, so a listing left by an earlier test could otherwise still be there
        // when the next launcher starts.
        PhotoFrameMenuActivity.adapter = null;
        root = tmp.newFolder("account");
        File album = new File(root, "Holiday");
        album.mkdirs();
        // The red, green and blue photos are the colours that showsAPhoto looks for when it checks
        // the screen.
        LocalSlideshowTest.photo(album, "a.jpg", Color.RED);
        LocalSlideshowTest.photo(album, "b.jpg", Color.GREEN);
        LocalSlideshowTest.photo(root, "c.jpg", Color.BLUE);
    }

    /**
     * Waits at most five seconds.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(condition, 5);
    }

    /**
     * Checks the condition before each sleep, so it returns at once when the condition already
     * holds. Otherwise it polls every 50 ms, seconds * 20 times (100 polls for five seconds). Each
     * poll idles the main looper, so callbacks posted by background loaders run. The final assert
     * checks the condition once more and fails the test if it is still false.
     */
    static void waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 20 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Asks the adapter for a new view of the row with no view to reuse, not the one the list
     * holds. Ticking its checkbox therefore acts only through the listeners that the adapter
     * attaches, whether or not the list has laid the row out.
     */
    static View row(Activity menu, int position) {
        ListView list = menu.findViewById(R.id.fileList);
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * The row's position doubles as its id. What the click does is up to the launcher: in these
     * tests it opens a folder, goes back up from row 0 inside a folder, or plays from a photo.
     */
    static void open(Activity menu, int position) {
        ListView list = menu.findViewById(R.id.fileList);
        list.performItemClick(row(menu, position), position, position);
    }

    /** Plays what the launcher starts, waits until a region shows one of the photos, then leaves. */
    static PhotoFrameActivity_ played(Activity menu, int photos) throws InterruptedException {
        // Free storage as a device has it: a network photo is copied into the cache to be decoded.
        ShadowStatFs.registerStats(new File("/"), 1 << 20, 1 << 20, 1 << 20);
        // No transition: a photo shows in its own colours as soon as it is set.
        PreferenceManager.getDefaultSharedPreferences(menu).edit().putString("TRANSITION", "NONE").commit();
        // getNextStartedActivity removes the intent it returns, so each call needs its own start
        // from the launcher. A test that only peeks at the intent leaves it here for this call.
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(PhotoFrameActivity_.class.getName(), started.getComponent().getClassName());
        // setup() runs create, start and resume with the launcher's intent, just as the system
        // would start the show.
        ActivityController<PhotoFrameActivity_> controller = Robolectric.buildActivity(PhotoFrameActivity_.class, started).setup();
        PhotoFrameActivity_ show = controller.get();
        // The file count must equal photos exactly, so a wrong count fails only when waitFor gives
        // up after five seconds.
        waitFor(() -> show.getSelector().getNumberOfFiles() == photos && show.getLayout().isWarmedUp() && showsAPhoto(show));
        // The show is paused but not destroyed, so a caller can still read its selector after this
        // returns.
        controller.pause();
        return show;
    }

    /** Whether the show's layout draws the colour of a test photo: red, green, blue or grey. */
    private static boolean showsAPhoto(PhotoFrameActivity_ show) {
        // Under the mdpi qualifier, 480 by 800 dp is 480 by 800 pixels, the whole screen.
        Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        show.getLayout().draw(new Canvas(screen));
        // Walks the pixels in row order, one in 97: at = 970 gives x = 970 % 480 = 10 and y = 970
        // / 480 = 2.
        for (int at = 0; at < 480 * 800; at += 97) {
            int pixel = screen.getPixel(at % 480, at / 480);
            for (int color : new int[]{Color.RED, Color.GREEN, Color.BLUE, Color.GRAY}) {
                // Counts a pixel as a match when its three channel differences add up to less than
                // 60. For example, (230, 20, 10) against red (255, 0, 0) gives 25 + 20 + 10 = 55,
                // a match.
                if (Math.abs(Color.red(pixel) - Color.red(color)) + Math.abs(Color.green(pixel) - Color.green(color))
                        + Math.abs(Color.blue(pixel) - Color.blue(color)) < 60) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The launcher on its source selection (a finished Dropbox sign-in opens Dropbox first). */
    static PhotoFrameMenuActivity_ launch(ActivityController<PhotoFrameMenuActivity_> controller) {
        // The idle lets work posted during start-up finish before the check for the source
        // buttons.
        PhotoFrameMenuActivity_ menu = controller.setup().get();
        ShadowLooper.idleMainLooper();
        // With no local button on screen, the launcher is on another screen, so the back button
        // returns it to source selection.
        if (menu.findViewById(R.id.buttonLocal) == null) {
            menu.findViewById(R.id.backToSource).performClick();
            ShadowLooper.idleMainLooper();
        }
        return menu;
    }

    @Test
    public void facebookAlbumPlays() throws Exception {
        System.setProperty("photoframe.facebook.root", root.getAbsolutePath());
        PhotoFrameMenuActivity_ menu = launch(Robolectric.buildActivity(PhotoFrameMenuActivity_.class));
        menu.findViewById(R.id.buttonFacebook).performClick();
        ShadowLooper.idleMainLooper();
        // The album list has one row. Inside the album, as in the Dropbox test, row 0 leads back
        // up and the photos follow, so row 2 is the second photo.
        HierarchicalAdapter albums = menu.getAdapter();
        assertEquals(1, albums.getCount());
        open(menu, 0);
        waitFor(() -> albums.getCount() == 3);
        ((CheckBox) row(menu, 2).findViewById(R.id.layoutCheckbox)).setChecked(true);
        menu.findViewById(R.id.buttonSelectFolder).performClick();
        ShadowLooper.idleMainLooper();
        played(menu, 1);
        ((CheckBox) row(menu, 2).findViewById(R.id.layoutCheckbox)).setChecked(false);
        menu.findViewById(R.id.buttonSelectFolder).performClick();
        ShadowLooper.idleMainLooper();
        played(menu, 2);
    }

    @Test
    public void dropboxSignsInBrowsesAndPlays() throws Exception {
        System.setProperty("photoframe.dropbox.root", root.getAbsolutePath());
        ActivityController<PhotoFrameMenuActivity_> controller = Robolectric.buildActivity(PhotoFrameMenuActivity_.class);
        PhotoFrameMenuActivity_ menu = launch(controller);
        menu.findViewById(R.id.buttonDropBox).performClick();
        ShadowLooper.idleMainLooper();
        // The sign-in completes while the launcher is away; it finds the token when it resumes.
        controller.pause().resume();
        // The root lists two entries, the Holiday folder first and then c.jpg, which is why row 0
        // must be a directory.
        waitFor(() -> menu.getAdapter() != null && menu.getAdapter().getCount() == 2);
        HierarchicalAdapter files = menu.getAdapter();
        assertTrue(files.isDirectory(0));
        open(menu, 0);
        waitFor(() -> files.getCount() == 3 && "DropBox /Holiday".equals(files.getCurrentText()));
        ((CheckBox) row(menu, 2).findViewById(R.id.layoutCheckbox)).setChecked(true);
        menu.findViewById(R.id.buttonSelectFolder).performClick();
        ShadowLooper.idleMainLooper();
        // This test reads the started intent itself instead of playing it, so the single ticked
        // photo has to appear as one stream Uri.
        Intent ticked = shadowOf(menu).getNextStartedActivity();
        assertEquals(1, ticked.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        ((CheckBox) row(menu, 2).findViewById(R.id.layoutCheckbox)).setChecked(false);
        menu.findViewById(R.id.buttonSelectFolder).performClick();
        ShadowLooper.idleMainLooper();
        played(menu, 2);

        // A tap on the last photo plays the folder from that photo.
        open(menu, 2);
        ShadowLooper.idleMainLooper();
        // peekNextStartedActivity leaves the intent in place, so played() below still finds the
        // same start.
        assertEquals("dropbox://private/Holiday/b.jpg", shadowOf(menu).peekNextStartedActivity().getDataString());
        played(menu, 2);
    }

    /** Google Photos from the launcher: the local sign-in, then the first album and its photos. */
    static void openGoogleAlbum(PhotoFrameMenuActivity_ menu, int photos) throws InterruptedException {
        menu.findViewById(R.id.buttonGooglePhotos).performClick();
        ShadowLooper.idleMainLooper();
        // The sign-in activity answers the launcher, which hands the answer to the helper.
        org.robolectric.shadows.ShadowActivity.IntentForResult signIn = shadowOf(menu).getNextStartedActivityForResult();
        // setup() runs the sign-in activity, which sets its result before the launcher receives
        // it.
        Activity signInActivity = Robolectric.buildActivity(net.openid.appauth.AuthorizationManagementActivity.class, signIn.intent).setup().get();
        // receiveResult passes the code and intent back to the launcher as the system would.
        shadowOf(menu).receiveResult(signIn.intent, shadowOf(signInActivity).getResultCode(), shadowOf(signInActivity).getResultIntent());
        waitFor(() -> menu.getAdapter() != null && menu.getAdapter().getCount() == 1);
        open(menu, 0);
        // A folder lists its photos after the leading row, so two photos mean three rows.
        waitFor(() -> menu.getAdapter().getCount() == photos + 1);
    }

    @Test
    public void googlePhotosSignsInAndPlaysAnAlbum() throws Exception {
        System.setProperty("photoframe.google.root", root.getAbsolutePath());
        PhotoFrameMenuActivity_ menu = launch(Robolectric.buildActivity(PhotoFrameMenuActivity_.class));
        openGoogleAlbum(menu, 2);
        menu.findViewById(R.id.buttonSelectFolder).performClick();
        ShadowLooper.idleMainLooper();
        played(menu, 2);

        // A tap on a photo plays the album from that photo.
        String tapped = ((com.google.photos.types.proto.MediaItem) menu.getAdapter().getItem(2)).getFilename();
        open(menu, 2);
        ShadowLooper.idleMainLooper();
        ActivityController<PhotoFrameActivity_> fromPhoto = Robolectric.buildActivity(PhotoFrameActivity_.class,
                shadowOf(menu).getNextStartedActivity()).setup();
        // Waits until the selector has a current item, then checks that it is the tapped one, not
        // the first in the album.
        waitFor(() -> fromPhoto.get().getSelector().getSlideShow().getCurrentContentItem() != null);
        assertEquals(tapped, fromPhoto.get().getSelector().getSlideShow().getCurrentContentItem().getName());
        fromPhoto.pause();

        // Play on the album list plays every photo: the album's two and c.jpg outside it.
        open(menu, 0);
        // Row 0 leads back to the list of albums, which has one row.
        waitFor(() -> menu.getAdapter().getCount() == 1);
        menu.findViewById(R.id.buttonSelectFolder).performClick();
        ShadowLooper.idleMainLooper();
        played(menu, 3);
    }

    @Test
    public void googlePhotosStopsAfterThePagePastTheLimit() throws Exception {
        File album = new File(root, "Holiday");
        // With the three first photos, Holiday now holds 30. Grey lets showsAPhoto still recognise
        // them.
        for (int i = 0; i < 28; i++) {
            LocalSlideshowTest.photo(album, "p" + i + ".jpg", Color.GRAY);
        }
        // NB_UPNP set to "1" is the limit that the comment below refers to.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("NB_UPNP", "1").commit();
        System.setProperty("photoframe.google.root", root.getAbsolutePath());
        PhotoFrameMenuActivity_ menu = launch(Robolectric.buildActivity(PhotoFrameMenuActivity_.class));
        // The listing still loads all 30 photos, so the limit applies only to what is played.
        openGoogleAlbum(menu, 30);
        menu.findViewById(R.id.buttonSelectFolder).performClick();
        ShadowLooper.idleMainLooper();
        // A page holds 25 photos: the first page passes the limit of one, so the second is not read.
        played(menu, 25);

        // Reusing a ticked row's view for other rows, as scrolling does, keeps the selection.
        HierarchicalAdapter photos = menu.getAdapter();
        android.view.View row = photos.getView(1, null, new android.widget.FrameLayout(menu));
        android.widget.CheckBox box = row.findViewById(R.id.layoutCheckbox);
        box.setChecked(true);
        // Reusing the view for row 2 must neither tick row 2 nor untick row 1, so exactly one Uri
        // stays selected.
        photos.getView(2, row, new android.widget.FrameLayout(menu));
        assertEquals(1, photos.getSelectedUris().size());
        photos.getView(0, row, new android.widget.FrameLayout(menu));
        // Rebinding the view to row 0 clears the box on screen without deselecting row 1 in the
        // adapter.
        assertFalse(box.isChecked());
        assertEquals(1, photos.getSelectedUris().size());
    }

    @Test
    public void flickrLogsInThroughTheDialogAndPlaysAPhotoset() throws Exception {
        File sets = new File(root, "photosets");
        sets.mkdirs();
        // The source here expects its albums under a photosets folder, so Holiday moves there and
        // c.jpg stays at the root.
        new File(root, "Holiday").renameTo(new File(sets, "Holiday"));
        System.setProperty("photoframe.flickr.root", root.getAbsolutePath());
        PhotoFrameMenuActivity_ menu = launch(Robolectric.buildActivity(PhotoFrameMenuActivity_.class));
        menu.findViewById(R.id.buttonFlickr).performClick();
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof be.lorvonor.photo.dialog.LogInDialog);
        android.webkit.WebView web = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.authWebView);
        // The sign-in page is a local file; its path comes from the last URL the web view loaded.
        String page = new String(java.nio.file.Files.readAllBytes(new File(java.net.URI.create(shadowOf(web).getLastLoadedUrl())).toPath()));
        // The 6 skips the characters href=" so that the link runs from its first character to just
        // before the quote that ends it.
        String callback = page.substring(page.indexOf("href=\"") + 6, page.indexOf("\">Authorize"));
        // The user taps Authorize on the page; the dialog catches the callback.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, callback));
        // After the callback the source lists four top-level rows. Opening row 0 and then the
        // single row it lists reaches the photos.
        waitFor(() -> menu.getAdapter() != null && menu.getAdapter().getCount() == 4);
        open(menu, 0);
        waitFor(() -> menu.getAdapter().getCount() == 1);
        open(menu, 0);
        waitFor(() -> menu.getAdapter().containsImages());
        menu.findViewById(R.id.buttonSelectFolder).performClick();
        ShadowLooper.idleMainLooper();
        played(menu, 2);
    }
}
