/*
 * Stores the recent-folder history and a few single "latest" values in one shared-preferences
 * file. Each history entry uses three indexed keys: RECENT plus an index holds the URI,
 * RECENT_TEXT holds the title and RECENT_RECURSIVE holds the flag. Index 0 is the newest entry,
 * and the list ends at the first blank RECENT value. addFolder, delete and updateTitle change
 * these keys in place, and the read methods rebuild lists from them on every call. loadPreferences
 * must run after context is set and before any other method.
 */
package be.lorvonor.photo.menu.recent;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import be.lorvonor.common.android.HardwareHelper;
import be.lorvonor.common.file.SambaHelper;
import be.lorvonor.common.file.UriHelper;
import be.lorvonor.common.file.UriScheme;
import be.lorvonor.common.recent.HistoryItem;
import be.lorvonor.photo.menu.OptionsActivity;
import be.lorvonor.photo.menu.samba.AuthenticationHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jcifs.smb.SmbFile;

@SuppressWarnings("deprecation")
public class RecentFileHelper {

    private final static String TAG = "RecentFileHelper";

    private static final String PREFS_NAME = "RECENT_FOLDERS";

    private static final String RECENT = "RECENT";
    private static final String RECENT_TEXT = "RECENT_TEXT";
    private static final String RECENT_RECURSIVE = "RECENT_RECURSIVE";

    /**
     * Package-visible so that a subclass can assign it before calling loadPreferences.
     */
    Context context;

    private SharedPreferences settings;
    private AuthenticationHelper authenticationHelper;

    /**
     * Until this runs, settings and authenticationHelper are null and every other method fails.
     */
    public void loadPreferences() {
        settings = context.getSharedPreferences(PREFS_NAME, 0);
        authenticationHelper = new AuthenticationHelper(context);
    }

