/*
 * Builds the slideshow's item list from one Dropbox path, on the first init only. A folder path is
 * listed directly, and a file path through its parent folder. MultipleLocation fills a local list
 * with the listing, filtered by the options' date mask. The list is cut to the NB_FILES option,
 * the item matching the path is marked as first, and the slideshow gets the list in one
 * replaceItems call.
 */
package be.lorvonor.photo.selector.dropbox;

import android.content.Context;

import be.lorvonor.common.file.UriScheme;
import be.lorvonor.photo.menu.OptionsActivity;
import be.lorvonor.photo.menu.dropbox.DropBoxSettings;
import be.lorvonor.photo.selector.location.CustomSlideShowLocation;
import be.lorvonor.photo.selector.location.MultipleLocation;
import be.lorvonor.photo.slideshow.SlideShow;
import be.lorvonor.photo.slideshow.SlideShowItem;

import com.dropbox.core.v2.files.Metadata;
import com.dropbox.core.v2.files.FolderMetadata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The photos of a Dropbox folder, and of its subfolders when recursive, up to NB_FILES and within
 * the date mask. A file path plays its folder, starting on that photo.
 */
public class DropBoxLocation extends CustomSlideShowLocation {

    private final String path;

    public DropBoxLocation(Context context, String path, boolean recursive) {
        super(context, recursive);
        this.path = path;
    }

    @Override
    public void init(SlideShow slideShow) {
        // Later calls keep the items from the first run.
        if (isInitialized()) {
            return;
        }
        Context context = getBasicContext();
        List<SlideShowItem> list = new ArrayList<>();
        Metadata entry = DropBoxSettings.getEntry(context, path);
        if (entry != null) {
            // For a file, the folder is looked up from the parent of its display path.
            Metadata folder = entry instanceof FolderMetadata ? entry : DropBoxSettings.getEntry(context, DropBoxSettings.getParent(entry.getPathDisplay()));
            if (folder != null) {
                new MultipleLocation(context, isRecursive(), Collections.emptyList())
                        .addDropBoxFiles(slideShow, list, folder, OptionsActivity.getDateMaskDate(context).getTime());
            }
            int max = OptionsActivity.getIntFromString(context, OptionsActivity.NB_FILES, 20000);
            if (list.size() > max) {
                // The copy keeps the list from being a subList view over the longer one; with
                // 25000 items and the default of 20000, the last 5000 are dropped.
                list = new ArrayList<>(list.subList(0, max));
            }
            for (SlideShowItem item : list) {
                // Matches against the entry's lower-case path, the form the item's full path is
                // compared with here.
                if (item.getFullPath().equals(entry.getPathLower())) {
                    slideShow.setFirstItem(item);
                }
            }
        }
        // Runs even when the path is not found, which leaves the slideshow with an empty list.
        slideShow.replaceItems(list);
        setInitialized(true);
    }

    @Override
    public UriScheme getType() {
        return UriScheme.DROPBOX;
    }

    @Override
    public String getBaseFolder() {
        return path;
    }
}
