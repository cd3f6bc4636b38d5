/*
 * Presents the photo sources: local and external storage, network shares, online services, recent
 * items and home. When one is picked, it gives the host activity a matching adapter or opens the
 * system document picker. Most button clicks call the open methods from outside this class, while
 * initButtons attaches listener objects for the Samba, UPnP, Flickr and options buttons.
 * initButtons runs from both afterViewsInjected and onActivityCreated, so those listeners are set
 * each time. A one-time guided tour starts after the views are set unless the user hid it, and it
 * is removed on pause.
 */
package be.lorvonor.photo.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import be.lorvonor.common.Log;
import be.lorvonor.common.android.HardwareHelper;
import be.lorvonor.common.file.HandlerType;
import be.lorvonor.common.file.UriHelper;
import be.lorvonor.photo.buy.R;
import be.lorvonor.photo.menu.HierarchicalAdapter;
import be.lorvonor.photo.menu.OptionsActivity;
import be.lorvonor.photo.menu.PhotoFrameMenuActivity;
import be.lorvonor.photo.menu.dropbox.DropBoxAdapter;
import be.lorvonor.photo.menu.facebook.FacebookAlbumsAdapter;
import be.lorvonor.photo.menu.file.FileListAdapter;
import be.lorvonor.photo.menu.flickr.FlickrOnClickListener;
import be.lorvonor.photo.menu.recent.UriArrayAdapter;
import be.lorvonor.photo.menu.samba.SambaOnClickListener;
import be.lorvonor.photo.menu.tutorial.TutorialHelper;
import be.lorvonor.photo.menu.upnp.UpnpOnClickListener;
import be.lorvonor.photo.util.IntentStarter;

import java.io.File;
import java.util.ArrayList;

public class SourceSelectionFragment extends Fragment {

    public static final String TAG = "SourceFragment";

    /**
     * Set in onAttach by casting the host. Every open method calls into it.
     */
    PhotoFrameMenuActivity activity = null;

    Button local;

    Button externalLocal;

    Button samba;

    Button upnp;

    Button flickrButton;

    Button dropBoxButton;

    Button googlePhotosButton;

    Button faceBookButton;

    Button recent;

    ImageButton options;

    Button home;

    /**
     * Must be assigned from outside before afterViewsInjected and onPause use it.
     */
    public TutorialHelper tutorialHelper;

    /**
     * Assumes these four views are present, since none of them is checked for null.
     */
    private void initButtons() {
        samba.setOnClickListener(new SambaOnClickListener(activity));
        upnp.setOnClickListener(new UpnpOnClickListener(activity));
        options.setOnClickListener(v -> IntentStarter.startOptionsActivity(activity));
        flickrButton.setOnClickListener(new FlickrOnClickListener(activity));
    }

    public void afterViewsInjected() {
        initButtons();
        // The tour shows unless the HIDE_TUTORIAL option is true. The default of false means the
        // tour shows when the option was never set.
        boolean showTutorial = !OptionsActivity.getBoolean(activity, "HIDE_TUTORIAL", false);

        Log.d(TAG, "init views done");
        // tutorialShown stops the tour from starting again when the views are set up again on the
        // same fragment instance.
        if (!tutorialShown && showTutorial) {
            tutorialShown = true;
            tutorialHelper.startTourGuideForSourceSelection(activity);
        }
    }

