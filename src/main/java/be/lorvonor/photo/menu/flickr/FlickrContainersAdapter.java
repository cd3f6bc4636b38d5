/*
 * Lists Flickr collections, photosets or galleries as folder rows. The host of the URI picks the
 * kind, and its path can name one collection. loadContainer fetches over the network on the
 * calling thread, replaces list, then notifies and hides the progress bar on the UI thread.
 * openItem passes photosets and galleries to a FlickrPhotosListAdapter through the activity, and
 * reloads this adapter in place for other containers. Selected containers are turned into URIs by
 * FlickrSettings.makeUri.
 */
package be.lorvonor.photo.menu.flickr;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import be.lorvonor.common.Log;
import be.lorvonor.common.android.MessageHelper;
import be.lorvonor.common.file.HandlerType;
import be.lorvonor.photo.buy.R;
import be.lorvonor.photo.menu.HierarchicalAdapter;
import be.lorvonor.photo.menu.PhotoFrameMenuActivity;

import com.googlecode.flickrjandroid.FlickrException;
import com.googlecode.flickrjandroid.collections.Collection;
import com.googlecode.flickrjandroid.galleries.Gallery;
import com.googlecode.flickrjandroid.photosets.Photoset;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public class FlickrContainersAdapter extends BaseAdapter implements HierarchicalAdapter {

    protected static final String TAG = "FlickrPhotoSetListAdapter";

    // Get the containers (collections, photosets and galleries list)
    private List<Object> list;
    /**
     * Selected container objects, cleared by openItem and matched through equals.
     */
    private List<Object> selectedItems = new ArrayList<>();
    private final PhotoFrameMenuActivity activity;
    /**
     * Address of the listing currently shown; restored when a load fails.
     */
    private Uri uri;
    /**
     * Last container opened in place, used only for the title; null at the top level.
     */
    private Object currentContainer;

    /**
     * Loads at once on the calling thread. If the first load assigns nothing, an empty list keeps
     * getCount and getView working.
     */
    public FlickrContainersAdapter(final PhotoFrameMenuActivity context, final Uri uri) {
        this.activity = context;
        loadContainer(context, uri);
        if (list == null) {
            list = Collections.emptyList();
        }
    }

    @Override
    public boolean containsImages() {
        return false;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getCurrentText() {
        if (currentContainer == null) {
            // At the top level, the title names the kind taken from the URI host.
            return "Flickr " + FlickrContainerType.fromUri(uri).getUriIdentifier();
        } else {
            return "Flickr " + FlickrSettings.getText(currentContainer);
        }
    }

    @Override
    public Uri getCurrentUri() {
        return uri;
    }

    @Override
    public Object getItem(int position) {
        // An empty list gives null, and a negative position gives the first container.
        if (list.isEmpty()) {
            return null;
        } else if (position < 0) {
            return list.get(0);
        } else {
            return list.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0L;
    }

    @Override
    public ArrayList<Uri> getSelectedUris() {
        final ArrayList<Uri> result = new ArrayList<>();
        for (final Object o : selectedItems) {
            result.add(FlickrSettings.makeUri(o));
        }
        return result;
    }

    @Override
    public HandlerType getType() {
        return HandlerType.FLICKR;
    }

    @Override
    public Uri getUriAtPosition(int position) {
        // A negative position stands for the current listing itself.
        if (position < 0) {
            return getCurrentUri();
        } else {
            return FlickrSettings.makeUri(list.get(position));
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any recycled view is reused as is; only a missing view is inflated.
        if (convertView == null) {
            final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item, null);
        }
        final TextView textView = convertView.findViewById(R.id.layoutText);
        textView.setText(FlickrSettings.getText(getItem(position)));
        final ImageView iconView = convertView.findViewById(R.id.layoutIcon);
        // Use folder icon
        iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.folder));
        final CheckBox checkbox = convertView.findViewById(R.id.layoutCheckbox);
        addListener(checkbox, position);
        return convertView;
    }

    @Override
    public boolean hasParent() {
        return false;
    }

    @Override
    public boolean hasSelectedItems() {
        return !selectedItems.isEmpty();
    }

    @Override
    public boolean isDirectory(int position) {
        return true;
    }

    public void loadContainer(final PhotoFrameMenuActivity activity, final Uri uri) {
        Log.d(TAG, "Loading " + uri);
        final Uri previousUri = this.uri;
        this.uri = uri;
        Log.d(TAG, "Check path of " + uri);
        String containerId = null;
        if (uri.getPath() != null && !uri.getPath().trim().equals("") && !uri.getPath().trim().equals("/")) {
            // Extract the container id from the uri path - remove the leading /
            containerId = uri.getPath().substring(1);
            Log.d("Flickr", "Container id = " + containerId);
        }
        try {
            final FlickrContainerType type = FlickrContainerType.fromUri(uri);
            switch (type) {
                case COLLECTION:
                    if (containerId == null) {
                        list = new ArrayList<>(FlickrSettings.getFlickrInterface(activity).getCollectionsInterface().getTree(null, null));
                    } else {
                        Log.d("Flickr", "Check collection tree with " + containerId);
                        final List tree = FlickrSettings.getFlickrInterface(activity).getCollectionsInterface().getTree(containerId, null);
                        Log.d("Flickr", "Tree request returned " + tree.size());
                        // A specific id should give one collection. Its subcollections are listed
                        // first, then its photosets. Any other result keeps the previous list.
                        if (tree.size() == 1) {
                            list = new ArrayList<>();
                            final Collection col = (Collection) tree.get(0);
                            Log.d("Flickr", "Collection contains " + col.getCollections().size() + " collections and " + col.getPhotoSets().size() + " photosets");
                            list.addAll(col.getCollections());
                            list.addAll(col.getPhotoSets());
                        } else {
                            Log.e("Flickr", "Specific container request returned too much?");
                        }
                    }
                    break;
                case PHOTOSET:
                    Log.d("Flickr", "Load all photo sets");
                    // The path is not used here; every photoset of the account is listed.
                    list = new ArrayList<Object>(FlickrSettings.getFlickrInterface(activity).getPhotosetsInterface().getList(null).getPhotosets());
                    break;
                case GALLERY:
                    Log.d("Flickr", "Load gallery with id " + containerId);
                    // The container id is only logged; the request lists galleries without it.
                    list = new ArrayList<Object>(FlickrSettings.getFlickrInterface(activity).getGalleriesInterface().getList(null, 0, 0));
                    break;
                default:
                    break;
            }
            if (Log.LOG_ENABLED && list != null) {
                Log.d("Flickr", "Found nb objects " + list.size());
                for (final Object o : list) {
                    Log.d("Flickr", "Found " + FlickrSettings.getText(o));
                }
            }
            // Views may only be touched on the UI thread, so the notification and the progress bar
            // go through it.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                    activity.hideProgressBar();
                }
            });
        } catch (final IOException | JSONException | FlickrException e) {
            // The old list stays shown, so its address stays too.
            this.uri = previousUri;
            MessageHelper.showToastOnException(activity, e);
            activity.runOnUiThread(activity::hideProgressBar);
        }
    }

    @Override
    public void openItem(int position) {
        // The selection belongs to the listing being left, so it is cleared before navigating.
        selectedItems.clear();
        final Object currentItem = getItem(position);
        Log.d(TAG, "Open item " + position + " = " + currentItem);
        // Photosets and galleries hold photos, so they open in a photo list that replaces this
        // adapter on the UI thread.
        if (currentItem instanceof Photoset || currentItem instanceof Gallery) {
            final FlickrPhotosListAdapter adapter = new FlickrPhotosListAdapter(activity, list.get(position));
            activity.runOnUiThread(() -> activity.setAdapter(adapter));
        } else {
            // Other containers, such as collections, set the title and reload this adapter with
            // their own URI.
            currentContainer = currentItem;
            loadContainer(activity, FlickrSettings.makeUri(currentItem));
        }
    }

    private void addListener(final CheckBox checkbox, final int position) {
        // Detach the listener of a recycled view before restoring the state
        checkbox.setOnCheckedChangeListener(null);
        // Restores the checked state from the selection before the new listener is attached.
        checkbox.setChecked(selectedItems.contains(list.get(position)));
        // hasParent is always false here, so every row gets a listener.
        if (!hasParent() || (hasParent() && position > 0)) {
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        Log.d(TAG, "Checked " + position);
                        synchronized (selectedItems) {
                            // The container is looked up when the box is clicked, from whatever
                            // list holds at that moment.
                            final Object selectedItem = list.get(position);
                            if (isChecked) {
                                selectedItems.add(selectedItem);
                            } else {
                                selectedItems.remove(selectedItem);
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Exception adding to selected list", e);
                    }
                }
            });
        }
    }
}
