/*
 * Tests browsing and playing a UPnP media server in the launcher, through the app's own UPnP
 * service. launcherWithServer binds that service by hand, searches until a device shows up, then
 * goes into the server's Pictures and Folders containers. Each test goes on from there: it plays
 * the trip container, checks the no-files path and how fast the show pauses, then plays
 * recursively with a date mask. The SourcesTest helpers do the waiting, clicks and playing, and
 * tearDown destroys the service after each test.
 */
package be.lorvonor.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.preference.PreferenceManager;

import be.lorvonor.photo.buy.R;
import be.lorvonor.photo.menu.HierarchicalAdapter;
import be.lorvonor.photo.menu.PhotoFrameMenuActivity;
import be.lorvonor.photo.menu.PhotoFrameMenuActivity_;
import be.lorvonor.photo.upnp.MediaServerUpnpService;

import org.jupnp.android.AndroidUpnpService;
import org.jupnp.support.model.DIDLObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Against the media server that .ci/dlna-start runs on the loopback interface.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class UpnpTest {

    /**
     * Set by launcherWithServer and destroyed in tearDown. It is still null if a test fails before
     * the service is created.
     */
    private MediaServerUpnpService service;

    @After
    public void tearDown() {
        if (service != null) {
            service.onDestroy();
        }
    }

    /**
     * Inside a container, row 0 leads back up, so row i shows item i - 1 and the loop starts at 1.
     * For example, a first item titled trip is row 1. The first match wins, and -1 means no such
     * title.
     */
    private static int titled(HierarchicalAdapter adapter, String title) {
        for (int i = 1; i < adapter.getCount(); i++) {
            if (title.equals(((DIDLObject) adapter.getItem(i - 1)).getTitle())) {
                return i;
            }
        }
        return -1;
    }

    private static void openTitled(PhotoFrameMenuActivity menu, String title) throws InterruptedException {
        // Waits for the title before clicking, since each container's listing arrives after the
        // earlier click.
        SourcesTest.waitFor(() -> titled(menu.getAdapter(), title) > 0);
        SourcesTest.open(menu, titled(menu.getAdapter(), title));
    }

    /** Whether the launcher's location line, set once a folder has opened, ends so. */
    private static boolean shows(PhotoFrameMenuActivity menu, String end) {
        // String.valueOf turns the CharSequence from getText into a String, so endsWith can be
        // used.
        return String.valueOf(((android.widget.TextView) menu.findViewById(R.id.location)).getText()).endsWith(end);
    }

    /** The launcher, with the app's UPnP service bound and the media server found. */
    private PhotoFrameMenuActivity_ launcherWithServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SambaTest.onLocalWifi(app);
        // The system binds the app's UPnP service; Robolectric needs it handed in.
        service = Robolectric.setupService(MediaServerUpnpService.class);
        IBinder binder = service.onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaServerUpnpService.class), binder);
        AndroidUpnpService upnp = (AndroidUpnpService) binder;
        // SSDP answers can be lost: search again every two seconds, for up to twenty.
        for (int i = 0; i < 200 && upnp.getRegistry().getDevices().isEmpty(); i++) {
            if (i % 20 == 0) {
                upnp.getControlPoint().search();
            }
            Thread.sleep(100);
        }
        assertTrue(!upnp.getRegistry().getDevices().isEmpty());

        PhotoFrameMenuActivity_ menu = SourcesTest.launch(Robolectric.buildActivity(PhotoFrameMenuActivity_.class));
        menu.findViewById(R.id.buttonUpnp).performClick();
        ShadowLooper.idleMainLooper();
        // Before any click, the UPnP list has one row, the server itself, which row 0 opens.
        assertEquals(1, menu.getAdapter().getCount());
        SourcesTest.open(menu, 0);
        openTitled(menu, "Pictures");
        openTitled(menu, "Folders");
        return menu;
    }

    @Test
    public void mediaServerIsListedBrowsedAndPlayed() throws Exception {
        PhotoFrameMenuActivity_ menu = launcherWithServer();
        openTitled(menu, "trip");
        // Three rows are the leading row and two photos, as played confirms.
        SourcesTest.waitFor(() -> shows(menu, "/trip") && menu.getAdapter().getCount() == 3);
        menu.findViewById(R.id.buttonSelectFolder).performClick();
        ShadowLooper.idleMainLooper();
        PhotoFrameActivity_ show = SourcesTest.played(menu, 2);
        assertTrue(show.getSelector().getSlideShow().getLocation().isRemote());

        // "Pictures" holds only containers: the no-files dialog, and OK leaves the show at once.
        SourcesTest.open(menu, 0);
        SourcesTest.waitFor(() -> shows(menu, "/Folders"));
        SourcesTest.open(menu, 0);
        SourcesTest.waitFor(() -> shows(menu, "/Pictures"));
        menu.findViewById(R.id.buttonSelectFolder).performClick();
        ShadowLooper.idleMainLooper();
        ActivityController<PhotoFrameActivity_> empty = Robolectric.buildActivity(PhotoFrameActivity_.class,
                shadowOf(menu).getNextStartedActivity()).setup();
        SourcesTest.waitFor(() -> SlideshowTest.showsNoFiles(empty.get()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Should the selector wait on, this releases it after ten seconds, and the test fails.
        new Thread(() -> {
            try {
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                return;
            }
            empty.get().getSelector().getSlideShow().getLocation().setInitialized(true);
        }).start();
        long left = System.currentTimeMillis();
        empty.pause();
        // Pause must return within five seconds of the OK tap.
        assertTrue(System.currentTimeMillis() - left < 5000);
    }

    @Test
    public void containerPlaysRecursivelyAndTheDateMaskDropsOnlyOlderDatedPhotos() throws Exception {
        PhotoFrameMenuActivity_ menu = launcherWithServer();
        SourcesTest.waitFor(() -> titled(menu.getAdapter(), "trip") > 0);
        ((android.widget.CheckBox) menu.findViewById(R.id.recursive)).setChecked(true);
        menu.findViewById(R.id.buttonSelectFolder).performClick();
        ShadowLooper.idleMainLooper();
        SourcesTest.played(menu, 3);

        // a.jpg was taken in 2001 and b.jpg in 2025; the server gives the undated c.jpg no date,
        // so the date mask keeps it.
        PreferenceManager.getDefaultSharedPreferences(menu).edit().putString("DATE_MASK_ENABLED", "FIXED_DATE")
                .putString("DATE_MASK_FIXED_DATE", "2020.01.01").commit();
        menu.findViewById(R.id.buttonSelectFolder).performClick();
        ShadowLooper.idleMainLooper();
        SourcesTest.played(menu, 2);

        // An item without resources has no content, and two undated items sort as equal.
        be.lorvonor.photo.selector.item.UpnpItem bare = new be.lorvonor.photo.selector.item.UpnpItem(null, new org.jupnp.support.model.item.ImageItem("1", "0", "bare", "me"));
        assertEquals(null, bare.getContent());
        assertEquals(0, bare.compareTime(new be.lorvonor.photo.selector.item.UpnpItem(null, new org.jupnp.support.model.item.ImageItem("2", "0", "other", "me"))));
    }
}
