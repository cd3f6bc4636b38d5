/*
 * Robolectric tests that run the whole `PhotoFrameActivity_` on a folder of three single-colour
 * photos: menu changes to layout, transition and delay; the single-photo view; the text overlay;
 * the empty-folder dialog; the back key; and drawing every layout and transition. `play` starts
 * the show the way the launcher does, by taking the intent `IntentStarter` produces and building
 * the activity from it. Because files load away from the main thread, tests then poll with
 * `SourcesTest.waitFor` until the selector's file count and the layout's warm-up are reached.
 * `StaticTransitionHelper` fields are static and shared, and tests set them directly.
 */
package be.lorvonor.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.ListView;

import be.lorvonor.common.bitmap.TransitionType;
import be.lorvonor.photo.buy.R;
import be.lorvonor.photo.dialog.LayoutSelectionDialog;
import be.lorvonor.photo.dialog.SinglePhotoView;
import be.lorvonor.photo.layout.Layout;
import be.lorvonor.photo.layout.SideBySideLayout;
import be.lorvonor.photo.layout.StaticTransitionHelper;
import be.lorvonor.photo.layout.TransitionCallback;
import be.lorvonor.photo.layout.region.TransitionRegion;
import be.lorvonor.photo.menu.PhotoFrameMenuActivity_;
import be.lorvonor.photo.util.IntentStarter;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class SlideshowTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private File folder;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Every test starts from the same three photos: a red, b green, c blue.
        folder = tmp.newFolder("photos");
        LocalSlideshowTest.photo(folder, "a.jpg", Color.RED);
        LocalSlideshowTest.photo(folder, "b.jpg", Color.GREEN);
        LocalSlideshowTest.photo(folder, "c.jpg", Color.BLUE);
    }


    /** Starts the slideshow as the launcher does and waits until its photos show. */
    private PhotoFrameActivity_ play(File location) throws InterruptedException {
        android.app.Activity launcher = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The launcher only records the intent instead of starting anything; the slideshow
        // activity is then built by hand from that recorded intent.
        IntentStarter.startSlideShow(launcher, Uri.fromFile(location), false);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        PhotoFrameActivity_ show = Robolectric.buildActivity(PhotoFrameActivity_.class, intent).setup().get();
        // Runs the work the activity posted during setup before the test continues.
        ShadowLooper.idleMainLooper();
        return show;
    }

    private static Intent nextStarted(android.app.Activity activity) {
        // Each call takes the next recorded intent off the shadow's queue, so a second call
        // returns a later intent, not the same one.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void slidingMenuChangesLayoutTransitionAndDelay() throws Exception {
        PhotoFrameActivity_ show = play(folder);
        // The menu test needs all three files loaded and the layout warmed up before it opens the
        // menu.
        SourcesTest.waitFor(() -> show.getSelector().getNumberOfFiles() == 3 && show.getLayout().isWarmedUp());
        com.slidingmenu.lib.SlidingMenu menu = show.getSlidingMenu();
        // A full key press, down then up, is sent to the sliding menu's key handler to open the
        // menu.
        show.onKey(menu, KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        show.onKey(menu, KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        assertTrue(menu.isMenuShowing());

        ListView layouts = show.findViewById(R.id.layoutList);
        // The test expects list position 12 to be the side-by-side layout and transition position
        // 1 to be `FADE`.
        layouts.performItemClick(null, 12, 12);
        assertTrue(show.getLayout() instanceof SideBySideLayout);
        ListView transitions = show.findViewById(R.id.transitionList);
        transitions.performItemClick(null, 1, 1);
        assertSame(TransitionType.FADE, StaticTransitionHelper.currentTransition);

        // One press on plus and two on minus leave the delay one step below the start: delay + 1 −
        // 2 = delay − 1.
        int delay = show.getSelector().getCurrentSpeed();
        show.findViewById(R.id.plus).performClick();
        assertEquals(delay + 1, show.getSelector().getCurrentSpeed());
        show.findViewById(R.id.minus).performClick();
        show.findViewById(R.id.minus).performClick();
        assertEquals(delay - 1, show.getSelector().getCurrentSpeed());

        show.findViewById(R.id.options).performClick();
        // The options screen is checked by its class name only, since it is started through an
        // intent.
        assertEquals("be.lorvonor.photo.menu.OptionsActivity_", nextStarted(show).getComponent().getClassName());
    }

    @Test
    public void singlePhotoViewOpensMovesAndCloses() throws Exception {
        PhotoFrameActivity_ show = play(folder);
        SourcesTest.waitFor(() -> show.getSelector().getNumberOfFiles() == 3 && show.getLayout().isWarmedUp());
        // The centre key swaps the slideshow view for a `SinglePhotoView` as the first child of
        // `photoContainer`.
        show.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        SourcesTest.waitFor(() -> show.photoContainer.getChildAt(0) instanceof SinglePhotoView);
        SinglePhotoView single = (SinglePhotoView) show.photoContainer.getChildAt(0);
        // The caption of the first photo is kept so the waits below can tell when the view has
        // moved to another photo and back.
        String first = String.valueOf(((android.widget.TextView) single.findViewById(R.id.imageText)).getText());
        ShadowLooper.idleMainLooper();
        assertShowsAPhoto(single);

        show.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        SourcesTest.waitFor(() -> !first.equals(String.valueOf(((android.widget.TextView) single.findViewById(R.id.imageText)).getText())));
        ShadowLooper.idleMainLooper();
        assertShowsAPhoto(single);
        show.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        // With three photos, one step right then one step left returns to the first caption.
        SourcesTest.waitFor(() -> first.equals(String.valueOf(((android.widget.TextView) single.findViewById(R.id.imageText)).getText())));
        ShadowLooper.idleMainLooper();
        assertShowsAPhoto(single);

        // Back closes the single-photo view, and the slideshow view is expected as the container's
        // first child again.
        show.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertSame(show.getView(), show.photoContainer.getChildAt(0));
    }

    @Test
    public void textOverlayShowsNumberAndNameAndNothingForMissingExif() throws Exception {
        PhotoFrameActivity_ show = play(folder);
        // Also waits for loading to finish, and pauses the show, so the overlay does not change
        // while it is drawn.
        SourcesTest.waitFor(() -> show.getSelector().getNumberOfFiles() == 3 && show.getLayout().isWarmedUp()
                && !show.getSelector().isLoading());
        show.getSelector().setPaused(true);
        List<String> texts = new ArrayList<>();
        // This canvas records every string passed to `drawText` instead of drawing it.
        show.getView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                texts.add(text);
            }
        });
        String overlay = String.join("|", texts);
        // The strings are joined with `|`, so the pattern only matches when exactly one string was
        // drawn: a space, the position out of 3, a space, the bare name a, b or c, and trailing
        // spaces. A second text, such as EXIF data, would break the match.
        assertTrue(overlay, overlay.matches(" [1-3]/3 [abc] *"));
    }

    /** Whether the show's latest dialog is the no-files one, and it is showing. */
    static boolean showsNoFiles(PhotoFrameActivity_ show) {
        // Robolectric's latest alert dialog must exist, be showing, and carry the `error_no_files`
        // title.
        return ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()
                .equals(show.getString(R.string.error_no_files));
    }

    /** The switcher's shown child holds a picture of one of the played photos' colours. */
    private static void assertShowsAPhoto(SinglePhotoView single) {
        android.widget.ImageSwitcher switcher = single.findViewById(R.id.singleImage);
        android.graphics.drawable.Drawable shown = ((android.widget.ImageView) switcher.getCurrentView()).getDrawable();
        assertTrue("no picture shown", shown instanceof android.graphics.drawable.BitmapDrawable);
        int pixel = ((android.graphics.drawable.BitmapDrawable) shown).getBitmap().getPixel(10, 10);
        // One of the three channels must be above 200, which allows for JPEG loss on the red,
        // green or blue test photos.
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 200 || Color.green(pixel) > 200 || Color.blue(pixel) > 200);
    }

    @Test
    public void emptyFolderShowsNoFilesAndGoesBackToTheMenu() throws Exception {
        PhotoFrameActivity_ show = play(tmp.newFolder("empty"));
        SourcesTest.waitFor(() -> showsNoFiles(show));
        // The neutral button of the no-files dialog is expected to open the menu activity with
        // `FROM_SLIDE` set and to finish the show.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        Intent menu = nextStarted(show);
        assertEquals(PhotoFrameMenuActivity_.class.getName(), menu.getComponent().getClassName());
        assertTrue(menu.getBooleanExtra("FROM_SLIDE", false));
        assertTrue(show.isFinishing());
    }

    @Test
    public void backLeavesForTheMenu() throws Exception {
        // Back is pressed without waiting for the photos to load.
        PhotoFrameActivity_ show = play(folder);
        show.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(PhotoFrameMenuActivity_.class.getName(), nextStarted(show).getComponent().getClassName());
        assertTrue(show.isFinishing());
    }

    @Test
    public void everyLayoutAndTransitionDraws() throws Exception {
        PhotoFrameActivity_ show = play(folder);
        SourcesTest.waitFor(() -> show.getSelector().getNumberOfFiles() == 3);
        show.getSelector().setPaused(true);
        List<Exception> errors = new ArrayList<>();
        // Collects every error reported during drawing; the test fails at the end if any were
        // logged.
        StaticTransitionHelper.callback = new TransitionCallback() {
            @Override
            public void logError(Exception e) {
                errors.add(e);
            }

            @Override
            public void logUsedTransition(TransitionType type) {
            }
        };
        Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Positions 0 to 13 cover every layout the selection dialog offers.
        for (int position = 0; position < 14; position++) {
            Layout layout = LayoutSelectionDialog.getLayoutForPosition(show, position);
            layout.init(480, 800);
            for (int i = 1; i <= 4; i++) {
                // Slots alternate between photos: 1 gets b, 2 gets a, 3 gets b, and 4 gets a.
                layout.addNextPhoto(new File(folder, i % 2 == 0 ? "a.jpg" : "b.jpg"), i);
            }
            screen.eraseColor(Color.BLACK);
            // The clock is moved on five seconds before two draws, and each layout must report
            // being warmed up after them.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
            layout.draw(new Canvas(screen));
            layout.draw(new Canvas(screen));
            assertTrue("layout " + position, layout.isWarmedUp());
        }
        Bitmap red = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        Bitmap blue = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        for (TransitionType type : TransitionType.values()) {
            StaticTransitionHelper.currentTransition = type;
            TransitionRegion region = new TransitionRegion(0, 0, 100, 100);
            // Setting red and then blue starts a transition from red to blue inside a 100×100
            // region.
            region.setCurrentPhoto(red, 1);
            region.setCurrentPhoto(blue, 2);
            screen.eraseColor(Color.BLACK);
            region.drawTo(new Canvas(screen));
            // `TRANSITION_TIME` is multiplied by 1000 to get milliseconds, and 10 ms more is
            // added, so the second draw lands after the transition has ended.
            ShadowSystemClock.advanceBy(Duration.ofMillis(StaticTransitionHelper.TRANSITION_TIME * 1000L + 10));
            region.drawTo(new Canvas(screen));
            assertSame(type.name(), blue, region.getCurrentPhoto());
            // Once finished, every transition type must leave blue as the current photo and pure
            // blue at the region's centre.
            assertEquals(type.name(), Color.BLUE, screen.getPixel(50, 50));
        }
        assertTrue(errors.toString(), errors.isEmpty());
        assertNotNull(show);
    }
}
