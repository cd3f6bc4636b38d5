/*
 * Lists a two-level Facebook source for the folder browser: while album is null the rows are the
 * albums, and once one is opened the rows are a ".." row at position 0 followed by that album's
 * photos. The constructor loads the albums at once; openItem loads photos through FaceBookHelper,
 * swaps the state, clears the ticks and refreshes on the UI thread. Ticks are collected in
 * selectedItems by the checkbox listener that getView sets, and handed on as image URLs.
 */
package be.lorvonor.photo.menu.facebook;

import android.app.Service;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import be.lorvonor.common.android.MessageHelper;
import be.lorvonor.common.file.HandlerType;
import be.lorvonor.photo.buy.R;
import be.lorvonor.photo.menu.HierarchicalAdapter;
import be.lorvonor.photo.menu.PhotoFrameMenuActivity;
import be.lorvonor.photo.menu.facebook.data.FacebookPhoto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * The Facebook albums, and once one is opened its photos, which can be ticked. Uris are
 * facebook://album/<album id>[/<photo id>].
 */
public class FacebookAlbumsAdapter extends BaseAdapter implements HierarchicalAdapter {

    private final PhotoFrameMenuActivity activity;
    /**
     * Empty rather than null, so a failed album load just shows an empty list.
     */
    private List<JSONObject> albums = Collections.emptyList();
    /**
     * The open album, or null while the album list is shown; every position mapping below depends
     * on it.
     */
    private JSONObject album;
    private List<FacebookPhoto> photos = Collections.emptyList();
    /**
     * Cleared on every successful openItem call, so ticks never carry over between levels.
     */
    private final List<FacebookPhoto> selectedItems = new ArrayList<>();

    public FacebookAlbumsAdapter(final PhotoFrameMenuActivity activity) {
        this.activity = activity;
        // A failed load shows a toast and leaves the album list empty.
        try {
            albums = FaceBookHelper.getAlbums();
        } catch (IOException e) {
            MessageHelper.showToastOnException(activity, e);
        }
    }

    private static Uri albumUri(JSONObject album) {
        return Uri.parse("facebook://album/" + album.optString("id"));
    }

    @Override
    public HandlerType getType() {
        return HandlerType.FACEBOOK;
    }

    @Override
    public int getCount() {
        // An album gets one extra row for "..": 5 photos give 6 rows.
        return album == null ? albums.size() : photos.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        if (album == null) {
            return albums.get(position);
        }
        // Position 0 is the ".." row and has no item; photo rows are shifted by one, so position 3
        // is the third photo.
        return position == 0 ? null : photos.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isDirectory(int position) {
        // Album rows and the ".." row count as directories, so only photo rows play on tap.
        return album == null || position == 0;
    }

    /** An album opens into its photos; the ".." row goes back to the albums. */
    @Override
    public void openItem(int position) {
        // Photos load before any state changes, so a failed load keeps the album list and its
        // ticks, showing only a toast.
        if (album == null) {
            JSONObject opened = albums.get(position);
            List<FacebookPhoto> loaded;
            try {
                loaded = FaceBookHelper.getPhotos(opened.optString("id"));
            } catch (IOException e) {
                MessageHelper.showToastOnException(activity, e);
                return;
            }
            album = opened;
            photos = loaded;
        } else if (position == 0) {
            album = null;
            photos = Collections.emptyList();
        }
        selectedItems.clear();
        // openItem can run on a worker thread, as the menu activity calls it, so the refresh is
        // posted to the UI thread.
        activity.runOnUiThread(this::notifyDataSetChanged);
    }

    @Override
    public boolean hasParent() {
        return album != null;
    }

    @Override
    public String getCurrentText() {
        return album == null ? "Facebook" : "Facebook - " + album.optString("name");
    }

    @Override
    public Uri getCurrentUri() {
        // The album list has no Uri of its own, so the menu's Play button plays nothing there.
        return album == null ? null : albumUri(album);
    }

    @Override
    public boolean hasSelectedItems() {
        return !selectedItems.isEmpty();
    }

    @Override
    public ArrayList<Uri> getSelectedUris() {
        ArrayList<Uri> uris = new ArrayList<>();
        for (FacebookPhoto photo : selectedItems) {
            // Its image URL, as GooglePhotosAdapter hands on its ticked photos.
            uris.add(Uri.parse(photo.getSource()));
        }
        return uris;
    }

    @Override
    public Uri getUriAtPosition(int position) {
        if (album == null) {
            return albumUri(albums.get(position));
        }
        // A photo row gives the album Uri plus the photo id as one more path segment; the ".." row
        // gives the album's own Uri.
        return position == 0 ? albumUri(album) : Uri.withAppendedPath(albumUri(album), photos.get(position - 1).getId());
    }

    @Override
    public boolean containsImages() {
        return album != null && !photos.isEmpty();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = ((LayoutInflater) activity.getSystemService(Service.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item, null);
        }
        TextView text = view.findViewById(R.id.layoutText);
        ImageView icon = view.findViewById(R.id.layoutIcon);
        CheckBox check = view.findViewById(R.id.layoutCheckbox);
        // The old listener is removed before setChecked, so filling a recycled row does not tick
        // or untick the photo it showed before.
        check.setOnCheckedChangeListener(null);
        if (isDirectory(position)) {
            text.setText(album == null ? albums.get(position).optString("name") : "..");
            icon.setImageResource(R.drawable.folder);
            // INVISIBLE hides the checkbox on directory rows but keeps its space, so text lines up
            // with photo rows.
            check.setVisibility(View.INVISIBLE);
        } else {
            final FacebookPhoto photo = photos.get(position - 1);
            text.setText(photo.getCaption());
            icon.setImageResource(R.drawable.picture);
            check.setVisibility(View.VISIBLE);
            // The tick is restored from selectedItems, using FacebookPhoto's equals, so it
            // survives scrolling and row reuse.
            check.setChecked(selectedItems.contains(photo));
            check.setOnCheckedChangeListener((button, checked) -> {
                if (checked) {
                    selectedItems.add(photo);
                } else {
                    selectedItems.remove(photo);
                }
            });
        }
        return view;
    }
}
