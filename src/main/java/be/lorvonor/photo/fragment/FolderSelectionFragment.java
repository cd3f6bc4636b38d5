/*
 * Shows the photo menu activity's browsable folder list together with its location text, recursion
 * checkbox, select and back buttons, and progress bar. The list adapter lives in the activity's
 * static adapter field, so it outlasts a recreated fragment. onActivityCreated reuses that adapter
 * or picks a starting one, and setAdapter swaps it and refreshes the views that depend on it. The
 * view fields are filled from outside before afterViewsInjected wires the listeners. The show,
 * hide, toggle and update helpers check for null views and skip work when a view is absent.
 */
package be.lorvonor.photo.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import be.lorvonor.common.Log;
import be.lorvonor.common.file.UriHelper;
import be.lorvonor.photo.menu.HierarchicalAdapter;
import be.lorvonor.photo.menu.PhotoFrameMenuActivity;
import be.lorvonor.photo.menu.file.FileListAdapter;
import be.lorvonor.photo.menu.flickr.FlickrMenuAdapter;
import be.lorvonor.photo.menu.recent.UriArrayAdapter;

import java.io.File;

public class FolderSelectionFragment extends Fragment {

    public static final String TAG = "FolderFragment";

    ListView list;

    /**
     * Set in onAttach(Activity) by casting the host, so the host must be a PhotoFrameMenuActivity.
     * The listeners and the adapter choice below all call into it.
     */
    PhotoFrameMenuActivity activity = null;

    CheckBox recursiveCheckBox;

    Button selectFolder;

    Button backToSourceButton;

    public TextView location;

    public ProgressBar progressBar;

    /**
     * Expects the view fields to be set already. Both the select button and the list item clicks
     * go to the activity, which acts as the listener for each.
     */
    public void afterViewsInjected() {
        // Views should be injected now
        Log.d(TAG, "init views " + this.toString());
        selectFolder.setOnClickListener(activity);

        Log.d(TAG, "init views done");
        // The shared static adapter may still be null here. In that case both controls are shown,
        // because null is neither of the two hiding adapter types.
        enableOrDisableStart(PhotoFrameMenuActivity.adapter);
        updateLocation();

        // A long press on the location keeps it as the home location.
        if (location != null) {
            // Returns what keepAsHome returns, which tells the view whether the long press was
            // consumed.
            location.setOnLongClickListener(v -> activity.keepAsHome());
        }

        Log.d(TAG, "backToSourceButton " + backToSourceButton);
        if (backToSourceButton != null) {
            backToSourceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "Back to source.");
                    activity.backToSource();
                }
            });
        }
    }

    /**
     * Hides the recursion checkbox and the folder select button for the recent list and Flickr
     * adapters. Shows them for any other adapter, including null.
     */
    public void enableOrDisableStart(HierarchicalAdapter adapter) {
        if (recursiveCheckBox != null && selectFolder != null) {
            if (adapter instanceof UriArrayAdapter || adapter instanceof FlickrMenuAdapter) {
                recursiveCheckBox.setVisibility(View.GONE);
                selectFolder.setVisibility(View.GONE);
            } else {
                recursiveCheckBox.setVisibility(View.VISIBLE);
                selectFolder.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns false when the checkbox is absent, so callers get a defined answer without a view.
     */
    public boolean isRecursionSelected() {
        if (recursiveCheckBox == null) {
            return false;
        }
        return recursiveCheckBox.isChecked();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(TAG, "init adapter");
        // Multiple choice mode lets the list keep several rows checked at once.
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Adapters are tried in this order: the one kept from before; then one resumed from a
        // non-empty home location; then a file list at the latest local folder if it still exists
        // on disk; otherwise a default file list. Each new choice is stored in the static field,
        // so a later recreation reuses it.
        if (PhotoFrameMenuActivity.adapter != null) {
            Log.d(TAG, "Set previous adapter");
            list.setAdapter(PhotoFrameMenuActivity.adapter);
        } else if (activity.getAdapterHelper().getHome().length() > 0) {
            PhotoFrameMenuActivity.adapter = activity.getAdapterHelper().chooseResumeAdapter(UriHelper.convertToUri(activity.getAdapterHelper().getHome()), activity.getRegistryListener());
            list.setAdapter(PhotoFrameMenuActivity.adapter);
        } else {
            File defaultFolder = new File(activity.getRecentFileHelper().getLatestLocal());
            if (defaultFolder.exists()) {
                PhotoFrameMenuActivity.adapter = new FileListAdapter(activity, defaultFolder);
            } else {
                Log.i(this.getClass().getName(), "Default not used");
                PhotoFrameMenuActivity.adapter = new FileListAdapter(activity);
            }
            list.setAdapter(PhotoFrameMenuActivity.adapter);
        }

        list.setOnItemClickListener(activity);
        Log.d(TAG, "init adapter done");
        // Runs after the adapter is set, because the location text comes from
        // activity.getAdapter().
        updateLocation();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The adapter must not be null, since its class name is logged first. It is stored in the
     * shared static field even when the list is absent, so a list created later picks it up in
     * onActivityCreated.
     */
    public void setAdapter(HierarchicalAdapter adapter) {
        Log.d(TAG, "Setting adapter to " + adapter.getClass().getName());
        PhotoFrameMenuActivity.adapter = adapter;
        if (list != null) {
            list.setAdapter(adapter);
            // invalidateViews redraws the rows already on screen so none of them keep content from
            // the previous adapter.
            list.invalidateViews();
        }

        enableOrDisableStart(adapter);
        updateLocation();
    }

    public void showProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing when there is no location view or the activity has no adapter.
     */
    public void updateLocation() {
        if (location != null && activity.getAdapter() != null) {
            Log.i(TAG, "Update location to " + activity.getAdapter().getCurrentText());
            this.location.setText(activity.getAdapter().getCurrentText());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (PhotoFrameMenuActivity) activity;
    }
}
