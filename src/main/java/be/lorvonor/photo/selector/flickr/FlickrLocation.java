/*
 * Turns a Flickr URI into slideshow items by parsing the URI path into a container id and an
 * optional start photo id, then loading matching photos through the flickrj API. init calls
 * loadAll, which picks favorites, every container of one type, or a single container, and hands
 * each to loadContainer. loadContainer pages through the API and, when a date mask is active,
 * keeps only photos dated after the mask date, which costs one extra request per photo. The static
 * counter nbFilesLoaded is reset by loadAll and advanced for each added photo to drive a
 * PhotoFrameActivity progress display. getPhotoUrl and getInfoForId are standalone helpers that
 * make their own requests.
 */
package be.lorvonor.photo.selector.flickr;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import be.lorvonor.common.Log;
import be.lorvonor.common.android.MessageHelper;
import be.lorvonor.common.file.UriScheme;
import be.lorvonor.common.prefs.DateMask;
import be.lorvonor.photo.PhotoFrameActivity;
import be.lorvonor.photo.menu.OptionsActivity;
import be.lorvonor.photo.menu.flickr.FlickrContainerType;
import be.lorvonor.photo.menu.flickr.FlickrSettings;
import be.lorvonor.photo.selector.item.FlickrItem;
import be.lorvonor.photo.selector.location.CustomSlideShowLocation;
import be.lorvonor.photo.slideshow.SlideShow;
import be.lorvonor.photo.slideshow.SlideShowItem;

import com.googlecode.flickrjandroid.FlickrException;
import com.googlecode.flickrjandroid.galleries.Gallery;
import com.googlecode.flickrjandroid.photos.Photo;
import com.googlecode.flickrjandroid.photos.PhotoList;
import com.googlecode.flickrjandroid.photos.Size;
import com.googlecode.flickrjandroid.photosets.Photoset;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

public class FlickrLocation extends CustomSlideShowLocation {

    private static final String TAG = "FlickrLocation";
    private final Uri uri;
    /**
     * Static, so it is shared by every load. loadAll sets it to 1, and it is advanced after each
     * reported photo, so the first photo reports 1, including photos found by recursion.
     */
    private static int nbFilesLoaded;

    /**
     * The uri is only stored here; init parses it later.
     */
    public FlickrLocation(Context activity, Uri u, boolean recursive) {
        super(activity, recursive);
        this.uri = u;
    }

    /**
     * Used both as the page size sent to Flickr and as the divisor when a page count is derived
     * from a photo count.
     */
    private static final int PHOTOS_PER_PAGE = 500;
    /**
     * Starts as an empty immutable list, and init replaces it with the result of loadAll.
     */
    private List<Photo> files = Collections.emptyList();


    /**
     * Returns the first size whose label equals label, or null so the caller can fall back.
     */
    private static Size findSize(Collection<Size> sizes, int label) {
        // Linear scan, so when two sizes share a label the first one in iteration order wins.
        for (Size s : sizes) {
            if (s.getLabel() == label) {
                return s;
            }
        }
        return null;
    }

    /**
     * Prefers the date taken, then the date posted, then the date added, and uses the current
     * time when all three are null. This makes one request per call.
     */
    public static Date getDate(Context ctx, Photo photo) throws FlickrException, IOException, JSONException {
        Photo jphoto = FlickrSettings.getFlickrInterface(ctx).getPhotosInterface().getPhoto(photo.getId());
        Log.i(TAG, jphoto.getTitle() + "Dates " + jphoto.getDateTaken() + " " + jphoto.getDatePosted() + " " + jphoto.getDateAdded());
        if (jphoto.getDateTaken() != null) {
            return jphoto.getDateTaken();
        } else if (jphoto.getDatePosted() != null) {
            return jphoto.getDatePosted();
        } else if (jphoto.getDateAdded() != null) {
            return jphoto.getDateAdded();
        } else {
            // Falling back to the current time means that in loadPhotosWithDateCheck a photo with
            // no dates counts as "now" and passes any mask date in the past.
            return new Date();
        }
    }

