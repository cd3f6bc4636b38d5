/*
 * Hosts the menu, showing one fragment at a time in the fragment container (tutorial, source
 * selection or folder browser) around a static HierarchicalAdapter that the browser displays. Item
 * taps and the Play button arrive here through the listener interfaces: folders open on a worker
 * thread, photos and levels start a slideshow. A slideshow goes to the cast device when
 * castReceiverRemote reports a connection and to the local slideshow screen otherwise. A UPnP
 * service stays bound from onCreate to onDestroy and feeds registryListener, while the cast
 * session listener is only registered between onResume and onPause.
 */
package be.lorvonor.photo.menu;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import be.lorvonor.common.Log;
import be.lorvonor.common.file.UriHelper;
import be.lorvonor.common.recent.HistoryItem;
import be.lorvonor.photo.PhotoFrameActivity_;
import be.lorvonor.photo.buy.R;
import be.lorvonor.photo.cast.CastCallBack;
import be.lorvonor.photo.cast.CastReceiverRemote;
import be.lorvonor.photo.dialog.HistoryItemDialog;
import be.lorvonor.photo.dialog.LogInDialog;
import be.lorvonor.photo.dialog.SambaUserPassDialog;
import be.lorvonor.photo.fragment.FolderSelectionFragment;
import be.lorvonor.photo.fragment.SourceSelectionFragment;
import be.lorvonor.photo.fragment.TutorialFragment_;
import be.lorvonor.photo.menu.dropbox.DropBoxSettings;
import be.lorvonor.photo.menu.file.FileListAdapter;
import be.lorvonor.photo.menu.google.GooglePhotosApiHelper;
import be.lorvonor.photo.menu.recent.RecentFileHelper;
import be.lorvonor.photo.menu.samba.AuthenticationException;
import be.lorvonor.photo.menu.tutorial.TutorialHelper;
import be.lorvonor.photo.menu.upnp.UpnpDeviceListAdapter;
import be.lorvonor.photo.upnp.BrowseRegistryListener;
import be.lorvonor.photo.upnp.MediaServerUpnpService;
import be.lorvonor.photo.util.IntentStarter;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.CastSession;

import java.net.URL;

import jcifs.smb.SmbFile;

import org.jupnp.android.AndroidUpnpService;

/**
 * The launcher: the source selection, the folder browser of the chosen source and the tutorial,
 * one fragment at a time. The browser's list and its Play button report here.
 */
