/*
 * Drives the launcher menu under Robolectric on a fixed portrait screen: the tutorial and guided
 * tour, browsing local folders, picking documents, the recent list, the home folder,
 * auto-continue, and the adapter chosen for resuming. Each test starts from Pictures/a.jpg,
 * Pictures/holiday/b.jpg and a cleared static adapter. Slideshows are checked through the next
 * started activity and are never run. The tutorial and tour tests leave the tutorial on, and every
 * other test hides it first.
 */
package be.lorvonor.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import be.lorvonor.photo.buy.R;
import be.lorvonor.photo.menu.HierarchicalAdapter;
import be.lorvonor.photo.menu.PhotoFrameMenuActivity;
import be.lorvonor.photo.menu.PhotoFrameMenuActivity_;
import be.lorvonor.photo.menu.file.FileListAdapter;
import be.lorvonor.photo.menu.recent.RecentFileHelper;
import be.lorvonor.photo.menu.recent.RecentFileHelper_;
import be.lorvonor.photo.menu.recent.UriArrayAdapter;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class LauncherTest {

    private Application app;
    private File pictures;
    private File holiday;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The static adapter outlives a test, so it is cleared before each menu is built.
        PhotoFrameMenuActivity.adapter = null;
        pictures = Environment.getExternalStoragePublicDirectory("Pictures");
        holiday = new File(pictures, "holiday");
        holiday.mkdirs();
        LocalSlideshowTest.photo(pictures, "a.jpg", Color.RED);
        LocalSlideshowTest.photo(holiday, "b.jpg", Color.BLUE);
    }

    private void hideTutorial() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("HIDE_TUTORIAL", true).commit();
    }

    private PhotoFrameMenuActivity_ launch() {
        // setup takes the activity through create, start and resume; idling the looper then runs
        // what those steps posted.
        PhotoFrameMenuActivity_ menu = Robolectric.buildActivity(PhotoFrameMenuActivity_.class).setup().get();
        ShadowLooper.idleMainLooper();
        return menu;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View row(PhotoFrameMenuActivity menu, int position) {
        ListView list = menu.findViewById(R.id.fileList);
        // Builds a fresh row from the adapter instead of reading the list on screen, so clicks
        // reach whatever listeners the adapter sets on new rows.
        return list.getAdapter().getView(position, null, list);
    }

    private static Intent nextSlideshow(Activity activity) {
        // Takes the intent off the queue, so each started activity can be read only once; it must
        // target the slideshow screen.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoFrameActivity_.class.getName(), started.getComponent().getClassName());
        return started;
    }


    @Test
    public void tutorialPagesAndItsHideBox() {
        PhotoFrameMenuActivity_ menu = launch();
        TextView title = menu.findViewById(R.id.subtitleTutorial);
        // Three Next clicks move from the first page to the fourth and last, where Next is
        // disabled.
        click(menu, R.id.buttonNextTutorial);
        assertEquals(menu.getString(R.string.tutorial_title_2), title.getText().toString());
        click(menu, R.id.buttonNextTutorial);
        click(menu, R.id.buttonNextTutorial);
        assertEquals(menu.getString(R.string.tutorial_title_4), title.getText().toString());
        assertFalse(menu.findViewById(R.id.buttonNextTutorial).isEnabled());
        ((CheckBox) menu.findViewById(R.id.chkTutorial)).setChecked(true);
        // Ending with the box ticked stores HIDE_TUTORIAL and shows the main menu.
        click(menu, R.id.buttonEndTutorial);
        assertNotNull(menu.findViewById(R.id.buttonLocal));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("HIDE_TUTORIAL", false));
    }

    @Test
    public void folderOpensAndTickedFilesPlay() throws Exception {
        hideTutorial();
        PhotoFrameMenuActivity_ menu = launch();
        click(menu, R.id.buttonLocal);
        FileListAdapter files = (FileListAdapter) menu.getAdapter();
        assertEquals(pictures.getAbsolutePath(), files.getCurrentFolder());
        // ".." first, then folders before files.
        assertEquals("..", ((TextView) row(menu, 0).findViewById(R.id.layoutText)).getText().toString());
        // Row 1 is therefore holiday, the only subfolder.
        assertEquals(holiday, files.getItem(1));

        ListView list = menu.findViewById(R.id.fileList);
        // The folder opens in the background, so the test waits for the current folder to change.
        list.performItemClick(row(menu, 1), 1, 1);
        SourcesTest.waitFor(() -> holiday.getAbsolutePath().equals(files.getCurrentFolder()));
        ((CheckBox) row(menu, 1).findViewById(R.id.layoutCheckbox)).setChecked(true);
        // Inside holiday, row 1 is b.jpg; once it is ticked, Select sends its URI in a
        // SEND_MULTIPLE intent.
        click(menu, R.id.buttonSelectFolder);
        Intent started = nextSlideshow(menu);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, started.getAction());
        ArrayList<Uri> uris = started.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(Uri.fromFile(new File(holiday, "b.jpg")), uris.get(0));
    }

    @Test
    public void pickedPhotosPlay() {
        hideTutorial();
        PhotoFrameMenuActivity_ menu = launch();
        click(menu, R.id.buttonExternalLocal);
        // The picker is started for a result, and the test answers it directly.
        Intent picker = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        Intent result = new Intent();
        // Both content URIs in the ClipData, one from newRawUri and one added after it, must reach
        // the slideshow.
        ClipData clip = ClipData.newRawUri("photos", Uri.parse("content://media/1"));
        clip.addItem(new ClipData.Item(Uri.parse("content://media/2")));
        result.setClipData(clip);
        shadowOf(menu).receiveResult(picker, Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper();
        Intent started = nextSlideshow(menu);
        assertEquals(2, started.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void recentEntriesReplayOpenRenameShortcutAndDelete() throws Exception {
        hideTutorial();
        PhotoFrameMenuActivity_ menu = launch();
        RecentFileHelper recent = menu.getRecentFileHelper();
        // Holiday is added first and recursive, and Pictures second with an empty title; the later
        // entry takes row 0, so Holiday is at row 1.
        recent.addFolder(Uri.fromFile(holiday), "Holiday", true);
        recent.addFolder(Uri.fromFile(pictures), "", false);
        click(menu, R.id.buttonRecent);
        assertTrue(menu.getAdapter() instanceof UriArrayAdapter);

        // Tapping the text replays the entry and keeps its recursive flag in the intent.
        row(menu, 1).findViewById(R.id.recentText).performClick();
        ShadowLooper.idleMainLooper();
        Intent replay = nextSlideshow(menu);
        assertEquals(holiday.getAbsolutePath(), replay.getData().getPath());
        assertTrue(replay.getBooleanExtra(menu.getString(R.string.EXTRA_RECURSIVE), false));

        row(menu, 1).findViewById(R.id.recent_shortcut).performClick();
        // Pinning adds exactly one shortcut.
        assertEquals(1, menu.getSystemService(ShortcutManager.class).getPinnedShortcuts().size());

        row(menu, 1).findViewById(R.id.recent_edit).performClick();
        ShadowLooper.idleMainLooper();
        // The rename dialog is found by its fragment tag and opens with the stored title.
        EditText title = (EditText) ((android.app.DialogFragment) menu.getFragmentManager().findFragmentByTag("history")).getView().findViewById(R.id.historyTitle);
        assertEquals("Holiday", title.getText().toString());
        title.setText("Summer");
        ((android.app.DialogFragment) menu.getFragmentManager().findFragmentByTag("history")).getView().findViewById(R.id.sambaOk).performClick();
        // Saving changes the stored title in place, at position 1.
        assertEquals("Summer", recent.getItems().get(1).getTitle());

        // Deleting row 0, the Pictures entry, leaves only Holiday.
        row(menu, 0).findViewById(R.id.recent_delete).performClick();
        assertEquals(1, recent.getItems().size());
        assertEquals("Summer", recent.getItems().get(0).getTitle());

        // Open browses to the folder instead of playing it.
        row(menu, 0).findViewById(R.id.recent_open).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(holiday.getAbsolutePath(), ((FileListAdapter) menu.getAdapter()).getCurrentFolder());
    }

    @Test
    public void homeIsKeptAndOpened() throws Exception {
        hideTutorial();
        PhotoFrameMenuActivity_ menu = launch();
        click(menu, R.id.buttonHome);
        // With no home set, Home opens nothing.
        assertNull(menu.getAdapter());
        click(menu, R.id.buttonLocal);
        ListView list = menu.findViewById(R.id.fileList);
        list.performItemClick(row(menu, 1), 1, 1);
        SourcesTest.waitFor(() -> holiday.getAbsolutePath().equals(((FileListAdapter) menu.getAdapter()).getCurrentFolder()));
        // A long press on the location bar stores the current folder as home and confirms it in a
        // toast.
        assertTrue(menu.findViewById(R.id.location).performLongClick());
        assertEquals("Home is now " + ((FileListAdapter) menu.getAdapter()).getCurrentText(), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        click(menu, R.id.backToSource);
        // Cleared so that Home has to build its adapter from the stored home.
        PhotoFrameMenuActivity.adapter = null;
        click(menu, R.id.buttonHome);
        HierarchicalAdapter home = menu.getAdapter();
        assertEquals(holiday.getAbsolutePath(), ((FileListAdapter) home).getCurrentFolder());
    }

    @Test
    public void lastSlideshowContinuesWhenAsked() throws Exception {
        hideTutorial();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("AUTO_CONTINUE", true).commit();
        // With auto-continue on and a latest URI stored, launching the menu starts that slideshow
        // by itself.
        RecentFileHelper_.getInstance_(app).setLatestUri(Uri.fromFile(holiday), true);
        PhotoFrameMenuActivity_ menu = launch();
        // The start comes after the menu is up, so the test polls for it.
        SourcesTest.waitFor(() -> shadowOf(menu).peekNextStartedActivity() != null);
        assertEquals(holiday.getAbsolutePath(), nextSlideshow(menu).getData().getPath());

        // A menu reached from the slideshow, marked by FROM_SLIDE, must not start it again.
        Intent fromSlideshow = new Intent(app, PhotoFrameMenuActivity_.class).putExtra("FROM_SLIDE", true);
        PhotoFrameMenuActivity_ back = Robolectric.buildActivity(PhotoFrameMenuActivity_.class, fromSlideshow).setup().get();
        // Gives any delayed start the time to be posted before the test checks that none happened.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(back).getNextStartedActivity());
    }

    @Test
    public void resumeAdapterFollowsTheLocationsScheme() {
        hideTutorial();
        PhotoFrameMenuActivity_ menu = launch();
        be.lorvonor.photo.menu.AdapterHelper helper = menu.getAdapterHelper();
        HierarchicalAdapter folder = helper.chooseResumeAdapter(Uri.fromFile(holiday), menu.getRegistryListener());
        assertEquals(holiday.getAbsolutePath(), ((FileListAdapter) folder).getCurrentFolder());
        // A file URI whose target is missing falls back to the URI list, and so does a web URL.
        assertTrue(helper.chooseResumeAdapter(Uri.fromFile(new File(pictures, "gone")), menu.getRegistryListener()) instanceof UriArrayAdapter);
        assertTrue(helper.chooseResumeAdapter(Uri.parse("http://example.org/a.jpg"), menu.getRegistryListener()) instanceof UriArrayAdapter);
        // A googlephotos URI opens the Google albums list.
        assertTrue(helper.chooseResumeAdapter(Uri.parse("googlephotos://album/x"), menu.getRegistryListener())
                instanceof be.lorvonor.photo.menu.google.GoogleAlbumsAdapter);
    }

    /**
     * Searches the view tree depth first for a TextView showing exactly this text; contentEquals
     * compares it with the view's CharSequence.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (showsText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void tourGuidesThroughLocalStorageAndOptions() {
        PhotoFrameMenuActivity_ menu = launch();
        // Ending the tutorial leads into the tour, whose first step shows "Local photos".
        click(menu, R.id.buttonEndTutorial);
        View root = menu.getWindow().getDecorView();
        assertTrue(showsText(root, "Local photos"));
        View local = menu.findViewById(R.id.buttonLocal);
        // The first tap only moves the tour on to its Options step; the button's own action does
        // not run.
        tap(local);
        assertFalse(showsText(root, "Local photos"));
        assertTrue(showsText(root, "Options"));
        assertNull(menu.getAdapter());
        // Once its step is over, the button does its own job.
        tap(local);
        assertTrue(menu.getAdapter() instanceof FileListAdapter);
    }

    /** A user's tap: down and up, then whatever click the view posts. */
    private static void tap(View view) {
        // Real touch events, unlike performClick, pass through any touch listener set on the view.
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
    }
}