    /**
     * Walks the history newest first and returns the first entry that looks usable now, or null if
     * none does. Network schemes need Wi-Fi or Ethernet. SMB entries must also connect and be
     * readable. FILE entries must exist on disk.
     */
    public HistoryItem getFirstRecent() {
        List<HistoryItem> uris = getItems();
        for (HistoryItem item : uris) {
            Uri uri = item.getConvertedUri();

            UriScheme scheme = UriHelper.getScheme(uri);
            if (scheme.needsNetwork() && HardwareHelper.isConnectedWithWifiOrEthernet(context)) {
                // Network schemes other than SMB are accepted on connectivity alone, without
                // contacting the server.
                if (scheme != UriScheme.SMB) {
                    return item;
                } else {
                    try {
                        String defaultServer = OptionsActivity.getDefaultAddress(context);
                        SmbFile file =
                                new SmbFile(UriHelper.toSmbFile(
                                        uri, defaultServer));

                        if (SambaHelper.connectToFolder(file, authenticationHelper.getAuthentication(file))
                                .canRead()) {
                            return item;
                        }
                    } catch (Exception e) {
                        // Do not log because of trying
                    }

                }
            }

            // A network entry that failed the checks above also reaches this test, but its scheme
            // is not FILE, so it is skipped.
            if (scheme == UriScheme.FILE) {
                File file = UriHelper.toFile(uri);
                if (file.exists()) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Reads URIs at index 0, 1, 2 and so on until the first blank or missing value. A blank entry
     * in the middle hides everything after it.
     */
    private List<String> getRecentFiles() {
        List<String> recentFiles = new ArrayList<String>();
        String nextFile = settings.getString(RECENT + "0", "");
        int i = 1;
        while (nextFile != null && nextFile.trim().length() > 0) {
            recentFiles.add(nextFile);
            nextFile = settings.getString(RECENT + i, "");
            i++;
        }

        return recentFiles;
    }

    /**
     * Stops at the first blank title, so this list can be shorter than getItems when an entry has
     * an empty title.
     */
    private List<String> getRecentText() {
        List<String> recentText = new ArrayList<String>();
        String nextText = settings.getString(RECENT_TEXT + "0", "");
        int i = 1;
        while (nextText != null && nextText.trim().length() > 0) {
            recentText.add(nextText);
            nextText = settings.getString(RECENT_TEXT + i, "");
            i++;
        }

        return recentText;

    }

    /**
     * Only the RECENT keys decide the length. A missing title becomes "" and a missing flag
     * becomes false, so each HistoryItem's index matches its key suffix.
     */
    public List<HistoryItem> getItems() {
        List<HistoryItem> recentFiles = new ArrayList<HistoryItem>();
        String nextFile = settings.getString(RECENT + "0", "");
        int i = 0;
        while (nextFile != null && nextFile.trim().length() > 0) {
            String title = settings.getString(RECENT_TEXT + i, "");
            boolean recursive = settings.getBoolean(RECENT_RECURSIVE + i, false);
            recentFiles.add(new HistoryItem(i, title, nextFile, recursive));
            i++;
            nextFile = settings.getString(RECENT + i, "");
        }
        return recentFiles;
    }

    /**
     * Shifts every entry after index down by one, then removes the last slot. Example with A, B, C
     * and delete(0): slot 0 gets B, slot 1 gets C, and slot 2 is removed. Reads go to settings,
     * not the editor, so they always see the values from before this edit.
     */
    public void delete(int index) {
        SharedPreferences.Editor editor = settings.edit();
        List<HistoryItem> items = getItems();

        int max = items.size() - 1;

        for (int i = index; i < max; i++) {
            int j = i + 1;
            editor.putString(RECENT + i, settings.getString(RECENT + j, items.get(j).getUri()));
            editor.putString(RECENT_TEXT + i, settings.getString(RECENT_TEXT + j, items.get(j).getTitle()));
            editor.putBoolean(RECENT_RECURSIVE + i,
                    settings.getBoolean(RECENT_RECURSIVE + j, items.get(j).isRecursive()));
        }
        editor.remove(RECENT + max);
        editor.remove(RECENT_TEXT + max);
        editor.remove(RECENT_RECURSIVE + max);
        editor.commit();
    }

    /**
     * Puts the URI at index 0 with the given title and flag. If the URI is already listed, it
     * moves from its old slot and takes the new title. Otherwise the entry is prepended and the
     * list is capped at 10.
     */
    public void addFolder(Uri uri, String text, boolean recursive) {

        String uriText = UriHelper.convertUri(uri);

        SharedPreferences.Editor editor = settings.edit();

        List<String> recent = getRecentFiles();

        int position;
        if (recent.contains(uriText)) {
            position = recent.indexOf(uriText);
            recent.remove(position);
        } else {
            // With 10 entries, the last one is dropped from the local list, so position becomes 9
            // and the shift overwrites slot 9.
            if (recent.size() >= 10) {
                recent.remove(recent.size() - 1);
            }
            position = recent.size();
        }

        List<HistoryItem> currentItems = getItems();
        // Moves slots 0 to position-1 up by one, overwriting the slot being freed. Example with A,
        // B, C and addFolder(B): position is 1, slot 1 gets A, then slot 0 gets B, giving B, A, C.
        for (int i = position; i > 0; i--) {
            int previous = i - 1;
            editor.putString(RECENT + i, settings.getString(RECENT + previous, currentItems.get(previous).getUri()));
            editor.putString(RECENT_TEXT + i,
                    settings.getString(RECENT_TEXT + previous, currentItems.get(previous).getTitle()));
            editor.putBoolean(RECENT_RECURSIVE + i,
                    settings.getBoolean(RECENT_RECURSIVE + previous, currentItems.get(previous).isRecursive()));
        }

        editor.putString(RECENT + "0", uriText);
        editor.putString(RECENT_TEXT + "0", text);
        editor.putBoolean(RECENT_RECURSIVE + "0", recursive);

        editor.commit();
    }

    /**
     * Only the title key changes. A title at an index with no URI is never read, because getItems
     * stops at the first blank URI.
     */
    public void updateTitle(int i, String text) {

        SharedPreferences.Editor editor = settings.edit();
        editor.putString(RECENT_TEXT + i, text);
        editor.commit();
    }

    /**
     * Returns the titles, not the URIs.
     */
    public List<String> getRecent() {
        return getRecentText();
    }

    public List<Uri> getRecentUris() {
        List<Uri> uris = new ArrayList<Uri>();
        for (String uri : getRecentFiles()) {
            uris.add(UriHelper.convertToUri(uri));
        }
        return uris;
    }

    /**
     * These unindexed keys hold one "latest" value each. The plain RECENT_RECURSIVE key is
     * different from the indexed RECENT_RECURSIVE0 and later keys.
     */
    private final static String RECENT_URI = "RECENT_URI";
    private static final String RECENT_LOCAL = "RECENT_LOCAL";

    /**
     * A null URI leaves the stored latest value unchanged.
     */
    public void setLatestUri(Uri uri, boolean recursive) {
        if (uri == null) {
            return;
        }
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(RECENT_URI, UriHelper.convertUri(uri));
        editor.putBoolean(RECENT_RECURSIVE, recursive);
        editor.commit();
    }

    public HistoryItem getLatestUri() {
        String uri = settings.getString(RECENT_URI, "");
        if (uri != null && uri.length() > 0) {
            // The item always gets index 0 and a fixed title, because it is not part of the
            // indexed history.
            return new HistoryItem(0, "Latest saved", uri, settings.getBoolean(RECENT_RECURSIVE, false));
        }
        return null;
    }

    /**
     * Returns the saved local folder, or a default Pictures folder. On API levels before FROYO it
     * always returns "/" and ignores the saved value. If looking up or creating the public folder
     * throws, it falls back to external storage plus "/Pictures".
     */
    public String getLatestLocal() {
        String returnValue;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                File defaultFolder = Environment
                        .getExternalStoragePublicDirectory("Pictures");
                defaultFolder.mkdirs();
                returnValue = settings.getString(RECENT_LOCAL, defaultFolder.getAbsolutePath());
            } else {
                String sdcardPath = "/";
                returnValue = sdcardPath;
            }
        } catch (Exception e) {
            String sdcardPath = Environment.getExternalStorageDirectory().getPath() + "/Pictures";
            returnValue = settings.getString(RECENT_LOCAL, sdcardPath);
        }

        return returnValue;
    }

    public void setLatestLocal(String folder) {
        // Null values and paths under /mnt are ignored, so the previous value is kept.
        if (folder != null && !folder.startsWith("/mnt")) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(RECENT_LOCAL, folder);
            editor.commit();
        }
    }

    /**
     * Clears only the latest-URI pair and leaves the indexed history untouched.
     */
    public void cleanLatestUri() {
        SharedPreferences.Editor editor = settings.edit();

        editor.remove(RECENT_URI);
        editor.remove(RECENT_RECURSIVE);
        editor.commit();
    }
}