    /**
     * Returns the title, followed by " -- " and the description only when the description is
     * non-empty; a title "Beach" with an empty description gives "Beach". Any of the three caught
     * exceptions shows a toast and leaves the result null.
     */
    public static String getInfoForId(Context activity, String id) {

        String retVal = null;
        Photo p = null;
        try {
            p = FlickrSettings.getFlickrInterface(activity).getPhotosInterface().getPhoto(id);
            // " -- " and the description are appended only when it is non-empty.
            String description = p.getTitle() + (p.getDescription() != null && p.getDescription().length() > 0 ? " -- " + p.getDescription() : "");
            retVal = description;
        } catch (IOException e) {
            MessageHelper.showToastOnException(activity, e);
        } catch (FlickrException e) {
            MessageHelper.showToastOnException(activity, e);

        } catch (JSONException e) {
            MessageHelper.showToastOnException(activity, e);
        }
        return retVal;
    }

    /**
     * Fetches the size list for the photo, picks one from the quality option, and falls back to
     * the URLs already on p when no size fits or the request fails. May return null when every
     * fallback is absent.
     */
    public static URL getPhotoUrl(Context activity, Photo p) {

        URL retVal = null;
        try {
            Collection<Size> allSizes = FlickrSettings.getFlickrInterface(activity).getPhotosInterface().getSizes(p.getId());
            Size selectedSize = null;
            // The cases fall through on purpose: LOW tries label 3, then 4, then 5, MEDIUM starts
            // at 4, and HIGH ends by taking the size with the largest width. A break is reached only
            // once a label is found.
            switch (OptionsActivity.getFlickrQuality(activity)) {
                case LOW:
                    selectedSize = findSize(allSizes, 3);
                    if (selectedSize != null) {
                        break;
                    }
                case MEDIUM:
                    selectedSize = findSize(allSizes, 4);
                    if (selectedSize != null) {
                        break;
                    }
                case HIGH:
                    selectedSize = findSize(allSizes, 5);
                    if (selectedSize == null) {
                        // If label 5 is absent, keep the size with the largest width. With an empty
                        // collection selectedSize stays null.
                        int siz = 0;
                        for (Size s : allSizes) {
                            if (s.getWidth() > siz) {
                                siz = s.getWidth();
                                selectedSize = s;
                            }
                        }
                    }
                    break;
            }
            // A chosen size gives its source URL. Otherwise the original URL, then the large URL,
            // then the first listed size's page URL are tried in that order.
            if (selectedSize != null) {
                retVal = new URL(selectedSize.getSource());
            } else {
                Log.w(TAG, "No photo of right quality found for " + p.getId());
                if (p.getOriginalUrl() != null) {
                    retVal = new URL(p.getOriginalUrl());
                } else if (p.getLargeUrl() != null) {
                    retVal = new URL(p.getLargeUrl());
                } else {
                    retVal = new URL(allSizes.iterator().next().getUrl());
                }
            }
        } catch (IOException e) {
            MessageHelper.showToastOnException(activity, e);
        } catch (FlickrException e) {
            // Photo could not be retrieved, try with what we already got
        } catch (JSONException e) {
            MessageHelper.showToastOnException(activity, e);
        }
        // Reached when an exception left retVal unset. Original, large and medium URLs are tried
        // in turn, each in its own try, so a malformed URL (MalformedURLException is an
        // IOException) shows a toast and lets the next one be tried.
        if (retVal == null) {
            Log.w(TAG, "No photo of right quality found for " + p.getId());
            try {
                if (p.getOriginalUrl() != null) {
                    return new URL(p.getOriginalUrl());
                }
            } catch (IOException e) {
                MessageHelper.showToastOnException(activity, e);
            }
            try {
                if (p.getLargeUrl() != null) {
                    return new URL(p.getLargeUrl());
                }
            } catch (IOException e) {
                MessageHelper.showToastOnException(activity, e);
            }
            try {
                if (p.getMediumUrl() != null) {
                    return new URL(p.getMediumUrl());
                }
            } catch (IOException e) {
                MessageHelper.showToastOnException(activity, e);
            }
        }
        return retVal;
    }


