/*
 * Shows one album's media items as checkable rows beneath a ".." row that leads back to the album
 * list. The constructor loads all pages of the album through GooglePhotosApiHelper.doAction and
 * swaps the list in when done. Each bound photo row restores its checkbox from selectedItems and
 * starts a ThumbnailTask. That task downloads a sized thumbnail and applies it only if the
 * ImageView still shows the same item. getSelectedUris turns the checked items into download URLs,
 * and opening any row clears the selection.
 */
package be.lorvonor.photo.menu.google;

import android.app.Service;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.photos.library.v1.internal.InternalPhotosLibraryClient.SearchMediaItemsPage;
import com.google.photos.types.proto.Album;
import com.google.photos.types.proto.MediaItem;

import be.lorvonor.common.Log;
import be.lorvonor.common.android.AsyncTaskStarter;
import be.lorvonor.common.file.HandlerType;
import be.lorvonor.photo.buy.R;
import be.lorvonor.photo.menu.HierarchicalAdapter;
import be.lorvonor.photo.menu.PhotoFrameMenuActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GooglePhotosAdapter extends BaseAdapter implements HierarchicalAdapter {
    protected static final String TAG = "GoogleAlbumsAdapter";

    private final PhotoFrameMenuActivity activity;
    private final Album album;
    /**
     * Replaced as a whole by the load callback; empty until then, but getCount still reports the
     * ".." row.
     */
    private List<MediaItem> list;
    /**
     * Holds the checked items themselves rather than row numbers, so a check survives view
     * recycling; the checkbox listener locks on this list while changing it.
     */
    private List<MediaItem> selectedItems = new ArrayList<>();
    private final GooglePhotosApiHelper googlePhotosApiHelper;

    GooglePhotosAdapter(final PhotoFrameMenuActivity activity, final GooglePhotosApiHelper googlePhotosApiHelper, final Album album) {
        this.activity = activity;
        this.googlePhotosApiHelper = googlePhotosApiHelper;
        this.album = album;

        loadPhotos();
        // Null when doAction has not run the load yet, for example while waiting for sign-in.
        if (list == null) {
            list = Collections.emptyList();
        }
    }

    private void addListener(final CheckBox box, final int position) {
        // A recycled checkbox still has the listener of its earlier row, which setChecked would
        // call.
        box.setOnCheckedChangeListener(null);
        // The ".." row gets an unchecked box and no listener, so it can never be selected.
        if (hasParent() && position == 0) {
            box.setChecked(false);
            return;
        }

        // Restores the tick from the selection; contains compares MediaItem objects with equals.
        box.setChecked(selectedItems.contains(list.get(position - 1)));
        if (!(hasParent() && (position <= 0))) {
            box.setOnCheckedChangeListener((buttonView, addition) -> {
                try {
                    Log.d(TAG, "Checked " + position);
                    synchronized (selectedItems) {
                        // The item is looked up when the box is clicked, using the position
                        // captured when the row was bound.
                        final MediaItem item = list.get(position - 1);
                        if (addition) {
                            selectedItems.add(item);
                        } else {
                            selectedItems.remove(item);
                        }
                    }
                } catch (Exception e) {
                    // A failed lookup or update is logged and the click is otherwise ignored.
                    Log.e(TAG, "Exception adding to selected list", e);
                }
            });
        }
    }

    private void loadPhotos() {
        Log.d(TAG, "Loading photos");
        googlePhotosApiHelper.doAction(activity, (client) -> {
            // Replaces the whole list once every page of the album has arrived. Row counts
            // change, so the view is notified on the UI thread.
            final List<MediaItem> photos = new ArrayList<>();
            for (final SearchMediaItemsPage page : client.searchMediaItems(album.getId()).iteratePages()) {
                photos.addAll(page.getResponse().getMediaItemsList());
            }
            list = photos;

            activity.runOnUiThread(() -> {notifyDataSetChanged(); activity.hideProgressBar();});
        });
    }

    private Uri makeUri(MediaItem item) {
        return Uri.parse("googlephotos://" + album.getId() + "/" + item.getId() + "/" + item.getFilename());
    }

    @Override
    public boolean containsImages() {
        // True once at least one media item has loaded; the ".." row does not count.
        return !list.isEmpty();
    }

    @Override
    public int getCount() {
        // One extra row for "..", so an album of 3 items has 4 rows, and an empty or still-loading
        // album has 1.
        return list.size() + 1;
    }

    @Override
    public String getCurrentText() {
        return "Google Photos - " + album.getTitle();
    }

    @Override
    public Uri getCurrentUri() {
        return Uri.parse("googlephotos://" + album.getId() + "/" + album.getTitle());
    }

    @Override
    public ArrayList<Uri> getSelectedUris() {
        final ArrayList<Uri> uris = new ArrayList<>();
        for (final MediaItem item: selectedItems) {
            // Each selected item's base URL gets "=d" appended.
            uris.add(Uri.parse(item.getBaseUrl() + "=d"));
        }
        return uris;
    }

    @Override
    public HandlerType getType() {
        return HandlerType.GOOGLE_PHOTOS;
    }

    @Override
    public Uri getUriAtPosition(final int position) {
        // Row 0 is "..", so a photo row p is list index p - 1.
        if (position <= 0) {
            return getCurrentUri();
        } else {
            return makeUri(list.get(position - 1));
        }
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View current = convertView;
        if (current == null) {
            final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
            current = inflater.inflate(R.layout.item, null);
        }

        if (position == 0) {
            final TextView text = current.findViewById(R.id.layoutText);
            text.setText("..");
            final ImageView image = current.findViewById(R.id.layoutIcon);
            // Clearing the tag makes any thumbnail task still running for this view's earlier row
            // skip it.
            image.setTag(null);
            image.setImageDrawable(activity.getResources().getDrawable(R.drawable.folder));
        } else {
            final TextView text = current.findViewById(R.id.layoutText);
            final MediaItem se = getItem(position);
            text.setText(se.getFilename());
            final ImageView image = current.findViewById(R.id.layoutIcon);
            // A thumbnail task for an earlier use of this recycled view leaves it alone.
            image.setTag(se);

            // Before layout the view can report a width and height of 0; ViewHolder then falls
            // back to its defaults.
            final ViewHolder holder = new ViewHolder(image, position, activity, image.getWidth(), image.getHeight(), se);
            holder.thumbnail = image;
            holder.position = position;

            // A new download starts on every bind with no cache, so scrolling back fetches the
            // thumbnail again.
            final ThumbnailTask task = new ThumbnailTask(position, holder);
            AsyncTaskStarter.start(task);
        }

        final CheckBox check = current.findViewById(R.id.layoutCheckbox);
        // Every row, including "..", goes through addListener, so a recycled checkbox never keeps
        // its previous state.
        addListener(check, position);

        return current;
    }

    @Override
    public boolean hasSelectedItems() {
        return !selectedItems.isEmpty();
    }

    @Override
    public void openItem(final int position) {
        // Any open clears the selection; only row 0 does more, returning to a fresh album list
        // that reloads from the service.
        selectedItems.clear();

        if (position == 0) {
            Log.i(TAG, "Go back to albums");
            final HierarchicalAdapter adapter = new GoogleAlbumsAdapter(activity, googlePhotosApiHelper);
            activity.runOnUiThread(() -> activity.setAdapter(adapter));
        }
    }

    @Override
    public boolean isDirectory(final int position) {
        // Only ".." counts as a directory; photo rows are leaves.
        return (position == 0);
    }

    @Override
    public boolean hasParent() { return true; }

    @Override
    public MediaItem getItem(int position) {
        if (list.isEmpty()) {
            return null;
        } else {
            // position 0 is the ".." entry, photos start at 1
            if (position <= 0) {
                // Row 0 and negative positions yield the first item rather than null.
                return list.get(0);
            }
            return list.get(position - 1);
        }
    }

    @Override
    public long getItemId(final int position) {
        // The same constant id for every row.
        return 0;
    }

    /**
     * Fetches the thumbnails in a separate task.
     */
    private static class ThumbnailTask extends AsyncTask<Void, Void, Drawable> {
        /**
         * The row this task was started for, compared with the holder in onPostExecute.
         */
        private int mPosition;
        private ViewHolder mHolder;

        public ThumbnailTask(int position, ViewHolder holder) {
            mPosition = position;
            mHolder = holder;
        }

        /**
         * Runs off the UI thread, and the size appended comes from the holder, e.g. 120 by 90
         * requests "=w120-h90-c".
         */
        @Override
        protected Drawable doInBackground(Void... params) {
            // On any failure, from building the URL, the network or decoding, the placeholder
            // picture is returned, so onPostExecute always receives a drawable.
            try {
                // The size is appended to the base URL. For example, with width 0 and height 0 this becomes
                // baseUrl + "=w48-h48-c".
                final URL url = new URL(mHolder.entry.getBaseUrl() + "=w" + mHolder.width + "-h" + mHolder.height + "-c");
                // The stream is closed by try-with-resources whether decoding succeeds or not.
                try (final InputStream content = (InputStream)url.openStream()) {
                    return new BitmapDrawable(mHolder.context.getResources(), BitmapFactory.decodeStream(content));
                }
            } catch (final Exception e) {
                Log.e(TAG, "Could not load thumb", e);
                return mHolder.context.getResources().getDrawable(R.drawable.picture);
            }
        }

        @Override
        protected void onPostExecute(Drawable thumbnail) {
            // Applies the image only if the ImageView's tag is still this exact MediaItem object,
            // compared by reference, so a view rebound to another item keeps its own thumbnail.
            if (mHolder.position == mPosition && mHolder.thumbnail.getTag() == mHolder.entry) {
                mHolder.thumbnail.setImageDrawable(thumbnail);
            }
        }
    }

    /**
     * Bundles what a ThumbnailTask needs: the target view, the item, its row, a context for
     * resources and the requested pixel size.
     */
    private static class ViewHolder {
        public ImageView thumbnail;
        public MediaItem entry;
        public int position;
        public Context context;
        public int width;
        public int height;
        /**
         * Fallback thumbnail size in pixels when the view has not been measured.
         */
        private static int defaultWidth = 48;
        private static int defaultHeight = 48;
        ViewHolder(ImageView thumb, int position, Context context, final int width, final int height, final MediaItem entry) {
            this.thumbnail = thumb;
            this.position = position;
            this.context = context;

            // Only positive sizes are kept; 0 or less takes the default of 48.
            if (width > 0) {
                this.width = width;
            } else {
                this.width = defaultWidth;
            }

            if (height > 0) {
                this.height = height;
            } else {
                this.height = defaultHeight;
            }

            this.entry = entry;
        }
    }
}
