/*
 * Builds slide show items from a list of URIs that share one scheme, taken from the first URI.
 * init dispatches on that scheme. Local files and SMB shares are walked through helper methods
 * that recurse into folders only when recursion is on. Dropbox entries are walked through the
 * Dropbox settings helpers, and Flickr paths are parsed into a container and an optional photo id.
 * Content or HTTP URIs are wrapped directly. Files are checked against the date mask by three
 * overloads, one each for local, SMB and Dropbox files. All items are gathered into one list,
 * which replaces the show's items at the end.
 */
package be.lorvonor.photo.selector.location;

import android.content.Context;
import android.net.Uri;

import be.lorvonor.common.Log;
import be.lorvonor.common.android.MessageHelper;
import be.lorvonor.common.file.FileHelper;
import be.lorvonor.common.file.MediaFileAndFoldersFilter;
import be.lorvonor.common.file.MediaFileFilter;
import be.lorvonor.common.file.SambaHelper;
import be.lorvonor.common.file.SmbMediaFileAndFoldersFilter;
import be.lorvonor.common.file.UriHelper;
import be.lorvonor.common.file.UriScheme;
import be.lorvonor.common.prefs.DateMask;
import be.lorvonor.photo.PhotoFrameActivity;
import be.lorvonor.photo.menu.OptionsActivity;
import be.lorvonor.photo.menu.dropbox.DropBoxSettings;
import be.lorvonor.photo.menu.flickr.FlickrContainerType;
import be.lorvonor.photo.menu.flickr.FlickrSettings;
import be.lorvonor.photo.menu.samba.AuthenticationHelper;
import be.lorvonor.photo.selector.flickr.FlickrLocation;
import be.lorvonor.photo.selector.item.ContentItem;
import be.lorvonor.photo.selector.item.DropBoxItem;
import be.lorvonor.photo.selector.item.FlickrItem;
import be.lorvonor.photo.selector.item.LocalFileItem;
import be.lorvonor.photo.selector.item.SmbFileItem;
import be.lorvonor.photo.slideshow.SlideShow;
import be.lorvonor.photo.slideshow.SlideShowItem;

import com.dropbox.core.v2.files.FolderMetadata;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.Metadata;
import com.googlecode.flickrjandroid.FlickrException;
import com.googlecode.flickrjandroid.photos.Photo;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;

import org.json.JSONException;

/**
 * Location made of multiple URIs of the same scheme.
 * 
 * 
 */
public class MultipleLocation extends CustomSlideShowLocation {

	public static final String TAG = "MultipleLocation";
	/**
	 * Must hold at least one URI, because getType reads the first element.
	 */
	private List<Uri> uris;

	public MultipleLocation(Context context, boolean searchRecursive, List<Uri> uris) {
		super(context, searchRecursive);
		this.uris = uris;
	}

	/**
	 * Loads every photo of the Flickr container and wraps each one. The date argument is not
	 * applied to these photos.
	 */
	private void addFlickrFiles(PhotoFrameActivity context, SlideShow slideShow, List<SlideShowItem> list,
			FlickrContainerType id, String container, Date date) {
        final List<Photo> newFlickrItems = FlickrLocation.loadAll(context, id, container, true);
        for (Photo p : newFlickrItems) {
			list.add(new FlickrItem(slideShow, p));
		}
	}

	private void addLocalFiles(SlideShow slideShow, List<SlideShowItem> list, File root, Date date) {
		// listFiles gives null for an unreadable folder, which adds nothing.
		File[] listFiles = root.listFiles(new MediaFileAndFoldersFilter(isRecursive()));
		if (listFiles != null) {
			for (File file : listFiles) {
				if (file.isFile()) {
					// Files must pass the date mask; directories are entered only when recursion
					// is on.
					if (checkDateOfFile(date, file)) {
						list.add(new LocalFileItem(slideShow, file));
					}
				} else if (isRecursive()) {
					addLocalFiles(slideShow, list, file, date);
				}
			}
		}
	}