    /**
     * With a null or empty id, favorites are loaded directly, and other types are loaded only when
     * recursive, by walking every photoset, collection or gallery the account lists. With an id,
     * photosets, galleries and recursive collections are loaded directly, while favorites and
     * non-recursive collections yield the shared empty list returned at the end.
     */
    public static List<Photo> loadAll(Activity activity, FlickrContainerType type, String id, boolean recursive) {

        Log.d(TAG, "Load all " + type + " " + id);
        // Restarts progress numbering for this load; every nested loadContainer call keeps
        // counting from here.
        nbFilesLoaded = 1;
        ArrayList<Photo> fileList = new ArrayList<Photo>();
        try {
            if (id == null || id.equals("")) {
                if (type == FlickrContainerType.FAVORITES) {
                    // Add all favorite photos
                    return loadContainer(activity, type, id, recursive);
                } else {
                    Log.d(TAG, "Recursive");
                    // Without an id and without recursion there is no container to load.
                    if (!recursive) return Collections.emptyList();

                    if (type == FlickrContainerType.PHOTOSET) {
                        Log.d(TAG, "Load all photosets");

                        ArrayList<Photoset> sets = new ArrayList<Photoset>(
                                FlickrSettings.getFlickrInterface(activity).getPhotosetsInterface().getList(null).getPhotosets());
                        for (Photoset set : sets) {
                            // Checked before each set so a stop request ends the walk between
                            // sets. The collection and gallery loops rely on the same check at the
                            // start of loadContainer, which returns empty for each remaining
                            // container.
                            if (activity.isFinishing() || selectorStoppedRunning(activity)) {
                                return Collections.emptyList();
                            }
                            // Add all photos of the set
                            fileList.addAll(loadContainer(activity, type, set.getId(), recursive));
                        }
                    }
                    if (type == FlickrContainerType.COLLECTION) {
                        List<com.googlecode.flickrjandroid.collections.Collection> collections =
                                FlickrSettings.getFlickrInterface(activity).getCollectionsInterface().getTree(null, null);

                        Log.d(TAG, "Load all collections " + collections.size());


                        for (com.googlecode.flickrjandroid.collections.Collection a : collections) {
                            // Add all photos of the collection
                            fileList.addAll(loadContainer(activity, type, a.getId(), recursive));
                        }
                    }
                    if (type == FlickrContainerType.GALLERY) {
                        List<Gallery> galleries = FlickrSettings.getFlickrInterface(activity).getGalleriesInterface().getList(null, 0, 0);

                        Log.d(TAG, "Load all galleries " + galleries.size());

                        for (Gallery a : galleries) {
                            // Add all photos of the gallery
                            fileList.addAll(loadContainer(activity, type, a.getId(), recursive));
                        }
                    }
                }
            } else {
                // Only photosets, galleries and (when recursive) collections are loaded by id
                if (type == FlickrContainerType.PHOTOSET
                        || (type == FlickrContainerType.COLLECTION && recursive)
                        || type == FlickrContainerType.GALLERY) {
                    return loadContainer(activity, type, id, recursive);
                }
            }
        } catch (IOException e) {
            MessageHelper.showToastOnException(activity, e);
        } catch (FlickrException e) {
            MessageHelper.showToastOnException(activity, e);

        } catch (JSONException e) {
            MessageHelper.showToastOnException(activity, e);
        }
        return fileList;
    }