public class PhotoFrameMenuActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private static final String TAG = "PhotoFrameMenu";

    /** The browser's current list; it outlives the fragments that show it. */
    public static HierarchicalAdapter adapter;

    /**
     * These helpers are package-private and not assigned in this class; checkAutoContinue,
     * onItemClick, onClick and showPhotoFrameActivity dereference recentFileHelper, so it has to
     * be set before afterViews runs.
     */
    RecentFileHelper recentFileHelper;
    AdapterHelper adapterHelper;
    GooglePhotosApiHelper googlePhotosApiHelper;
    TutorialHelper tutorialHelper;

    /**
     * Created with the activity, so fragments can fetch it through getRegistryListener before the
     * UPnP service connects; onServiceConnected later hands it the service and registers it with
     * the registry.
     */
    private final BrowseRegistryListener registryListener = new BrowseRegistryListener();
    /**
     * Null until the bind completes and again after a disconnect, so callers of getUpnpService
     * must handle null.
     */
    private AndroidUpnpService upnpService;
    /**
     * Set only by show: the fragment just shown when it is a FolderSelectionFragment, otherwise
     * null.
     */
    private FolderSelectionFragment folderFragment;
    /**
     * Kept for onPrepareDialog, which loads it into the login dialog each time that dialog is
     * displayed.
     */
    private URL oauthUrl;
    private CastReceiverRemote castReceiverRemote;
    private CastCallBack castCallBack;

    private final ServiceConnection upnpConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Any binder that is not an AndroidUpnpService is ignored, leaving upnpService null.
            if (!(service instanceof AndroidUpnpService)) {
                return;
            }
            upnpService = (AndroidUpnpService) service;
            registryListener.updateService(upnpService);
            upnpService.getRegistry().addListener(registryListener);
            // A UPnP device list created before the bind finished gets the service now.
            if (adapter instanceof UpnpDeviceListAdapter) {
                ((UpnpDeviceListAdapter) adapter).lateInit(upnpService);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            upnpService = null;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BIND_AUTO_CREATE starts the service if it is not running; the binding lasts until
        // onDestroy unbinds it.
        bindService(new Intent(this, MediaServerUpnpService.class), upnpConnection, Context.BIND_AUTO_CREATE);
        castReceiverRemote = new CastReceiverRemote(this);
        castCallBack = new CastCallBack(this, castReceiverRemote);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the launcher runs it follows the cast session, which slideshows then go to.
        SessionManager sessions = CastContext.getSharedInstance(this).getSessionManager();
        // Added here and removed in onPause, so cast session changes are followed only while the
        // menu is in front.
        sessions.addSessionManagerListener(castReceiverRemote, CastSession.class);
        // A session already running before the menu resumed is handed over directly, since the
        // listener only hears changes made after it was added.
        if (sessions.getCurrentCastSession() != null) {
            castReceiverRemote.setCastSession(sessions.getCurrentCastSession());
        }
        // A finished Dropbox sign-in opens the Dropbox browser.
        DropBoxSettings.checkDropBoxCredentials(this);
    }

    @Override
    protected void onPause() {
        CastContext.getSharedInstance(this).getSessionManager().removeSessionManagerListener(castReceiverRemote, CastSession.class);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The registry listener is removed only if the service connected; unbinding happens either
        // way.
        if (upnpService != null) {
            upnpService.getRegistry().removeListener(registryListener);
        }
        unbindService(upnpConnection);
        super.onDestroy();
    }

    /**
     * Runs once the layout is set: the tutorial while it is not hidden, else the browser when an
     * adapter is kept, else the source selection.
     */
    void afterViews() {
        if (!OptionsActivity.getBoolean(this, OptionsActivity.HIDE_TUTORIAL, false)) {
            show(TutorialFragment_.builder().build());
        } else if (adapter != null) {
            showFolderSelection();
        } else {
            backToSource();
        }
        // Runs after whichever fragment was chosen, so an auto-continued slideshow starts on top
        // of it.
        checkAutoContinue();
    }

    private void show(Fragment fragment) {
        // Tracking folderFragment here lets setAdapter, the progress bar and isRecursive reach the
        // browser only while it is the fragment shown; commitAllowingStateLoss lets the swap
        // happen even after the activity state has been saved.
        folderFragment = fragment instanceof FolderSelectionFragment ? (FolderSelectionFragment) fragment : null;
        getFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commitAllowingStateLoss();
    }

    private void showFolderSelection() {
        show(IntentStarter.createNewFolderSelection());
    }

    public void backToSource() {
        show(IntentStarter.createNewSourceSelection());
    }

    public void endTutorial() {
        backToSource();
    }

    /**
     * Started not from a slideshow and with AUTO_CONTINUE on, the last slideshow plays again.
     */
    void checkAutoContinue() {
        // An intent carrying FROM_SLIDE skips this, so coming back from a slideshow does not
        // restart it at once.
        if (!OptionsActivity.getAutoContinueEnabled(this) || getIntent().hasExtra("FROM_SLIDE")) {
            return;
        }
        // Falls back to the first recent entry when no latest location is stored; with neither,
        // nothing plays.
        HistoryItem last = recentFileHelper.getLatestUri();
        if (last == null) {
            last = recentFileHelper.getFirstRecent();
        }
        if (last != null) {
            Log.i(TAG, "Continue with " + last.getUri());
            startSlideShow(last.getConvertedUri(), last.isRecursive());
        }
    }

    /**
     * Plays on the cast device while a cast session is connected, else in the slideshow screen.
     */
    void startSlideShow(Uri imageUri, boolean recursive) {
        if (castReceiverRemote.isConnected()) {
            castCallBack.start(this, imageUri, recursive);
        } else {
            IntentStarter.startSlideShow(this, imageUri, recursive);
        }
    }

    public void showPhotoFrameActivity(int nb) {
        // nb indexes the list getItems returns, and the entry plays with its own stored recursion
        // flag rather than the browser's checkbox.
        HistoryItem item = recentFileHelper.getItems().get(nb);
        startSlideShow(item.getConvertedUri(), item.isRecursive());
    }

    public HierarchicalAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(HierarchicalAdapter newAdapter) {
        // A null adapter is ignored and the current one kept; while the browser is shown it swaps
        // lists in place, otherwise a new browser fragment is shown.
        if (newAdapter == null) {
            return;
        }
        adapter = newAdapter;
        if (folderFragment != null) {
            folderFragment.setAdapter(newAdapter);
        } else {
            showFolderSelection();
        }
    }

    public AdapterHelper getAdapterHelper() {
        return adapterHelper;
    }

    public RecentFileHelper getRecentFileHelper() {
        return recentFileHelper;
    }

    public BrowseRegistryListener getRegistryListener() {
        return registryListener;
    }

    public AndroidUpnpService getUpnpService() {
        return upnpService;
    }

    public boolean isRecursive() {
        // False whenever the browser is not the fragment shown.
        return folderFragment != null && folderFragment.isRecursionSelected();
    }

    public void showProgressBar() {
        if (folderFragment != null) {
            folderFragment.showProgressBar();
        }
    }

    public void hideProgressBar() {
        if (folderFragment != null) {
            folderFragment.hideProgressBar();
        }
    }

    /**
     * Keeps the local folder being browsed as the one local storage opens next time.
     */
    public void checkIfLocalFolderCanBeSaved() {
        if (adapter instanceof FileListAdapter) {
            // Only the local file list has a folder to keep; other sources leave the stored one
            // unchanged.
            recentFileHelper.setLatestLocal(((FileListAdapter) adapter).getCurrentFolder());
        }
    }

    /**
     * A tap on a folder opens it, off the UI thread, as sources may be on the network; a tap on a
     * photo plays it. A share that wants a login asks for it.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Copied to a local so the worker thread keeps using the list that was tapped, even if
        // setAdapter replaces the static field meanwhile.
        final HierarchicalAdapter current = adapter;
        if (current == null) {
            return;
        }
        // A row that is not a directory plays on its own; a null Uri does nothing.
        if (!current.isDirectory(position)) {
            Uri photo = current.getUriAtPosition(position);
            if (photo != null) {
                checkIfLocalFolderCanBeSaved();
                startSlideShow(photo, isRecursive());
            }
            return;
        }
        showProgressBar();
        // openItem may read storage or the network, so each tap runs it on a new thread; the
        // progress bar shown before it is hidden on the UI thread afterwards, whether or not a
        // login was asked for.
        new Thread(() -> {
            try {
                current.openItem(position);
            } catch (AuthenticationException e) {
                // The cast relies on the tapped adapter's items being SmbFile objects, which the
                // login dialog starts from.
                openSambaDialog((SmbFile) current.getItem(position));
            }
            runOnUiThread(() -> {
                hideProgressBar();
                if (folderFragment != null) {
                    // Refreshes the browser for the level openItem moved to.
                    folderFragment.updateLocation();
                }
            });
        }).start();
    }

    /**
     * Play: the ticked rows, or else the level shown, which goes into the recent list.
     */
    @Override
    public void onClick(View v) {
        if (adapter == null) {
            return;
        }
        // Ticked rows come first and play as a list, on the cast device or in the slideshow
        // screen, without going into the recent list. Without ticks the current level is saved to
        // recents and then played; at a level without a Uri, such as the Facebook album list,
        // nothing happens.
        if (adapter.hasSelectedItems() && castReceiverRemote.isConnected()) {
            castCallBack.start(this, adapter.getSelectedUris(), isRecursive());
        } else if (adapter.hasSelectedItems()) {
            IntentStarter.startSlideShow(this, adapter.getSelectedUris(), isRecursive());
        } else if (adapter.getCurrentUri() != null) {
            checkIfLocalFolderCanBeSaved();
            recentFileHelper.addFolder(adapter.getCurrentUri(), adapter.getCurrentText(), isRecursive());
            startSlideShow(adapter.getCurrentUri(), isRecursive());
        }
    }

    public void openSambaDialog(SmbFile root) {
        SambaUserPassDialog dialog = SambaUserPassDialog.newInstance();
        dialog.initDefault(root);
        dialog.show(getFragmentManager(), "samba");
    }

    public void openHistoryTitleDialog(int itemPosition, String location) {
        HistoryItemDialog dialog = HistoryItemDialog.newInstance();
        dialog.initDefault(itemPosition, location);
        dialog.show(getFragmentManager(), "history");
    }

    /**
     * A home-screen shortcut that plays the location as the recent list would.
     */
    public void createShortcutFor(Uri uri, boolean recursive) {
        // The shortcut fires ACTION_SEND with the location as data and the recursion flag under
        // the EXTRA_RECURSIVE key.
        Intent play = PhotoFrameActivity_.intent(this).get();
        play.setAction(Intent.ACTION_SEND);
        play.setData(uri);
        play.putExtra(getString(R.string.EXTRA_RECURSIVE), recursive);
        // The last path segment labels the shortcut, or the whole Uri when there is none; the Uri
        // string is also the shortcut id, so the same location always maps to the same id.
        String name = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : uri.toString();
        ShortcutInfo shortcut = new ShortcutInfo.Builder(this, uri.toString())
                .setShortLabel(name)
                .setIcon(Icon.createWithResource(this, R.drawable.picture))
                .setIntent(play)
                .build();
        // requestPinShortcut asks the launcher to pin it; with a null callback no confirmation
        // comes back here.
        getSystemService(ShortcutManager.class).requestPinShortcut(shortcut, null);
    }

    /**
     * Keeps the browser's current location as HOME, which the Home button opens.
     */
    public boolean keepAsHome() {
        // Returns false and saves nothing when no location is being browsed; otherwise the
        // converted Uri string is stored under HOME and confirmed with a toast.
        if (adapter == null || adapter.getCurrentUri() == null) {
            return false;
        }
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("HOME", UriHelper.convertUri(adapter.getCurrentUri())).apply();
        Toast.makeText(this, getString(R.string.home_saved) + adapter.getCurrentText(), Toast.LENGTH_SHORT).show();
        return true;
    }

    public void setOAuthUrl(URL url) {
        oauthUrl = url;
    }

    /**
     * 3 is the loading dialog, 55 the Flickr login on the URL given to setOAuthUrl.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 3) {
            ProgressDialog progress = new ProgressDialog(this);
            progress.setMessage(getString(R.string.flickr_loading));
            return progress;
        }
        if (id == 55) {
            return new LogInDialog(this, null);
        }
        return super.onCreateDialog(id);
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        // Managed dialogs are built once in onCreateDialog but prepared on every show, so the
        // login dialog always loads the latest URL given to setOAuthUrl.
        if (id == 55) {
            ((LogInDialog) dialog).showUrl(oauthUrl);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Google Photos authorization result is handled here and not passed on.
        if (requestCode == GooglePhotosApiHelper.RC_AUTH) {
            googlePhotosApiHelper.handleAuthorizationResponse(this, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Other results are forwarded only when the fragment shown is the source selection.
        Fragment current = getFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (current instanceof SourceSelectionFragment) {
            current.onActivityResult(requestCode, resultCode, data);
        }
    }
}