	private void addSmbFiles(SlideShow slideShow, List<SlideShowItem> list, SmbFile root, Date date) throws SmbException {
		// A failure listing root itself goes to the caller. A failure on one entry is logged and
		// shown as a toast, and the loop continues with the next entry.
		for (SmbFile smbFile : root.listFiles(new SmbMediaFileAndFoldersFilter(isRecursive()))) {
			try {
                if (smbFile == null) {
                    continue;
                }
                if (smbFile.isFile()) {
					if (checkDateOfFile(date, smbFile)) {
						list.add(new SmbFileItem(slideShow, smbFile, smbFile.getParent()));
					}
				} else if (!smbFile.isHidden() && !smbFile.getName().startsWith(".")
						&& !smbFile.getName().startsWith("@")  && isRecursive()) {
					addSmbFiles(slideShow, list, smbFile, date);
				} 
			} catch (SmbException e) {
                Log.w(MultipleLocation.class.getName(), "Ignoring SmbException.", e);
                MessageHelper.showToastOnException(getBasicContext(), e);
			}
		}
	}

	private boolean checkDateOfFile(Date date, SmbFile file) {
		// Check dates
		if (OptionsActivity.getDateMask(getBasicContext()) != DateMask.DISABLED) {
			try {
                // Files modified before the cutoff are rejected. If the modified time can't be
                // read, the file is kept.
                return !new Date(file.lastModified()).before(date);
			} catch (SmbException e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	/**
	 * Entries of type FolderMetadata are descended into only when recursive. Any other entry is added only if
	 * its extension is a photo extension and it passes the date mask.
	 */
	public void addDropBoxFiles(SlideShow slideShow, List<SlideShowItem> list, Metadata root, Date date) {
			// Each call lists the given folder's entries. Only the nested recursion depends on
			// isRecursive.
			for (Metadata entry : DropBoxSettings.getFolder(getBasicContext(), root.getPathLower())) {
                if (entry instanceof FolderMetadata) {
                    if (isRecursive()) {
                        addDropBoxFiles(slideShow, list, entry, date);
                    }
                } else {
                    final String extensionIsPhoto = FileHelper.getExtension(entry.getName());
                    if (MediaFileFilter.extensionIsPhoto(extensionIsPhoto) && checkDateOfFile(date, entry)) {
                        list.add(new DropBoxItem(slideShow, entry));
                    }
                }
			}
	}

	@Override
	public UriScheme getType() {
		// The scheme of the first URI decides how every URI in the list is handled.
		return UriHelper.getScheme(uris.get(0));
	}

	@Override
	public void init(SlideShow slideShow) {
		// All schemes add to this one list, so items added before a failure on a later URI are
		// kept.
		List<SlideShowItem> list = new ArrayList<SlideShowItem>();
		UriScheme type = getType();
		Log.i(TAG, "Init for " + uris.size() + " items with scheme " + type);
		// The cutoff is read once and passed to every date check in this call.
		final Calendar dateMask = OptionsActivity.getDateMaskDate(getBasicContext());
		Date date = dateMask.getTime();
		switch (type) {
		case FILE:
			for (Uri uri : uris) {
				File file = UriHelper.toFile(uri);
				// A single file is only date-checked; a folder is walked by addLocalFiles.
				if (file.isFile()) {
					if (checkDateOfFile(date, file)) {
						Log.i(TAG, "Add item " + file.getAbsolutePath());
						list.add(new LocalFileItem(slideShow, file));
					}
				} else {
					Log.i(TAG, "Add folder " + file.getAbsolutePath());
					addLocalFiles(slideShow, list, file, date);
				}
			}
			break;

		case HTTP:
		case OTHER:
			Log.i(TAG, "Other type will probably be content in this case");
			// Each URI is wrapped as it is, with no date check and no folder walk.
			for (Uri uri : uris) {
				list.add(new ContentItem(slideShow, uri));
			}
			break;

		case SMB:
			for (Uri uri : uris) {
                try {
                    // The authentication is looked up for a throwaway SmbFile of the same URL,
                    // then used to connect to a fresh one.
                    String smbFile = UriHelper.toSmbFile(uri, null);
                    SmbFile testSmbFile = new SmbFile(smbFile);
                    SmbFile smb = SambaHelper.connectToFolder(new SmbFile(smbFile), new AuthenticationHelper(getBasicContext()).getAuthentication(testSmbFile));

                    if (smb.isFile()) {
                        if (checkDateOfFile(date, smb)) {
                            list.add(new SmbFileItem(slideShow, smb, smb.getParent()));
                        }
                    } else {
                        addSmbFiles(slideShow, list, smb, date);
                    }
                } catch (MalformedURLException e) {
                    Log.w(MultipleLocation.class.getName(), "Ignoring MalformedURLException.", e);
                } catch (SmbException e) {
                    Log.w(MultipleLocation.class.getName(), "Ignoring SmbException.", e);
                }
			}
			break;

		case DROPBOX:
			// The connection is made before any entry lookup. URIs whose path gives no entry are
			// skipped.
			DropBoxSettings.makeConnection(getBasicContext());
			for (Uri uri : uris) {
                Metadata entry = DropBoxSettings.getEntry(getBasicContext(), uri.getPath());
				if (entry != null) {
					if (entry instanceof FolderMetadata) {
						addDropBoxFiles(slideShow, list, entry, date);
					} else {
						// A single Dropbox file is added without the extension or date checks used
						// for folder contents.
						list.add(new DropBoxItem(slideShow, entry));
					}
				}
			}
			break;
		case FLICKR:
			for (Uri uri : uris) {
				FlickrContainerType type2 = FlickrContainerType.fromUri(uri);
				String container = null;
				String id = null;
				Log.d(TAG, "Check path of " + uri);
				// For example, the path "/set1/photo2" gives container "set1" and id "photo2", and
				// "/set1" or "/set1/" gives container "set1" and no id.
				if (uri.getPath() != null && !uri.getPath().trim().equals("")) {
					Log.d(TAG, "Path = " + uri.getPath());
					// A path of "/" passes the emptiness check and gives the empty string as
					// container, not null.
					container = uri.getPath().substring(1);
					Log.d(TAG, "Set = " + container);
					if (container.contains("/")) {
						String[] splitTemp = container.split("/");
						container = splitTemp[0];
						id = splitTemp.length > 1 ? splitTemp[1] : null;
						Log.d(TAG, "id = " + id);
					}
				}
				try {
					// With an id, just that photo is fetched. A favorites URI with only a
					// container treats the container as a photo id. Every other case loads the
					// whole container.
					if (id != null) {
						Photo p = FlickrSettings.getFlickrInterface(getBasicContext()).getPhotosInterface().getPhoto(id);
						list.add(new FlickrItem(slideShow, p));
					} else {
						// Check favorites
						if (container != null && type2 == FlickrContainerType.FAVORITES) {
                            Photo p = FlickrSettings.getFlickrInterface(getBasicContext()).getPhotosInterface().getPhoto(container);
							list.add(new FlickrItem(slideShow, p));
						} else {
							addFlickrFiles(getContext(), slideShow, list, type2, container, date);
						}
					}

				} catch (IOException e) {
					// A Flickr, network or JSON failure prints a trace and skips this URI.
					e.printStackTrace();
				} catch (FlickrException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		}

		// Unlike the single-folder locations, init here does not check isInitialized first, so
		// each call rebuilds the list.
		slideShow.replaceItems(list);
		setInitialized(true);
	}

	private boolean checkDateOfFile(Date date, Metadata entry) {
		// Only FileMetadata carries a time, which is the client-modified time, so folders and
		// other entry types always pass.
		return OptionsActivity.getDateMask(getBasicContext()) == DateMask.DISABLED
				|| !(entry instanceof FileMetadata) || !((FileMetadata) entry).getClientModified().before(date);
	}

	private boolean checkDateOfFile(Date date, File file) {
		// Check dates
		return OptionsActivity.getDateMask(getBasicContext()) == DateMask.DISABLED
				|| !new Date(file.lastModified()).before(date);
	}

}