    /**
     * Checks first whether loading should stop. A non-favorites type with an empty id returns an
     * empty list. Otherwise it branches on whether the date mask is enabled, and for recursive
     * collections it calls itself for each child collection and photoset.
     */
    private static List<Photo> loadContainer(Activity activity, FlickrContainerType type, String id, boolean recursive) throws FlickrException, IOException, JSONException {

        Log.d(TAG, "Load " + type + " with id " + id);
        PhotoList photoList;
        ArrayList<Photo> fileList = new ArrayList<Photo>();
        if (activity.isFinishing() || selectorStoppedRunning(activity)) {
            return Collections.emptyList();
        }
        if (type == FlickrContainerType.FAVORITES || (id != null && !id.equals(""))) {
            DateMask mask = OptionsActivity.getDateMask(activity);
            // With the mask enabled, every page goes through loadPhotosWithDateCheck, which
            // fetches each photo's dates.
            if (mask != DateMask.DISABLED) {
                Date compareTo = OptionsActivity.getDateMaskDate(activity).getTime();
                Log.d(TAG, "Add photos of id " + id + " with minimal date " + compareTo);
                if (type == FlickrContainerType.PHOTOSET) {
                    // do not load anything of it does not make sence
                    Photoset pset = FlickrSettings.getFlickrInterface(activity).getPhotosetsInterface().getInfo(id);
                    // When the container's update date is before the mask date, nothing in it is
                    // fetched.
                    if (pset.getDateUpdate().before(compareTo)) {
                        return fileList;
                    }
                    // Integer division plus one: 1200 photos give 1200/500+1 = 3 pages, and 0
                    // photos still give 1 page request.
                    int nbPages = (pset.getPhotoCount() / PHOTOS_PER_PAGE + 1);
                    Log.d(TAG, "Number of pages " + nbPages);
                    for (int i = 1; i <= nbPages; i++) {
                        photoList = FlickrSettings.getFlickrInterface(activity).getPhotosetsInterface().getPhotos(id, PHOTOS_PER_PAGE, i).getPhotoList();
                        loadPhotosWithDateCheck(activity, fileList, compareTo, photoList);
                    }
                }
                if (type == FlickrContainerType.GALLERY) {
                    // do not load anything of it does not make sence
                    Gallery pset = FlickrSettings.getFlickrInterface(activity).getGalleriesInterface().getInfo(id);
                    // Same shortcut as for photosets: a gallery last updated before the mask date
                    // is skipped without fetching its pages.
                    if (pset.getDateUpdate().before(compareTo)) {
                        return fileList;
                    }
                    int nbPages = (pset.getPhotoCount() / PHOTOS_PER_PAGE + 1);
                    Log.d(TAG, "Number of pages " + nbPages);
                    for (int i = 1; i <= nbPages; i++) {
                        photoList = FlickrSettings.getFlickrInterface(activity).getGalleriesInterface().getPhotos(id, null, PHOTOS_PER_PAGE, i);
                        loadPhotosWithDateCheck(activity, fileList, compareTo, photoList);
                    }
                }
                if (type == FlickrContainerType.FAVORITES) {
                    // Page 1 is fetched here so that getPages() can give the page count. The loop below
                    // reuses it instead of fetching it again.
                    photoList = FlickrSettings.getFlickrInterface(activity).getFavoritesInterface().getList(null, null, null, PHOTOS_PER_PAGE, 1, null);
                    int nbPages = (photoList.getPages());
                    Log.d(TAG, "Number of pages " + nbPages);
                    for (int i = 1; i <= nbPages; i++) {
                        // The first page has already been fetched
                        if (i > 1) {
                            photoList = FlickrSettings.getFlickrInterface(activity).getFavoritesInterface().getList(null, null, null, PHOTOS_PER_PAGE, i, null);
                        }
                        loadPhotosWithDateCheck(activity, fileList, compareTo, photoList);
                    }
                }
                // getTree(id) is used to get this collection's node. Only a result of exactly one
                // entry is expanded, and each child collection and photoset is loaded through the
                // recursive call, which applies the same mask and stop check.
                if (type == FlickrContainerType.COLLECTION && recursive) {
                    // Get the sub collection of a collection
                    List<com.googlecode.flickrjandroid.collections.Collection> l =
                            FlickrSettings.getFlickrInterface(activity).getCollectionsInterface().getTree(id, null);
                    if (l.size() == 1) {
                        com.googlecode.flickrjandroid.collections.Collection current = l.get(0);
                        // Add all collections
                        for (com.googlecode.flickrjandroid.collections.Collection c : current.getCollections()) {
                            fileList.addAll(loadContainer(activity, FlickrContainerType.COLLECTION, c.getId(), recursive));
                        }
                        // Add all photosets
                        for (Photoset c : current.getPhotoSets()) {
                            fileList.addAll(loadContainer(activity, FlickrContainerType.PHOTOSET, c.getId(), recursive));
                        }
                    }
                }
            } else {
                if (type == FlickrContainerType.PHOTOSET) {
                    // The photoset's info is read only for its photo count; its update date is not
                    // consulted in this branch.
                    int nbPages = (FlickrSettings.getFlickrInterface(activity).getPhotosetsInterface().getInfo(id).getPhotoCount() / PHOTOS_PER_PAGE + 1);
                    Log.d(TAG, "Number of pages " + nbPages);
                    for (int i = 1; i <= nbPages; i++) {
                        photoList = FlickrSettings.getFlickrInterface(activity).getPhotosetsInterface().getPhotos(id, PHOTOS_PER_PAGE, i).getPhotoList();
                        loadPhotos(activity, fileList, photoList);
                    }
                }
                if (type == FlickrContainerType.GALLERY) {
                    // Galleries and favorites take their page count from the first page's
                    // getPages() instead of a separate info request.
                    photoList = FlickrSettings.getFlickrInterface(activity).getGalleriesInterface().getPhotos(id, null, PHOTOS_PER_PAGE, 1);
                    int nbPages = (photoList.getPages());
                    Log.d(TAG, "Number of pages " + nbPages);
                    for (int i = 1; i <= nbPages; i++) {
                        // The first page has already been fetched
                        if (i > 1) {
                            photoList = FlickrSettings.getFlickrInterface(activity).getGalleriesInterface().getPhotos(id, null, PHOTOS_PER_PAGE, i);
                        }
                        loadPhotos(activity, fileList, photoList);
                    }
                }
                if (type == FlickrContainerType.FAVORITES) {
                    photoList = FlickrSettings.getFlickrInterface(activity).getFavoritesInterface().getList(null, null, null, PHOTOS_PER_PAGE, 1, null);
                    int nbPages = (photoList.getPages());
                    Log.d(TAG, "Number of pages " + nbPages);
                    for (int i = 1; i <= nbPages; i++) {
                        // The first page has already been fetched
                        if (i > 1) {
                            photoList = FlickrSettings.getFlickrInterface(activity).getFavoritesInterface().getList(null, null, null, PHOTOS_PER_PAGE, i, null);
                        }
                        loadPhotos(activity, fileList, photoList);
                    }
                }
                if (type == FlickrContainerType.COLLECTION && recursive) {
                    List<com.googlecode.flickrjandroid.collections.Collection> l =
                            FlickrSettings.getFlickrInterface(activity).getCollectionsInterface().getTree(id, null);
                    if (l.size() == 1) {
                        for (com.googlecode.flickrjandroid.collections.Collection c : l.get(0).getCollections()) {
                            fileList.addAll(loadContainer(activity, FlickrContainerType.COLLECTION, c.getId(), recursive));
                        }
                        for (Photoset c : l.get(0).getPhotoSets()) {
                            fileList.addAll(loadContainer(activity, FlickrContainerType.PHOTOSET, c.getId(), recursive));
                        }
                    }
                }
            }
        }

        return fileList;
    }

