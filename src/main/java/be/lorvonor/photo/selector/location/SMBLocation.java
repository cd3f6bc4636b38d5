/*
 * Gathers photo files from one SMB share folder, or from the folder holding a given SMB file, and
 * loads them into a SlideShow as SmbFileItem entries. The constructor only stores the name. init
 * resolves it to a connected SmbFile with getFolder, which may go through a configured default
 * server address. It then lists the folder and, when recursion is on, its subfolders. The result
 * is capped at the NB_FILES preference (default 20000) and filtered by the date mask. foundFiles
 * keeps the capped list, which getTempNumber reports, and getParentFolder uses the resolved folder
 * once init has set it.
 */
package be.lorvonor.photo.selector.location;

import android.content.Context;

import be.lorvonor.common.Log;
import be.lorvonor.common.android.MessageHelper;
import be.lorvonor.common.file.PhotoVideoType;
import be.lorvonor.common.file.SambaHelper;
import be.lorvonor.common.file.SmbMediaFileAndFoldersFilter;
import be.lorvonor.common.file.UriScheme;
import be.lorvonor.common.prefs.DateMask;
import be.lorvonor.photo.menu.OptionsActivity;
import be.lorvonor.photo.menu.samba.AuthenticationHelper;
import be.lorvonor.photo.selector.item.SmbFileItem;
import be.lorvonor.photo.slideshow.SlideShow;
import be.lorvonor.photo.slideshow.SlideShowItem;

import com.crashlytics.android.Crashlytics;

import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;

/**
 * Remote location handler.
 * 
 * 
 */
public class SMBLocation extends CustomSlideShowLocation {

    private static final String TAG = "SMBLocation";
    private final SmbMediaFileAndFoldersFilter smbMediaFileAndFoldersFilter;
	/**
	 * Null until init resolves folderName; getParentFolder resolves it on demand while it is null.
	 */
	private SmbFile folder;
	/**
	 * Starts as the name given to the constructor; init replaces it with the resolved path, or
	 * with the parent's path when that path is a file.
	 */
	private String folderName;
	private List<SmbFile> foundFiles;
	/**
	 * Set by init when the name refers to a file, so that file's item becomes the show's first.
	 */
	private SmbFile firstFile = null;

	public SMBLocation(Context context, String folder, boolean searchRecursive) {
		super(context, searchRecursive);

		folderName = folder;
		smbMediaFileAndFoldersFilter = new SmbMediaFileAndFoldersFilter("@", PhotoVideoType.PHOTO, false);
	}

	/**
	 * Depth-first walk that appends filtered subfolder contents to result. It stops early if the
	 * location is stopped or the file limit is passed.
	 */
	private void addRecursiveFiles(SmbFile currentDir, List<SmbFile> result) {
		if (!isRunning()) {
			return;
		}
		
		// The limit is checked when the method is entered and after each entry. A single listing
		// can push result past the limit, so init trims the list afterwards.
		if (result.size() > OptionsActivity.getIntFromString(getBasicContext(), "NB_FILES", 20000)) {
			return;
		}
		if (getContext() != null) {
			getContext().getGlobalHandler().updateProgress(result.size());
		}

		Log.i("Recursive", currentDir + " curr nb : " + result.size());
		try {
			for (SmbFile currentSubDir : currentDir.listFiles()) {
				try {
                    if (currentSubDir == null) {
                        continue;
                    }

					// Hidden folders and folders whose names start with a dot or "@" are neither
					// listed nor entered.
					if (currentSubDir.isDirectory() && !currentSubDir.isHidden() 
						&& !currentSubDir.getName().startsWith(".")
						&& !currentSubDir.getName().startsWith("@")) {
						final SmbFile[] listFiles = currentSubDir.listFiles(smbMediaFileAndFoldersFilter);
						result.addAll(Arrays.asList(listFiles));
						addRecursiveFiles(currentSubDir, result);
					}
				} catch (SmbException e) {
                    Log.w(getClass().getName(), "Ignoring SmbException " + e.getMessage());
                    MessageHelper.showToastOnException(getBasicContext(), e);
				}

				if (result.size() > OptionsActivity.getIntFromString(getBasicContext(), "NB_FILES", 20000)) {
					break;
				}
			}
		} catch (Exception e) {
			Crashlytics.logException(e);
		}
	}

