/*
 * Runs the Samba browsing flow against a real server on 127.0.0.1. setUp marks the active network
 * as Wi-Fi, points FIXED_IP at loopback and writes the same small photo tree into a public and a
 * private share. The test lists the shares, logs into the private one through the dialog fragment
 * tagged "samba", goes down into folders and back up through "..", and plays the trip folder.
 * Native graphics mode makes Robolectric use real graphics code for the bitmaps involved.
 */
package be.lorvonor.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DialogFragment;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.preference.PreferenceManager;
import android.widget.EditText;

import be.lorvonor.photo.buy.R;
import be.lorvonor.photo.menu.HierarchicalAdapter;
import be.lorvonor.photo.menu.PhotoFrameMenuActivity;
import be.lorvonor.photo.menu.PhotoFrameMenuActivity_;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Against the Samba server that .ci/smb-start runs on 127.0.0.1 over the folder named by the
 * SMB_TEST_DIR environment variable (default /tmp/photoframe-smb).
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class SambaTest {

    /**
     * The shares folder comes from SMB_TEST_DIR, falling back to the default path when the
     * variable is unset.
     */
    static final File SHARES = new File(System.getenv().getOrDefault("SMB_TEST_DIR", "/tmp/photoframe-smb"));

    private Application app;

    /** A fresh launcher on Wi-Fi, with its servers at this machine's address. */
    static void onLocalWifi(Application app) {
        // commit stores these synchronously, before the launcher is built.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("HIDE_TUTORIAL", true)
                .putString("FIXED_IP", "127.0.0.1").commit();
        // Clears the static adapter so no listing from an earlier test is reused.
        PhotoFrameMenuActivity.adapter = null;
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // A shadow NetworkCapabilities with the Wi-Fi transport is attached to the active network,
        // so code that checks the active network's transport sees Wi-Fi.
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        onLocalWifi(app);
        writeShares();
    }

    /** Each share holds c.jpg (blue) and trip/ with a.jpg (red) and b.jpg (green). */
    static void writeShares() throws Exception {
        // Both shares get an identical tree, so only the login tells them apart.
        for (String share : new String[]{"public", "private"}) {
            File trip = new File(SHARES, share + "/trip");
            // mkdirs also creates the share folder itself, which the c.jpg write one level up
            // relies on.
            trip.mkdirs();
            LocalSlideshowTest.photo(trip, "a.jpg", Color.RED);
            LocalSlideshowTest.photo(trip, "b.jpg", Color.GREEN);
            LocalSlideshowTest.photo(new File(SHARES, share), "c.jpg", Color.BLUE);
        }
    }

    /**
     * A linear scan that matches URIs ending in "/name/", so only folder entries match. It returns
     * the first match, or -1 when none is listed yet, which is what the waits rely on.
     */
    private static int indexOf(HierarchicalAdapter adapter, String name) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (String.valueOf(adapter.getUriAtPosition(i)).endsWith("/" + name + "/")) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void protectedShareAsksTheLoginThenPlays() throws Exception {
        PhotoFrameMenuActivity_ menu = SourcesTest.launch(Robolectric.buildActivity(PhotoFrameMenuActivity_.class));
        menu.findViewById(R.id.buttonSamba).performClick();
        // A fresh server starts its share listing service on the first listing.
        SourcesTest.waitFor(() -> menu.getAdapter() != null && indexOf(menu.getAdapter(), "private") >= 0, 30);
        HierarchicalAdapter shares = menu.getAdapter();

        // Opening the private share is what brings up the login dialog fragment.
        SourcesTest.open(menu, indexOf(shares, "private"));
        SourcesTest.waitFor(() -> menu.getFragmentManager().findFragmentByTag("samba") != null);
        DialogFragment login = (DialogFragment) menu.getFragmentManager().findFragmentByTag("samba");
        // Idling lets the dialog create its view before its fields are looked up.
        ShadowLooper.idleMainLooper();
        ((EditText) login.getView().findViewById(R.id.user)).setText("frame");
        ((EditText) login.getView().findViewById(R.id.pass)).setText("frame-pass");
        login.getView().findViewById(R.id.sambaOk).performClick();
        // Once trip appears in the listing, the login has been accepted and the share listed.
        SourcesTest.waitFor(() -> indexOf(menu.getAdapter(), "trip") >= 0);
        // A ticked row's view, reused for the ".." row, shows no tick there.
        android.view.View row = menu.getAdapter().getView(1, null, new android.widget.FrameLayout(menu));
        android.widget.CheckBox box = row.findViewById(R.id.layoutCheckbox);
        box.setChecked(true);
        menu.getAdapter().getView(0, row, new android.widget.FrameLayout(menu));
        assertFalse(box.isChecked());

        // The folder is created on disk only now, after the share was first listed.
        new File(SHARES, "private/trip/inner").mkdirs();
        SourcesTest.open(menu, indexOf(menu.getAdapter(), "trip"));
        SourcesTest.waitFor(() -> indexOf(menu.getAdapter(), "inner") >= 0);
        SourcesTest.open(menu, indexOf(menu.getAdapter(), "inner"));
        SourcesTest.waitFor(() -> menu.getAdapter().getCurrentUri().toString().endsWith("/private/trip/inner/"));
        // ".." goes up with the login of the folder shown.
        SourcesTest.open(menu, 0);
        SourcesTest.waitFor(() -> menu.getAdapter().getCurrentUri().toString().endsWith("/private/trip/"));
        menu.findViewById(R.id.buttonSelectFolder).performClick();
        ShadowLooper.idleMainLooper();
        PhotoFrameActivity_ show = SourcesTest.played(menu, 2);
        assertNotNull(show);
        // The current path may report the folder name in either case.
        assertTrue(show.getSelector().getCurrentFullPath().contains("TRIP") || show.getSelector().getCurrentFullPath().contains("trip"));
        // trip holds exactly a.jpg and b.jpg; inner is a folder with no photos, and c.jpg sits one
        // level up, so the count is 2.
        assertEquals(2, show.getSelector().getNumberOfFiles());
    }
}