    /**
     * Appends every photo of one page in order, reporting progress per photo only when the
     * activity is a PhotoFrameActivity. A null page adds nothing.
     */
    private static void loadPhotos(Activity activity, ArrayList<Photo> fileList, PhotoList photoList) {
        if (photoList != null) {
            Log.d(TAG, "PhotoList " + photoList.getTotal() + " are all loaded.");
            for (int i = 0; i < photoList.size(); i++) {
                Photo photo = photoList.get(i);
                if (activity instanceof PhotoFrameActivity) {
                    ((PhotoFrameActivity) activity).getGlobalHandler().updateProgress(nbFilesLoaded++);
                }
                fileList.add(photo);
            }
        }
    }

    /**
     * Keeps only photos whose getDate result is after compareTo. Every photo triggers a request,
     * and a failure propagates to loadAll's catch, ending the whole load there.
     */
    private static void loadPhotosWithDateCheck(Activity activity, ArrayList<Photo> list, Date compareTo, PhotoList photoList) throws FlickrException, IOException, JSONException {
        if (photoList != null) {
            Log.d(TAG, "PhotoList " + photoList.getTotal() + " have to be date checked");
            for (int i = 0; i < photoList.size(); i++) {
                Photo photo = photoList.get(i);
                // after() is strict, so a photo dated exactly at the mask date is dropped.
                if (getDate(activity, photo).after(compareTo)) {
                    if (activity instanceof PhotoFrameActivity) {
                        ((PhotoFrameActivity) activity).getGlobalHandler().updateProgress(nbFilesLoaded++);
                    }
                    list.add(photo);
                }
            }
            Log.d(TAG, "PhotoList " + photoList.getTotal() + " total loaded " + list.size());
        }
    }

