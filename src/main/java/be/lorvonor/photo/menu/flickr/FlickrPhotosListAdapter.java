/*
 * Lists the photos of one Flickr photoset, gallery or the favorites Uri, with a ".." row at
 * position 0 that leads back up. The constructor fetches the photos through
 * FlickrSettings.getFlickrInterface and blocks while doing so; the callers shown build it in a
 * background task or behind a dialog. Photo rows map to list index position - 1, and their
 * checkboxes add photos to or remove them from selectedItems. getSelectedUris turns the selection
 * into child Uris of the current item's Uri. Opening ".." clears the selection and installs the
 * parent adapter on the UI thread.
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
import com.googlecode.flickrjandroid.galleries.Gallery;
import com.googlecode.flickrjandroid.photos.Photo;
import com.googlecode.flickrjandroid.photos.PhotoList;
import com.googlecode.flickrjandroid.photosets.Photoset;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public class FlickrPhotosListAdapter extends BaseAdapter implements HierarchicalAdapter {
    protected static final String TAG = "FlickrPhotosListAdapter";
    private final PhotoFrameMenuActivity activity;
    private List<Photo> list;
    private List<Photo> selectedItems = new ArrayList<Photo>();
    /**
     * This is a Photoset, Gallery or Uri. It decides which list is fetched and, through
     * FlickrSettings, the title and Uri this level reports.
     */
    private final Object currentItem;

    FlickrPhotosListAdapter(PhotoFrameMenuActivity activity, Object item) {
        this.activity = activity;
        this.currentItem = item;

        PhotoList photoList = null;
        try {
            // A photoset fetch asks for page 1 with 500 per page, so at most 500 of its photos are
            // listed. An item of any other type leaves photoList null and the list empty.
            if (item instanceof Photoset)
                photoList = FlickrSettings.getFlickrInterface(activity).getPhotosetsInterface().getPhotos(((Photoset) item).getId(), 500, 1).getPhotoList();
            if (item instanceof Uri && FlickrContainerType.fromUri((Uri) item) == FlickrContainerType.FAVORITES)
                photoList = FlickrSettings.getFlickrInterface(activity).getFavoritesInterface().getList(null, null, null, 0, 0, null);
            if (item instanceof Gallery)
                photoList = FlickrSettings.getFlickrInterface(activity).getGalleriesInterface().getPhotos(((Gallery) item).getId(), null, 0, 0);

            list = new ArrayList<Photo>();
            if (photoList != null && !photoList.isEmpty()) {
                Log.d("Flickr", "PhotoList " + photoList.getTotal());
                // If get(i) fails for an index, that index is skipped, so list holds only the
                // photos that were actually returned.
                for (int i = 0; i < photoList.getTotal(); i++) {
                    try {
                        list.add(photoList.get(i));
                    } catch (Exception e) {
                    }
                }
            }
            // The progress bar is hidden only when the fetch succeeds; on an exception a toast is
            // shown instead.
            activity.hideProgressBar();
        } catch (IOException e) {
            MessageHelper.showToastOnException(activity, e);
        } catch (JSONException e) {
            MessageHelper.showToastOnException(activity, e);
        } catch (FlickrException e) {
            MessageHelper.showToastOnException(activity, e);
        }

        // After a caught exception list is still null. It becomes an immutable empty list, so
        // getCount returns 1 and only the ".." row shows.
        if (list == null) {
            list = Collections.emptyList();
        }
    }

    @Override
    public boolean containsImages() {
        return !list.isEmpty();
    }

    @Override
    public boolean hasParent() {
        return true;
    }

    @Override
    public boolean hasSelectedItems() {
        return !selectedItems.isEmpty();
    }

    @Override
    public boolean isDirectory(int position) {
        // Only the ".." row is a directory; every other row is a photo.
        return position == 0;
    }

    @Override
    public String getCurrentText() {
        return "Flickr - " + FlickrSettings.getText(currentItem);
    }

    @Override
    public Uri getCurrentUri() {
        return FlickrSettings.makeUri(currentItem);
    }

    @Override
    public void openItem(int position) {
        selectedItems.clear();

        if (position == 0) {
            final HierarchicalAdapter adapter;
            if (currentItem instanceof Uri)
                adapter = new FlickrMenuAdapter(activity);
            else
                adapter = new FlickrContainersAdapter(activity, FlickrSettings.makeUri(currentItem));

            // The adapter is built on the calling thread, and only the setAdapter call is posted
            // to the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.setAdapter(adapter);
                }
            });
        }
    }

    @Override
    public Uri getUriAtPosition(int position) {
        // Position 0 (the ".." row) and a negative position stand for the current item itself.
        if (position > 0) {
            Photo p = (Photo) getItem(position);
            return Uri.withAppendedPath(FlickrSettings.makeUri(currentItem), p.getId());
        } else
            return FlickrSettings.makeUri(currentItem);
    }

    @Override
    public int getCount() {
        // The extra 1 is the ".." row, so even an empty list shows one row.
        return list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position p maps to list index p - 1, and a negative position maps to the first photo.
        // With no photos, every position returns null.
        if (list.isEmpty())
            return null;

        if (position < 0)
            return list.get(0);
        else
            return list.get(position - 1);
    }

    @Override
    public ArrayList<Uri> getSelectedUris() {
        ArrayList<Uri> uris = new ArrayList<Uri>();
        for (Photo p : selectedItems) {
            uris.add(Uri.withAppendedPath(FlickrSettings.makeUri(currentItem), p.getId()));
        }
        return uris;
    }

    @Override
    public HandlerType getType() {
        return HandlerType.FLICKR;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView icon;
        TextView text;
        View view = convertView;
        if (view == null) {
            LayoutInflater vi = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.item, null);
        }

        if (position == 0) {
            text = view.findViewById(R.id.layoutText);
            text.setText("..");

            icon = view.findViewById(R.id.layoutIcon);
            icon.setImageDrawable(activity.getResources().getDrawable(
                    R.drawable.folder));
        } else {
            text = view.findViewById(R.id.layoutText);
            String title = list.get(position - 1).getTitle();
            // A null or empty title is shown as "Untitled".
            text.setText(title == null || title.length() == 0 ? "Untitled" : title);
            icon = view.findViewById(R.id.layoutIcon);
            icon.setImageDrawable(activity.getResources().getDrawable(
                    R.drawable.picture));
        }

        addListener((CheckBox) view.findViewById(R.id.layoutCheckbox), position);

        return view;
    }

    private void addListener(CheckBox checkbox, final int position) {
        // The old listener is removed first, because a recycled view still has the previous row's
        // listener. Without this, setChecked below would fire it and change selectedItems for the
        // wrong position.
        checkbox.setOnCheckedChangeListener(null);

        // hasParent is always true here, so the ".." row never gets a selection listener.
        if (hasParent() && position == 0)
            return;

        // The box shows whether this row's photo is already selected, so a recycled view does not
        // keep the old row's state.
        checkbox.setChecked(selectedItems.contains(list.get(position - 1)));

        if (!hasParent() || position > 0) {
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    try {
                        Log.d("FlickrPhotosListAdapter", "Checked " + position);
                        // Only the add and remove calls are inside this lock on selectedItems.
                        synchronized (selectedItems) {
                            Photo photo = list.get(position - 1);
                            if (isChecked) {
                                selectedItems.add(photo);
                            } else {
                                selectedItems.remove(photo);
                            }
                        }
                    } catch (Exception e) {
                        // A failed update is only logged, so the checkbox and selectedItems can
                        // then disagree.
                        Log.e("FlickrPhotosListAdapter", "Exception adding to selected list", e);
                    }
                }
            });
        }
    }
}
