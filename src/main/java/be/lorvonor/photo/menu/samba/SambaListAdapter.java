/*
 * Lists the accepted image files and folders of one SMB folder for a list view, with a ".." row
 * first when the current folder has a parent. setHost and openItem connect through SambaHelper,
 * using credentials from AuthenticationHelper, and pass the folder to showFolder. showFolder reads
 * and sorts the entries on the calling thread, then replaces fileList, isFile and currentFolder
 * together on the UI thread. Each position-based method subtracts addForParentItem() to turn a row
 * into an index into fileList. Ticked entries collect in selectedItems, which is guarded by
 * synchronizing on the list itself, and openItem clears it before it navigates.
 */
package be.lorvonor.photo.menu.samba;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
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
import be.lorvonor.common.file.SambaHelper;
import be.lorvonor.photo.buy.R;
import be.lorvonor.photo.menu.AdapterHandler;
import be.lorvonor.photo.menu.HierarchicalAdapter;
import be.lorvonor.photo.menu.PhotoFrameMenuActivity;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import jcifs.smb.SmbAuthException;
import jcifs.smb.SmbException;
import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileFilter;

public class SambaListAdapter extends BaseAdapter implements HierarchicalAdapter {

    protected final static String TAG = "Samba";

    /**
     * A single shared filter instance, built with folders included, is used for every listing.
     */
    private final static SmbFileFilter fileFilter = new SmbMediaFileAndFoldersFilter();
    private final AdapterHandler refresh;
    private final Context context;
    private final AuthenticationHelper authenticationHelper;

    private SmbFile[] fileList = new SmbFile[] {};
    /**
     * isFile runs parallel to fileList and holds one flag per entry, computed once in showFolder.
     */
    private boolean[] isFile = new boolean[]{};
    /**
     * Stays null until showFolder or setHost assigns it, which is why hasParent, getCurrentText,
     * getCurrentUri and getItem check it or depend on it.
     */
    private SmbFile currentFolder;

    protected List<SmbFile> selectedItems = new ArrayList<SmbFile>();
    /**
     * Updated by checkForImages after each successful showFolder.
     */
    private boolean containsImages = false;

    public SambaListAdapter(Context context) {
        this.refresh = new AdapterHandler(context, this);
        this.context = context;
        this.authenticationHelper = new AuthenticationHelper(context);
    }

    private int addForParentItem() {
        // In case of the listing parent dir is the first item, we have to take
        // this into account.
        return hasParent() ? 1 : 0;
    }

    @Override
    public boolean hasParent() {
        return currentFolder != null && currentFolder.getParent() != null;
    }