    /**
     * Only a PhotoFrameActivity whose selector is no longer running counts as stopped; any other
     * activity never stops loading through this check.
     */
    private static boolean selectorStoppedRunning(Activity activity) {
        return activity instanceof PhotoFrameActivity && !((PhotoFrameActivity) activity).getSelector().isRunning();
    }

    @Override
    public UriScheme getType() {
        return UriScheme.FLICKR;
    }

    /**
     * Runs at most once per initialized state. The URI path has the form "/set" or "/set/id", and
     * a matching photo id becomes the show's first item.
     */
    @Override
    public void init(SlideShow theShow) {
        if (isInitialized()) {
            return;
        }
        FlickrContainerType selectedSet = FlickrContainerType.fromUri(uri);

        String set = null;
        String id = null;
        Log.d("Flickr", "Check path of " + uri);
        if (uri.getPath() != null && !uri.getPath().trim().equals("")) {
            Log.d("Flickr", "Path = " + uri.getPath());
            // substring(1) drops the leading slash: "/abc/def" gives set "abc" and id "def", while
            // "/abc" gives set "abc" and id null. Segments after the second are ignored.
            set = uri.getPath().substring(1);
            Log.d("Flickr", "Set = " + set);
            if (set.contains("/")) {
                String[] parts = set.split("/");
                set = parts[0];
                id = parts[1];
                Log.d("Flickr", "id = " + id);
            }
        }
        // Favorites hold photos, not sets: their one segment is the photo to start on.
        if (selectedSet == FlickrContainerType.FAVORITES && id == null) {
            id = set;
            set = null;
        }
        // The basic context must be an Activity, or this cast throws ClassCastException.
        files = loadAll((Activity) getBasicContext(), selectedSet, set, isRecursive());
        Log.d("FlickrLocation", "Init flickr location");
        // An empty result while the show already holds items is treated as a failed refresh, so
        // the existing items are kept and the location is still marked initialized.
        if (files.isEmpty() && theShow.getNumberOfFiles() > 0) {
            Log.w("FlickrLocation", "Somehow a refresh failed -> ignore");
            setInitialized(true);
            return;
        }
        List<SlideShowItem> currentItems = new ArrayList<>();
        for (Photo p : files) {
            FlickrItem file = new FlickrItem(theShow, p);
            // With a null id, equals never matches, so no first item is set.
            if (p.getId().equals(id)) {
                theShow.setFirstItem(file);
            }
            currentItems.add(file);
        }
        // Replaces the whole item list, so photos no longer returned by Flickr leave the show.
        theShow.replaceItems(currentItems);
        setInitialized(true);
    }

    @Override
    public boolean isRemote() {
        return true;
    }
}
