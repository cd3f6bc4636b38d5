/*
 * Shows the recent-folder history as a list. Each row has a title, an icon chosen by URI scheme,
 * and buttons that call back into the menu activity. The adapter's own items are the stored URIs.
 * uriText holds the matching HistoryItem entries at the same positions, and delete and rename keep
 * the stored history and both lists in step. As a HierarchicalAdapter the list is flat: it has no
 * parent, no selection and no openable folders.
 */
package be.lorvonor.photo.menu.recent;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import be.lorvonor.common.Log;
import be.lorvonor.common.file.HandlerType;
import be.lorvonor.common.file.UriHelper;
import be.lorvonor.common.file.UriScheme;
import be.lorvonor.common.recent.HistoryItem;
import be.lorvonor.photo.buy.R;
import be.lorvonor.photo.menu.HierarchicalAdapter;
import be.lorvonor.photo.menu.PhotoFrameMenuActivity;

import java.util.ArrayList;
import java.util.List;

public class UriArrayAdapter extends ArrayAdapter<Uri> implements HierarchicalAdapter {

    private final PhotoFrameMenuActivity activity;

    /**
     * This list is parallel to the adapter items, because both come from the same RECENT keys that
     * end at the first blank URI. Position i therefore refers to the same stored entry in each.
     */
    private final List<HistoryItem> uriText;
    private final RecentFileHelper recentFileHelper;

    public final static String TAG = "RecentAdapter";

    public UriArrayAdapter(PhotoFrameMenuActivity activity, RecentFileHelper recentFileHelper) {
        // The layout passed here is not used for rows, because getView inflates recent_item
        // itself.
        super(activity, R.layout.item, R.id.recentText);
        this.activity = activity;
        this.recentFileHelper = recentFileHelper;
        // getRecentUris re-reads preferences each time, so the history is read twice here.
        Log.d(TAG, "Showing recent uris " + recentFileHelper.getRecentUris().size());
        for (Uri uri : recentFileHelper.getRecentUris()) {
            add(uri);
        }
        this.uriText = recentFileHelper.getItems();
    }

    /**
     * Each listener keeps the row position from the time it was bound. getView re-creates the
     * listeners on every bind, so positions stay current after a delete.
     */
    private final class PlaySlideShow implements View.OnClickListener {

        private int position;

        public PlaySlideShow(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Log.d(TAG, "Pressed play");
            activity.showPhotoFrameActivity(position);
        }
    }

    private final class CreateShortCut implements View.OnClickListener {

        private int position;

        public CreateShortCut(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Log.d(TAG, "Pressed play");
            // The recursive flag comes fresh from preferences, not from uriText.
            activity.createShortcutFor(getUriAtPosition(position), isRecursiveAtPosition(position));
        }
    }

    private final class OpenFolder implements View.OnClickListener {

        private int position;

        public OpenFolder(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Log.d(TAG, "Pressed open folder on uri " + getUriAtPosition(position));
            // The URI is re-read from the helper rather than taken from the adapter. The activity
            // then swaps in an adapter that resumes at that folder.
            activity.setAdapter(activity.getAdapterHelper().chooseResumeAdapter(recentFileHelper.getRecentUris().get(position), activity.getRegistryListener()));
        }
    }

    private final class EditHistory implements View.OnClickListener {

        private int position;

        public EditHistory(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The dialog receives this row's current title, which may be blank.
            String uri = uriText.get(position).getTitle();
            Log.d(TAG, "Pressed edit for " + uri);
            activity.openHistoryTitleDialog(position, uri);
        }
    }

    private final class DeleteHistory implements View.OnClickListener {

        private int position;