    private boolean tutorialShown = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initButtons();
    }

    /**
     * Request code that ties the document picker's result to the branch in onActivityResult.
     */
    private static final int READ_REQUEST_CODE = 42;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only an OK result for this request is handled here. A cancelled picker or any other
        // request goes to the base class, and an OK result with no data does nothing.
        if (requestCode == READ_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The recursion flag comes from the activity, not from a view in this fragment.
                boolean recursive = activity.isRecursive();
                ArrayList<Uri> uriList = new ArrayList<>();
                Uri uri = data.getData();
                // A single pick arrives through getData(). With several picks that is null and the
                // URIs come in ClipData instead; for example, three chosen images give a clip of
                // three items and a list of three URIs.
                if (uri == null) {
                    ClipData clipData = data.getClipData();
                    Log.i(TAG, "Got multiple items: " + clipData.getItemCount());
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        uriList.add(item.getUri());
                    }
                } else {
                    Log.i(TAG, "Uri: " + uri.toString());
                    uriList.add(uri);
                }

                // The whole list goes to the slideshow in one call, whether it holds one URI or
                // many.
                IntentStarter.startSlideShow(activity, uriList, recursive);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (PhotoFrameMenuActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the tour when the fragment pauses. tutorialShown stays true, so a later view
        // setup on this instance does not restart it.
        tutorialHelper.removeTourGuide();
    }

    public void openDropBox() {
        Log.i(TAG, "Open Dropboxl");
        // Network sources need Wi-Fi or Ethernet unless the ALLOW_MOBILE option permits mobile
        // data. Otherwise the Wi-Fi settings dialog opens and no adapter is set.
        if (!HardwareHelper.isConnectedWithWifiOrEthernet(this.activity) && !OptionsActivity.getBoolean(this.activity, "ALLOW_MOBILE", false)) {
            HardwareHelper.openWifiSettingsDialog(this.activity);
        } else {
            activity.setAdapter(new DropBoxAdapter(activity, true));
        }
    }

    public void openExternalLocal() {
        // ACTION_OPEN_DOCUMENT exists only from KitKat on, so older versions get a file list
        // rooted at /mnt. The same list is the fallback when no app handles the picker intent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Log.i(TAG, "Open Local External for older android version");
            activity.setAdapter(new FileListAdapter(activity, new File("/mnt")));
        } else {
            try {
                Log.i(TAG, "Open Local External using SAF");

                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);

                // Filter to only show results that can be "opened", such as a
                // file (as opposed to a list of contacts or timezones)
                intent.addCategory(Intent.CATEGORY_OPENABLE);

                // Lets the user pick several images, which onActivityResult then reads from
                // ClipData.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

                // Filter to show only images, using the image MIME data type.
                intent.setType("image/*");

                // Started from the fragment, so the result returns to this fragment's
                // onActivityResult with READ_REQUEST_CODE.
                startActivityForResult(intent, READ_REQUEST_CODE);

            } catch (ActivityNotFoundException anfe1) {
                Log.i(TAG, "Open Local External as fallback");

                activity.setAdapter(new FileListAdapter(activity, new File("/mnt")));
            }
        }
    }

    public void openFacebook() {
        activity.setAdapter(new FacebookAlbumsAdapter(activity));
    }

    public void openGooglePhotos() {
        Log.i(TAG, "Open Google Photos");
        // Uses the same network rule as openDropBox: without Wi-Fi or Ethernet and without
        // ALLOW_MOBILE, only the settings dialog opens.
        if (!HardwareHelper.isConnectedWithWifiOrEthernet(activity) && !OptionsActivity.getBoolean(activity, "ALLOW_MOBILE", false)) {
            HardwareHelper.openWifiSettingsDialog(activity);
        } else {
            // When the helper returns null for this type, nothing changes and the current adapter
            // stays.
            HierarchicalAdapter listAdapterFor = activity.getAdapterHelper().getListAdapterFor(HandlerType.GOOGLE_PHOTOS);
            if (listAdapterFor != null) {
                activity.setAdapter(listAdapterFor);
            }
        }
    }

    public void openHome() {
        // When no home is saved (length zero), the make-home toast is shown instead of changing
        // the adapter.
        if (activity.getAdapterHelper().getHome().length() > 0) {
            activity.setAdapter(activity.getAdapterHelper().chooseResumeAdapter(UriHelper.convertToUri(activity.getAdapterHelper().getHome()), activity.getRegistryListener()));
        } else {
            Toast.makeText(activity, R.string.make_home_toast, Toast.LENGTH_LONG).show();
        }
    }

    public void openLocal() {
        Log.i(TAG, "Open Local");
        // Starts at the latest local folder if it still exists on disk, otherwise at the file
        // list's default location.
        File defaultFolder = new File(activity.getRecentFileHelper().getLatestLocal());
        if (defaultFolder.exists()) {
            activity.setAdapter(new FileListAdapter(activity, defaultFolder));
        } else {
            Log.i(this.getClass().getName(), "Default not used");
            activity.setAdapter(new FileListAdapter(activity));
        }
    }

    public void openRecent() {
        Log.i(TAG, "Open Recent");
        this.activity.checkIfLocalFolderCanBeSaved();
        activity.setAdapter(new UriArrayAdapter(activity, activity.getRecentFileHelper()));
    }
}