	private SmbFile getFolder() throws MalformedURLException, UnknownHostException {
		String serverIp = OptionsActivity.getDefaultAddress(getBasicContext());
		SmbFile folder = new SmbFile(folderName);

        final SmbFile serverFolder;

        // With no default address the folder URL is used directly. Otherwise the app connects to
        // the configured server and opens the folder's share path relative to it.
        if (serverIp == null || "".equals(serverIp)) {
            serverFolder = SambaHelper.connectToFolder(folder, new AuthenticationHelper(getBasicContext()).getAuthentication(folder));
		} else {
            SmbFile server = SambaHelper.connectToFolder(new SmbFile(SambaHelper.fixHostName(serverIp)), new AuthenticationHelper(getBasicContext()).getAuthentication(folder));
            // The folder's path on that server: "smb://host/share/dir/" gives "share/dir/".
            serverFolder = new SmbFile(server, folder.getURL().getPath().substring(1));
		}

        return serverFolder;
	}

	@Override
	public String getBaseFolder() {
		return folderName;
	}

	@Override
	public String getParentFolder() {
		try {
			// Before init this resolves the folder over the network. On any failure it falls back
			// to the stored name.
			return folder != null? folder.getName() : getFolder().getName();
		} catch (Exception e) {
			Log.e("SMBLocation", "Error getting parent name, ignore exception");
			return getBaseFolder();
		}
	}

	@Override
	public int getTempNumber() {
		if (foundFiles != null) {
			return foundFiles.size();
		} else {
			return super.getTempNumber();
		}
	}

    @Override
    public boolean isRemote() {
        return true;
    }

    @Override
	public UriScheme getType() {
		return UriScheme.SMB;
	}

	@Override
	public void init(SlideShow list) {
        if (isInitialized()) {
            return;
        }

		List<SmbFile> nextStartList = new ArrayList<SmbFile>();

		try {
			if (folderName != null) {
				folder = getFolder();
                try {
                    // If the first name lookup fails, folder.getCanonicalPath() is used as the fallback.
                    folderName = folder.getPath();
                } catch (Exception e) {
                    folderName = folder.getCanonicalPath();
                }
                // A file path is kept as the start item. The parent is then connected to and
                // listed instead, using the file's credentials.
                if (folder.isFile()) {
					firstFile = folder;
					folderName = folder.getParent();
					folder = SambaHelper.connectToFolder(new SmbFile(folderName), new AuthenticationHelper(getBasicContext()).getAuthentication(
                            folder));
				}
				Log.d(TAG, "Adding files from folder " + folder);
				final SmbFile[] listFiles = folder.listFiles(smbMediaFileAndFoldersFilter);
				// Top-level matches come first, and recursive results follow in the same list.
				nextStartList.addAll(Arrays.asList(listFiles));
				if (isRecursive()) {
					addRecursiveFiles(folder, nextStartList);
				}
			}
		} catch (MalformedURLException e) {
            MessageHelper.showToastOnException(getBasicContext(), e);
		} catch (SmbException e) {
            MessageHelper.showToastOnException(getBasicContext(), e);
		} catch (UnknownHostException e) {
            MessageHelper.showToastOnException(getBasicContext(), e);
		}

		Log.d(TAG, "All files found " + nextStartList.size());
		//Limit
		if (nextStartList.size() > OptionsActivity.getIntFromString(getBasicContext(), "NB_FILES", 20000)) {
			Log.d(TAG, "Limiting the list");
			nextStartList = nextStartList.subList(0, OptionsActivity.getIntFromString(getBasicContext(), "NB_FILES", 20000));
		}

		final Calendar dateMask = OptionsActivity.getDateMaskDate(getBasicContext());
		Date startDate = dateMask.getTime();
		List<SlideShowItem> filteredList = new ArrayList<SlideShowItem>();
		for (SmbFile f : nextStartList) {
			boolean add = true;
			if (OptionsActivity.getDateMask(getBasicContext()) != DateMask.DISABLED) {
				Log.d(TAG, "Minimal date " + startDate);
				// Files older than the cutoff are dropped. If the modified time can't be read, the
				// file is kept.
				try {
					Date dateSmb = new Date(f.lastModified());

					if (dateSmb.before(startDate)) {
						add = false;
					} else {
						Log.d(TAG, "Date too early " + f.getName() + " " + dateSmb);
					}
				} catch (SmbException e) {
					e.printStackTrace();
					//Just add
					Log.e(TAG, "Error while checking date");
				}
			}
			if (add) {
				// Each item receives the resolved folder name, the parent's path when a file was
				// given.
				SmbFileItem item = new SmbFileItem(list, f, folderName);
				if (f.equals(firstFile)) {
					list.setFirstItem(item);
				}
				filteredList.add(item);
			}
		}
		list.replaceItems(filteredList);
		// foundFiles keeps the capped list from before date filtering, so getTempNumber can be
		// higher than the number of items shown.
		this.foundFiles = nextStartList;
		Log.d(TAG, "Limited and sorted (if not first time).");
        setInitialized(true);
	}

}
