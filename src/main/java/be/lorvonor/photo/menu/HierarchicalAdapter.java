package be.lorvonor.photo.menu;

import android.net.Uri;
import android.widget.ListAdapter;

import be.lorvonor.common.file.HandlerType;

import java.util.ArrayList;

/**
 * A list of one level of a source (folders, albums, servers) that the folder browser shows: rows
 * open into the next level, and ticked rows or the current level can be played.
 */
public interface HierarchicalAdapter extends ListAdapter {

    HandlerType getType();

    boolean isDirectory(int position);

    void openItem(int position);

    boolean hasParent();

    String getCurrentText();

    Uri getCurrentUri();

    boolean hasSelectedItems();

    ArrayList<Uri> getSelectedUris();

    Uri getUriAtPosition(int position);

    boolean containsImages();
}
