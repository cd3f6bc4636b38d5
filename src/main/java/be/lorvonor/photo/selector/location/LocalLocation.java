/*
 * Collects photo files from a local folder, and from its subfolders when recursion is on, and
 * gives them to a SlideShow as LocalFileItem entries. The constructor takes a folder or a file; a
 * file becomes the show's starting item and its parent folder is searched. init lists the folder,
 * lets addRecursiveFiles append subfolder contents to the same list, and drops files older than
 * the date mask when that option is on. It then replaces the show's items in one call. foundFiles
 * keeps every match, so getTempNumber can report progress.
 */
package be.lorvonor.photo.selector.location;

import android.content.Context;

import be.lorvonor.common.Log;
import be.lorvonor.common.android.MessageHelper;
import be.lorvonor.common.file.MediaFileAndFoldersFilter;
import be.lorvonor.common.file.PhotoVideoType;
import be.lorvonor.common.file.UriScheme;
import be.lorvonor.common.prefs.DateMask;
import be.lorvonor.photo.menu.OptionsActivity;
import be.lorvonor.photo.selector.item.LocalFileItem;
import be.lorvonor.photo.slideshow.SlideShow;
import be.lorvonor.photo.slideshow.SlideShowItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Search folder for files.
 * 
 */
public class LocalLocation extends CustomSlideShowLocation {

	private static final String TAG = "LocalLocation";
	private final MediaFileAndFoldersFilter filter;
	private final File folder;
	/**
	 * Every file the filter matched, before the date mask is applied; null until init runs.
	 */
	private List<File> foundFiles;
	/**
	 * Set only when the constructor was given a file, so init can mark that file's item as the
	 * first one.
	 */
	private File firstFile;
	/**
	 * Nesting depth during addRecursiveFiles; it is raised before each descent and lowered after,
	 * so it is back at 0 when the walk ends.
	 */
	private int maxRecursive = 0;



	public LocalLocation(Context context, File folder, boolean searchRecursive) {
		super(context, searchRecursive);

		// A file argument is kept as the start item and replaced by its parent directory.
		if (folder.isFile()) {
			this.firstFile = folder;
			folder = folder.getParentFile();
		}

		filter = new MediaFileAndFoldersFilter("@", PhotoVideoType.PHOTO, false);
		this.folder = folder;
	}

	private List<File> addRecursiveFiles(List<File> currentFiles, File currentDir) {
        // A stop before the top call starts gives init an empty list. A stop during the walk only
        // cuts the remaining descent, because the nested calls' return values are ignored and the
        // shared list keeps what was already added.
        if (!isRunning()) {
            return Collections.emptyList();
        }
		if (getContext() != null) {
			getContext().getGlobalHandler().updateProgress(currentFiles.size());
		}

		if (currentDir != null && currentDir.exists() && currentDir.isDirectory()) {
			File[] subFolders = currentDir.listFiles();
			// listFiles gives null for an unreadable directory, and the walk keeps what it has.
			if (subFolders == null) {
				return currentFiles;
			}

			for (File currentSubDir : subFolders) {
				if (currentSubDir != null && currentSubDir.isDirectory() && !currentSubDir.isHidden() && !currentSubDir.getName().startsWith(".")) {
					final File[] listFiles = currentSubDir.listFiles(filter);
					if (listFiles != null && listFiles.length > 0) {
						currentFiles.addAll(Arrays.asList(listFiles));
					}
					// Depth cap: a subfolder k levels down raises the counter to k, and descent
					// happens only while it is below 10. Files are collected from up to 10 levels
					// down, and no deeper.
					maxRecursive++;
					if (maxRecursive < 10) {
						addRecursiveFiles(currentFiles, currentSubDir);
					}
					maxRecursive--;
				}
			}
		}
		return currentFiles;
	}

	@Override
	public String getBaseFolder() {
		return folder.getAbsolutePath();
	}

	/**
	 * @return the selected folder
	 */
	protected File getFolder() {
		return folder;
	};

	@Override
	public String getParentFolder() {
		if (folder.isFile()) {
			return folder.getParentFile().getName();
		} else {
			return folder.getName();
		}
	}

	/**
	 * Before init this defers to the base class; after init it counts the matches, including files
	 * the date mask later drops.
	 */
	@Override
	public int getTempNumber() {
		if (foundFiles != null) {
			return foundFiles.size();
		} else {
			return super.getTempNumber();
		}
	}

	@Override
	public UriScheme getType() {
		return UriScheme.FILE;
	}

	@Override
	public void init(SlideShow slideShow) {
        if (isInitialized()) {
            return;
        }

		Log.d(TAG, "Init for " + folder);
		//Always initialize
		foundFiles = new ArrayList<File>();
		// A missing or unreadable folder leaves foundFiles empty, so the show is replaced with an
		// empty list.
		if (folder != null && folder.exists() && folder.isDirectory() && folder.canRead()) {
			try {
				foundFiles.addAll(Arrays.asList(folder.listFiles(filter)));

				if (isRecursive()) {
					foundFiles = addRecursiveFiles(foundFiles, folder);
				}

				if (Log.LOG_ENABLED) {
                    Log.d(TAG, "Found " + foundFiles.size() + " files in " + folder.getAbsolutePath());
                    final File[] files = folder.listFiles();
                    int filesLength = files.length;
                    for (int i = 0; i < filesLength; i++) {
                        final File f = files[i];
                        Log.d(TAG, "Contained file " + f.getName());
                    }
                    final File[] filterFiles = folder.listFiles(filter);
                    int length = filterFiles.length;
                    for (int i = 0; i < length; i++) {
                        final File f = filterFiles[i];
                        Log.d(TAG, "Filtered file " + f.getName());
                    }
                }
			} catch (Exception e) {
                // Files collected before a listing failure still become items.
                MessageHelper.showToastOnException(getBasicContext(), e);
			}
		}

		List<SlideShowItem> nextStartList = new ArrayList<SlideShowItem>();

		final Calendar dateMask = OptionsActivity.getDateMaskDate(getBasicContext());
		Date startDate = dateMask.getTime();
		for (File f : foundFiles) {
			boolean add = true;
			if (OptionsActivity.getDateMask(getBasicContext()) != DateMask.DISABLED) {
				Log.d(TAG, "Minimal date " + startDate);
				if (new Date(f.lastModified()).before(startDate)) {
					add = false;
				}
			}
			if (add) {
				LocalFileItem item = new LocalFileItem(slideShow, f);
				// If the date mask dropped the start file, no first item is set.
				if (f.equals(firstFile)) {
					slideShow.setFirstItem(item);
				}
				nextStartList.add(item);
			}
		}
		slideShow.replaceItems(nextStartList);
		// Later init calls return at once because of the check at the top.
		setInitialized(true);
	}


}