    private void addListener(CheckBox checkbox, final int position) {
        // Views are recycled, so the listener left from the row this view showed before must be
        // removed first. Otherwise the setChecked calls below would fire it and tick or untick the
        // wrong file.
        checkbox.setOnCheckedChangeListener(null);
        // The ".." row never gets a listener or a tick, so it can't be selected.
        if (hasParent() && position == 0) {
            checkbox.setChecked(false);
            return;
        }

        boolean selected = false;
        // Example: with a ".." row, position 3 maps to fileList[2]. Without one, it maps to
        // fileList[3].
        final SmbFile file = fileList[position - addForParentItem()];
        for(SmbFile f : selectedItems) {
            // Matching is done by path, not by object, so a tick survives re-reading the folder,
            // because listFiles returns new SmbFile objects each time.
            if (f.getPath().equals(file.getPath())) {
                selected = true;
                break;
            }
        }
        checkbox.setChecked(selected);

        if (!hasParent() || position > 0) {
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                        boolean isChecked) {

                    Log.d(TAG, "Checked " + position);

                    // Locks the same list that getSelectedUris and openItem lock.
                    synchronized (selectedItems) {
                        try {
                            // The index is recomputed when the box changes, so it uses whatever
                            // fileList holds at that moment.
                            final SmbFile item = fileList[position - addForParentItem()];
                            // Only entries whose getType() returns 1 (TYPE_FILESYSTEM) are added or removed. Any other
                            // entry just shows a toast.
                            if (item.getType() == 1) {
                                if (isChecked) {
                                    selectedItems.add(item);
                                } else {
                                    selectedItems.remove(item);
                                }
                            } else {
                                MessageHelper.showToastOnUiThread((Activity)SambaListAdapter.this.context, "Can only select files or folders.");
                            }
                        } catch (Exception ex) {
                            MessageHelper.showToastOnException(SambaListAdapter.this.context, ex);
                        }
                    }
                }
            });
        }
    }

    private Drawable getBitMap(int position, int width, int height) {
        if (hasParent() && position == 0) {
            return context.getResources().getDrawable(R.drawable.folder);
        }

        // A bounds check comes before indexing. Entries not flagged as files, including those left
        // false when reading isFile() failed, get the folder icon.
        if (isFile.length > position - addForParentItem() && isFile[position - addForParentItem()]) {
            return context.getResources().getDrawable(R.drawable.picture);
        }

        return context.getResources().getDrawable(R.drawable.folder);
    }

    private CharSequence getText(int position) {
        if (hasParent() && position == 0) {
            return "..";
        } else {
            return fileList[position - addForParentItem()].getName();
        }
    }

    /**
     * Returns a sorted array of the accepted files and directories in the
     * given folder, or null if the folder can't be read.
     */
    private SmbFile[] readFiles(SmbFile aFile) throws SmbException {
        if (aFile.exists()) {
            // The filter is applied during listing, so rejected entries never reach the sort.
            final SmbFile[] files = aFile.listFiles(fileFilter);
            if (files.length > 0) {
                Arrays.sort(files, new Comparator<SmbFile>() {
                    public int compare(SmbFile first, SmbFile second) {
                        // Order: null or nameless entries first, then entries where isDirectory() is true
                        // before those where isFile() is true, then by name ignoring case. For example,
                        // folder "b" and files "c.png", "A.jpg" sort as b, A.jpg, c.png. If isDirectory() or
                        // isFile() throws, only the name decides.
                        if (first == null || first.getName() == null) return -1;

                        if (second == null || second.getName() == null) return 1;

                        try {
                            if (first.isDirectory() && second.isFile()) {
                                return -1;
                            }
                            if (first.isFile() && second.isDirectory()) {
                                return 1;
                            }
                        } catch (SmbException e) {
                            // ignore
                        }
                        return first.getName().compareToIgnoreCase(second.getName());
                    }
                });
            }
            return files;
        } else {
            // Returning null after the toast makes showFolder leave the current listing and
            // selection unchanged.
            refresh.showToast("Unreadable folder " + aFile.getPath());
            return null;
        }
    }

    /**
     * Stops at the first entry where isFile() is true. Entries that throw are logged and skipped. An
     * empty array gives false.
     */
    public void checkForImages(SmbFile[] files) {
        // Example: for the entries [folder, a.jpg], the folder is skipped and a.jpg sets the flag
        // to true.
        for(SmbFile sf : files) {
            try {
                if (sf.isFile()) {
                    containsImages = true;
                    return;
                }
            } catch (SmbException ex) {
                Log.e(TAG, "SmbException", ex);
            }
        }

        // Also reached when every entry threw.
        containsImages = false;
    }

    @Override
    public int getCount() {
        // Example: a folder with a parent and 5 accepted entries gives 6 rows.
        return fileList.length + addForParentItem();
    }

    @Override
    public String getCurrentText() {
        if (currentFolder != null) {
            return currentFolder.getServer() + " " + currentFolder.getCanonicalPath();
        } else {
            return "";
        }
    }

    @Override
    public Uri getCurrentUri() {
        if (currentFolder == null) {
            return null;
        } else {
            Log.i("SMB", currentFolder.getPath());
            return Uri.parse(currentFolder.getPath());
        }
    }

    @Override
    public Object getItem(int position) {
        try {
            // When the listing is empty, every position resolves to the parent folder. That
            // includes position 0 of a listing with no ".." row.
            if (fileList.length == 0 || hasParent() && position == 0) {
                // The parent keeps the current folder's login.
                return new SmbFile(currentFolder.getParent(), (NtlmPasswordAuthentication) currentFolder.getPrincipal());
            } else {
                // A position past the end throws inside the try, so the method returns null.
                return fileList[position - addForParentItem()];
            }
        }
        catch (Exception ex) {
            Log.e("SMB", ex.getMessage());
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns an ArrayList with all the selected URIs (files).
     */
    @Override
    public ArrayList<Uri> getSelectedUris() {

        ArrayList<Uri> result = new ArrayList<Uri>();
        synchronized (selectedItems) {
            for (SmbFile item : selectedItems) {
                result.add(Uri.parse(item.getPath()));
            }
        }
        return result;
    }

    @Override
    public HandlerType getType() {
        return HandlerType.LAN;
    }

    @Override
    public Uri getUriAtPosition(int position) {
        try {
            // A null item makes file.getPath() throw, which falls back to the current folder's URI.
            SmbFile file = (SmbFile)getItem(position);
            return Uri.parse(file.getPath());
        } catch (Exception ex) {
            return getCurrentUri();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view without the text or icon child is replaced by a freshly inflated one.
        if (convertView == null ||
            convertView.findViewById(R.id.layoutText) == null ||
            convertView.findViewById(R.id.layoutIcon) == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item, null);
        }

        // A position at or beyond getCount() gets the view back unfilled instead of an index
        // error.
        if (position >= getCount()) return convertView;

        ((TextView)convertView.findViewById(R.id.layoutText)).setText(getText(position));
        ImageView iv = convertView.findViewById(R.id.layoutIcon);
        iv.setImageDrawable(getBitMap(position, iv.getWidth(), iv.getHeight()));

        addListener((CheckBox)convertView.findViewById(R.id.layoutCheckbox), position);
        return convertView;
    }

    @Override
    public boolean hasSelectedItems() {
        return !selectedItems.isEmpty();
    }

    @Override
    public boolean isDirectory(int position) {
        SmbFile file = (SmbFile)getItem(position);
        // getItem returns null when the entry couldn't be resolved, and this method treats that as
        // "not a folder".
        if (file == null)
            return false;

        try {
            return file.isDirectory();
        } catch (SmbException e) {
            e.printStackTrace();
            Log.e(SambaListAdapter.class.getName(), "SMB Exception " + e.getMessage());
        }
        return false;
    }

    @Override
    public boolean isEmpty() {
        // With no parent the count is just fileList.length, so this is true only for an empty
        // listing with no ".." row.
        return getCount() == 0 && !hasParent();
    }

    @Override
    public void openItem(int position) {
        synchronized (selectedItems) {
            // Clearing the selection before navigating keeps ticks from the previous folder out of
            // the next one.
            selectedItems.clear();
        }
        final SmbFile localCurrentFolder = (SmbFile)getItem(position);

        if (localCurrentFolder == null)
            return;

        try {
            // Passes the stored login for that server, or null when none is saved.
            SmbFile connected = SambaHelper.connectToFolder(localCurrentFolder, authenticationHelper.getAuthentication(localCurrentFolder));
            showFolder(connected);
        } catch (SmbAuthException ex) {
            Log.w(SambaListAdapter.class.getName(), "Authentication failed.");
            // A login failure becomes an AuthenticationException, which can leave this method
            // without a throws clause. Other SmbExceptions are only logged, and the current
            // listing stays.
            throw new AuthenticationException();
        } catch (SmbException e) {
            Log.e(SambaListAdapter.class.getName(), "SMB Exception " + e.getMessage());
        }
    }

    public void setHost(String address) throws MalformedURLException, SmbException {
        Log.i("Samba", "Starting with host " + address);
        if (address == null || address.trim().equals("")) {
            showFolder(new SmbFile("smb://", NtlmPasswordAuthentication.ANONYMOUS));
            return;
        }

        address = SambaHelper.fixHostName(address);
        // currentFolder is set before connecting so that, if connectToFolder throws,
        // getCurrentFolder returns this folder. SambaStartThread relies on that to open the login
        // dialog.
        currentFolder = new SmbFile(address);
        Log.i("Samba", "Opening folder " + currentFolder);

        currentFolder = SambaHelper.connectToFolder(currentFolder, authenticationHelper.getAuthentication(currentFolder));

        // A folder that exists but can't be read, or isn't a directory, falls back to the
        // anonymous root listing.
        if (currentFolder.canRead() && currentFolder.isDirectory()) {
            Log.i("Samba", "Exists and is dir");
            showFolder(currentFolder);
        } else {
            showFolder(new SmbFile("smb://", NtlmPasswordAuthentication.ANONYMOUS));
        }
    }

    public void showFolder(final SmbFile folder) throws SmbException {
        if (folder == null) return;

        // The listing and the isFile() calls below do network I/O on the calling thread.
        // SambaStartThread reaches here from a background thread through setHost.
        final SmbFile[] files = readFiles(folder);
        if (files != null) {
            // Caching the flags lets getBitMap pick icons while rows are drawn without calling
            // isFile() again.
            final boolean[] isFileList = new boolean[files.length];
            try {
                for(int i = 0; i < files.length; i++) {
                    // If isFile() throws, the loop stops and the remaining entries stay false.
                    isFileList[i] = files[i].isFile();
                }
            } catch (Exception ex){}

            ((Activity)context).runOnUiThread(new Runnable() {
                // The three fields are replaced together on the UI thread, so the getCount and
                // getView calls that notifyDataSetChanged triggers see one consistent listing.
                public void run() {
                    fileList = files;
                    currentFolder = folder;
                    isFile = isFileList;
                    SambaListAdapter.this.notifyDataSetChanged();
                    ((PhotoFrameMenuActivity)context).hideProgressBar();
                }
            });

            // Runs on the calling thread, so containsImages may change before or after the posted
            // Runnable shows the new listing.
            checkForImages(files);
        }
    }

    @Override
    public boolean containsImages() {
        return containsImages;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public SmbFile getCurrentFolder() {
        return currentFolder;
    }
}
