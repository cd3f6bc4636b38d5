/*
 * Lists the signed-in user's Google Photos albums as folder rows of a HierarchicalAdapter, with no
 * parent row and no selection. The constructor starts loading through
 * GooglePhotosApiHelper.doAction. That callback pages through every album, swaps in the new list
 * and refreshes the view on the UI thread. Until the callback runs, which can be after a sign-in
 * or token refresh finishes, the list is empty. Opening a row replaces this adapter in the
 * activity with a GooglePhotosAdapter for that album.
 */
package be.lorvonor.photo.menu.google;

import android.app.Service;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.photos.library.v1.internal.InternalPhotosLibraryClient.ListAlbumsPage;
import com.google.photos.library.v1.internal.InternalPhotosLibraryClient.ListAlbumsPagedResponse;
import com.google.photos.library.v1.proto.ListAlbumsRequest;
import com.google.photos.types.proto.Album;

import be.lorvonor.common.Log;
import be.lorvonor.common.file.HandlerType;
import be.lorvonor.photo.buy.R;
import be.lorvonor.photo.menu.HierarchicalAdapter;
import be.lorvonor.photo.menu.PhotoFrameMenuActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleAlbumsAdapter extends BaseAdapter implements HierarchicalAdapter {
    protected static final String TAG = "GoogleAlbumsAdapter";
    private final PhotoFrameMenuActivity activity;
    /**
     * Replaced as a whole by the load callback and never changed in place; empty until the albums
     * arrive.
     */
    private List<Album> list;
    private final GooglePhotosApiHelper googlePhotosApiHelper;

    public GoogleAlbumsAdapter(final PhotoFrameMenuActivity activity, final GooglePhotosApiHelper googlePhotosApiHelper) {
        this.activity = activity;
        this.googlePhotosApiHelper = googlePhotosApiHelper;

        loadAlbums();

        // The callback may not have run yet when doAction must first obtain credentials, which
        // leaves the field null; an empty list keeps getCount and getItem working.
        if (list == null) {
            list = Collections.emptyList();
        }
    }

    private Uri makeUri(final Album options) {
        return Uri.parse("googlephotos://" + options.getId() + "/" + options.getTitle());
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
        return "Google Photos";
    }

    @Override
    public Uri getCurrentUri() {
        return Uri.parse("googlephotos://");
    }

    @Override
    public ArrayList<Uri> getSelectedUris() {
        return new ArrayList<>();
    }

    @Override
    public HandlerType getType() {
        return HandlerType.GOOGLE_PHOTOS;
    }

    @Override
    public Uri getUriAtPosition(final int position) {
        if (position < 0) {
            return getCurrentUri();
        } else {
            return makeUri(list.get(position));
        }
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View current = convertView;
        if (current == null) {
            final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
            // A recycled view is reused as it is; only its text and icon are set below.
            current = inflater.inflate(R.layout.item_no_check, null);
        }

        final TextView text = current.findViewById(R.id.layoutText);
        text.setText(getItem(position).getTitle());

        final ImageView image = current.findViewById(R.id.layoutIcon);
        image.setImageDrawable(activity.getResources().getDrawable(R.drawable.folder));
        return current;
    }

    @Override
    public boolean hasSelectedItems() {
        return false;
    }

    @Override
    public boolean hasParent() {
        return false;
    }

    public void loadAlbums() {
        Log.d(TAG, "Loading albums");
        googlePhotosApiHelper.doAction(activity, (client) -> {
            // Requests the default listing, then iteratePages below keeps fetching pages until all
            // albums are gathered into one list.
            final ListAlbumsPagedResponse response = client.listAlbumsPagedCallable().call(ListAlbumsRequest.getDefaultInstance());
            final List<Album> albums = new ArrayList<>();
            for (final ListAlbumsPage page : response.iteratePages()) {
                albums.addAll(page.getResponse().getAlbumsList());
            }
            list = albums;
            // Adapter notification has to happen on the UI thread because the callback may run
            // elsewhere; the progress bar is hidden once the albums are in.
            activity.runOnUiThread(()-> { notifyDataSetChanged(); activity.hideProgressBar();});
        });

    }

    @Override
    public void openItem(final int position) {
        Log.d(TAG, "Opening item " + position);
        final Album item = getItem(position);
        Log.d(TAG, "Open item " + position + " = " + item.getId());
        // The new adapter starts loading that album's photos in its own constructor; swapping it
        // in runs on the UI thread.
        final GooglePhotosAdapter adapter = new GooglePhotosAdapter(activity, googlePhotosApiHelper, item);
        activity.runOnUiThread(()->activity.setAdapter(adapter));
    }

    @Override
    public boolean isDirectory(final int position) {
        return true;
    }

    @Override
    public Album getItem(int position) {
        // An empty list gives null, and a negative position falls back to the first album.
        if (list.isEmpty()) {
            return null;
        } else {
            if (position < 0) {
                return list.get(0);
            }
            return list.get(position);
        }
    }

    @Override
    public long getItemId(final int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }
}
