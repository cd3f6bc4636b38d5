/*
 * Shows the filtered entries of one local folder as rows of a list, with a ".." row at position 0
 * whenever the current folder has a parent, so each row position is shifted by addForParentItem
 * before indexing fileList. showFolder reads and sorts a folder on the calling thread, then swaps
 * fileList and currentFolder together on the UI thread and notifies the list. Checkbox listeners
 * keep a set of selected File objects across view recycling, and getSelectedUris turns them into
 * file URIs. openItem clears that selection and then navigates. The context must be a
 * PhotoFrameMenuActivity, because it is cast to Activity and to that class.
 */
package be.lorvonor.photo.menu.file;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import be.lorvonor.common.Log;
import be.lorvonor.common.bitmap.BitmapHelper;
import be.lorvonor.common.file.HandlerType;
import be.lorvonor.common.file.MediaFileAndFoldersFilter;
import be.lorvonor.photo.buy.R;
import be.lorvonor.photo.menu.AdapterHandler;
import be.lorvonor.photo.menu.HierarchicalAdapter;
import be.lorvonor.photo.menu.PhotoFrameMenuActivity;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileListAdapter extends BaseAdapter implements HierarchicalAdapter {

    private static final String TAG = "FileListAdapter";

    /**
     * Request code passed with the storage permission request, so the answer can be matched to
     * this request.
     */
    private static final int REQUEST_CODE = 88;

    /**
     * A single filter shared by all instances, applied by readFiles to every listing.
     */
    private static final FileFilter fileFilter = new MediaFileAndFoldersFilter();
    /**
     * Thumbnail size in pixels used when the icon view reports no size yet. The field is static,
     * so the last positive size measured by any adapter is reused by all of them.
     */
    private static int defaultWidth = 24;
    private static int defaultHeight = 24;

    /**
     * Entries of currentFolder after filtering and sorting, without the parent row; null until a
     * first listing succeeds.
     */
    private File[] fileList;
    private File currentFolder;
    /**
     * Selected entries, kept across scrolling and cleared by openItem; the listener and
     * getSelectedUris lock on this list.
     */
    private List<File> selectedItems = new ArrayList<File>();

    /**
     * Used by readFiles to report an unreadable folder as a toast.
     */
    final AdapterHandler refresh;

    private final Context context;

    /**
     * The context must be an Activity for the permission request and for showFolder. The start
     * folder is used if it is a readable directory. Otherwise the public Pictures directory is
     * tried, then the root "/". Below API 8 that fallback is skipped, and the list stays empty.
     */
    public FileListAdapter(Context context, final File folder) {
        // Ask for read access to the storage when it is denied
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == -1) {
            // The request does not block, so the listing below runs at once, whatever the user
            // answers.
            ActivityCompat.requestPermissions(
                    (Activity) context,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_CODE
            );
        }
        if (Log.LOG_ENABLED) {
            Log.d("File", "Starting " + folder.getAbsolutePath());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                Log.d("File", "Env folder " + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
            }
        }
        refresh = new AdapterHandler(context, this);
        this.context = context;
        if (folder.exists() && folder.isDirectory() && folder.canRead()) {
            Log.d("File", "Folder exists");
            showFolder(folder, false);
        } else {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    final File f = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    if (f != null && f.exists() && f.canRead()) {
                        showFolder(f, false);
                    } else {
                        showFolder(new File("/"), false);
                    }
                }
            } catch (Exception e) {
                Log.d(TAG, "Failed starting thus using root : " + e.getMessage());
                showFolder(new File("/"), false);
            }
        }
    }

    /**
     * Starts at the root "/" without asking for storage permission.
     */
    public FileListAdapter(Context context) {
        refresh = new AdapterHandler(context, this);
        this.context = context;
        showFolder(new File("/"), false);
    }

    /**
     * Offset between row position and fileList index. Example: with a parent, position 3 maps to
     * fileList[2], and at the root position 3 maps to fileList[3].
     */
    private int addForParentItem() {
        if (hasParent()) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * The old listener is removed first, so setChecked on a recycled view cannot fire the listener
     * of the row the view showed before and change the selection. The parent row gets no listener,
     * so checking it selects nothing.
     */
    private void addListener(final CheckBox checkbox, final int position) {
        checkbox.setOnCheckedChangeListener(null);
        if (position == 0 && hasParent()) {
            return;
        }
        checkbox.setChecked(selectedItems.contains(fileList[position - addForParentItem()]));
        if (!hasParent() || (hasParent() && position > 0)) {
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        Log.d(TAG, "Checked " + position);
                        // Locked because getSelectedUris iterates the same list.
                        synchronized (selectedItems) {
                            if (isChecked) {
                                // The index is worked out again when the box is clicked, from the
                                // folder shown at that moment.
                                selectedItems.add(fileList[position - addForParentItem()]);
                            } else {
                                selectedItems.remove(fileList[position - addForParentItem()]);
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Exception adding to selected list", e);
                    }
                }
            });
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean containsImages() {
        // Returns true as soon as one entry is a plain file. A folder holding only subfolders
        // gives false, and so does a folder that was never listed.
        if (fileList == null) {
            return false;
        }
        for (final File f : fileList) {
            if (f.isFile()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Plain files get a thumbnail. Folders, including the parent row, get the folder icon.
     */
    private Drawable getBitMap(final int position, final int iconWidth, final int iconHeight) {
        final File f = (File) getItem(position);
        if (f.isFile()) {
            return getThumb(iconWidth, iconHeight, f);
        } else {
            return context.getResources().getDrawable(R.drawable.folder);
        }
    }

    @Override
    public int getCount() {
        if (fileList == null) {
            return 0;
        } else {
            Log.d(TAG, "Get Count " + fileList.length);
            // Example: a folder with 5 entries that has a parent gives 6 rows.
            return fileList.length + addForParentItem();
        }
    }

    public String getCurrentFolder() {
        if (currentFolder == null) {
            return null;
        } else {
            return currentFolder.getAbsolutePath();
        }
    }

    @Override
    public String getCurrentText() {
        if (currentFolder != null) {
            return currentFolder.getAbsolutePath();
        }
        // Text shown before any folder has been listed.
        return "N/A";
    }

    @Override
    public Uri getCurrentUri() {
        if (currentFolder == null) {
            return null;
        } else {
            return Uri.fromFile(currentFolder);
        }
    }

    /**
     * Position 0 yields the parent folder when one exists. A position past the end throws from the
     * array access, which getUriAtPosition and isDirectory catch.
     */
    @Override
    public Object getItem(final int position) {
        if (hasParent() && position == 0) {
            return currentFolder.getParentFile();
        }
        return fileList[position - addForParentItem()];
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public ArrayList<Uri> getSelectedUris() {
        // Builds a new list on each call, copied under the same lock as the listener.
        final ArrayList<Uri> result = new ArrayList<Uri>();
        synchronized (selectedItems) {
            for (File f : selectedItems) {
                result.add(Uri.fromFile(f));
            }
        }
        return result;
    }

    @Override
    public HandlerType getType() {
        return HandlerType.ROOT;
    }

    @Override
    public Uri getUriAtPosition(int position) {
        // Any failure, such as a position out of range, falls back to the URI of the current
        // folder.
        try {
            final File f = (File) getItem(position);
            return Uri.fromFile(f);
        } catch (Exception e) {
            return getCurrentUri();
        }
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        Log.d(TAG, "Retrieve view for " + position);
        // A new view is inflated when there is none to recycle, or when the recycled view lacks
        // the text or icon child.
        if (convertView == null || convertView.findViewById(R.id.layoutText) == null || convertView.findViewById(R.id.layoutIcon) == null) {
            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item, parent, false);
            holder = new ViewHolder();
            holder.textView = convertView.findViewById(R.id.layoutText);
            holder.iconView = convertView.findViewById(R.id.layoutIcon);
            holder.checkBox = convertView.findViewById(R.id.layoutCheckbox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows beyond the current count are returned unchanged, without binding.
        if (position >= getCount()) {
            Log.w(TAG, "Position can not be retrieved");
            return convertView;
        }
        holder.textView.setText(getText(position));
        // The icon view reports 0 by 0 before layout. getThumb then keeps the stored default size.
        holder.iconView.setImageDrawable(getBitMap(position, holder.iconView.getWidth(), holder.iconView.getHeight()));
        addListener(holder.checkBox, position);
        return convertView;
    }

    @Override
    public boolean hasParent() {
        // No parent row while nothing is listed, or at the filesystem root.
        if (currentFolder == null) {
            return false;
        }
        return currentFolder.getParentFile() != null;
    }

    @Override
    public boolean hasSelectedItems() {
        return !selectedItems.isEmpty();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isDirectory(final int position) {
        try {
            return ((File) getItem(position)).isDirectory();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean isEmpty() {
        // True only when nothing has been listed, since getCount already includes the parent row.
        return getCount() == 0 && !hasParent();
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void openItem(int position) {
        Log.i(TAG, "Select item in position " + position);

        // Always clear the selection when entering folders
        selectedItems.clear();

        // Position 0 with a parent goes up one level. For a plain file, listFiles returns null, so
        // the shown folder stays and only the selection is cleared.
        showFolder((File) getItem(position), false);
    }

    private CharSequence getText(final int position) {
        if (hasParent() && position == 0) {
            return "..";
        } else {
            return fileList[position - addForParentItem()].getName();
        }
    }

    /**
     * Only the thumbnail embedded in the EXIF data is decoded, after BitmapHelper approves its
     * size. It is scaled to the default size without filtering. Files without such a thumbnail, or
     * with an IO error, get the generic picture icon.
     */
    private Drawable getThumb(final int iconWidth, final int iconHeight, final File f) {
        if (iconWidth > 0 && iconHeight > 0) {
            defaultWidth = iconWidth;
            defaultHeight = iconHeight;
        }
        try {
            final ExifInterface exif = new ExifInterface(f.getAbsolutePath());
            if (exif.hasThumbnail()) {
                final byte[] imageThumb = exif.getThumbnail();
                Bitmap bmp = null;
                if (BitmapHelper.checkBitmapFitsInMemory(imageThumb.length, 1L, 4)) {
                    bmp = BitmapFactory.decodeByteArray(imageThumb, 0, imageThumb.length);
                }
                if (bmp != null) {
                    final Bitmap convertedBitmap = Bitmap.createScaledBitmap(bmp, defaultWidth, defaultHeight, false);
                    return new BitmapDrawable(context.getResources(), convertedBitmap);
                }
            }
        } catch (IOException e) {
            Log.e(FileListAdapter.class.getName(), "IO error exif " + e.getMessage());
        }
        return context.getResources().getDrawable(R.drawable.picture);
    }

    /**
     * Returns null for an unreadable folder, after a toast. A readable folder with no matching
     * entries returns an empty array.
     */
    private File[] readFiles(final File newFolder) {
        if (newFolder.canRead()) {
            final File[] newList = newFolder.listFiles(fileFilter);
            if (newList != null && newList.length > 0) {
                // Sort the result file list alphabetically with folders before files
                Arrays.sort(newList, (lhs, rhs) -> {
                    // Null entries sort first. Then folders come before files, and names within
                    // each group compare without case. Example: folder "b" comes before file
                    // "A.jpg", and "a.jpg" comes before "B.jpg".
                    if (lhs == null || lhs.getName() == null) {
                        return -1;
                    }
                    if (rhs == null || rhs.getName() == null) {
                        return 1;
                    }
                    if (lhs.isDirectory() && rhs.isFile()) {
                        return -1;
                    }
                    if (lhs.isFile() && rhs.isDirectory()) {
                        return 1;
                    }
                    return lhs.getName().compareToIgnoreCase(rhs.getName());
                });
            }
            return newList;
        } else {
            refresh.showToast("Unreadable folder " + newFolder.getAbsolutePath());
            return null;
        }
    }

    /**
     * When forceNotify is true, an empty folder is ignored and the previous listing stays. When it
     * is false, an empty folder is shown with only its parent row. A null or unreadable folder
     * always leaves the current state as it is.
     */
    public void showFolder(final File newFolder, final boolean forceNotify) {
        if (newFolder == null) {
            Log.w(TAG, "Null file ???");
            return;
        }
        final File[] newList = readFiles(newFolder);
        if (newList == null || (forceNotify && newList.length <= 0)) {
            return;
        }
        Log.i(TAG, "Check length before resume " + newList.length);
        // Modify the list in the ui thread
        ((Activity)context).runOnUiThread(() -> {
            fileList = newList;
            currentFolder = newFolder;
            notifyDataSetChanged();
            Log.i(TAG, "Updated items and list notified " + newFolder.getAbsolutePath());
            ((PhotoFrameMenuActivity)context).hideProgressBar();
        });
    }

    /**
     * Kept as the view tag, so recycled views skip the findViewById lookups.
     */
    static class ViewHolder {

        CheckBox checkBox;
        TextView textView;
        ImageView iconView;
        int position;
    }
}
