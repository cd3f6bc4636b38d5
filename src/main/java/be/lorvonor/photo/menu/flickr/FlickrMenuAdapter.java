/*
 * Shows the fixed top-level Flickr menu, filled from a string-array resource, and swaps the
 * activity's adapter when a row is opened. Rows 0 to 2 open a containers adapter for photosets,
 * collections or galleries, and row 3 opens a photo list of favorites; each child is built from
 * its container type's base Uri. As the root, it reports no parent, images, selection or Uris, and
 * treats every row as a directory.
 */
package be.lorvonor.photo.menu.flickr;

import android.net.Uri;
import android.widget.ArrayAdapter;

import be.lorvonor.common.Log;
import be.lorvonor.common.file.HandlerType;
import be.lorvonor.photo.buy.R;
import be.lorvonor.photo.menu.HierarchicalAdapter;
import be.lorvonor.photo.menu.PhotoFrameMenuActivity;

import java.util.ArrayList;

public class FlickrMenuAdapter extends ArrayAdapter<String> implements HierarchicalAdapter {
    private final static String TAG = "FlickrMenuAdapter";
    private final PhotoFrameMenuActivity activity;

    public FlickrMenuAdapter(final PhotoFrameMenuActivity activity) {
        // Rows use the item_no_check layout, so they have no checkbox, and the order of the
        // flickr_menu array fixes which position reaches which branch of openItem.
        super(activity, R.layout.item_no_check, R.id.layoutText);
        this.activity = activity;

        String[] menuItems = activity.getResources().getStringArray(
                R.array.flickr_menu);

        for (String menuItem : menuItems) {
            this.add(menuItem);
        }
    }

    public boolean hasParent() {
        return false;
    }

    public boolean containsImages() {
        return false;
    }

    public boolean hasSelectedItems() {
        return false;
    }

    public ArrayList<Uri> getSelectedUris() {
        return null;
    }

    public String getCurrentText() {
        return "Flickr";
    }

    public Uri getCurrentUri() {
        return null;
    }

    /**
     * Dialog 3 is shown before the child adapter is built and dismissed after it.
     * FlickrPhotosListAdapter fetches its photos in its constructor, so that fetch falls between
     * the two.
     */
    public void openItem(final int position) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.showDialog(3);
            }
        });

        Log.d(TAG, "Open " + position);
        // A position above 3 builds no adapter, so only the dialog is shown and dismissed.
        if (position == 0) {
            Log.d(TAG, "Start task " + position);
            activity.setAdapter(new FlickrContainersAdapter(activity, FlickrContainerType.PHOTOSET.getBaseUri()));
        }
        if (position == 1) {
            Log.d(TAG, "Start task " + position);
            activity.setAdapter(new FlickrContainersAdapter(activity, FlickrContainerType.COLLECTION.getBaseUri()));
        }
        if (position == 2) {
            Log.d(TAG, "Start task " + position);
            activity.setAdapter(new FlickrContainersAdapter(activity, FlickrContainerType.GALLERY.getBaseUri()));
        }
        if (position == 3) {
            Log.d(TAG, "Start task " + position);
            activity.setAdapter(new FlickrPhotosListAdapter(activity, FlickrContainerType.FAVORITES.getBaseUri()));
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissDialog(3);
            }
        });
    }

    public Uri getUriAtPosition(int position) {
        return null;
    }

    public HandlerType getType() {
        return HandlerType.FLICKR;
    }

    @Override
    public boolean isDirectory(int position) {
        // This is true for every row, so no row here stands for a single photo.
        return true;
    }
}
