/*
 * Shows one Dropbox folder at a time as an Android list, with an extra ".." row when the folder is
 * not the root, and tracks the entries the user ticks. All listing, metadata and thumbnail calls
 * go through the static helpers in DropBoxSettings, which hold the shared connection. selectPath
 * swaps the list and current path and then refreshes the view. getView reads rows through getItem,
 * shifted by one when the ".." row exists, and starts a background task per photo row to fetch its
 * thumbnail.
 */
package be.lorvonor.photo.menu.dropbox;

import android.content.Context;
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

import be.lorvonor.common.Log;
import be.lorvonor.common.android.AsyncTaskStarter;
import be.lorvonor.common.file.FileHelper;
import be.lorvonor.common.file.HandlerType;
import be.lorvonor.common.file.MediaFileFilter;
import be.lorvonor.photo.buy.R;
import be.lorvonor.photo.menu.HierarchicalAdapter;
import be.lorvonor.photo.menu.PhotoFrameMenuActivity;

import com.dropbox.core.v2.files.FolderMetadata;
import com.dropbox.core.v2.files.Metadata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DropBoxAdapter extends BaseAdapter implements HierarchicalAdapter {

    protected static final String TAG = "DropBoxAdapter";
    PhotoFrameMenuActivity activity;
    /**
     * Starts empty rather than null so an adapter built without loading shows no rows; it becomes
     * null when selectPath cannot connect, which is why the count and image checks test for null.
     */
    private List<Metadata> list = Collections.emptyList();
    /**
     * Ticked entries of the current folder only; openItem clears it on every navigation, and
     * checkbox listeners change it under its own lock.
     */
    private List<Metadata> selectedItems = new ArrayList<Metadata>();
    /**
     * Path of the folder being shown; "" and "/" both count as the root, which has no ".." row.
     */
    private String currentPath;

    public DropBoxAdapter(PhotoFrameMenuActivity context, boolean loadFolder) {
        activity = context;
        currentPath = "";
        // Loads the root folder in the background; if no connection can be made, the row list
        // stays empty.
        if(loadFolder) {
            AsyncTaskStarter.start(new AsyncTask<Void, Void, List<Metadata>>() {
                @Override
                protected List<Metadata> doInBackground(Void... params) {
                    Log.i(TAG, "Check dropbox connection.");
                    if(DropBoxSettings.makeConnection(context)) {
                        return DropBoxSettings.getFolder(context, "");
                    }
                    return Collections.emptyList();
                }

                @Override
                protected void onPostExecute(List<Metadata> entries) {
                    // getFolder gives null when no connection could be made, so the empty list is
                    // kept.
                    if(entries != null) {
                        list = entries;
                        notifyDataSetChanged();
                    }
                }
            }, new Void[0]);
        }
    }

    private void addListener(CheckBox c, final int position) {
        // Cleared before setChecked so that, on a recycled row, restoring the ticked state does
        // not fire the previous row's listener and change the selection.
        c.setOnCheckedChangeListener(null);
        if(hasParent()) {
            // The ".." row cannot be selected.
            if(position == 0) {
                return;
            }
        }
        final Metadata file = (Metadata) getItem(position);
        final boolean contains = selectedItems.contains(file);
        Log.d(TAG, "Is selected " + position + " : " + contains + " " + selectedItems.size());
        c.setChecked(contains);
        if (!hasParent() || position > 0) {
            c.setOnCheckedChangeListener((buttonView, isChecked) -> {
                try {
                    Log.d(TAG, "Checked " + position);
                    synchronized (selectedItems) {
                        if (isChecked) {
                            selectedItems.add(file);
                        } else {
                            selectedItems.remove(file);
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Exception adding to selected list", e);
                }

            });
        }
    }

    @Override
    public boolean containsImages() {
        // Null after a failed selectPath; an unloaded folder counts as having no images.
        if(list == null) {
            return false;
        }
        for (Object aList : list) {
            // Any non-folder entry counts, not only photo extensions.
            if (!(aList instanceof FolderMetadata)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        // One extra row for "..": a folder "/photos" with 3 entries gives 4 rows, and row 3 maps
        // to list index 2.
        return list == null ? 0 : list.size() + (hasParent() ? 1 : 0);
    }

    @Override
    public String getCurrentText() {
        // Example: at "/photos" this reads "DropBox /photos"; at the root, "DropBox ".
        return "DropBox " + currentPath;
    }

    @Override
    public Uri getCurrentUri() {
        return Uri.parse("dropbox://private" + currentPath);
    }

    @Override
    public Object getItem(int position) {
        // Row 0 under a parent resolves to the parent folder's entry: at "/A/B" it looks up
        // "/A/B", takes the parent of its display path, "/A", and returns that entry. One level
        // below the root the parent is "", for which getEntry returns a placeholder folder without
        // a network call.
        if(position == 0  && hasParent()) {
            Metadata entry = DropBoxSettings.getEntry(activity,currentPath);
            if(entry != null && !currentPath.equals("")) {
                entry = DropBoxSettings.getEntry(activity, DropBoxSettings.getParent(entry.getPathDisplay()));
            }
            return entry;
        }
        // An empty folder still has its ".." row, checked above.
        if(list.isEmpty()) {
            return null;
        }
        // A negative position falls back to the first entry.
        if(position < 0) {
            return list.get(0);
        }
        // Shifts past the ".." row, so row 1 is list index 0.
        if(hasParent()) {
            return list.get(position - 1);
        } else {
            if (position >= list.size()) {
                return null;
            }
            return list.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public ArrayList<Uri> getSelectedUris() {
        List<Uri> uris = new ArrayList<>();
        for(Metadata entry : selectedItems) {
            uris.add(Uri.parse("dropbox://private" + entry.getPathLower()));
        }

        // The list was built as an ArrayList, so this cast holds.
        return (ArrayList<Uri>) uris;
    }

    @Override
    public HandlerType getType() {
        return HandlerType.DROPBOX;
    }

    @Override
    public Uri getUriAtPosition(int position) {
        if (position < 0 || position >= getCount()) {
            return getCurrentUri();
        }
        Metadata f = (Metadata) getItem(position);
        // Uses the lower-case path, the same form as getSelectedUris.
        return f != null ? Uri.parse("dropbox://private" + f.getPathLower()) : null;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent; the list view attaches it.
            view = vi.inflate(R.layout.item, null);
        }
        TextView label = view.findViewById(R.id.layoutText);
        final ImageView thumbnail = view.findViewById(R.id.layoutIcon);
        // Tagged with the row's entry below, so that a thumbnail task for an earlier use of this
        // recycled view leaves it alone.
        thumbnail.setTag(null);

        if(position == 0 && hasParent()) {
            label.setText("..");
            thumbnail.setImageDrawable(activity.getResources().getDrawable(R.drawable.folder));
        } else {
            final Metadata current = (Metadata) getItem(position);
            label.setText(current.getName());
            if (current instanceof FolderMetadata) {
                thumbnail.setImageDrawable(activity.getResources().getDrawable(R.drawable.folder));
            } else {
                if (MediaFileFilter.extensionIsPhoto(FileHelper.getExtension(current.getName()))) {
                    thumbnail.setTag(current);
                    // The image view's size is 0 before layout, so ViewHolder falls back to 24 by
                    // 24.
                    final ViewHolder holder = new ViewHolder(thumbnail, position, activity, thumbnail.getWidth(), thumbnail.getHeight(), current);
                    holder.position = position;
                    holder.thumbnail = thumbnail;
                    AsyncTaskStarter.start(new ThumbnailTask(position, holder), new Void[0]);
                } else {
                    thumbnail.setImageDrawable(activity.getResources().getDrawable(R.drawable.picture));
                }
            }
        }
        addListener((CheckBox) view.findViewById(R.id.layoutCheckbox), position);
        return view;
    }

    @Override
    public boolean hasParent() {
        // Root is "" or "/": hasParent("/a") is true and hasParent("/") is false.
        return StringUtils.isNotBlank(currentPath) && !currentPath.equals("/");
    }

    @Override
    public boolean hasSelectedItems() {
        return !selectedItems.isEmpty();
    }

    @Override
    public boolean isDirectory(int position) {
        final Metadata current = (Metadata) getItem(position);
        return current != null && current instanceof FolderMetadata;
    }

    @Override
    public void openItem(int position) {
        // Ticks belong to the folder being left.
        selectedItems.clear();
        // Row 0 under a parent gives the parent entry, so opening ".." goes up one level.
        final Metadata path = (Metadata) getItem(position);
        selectPath(path.getPathLower());
    }

    /**
     * Runs the folder listing on the calling thread; only the view refresh is posted to the UI
     * thread, since notifyDataSetChanged must run there.
     */
    public void selectPath(String path) {
        // A null path, such as from an entry without a lower-case path, opens the root.
        if(path == null) {
            path = "";
        }
        activity.showProgressBar();
        // getFolder returns null when no connection can be made, leaving an adapter with zero
        // rows.
        this.list = DropBoxSettings.getFolder(this.activity, path);
        currentPath = path;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
        activity.hideProgressBar();
    }

    /**
     * Fetches one row's thumbnail off the UI thread and shows it only if the image view still
     * belongs to that row.
     */
    private static class ThumbnailTask extends AsyncTask<Void, Void, Drawable> {
        private int mPosition;
        private ViewHolder mHolder;

        public ThumbnailTask(int position, ViewHolder holder) {
            mPosition = position;
            mHolder = holder;
        }

        @Override
        protected Drawable doInBackground(Void... params) {
            return DropBoxSettings.getThumb(mHolder.context, mHolder.entry, mHolder.width, mHolder.height);
        }

        @Override
        protected void onPostExecute(Drawable result) {
            // The tag check uses reference identity: getView resets the tag on every reuse, so a
            // late result for an earlier row is dropped. A null result from getThumb clears the
            // image.
            if (mHolder.position == mPosition && mHolder.thumbnail.getTag() == mHolder.entry) {
                mHolder.thumbnail.setImageDrawable(result);
            }
        }
    }

    /**
     * Carries everything ThumbnailTask needs; a size of zero or less is replaced by 24 pixels.
     */
    private static class ViewHolder {
        public ImageView thumbnail;
        public int position;
        public Context context;
        public int width;
        public int height;
        public Metadata entry;

        private static int defaultWidth = 24;
        private static int defaultHeight = 24;

        public ViewHolder(ImageView thumbnail, int position, Context context, int width, int height, Metadata entry) {
            this.thumbnail = thumbnail;
            this.position = position;
            this.context = context;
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