        public DeleteHistory(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Log.d(TAG, "Pressed delete for " + position);
            // The stored entry is deleted first. The item is read before it leaves uriText, so its
            // URI is still available for removing the matching adapter item. A position past the
            // end deletes nothing but still refreshes the list.
            if (position < uriText.size()) {
                recentFileHelper.delete(position);
                HistoryItem uri = uriText.get(position);
                // ArrayAdapter.remove drops the first equal URI. This matches the position as long
                // as the URIs in the list are distinct.
                remove(UriHelper.convertToUri(uri.getUri()));
                uriText.remove(position);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Saves the title, then replaces the in-memory item with a new one that keeps the URI and
     * flag. The position must be within uriText.
     */
    public void updateText(int position, String text) {
        recentFileHelper.updateTitle(position, text);
        HistoryItem item = uriText.get(position);
        uriText.set(position, new HistoryItem(position, text, item.getUri(), item.isRecursive()));
        notifyDataSetChanged();
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View returnValue = convertView;
        // A recycled view is reused only if it has both the text and icon views. Otherwise a fresh
        // recent_item row is inflated.
        if (returnValue == null || returnValue.findViewById(R.id.recentText) == null
                || returnValue.findViewById(R.id.recentIcon) == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            returnValue = inflater.inflate(R.layout.recent_item, null);
        }

        TextView textView = returnValue.findViewById(R.id.recentText);
        Uri value = getItem(position);

        if (position < uriText.size()) {
            Log.d(TAG, "View for " + value.getPath() + " text " + uriText.get(position));
            // A recursive entry gets a suffix; for example, the title "Holiday" shows as "Holiday
            // (R)".
            textView.setText(uriText.get(position).getTitle()
                    + (uriText.get(position).isRecursive() ? " (R)" : ""));
        } else {
            // If uriText has no entry at this position, the row shows the converted URI string
            // instead.
            String converted = UriHelper.convertUri(value);
            Log.d(TAG, "View for " + value.getPath() + " converted to " + converted);
            textView.setText(converted);
        }

        ImageView imageView = returnValue.findViewById(R.id.recentIcon);

        // FILE entries get the folder icon, SMB and UPNP entries get the hard-disk icon, and any
        // other scheme gets the picture icon.
        UriScheme scheme = UriHelper.getScheme(value);
        switch (scheme) {
            case FILE:
                imageView.setImageResource(R.drawable.folder);
                break;
            case SMB:
                imageView.setImageResource(R.drawable.hard_disk);
                break;
            case UPNP:
                imageView.setImageResource(R.drawable.hard_disk);
                break;
            default:
                imageView.setImageResource(R.drawable.picture);
        }

        // Tapping either the icon or the text starts the slideshow for this row.
        imageView.setOnClickListener(new PlaySlideShow(position));
        textView.setOnClickListener(new PlaySlideShow(position));

        // Layouts without the action buttons only support playing
        if (returnValue.findViewById(R.id.recent_shortcut) != null) {
            ImageButton button = returnValue.findViewById(R.id.recent_shortcut);
            button.setOnClickListener(new CreateShortCut(position));

            ImageButton open = returnValue.findViewById(R.id.recent_open);
            open.setOnClickListener(new OpenFolder(position));

            ImageButton edit = returnValue.findViewById(R.id.recent_edit);
            edit.setOnClickListener(new EditHistory(position));

            ImageButton delete = returnValue.findViewById(R.id.recent_delete);
            delete.setOnClickListener(new DeleteHistory(position));
        }

        return returnValue;
    }

    /**
     * Reads the stored history again. Any failure, such as an index out of range, is logged and
     * treated as not recursive.
     */
    public boolean isRecursiveAtPosition(int position) {
        try {
            return recentFileHelper.getItems().get(position).isRecursive();
        } catch (Exception e) {
            Log.e("Uri", "Could not retrieve recursive " + position + " " + e.getMessage());
            return false;
        }
    }

    @Override
    public Uri getUriAtPosition(int position) {
        try {
            // getItem throws for a bad position, so the caller gets null instead.
            return getItem(position);
        } catch (Exception e) {
            Log.e("Uri", "Could not retrieve uri " + position + " " + e.getMessage());
            return null;
        }
    }


    @Override
    public boolean isDirectory(int position) {
        // History entries are always opened as slideshows, never browsed as directories.
        return false;
    }

    @Override
    public String getCurrentText() {
        return null;
    }

    @Override
    public boolean hasParent() {
        return false;
    }

    @Override
    public void openItem(int position) {
        // openItem must not be called on this adapter, because none of its rows is a folder.
        throw new UnsupportedOperationException("No folders ...");
    }

    @Override
    public boolean hasSelectedItems() {
        return false;
    }

    @Override
    public ArrayList<Uri> getSelectedUris() {
        return null;
    }

    @Override
    public Uri getCurrentUri() {
        return null;
    }

    @Override
    public boolean containsImages() {
        // Reports that it holds images and identifies itself as the RECENT handler type.
        return true;
    }

    @Override
    public HandlerType getType() {
        return HandlerType.RECENT;
    }
}
