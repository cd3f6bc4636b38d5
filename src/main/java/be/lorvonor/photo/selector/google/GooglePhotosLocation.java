/*
 * Loads the media items of a Google Photos account into a slideshow, either from one album named
 * by the uri's host or from the whole library. Each load runs in a callback handed to
 * googlePhotosApiHelper.doAction; it pages through the client's results into the shared files
 * list, reports progress after each page, and stops at a size or page limit. It then calls
 * convertFiles, which wraps every media item in a GooglePhotosItem, marks the one whose id matches
 * the first path segment of the uri, replaces the slideshow's items and sets the initialized flag.
 * Once that flag is set, later init calls do nothing.
 */
package be.lorvonor.photo.selector.google;

import android.content.Context;
import android.net.Uri;

import com.google.photos.library.v1.internal.InternalPhotosLibraryClient.ListMediaItemsPage;
import com.google.photos.library.v1.internal.InternalPhotosLibraryClient.ListMediaItemsPagedResponse;
import com.google.photos.library.v1.internal.InternalPhotosLibraryClient.SearchMediaItemsPage;
import com.google.photos.library.v1.internal.InternalPhotosLibraryClient.SearchMediaItemsPagedResponse;
import com.google.photos.types.proto.MediaItem;

import be.lorvonor.common.Log;
import be.lorvonor.common.file.UriScheme;
import be.lorvonor.photo.menu.OptionsActivity;
import be.lorvonor.photo.menu.google.GooglePhotosApiHelper;
import be.lorvonor.photo.selector.item.GooglePhotosItem;
import be.lorvonor.photo.selector.location.CustomSlideShowLocation;
import be.lorvonor.photo.slideshow.SlideShow;
import be.lorvonor.photo.slideshow.SlideShowItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class GooglePhotosLocation extends CustomSlideShowLocation {
	private final Uri					  uri;
	private final GooglePhotosApiHelper   googlePhotosApiHelper;
	/**
	 * Starts as an immutable empty list; each load swaps in a fresh ArrayList, which convertFiles
	 * then reads.
	 */
	private List<MediaItem>			              files;
	private static final String TAG = "GooglePhotosLocation";

	public GooglePhotosLocation(Context context, Uri uri, GooglePhotosApiHelper googlePhotosApiHelper) {
		super(context, false);

		this.uri = uri;
		this.googlePhotosApiHelper = googlePhotosApiHelper;
		this.files = Collections.emptyList();
	}

	/**
	 * An empty result while the slideshow already holds files keeps the old items. An empty result
	 * into an empty slideshow still reaches replaceItems, with an empty list.
	 */
	private void convertFiles(SlideShow slideshow, String first) {
		if ((this.files.isEmpty()) && slideshow.getNumberOfFiles()>0 ) {
			// Something went wrong with refresh, just ignore
			Log.w(TAG, "Somehow a refresh failed -> ignore");
			// Marking the location initialized here too stops a later init from retrying the
			// failed load.
			setInitialized(true);
			return;
		}
		List<SlideShowItem> result = new ArrayList<>();
		for (MediaItem photo : this.files) {
			GooglePhotosItem item = new GooglePhotosItem(slideshow, photo);
			// Every photo whose id matches first is passed to setFirstItem.
			if (first != null && photo.getId().equals(first)) {
				Log.d(TAG, "First photo set");
				slideshow.setFirstItem(item);
			}
			result.add(item);
		}
		// The whole list is handed over at once, in the order the pages arrived.
		slideshow.replaceItems(result);
		// Set last, so init's early return only applies after the items are in place.
		setInitialized(true);
	}

	@Override
	public UriScheme getType() {
		return UriScheme.GOOGLE_PHOTOS;
	}

	@Override
	public void init(SlideShow slideshow) {

		// Makes init idempotent: a location loads at most once unless the flag is reset elsewhere.
		if (isInitialized()) {
			return;
		}

		final SlideShow ss = slideshow;
		// The host selects the album: a uri with host "abc" searches album "abc", and the path may
		// then name a first photo.
		final String albumId = this.uri.getHost();
		Log.d(TAG, "Check path of "+this.uri+" -> "+albumId);

		// With a host, only that album is loaded through client.searchMediaItems; without one (or
		// the empty host of googlephotos://), client.listMediaItems() loads all files.
		if (StringUtils.isNotEmpty(albumId)) {
			googlePhotosApiHelper.doAction(this.getContext(), client -> {
				Log.i(TAG, "Loading album");
				String first = null;
				// The first path segment is the id of the photo to show first: path "/p1/more"
				// gives "p1", "/p1" gives "p1", and "/" (length 1) leaves first null.
				String idPath = uri.getPath();
				if (StringUtils.isNotBlank(idPath) && idPath.length()>1) {
					first = idPath.substring(1);
					int index = first.indexOf('/');
					if (index > 0) {
						first = first.substring(0, first.indexOf('/'));
					}
					Log.d(TAG, "Found first item " + first);
				}
				SearchMediaItemsPagedResponse pagedResponse = client.searchMediaItems(albumId);
				// A new mutable list is needed because the initial empty list cannot be added to.
				this.files = new ArrayList<>();
				int i = 0;
				Iterator<SearchMediaItemsPage> iterator = pagedResponse.iteratePages().iterator();
				while (iterator.hasNext()) {
					SearchMediaItemsPage photoPage = iterator.next();
					Log.i(TAG, "Next page "+photoPage.getResponse().getNextPageToken());
					this.files.addAll(photoPage.getResponse().getMediaItemsList());
					// Progress is the running total of items, not a page count.
					getContext().getGlobalHandler().updateProgress(this.files.size());
					// The check runs after a page is added, so the total can pass the configured
					// maximum by up to one page.
					if (this.files.size() > OptionsActivity.getMaxNumberUpnp(getContext())) {
						break;
					}
					// i is compared before it is incremented, so pages 1 to 16 pass and the loop
					// breaks after the 17th page at most.
					if (i++>15) {
						// break, too many photos
						break;
					}
				}
				// Conversion runs inside the callback, after all pages have been read.
				convertFiles(ss, first);
			});
		} else {
			googlePhotosApiHelper.doAction(this.getContext(), client -> {
				Log.i(TAG, "Loading all files");
				String first = null;
				String idPath = uri.getPath();
				if (StringUtils.isNotBlank(idPath) && idPath.length()>1) {
					first = idPath.substring(1);
					int index = first.indexOf('/');
					if (index > 0) {
						first = first.substring(0, first.indexOf('/'));
					}
					Log.d(TAG, "Found first item " + first);
				}
				// Same paging, limits and first-item handling as the album branch, but over the
				// whole library.
				ListMediaItemsPagedResponse pagedResponse = client.listMediaItems();
				this.files = new ArrayList<>();
				int i = 0;
				Iterator<ListMediaItemsPage> iterator = pagedResponse.iteratePages().iterator();
				while (iterator.hasNext()) {
					ListMediaItemsPage photoPage = iterator.next();
					Log.i(TAG, "Next page "+photoPage.getResponse().getNextPageToken());
					this.files.addAll(photoPage.getResponse().getMediaItemsList());
					getContext().getGlobalHandler().updateProgress(this.files.size());
					if (this.files.size() > OptionsActivity.getMaxNumberUpnp(getContext())) {
						break;
					}
					if (i++>15) {
						// break, too many photos
						break;
					}
				}
				convertFiles(ss, first);
			});
		}
	}
	
	@Override
	public boolean isRemote() {
		return true;
	}
}
