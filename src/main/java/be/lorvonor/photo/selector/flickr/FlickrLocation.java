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
import com.googlecode.flickrjandroid.l.b_2;
import com.googlecode.flickrjandroid.o.d_2;
import com.googlecode.flickrjandroid.o.e_2;
import com.googlecode.flickrjandroid.o.i;
import com.googlecode.flickrjandroid.p.a_2;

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
    private static int nbFilesLoaded;

    public FlickrLocation(Context activity, Uri u, boolean recursive) {
        super(activity, recursive);
        this.uri = u;
    }

    private static final int PHOTOS_PER_PAGE = 500;
    /**
     * Starts as an empty list, so it is never null before init.
     */
    private List<d_2> files = Collections.emptyList();


    /**
     * Returns the first size whose a() equals label, or null so the caller can fall back.
     */
    private static i findSize(Collection<i> sizes, int label) {
        for (i s : sizes) {
            if (s.a() == label) {
                return s;
            }
        }
        return null;
    }

    /**
     * Prefers c(), then b(), then a(), and uses the current time when all three are null. This
     * makes one request per call.
     */
    public static Date getDate(Context ctx, d_2 photo) throws FlickrException, IOException, JSONException {
        d_2 jphoto = FlickrSettings.getFlickrInterface(ctx).e().a(photo.f());
        Log.i(TAG, jphoto.m() + "Dates " + jphoto.c() + " " + jphoto.b() + " " + jphoto.a());
        if (jphoto.c() != null) {
            return jphoto.c();
        } else if (jphoto.b() != null) {
            return jphoto.b();
        } else if (jphoto.a() != null) {
            return jphoto.a();
        } else {
            return new Date();
        }
    }

    public static String getInfoForId(Context activity, String id) {

        String retVal = null;
        d_2 p = null;
        try {
            p = FlickrSettings.getFlickrInterface(activity).e().a(id);
            // " -- " and d() are appended only when d() is non-empty.
            String description = p.m() + (p.d() != null && p.d().length() > 0 ? " -- " + p.d() : "");
            retVal = description;
        } catch (IOException e) {
            MessageHelper.showToastOnException(activity, e);
        } catch (FlickrException e) {
            MessageHelper.showToastOnException(activity, e);

        } catch (JSONException e) {
            MessageHelper.showToastOnException(activity, e);
        }
        // Null after any of the caught failures, which have already been shown as a toast.
        return retVal;
    }

    public static URL getPhotoUrl(Context activity, d_2 p) {

        URL retVal = null;
        try {
            Collection<i> allSizes = FlickrSettings.getFlickrInterface(activity).e().b(p.f());
            i selectedSize = null;
            // The cases fall through on purpose: LOW tries label 3, then 4, then 5, MEDIUM starts
            // at 4, and HIGH ends by taking the size with the largest d(). A break is reached only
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
                        // If label 5 is absent, keep the size with the largest d(). With an empty
                        // collection selectedSize stays null.
                        int siz = 0;
                        for (i s : allSizes) {
                            if (s.d() > siz) {
                                siz = s.d();
                                selectedSize = s;
                            }
                        }
                    }
                    break;
            }
            if (selectedSize != null) {
                retVal = new URL(selectedSize.b());
            } else {
                Log.w(TAG, "No photo of right quality found for " + p.f());
                if (p.g() != null) {
                    retVal = new URL(p.g());
                } else if (p.h() != null) {
                    retVal = new URL(p.h());
                } else {
                    retVal = new URL(allSizes.iterator().next().c());
                }
            }
        } catch (IOException e) {
            MessageHelper.showToastOnException(activity, e);
        } catch (FlickrException e) {
            // Photo could not be retrieved, try with what we already got
        } catch (JSONException e) {
            MessageHelper.showToastOnException(activity, e);
        }
        // Reached when an exception left retVal unset. Each candidate is tried in its own try, so
        // a malformed URL moves on to the next one instead of ending the search.
        if (retVal == null) {
            Log.w(TAG, "No photo of right quality found for " + p.f());
            try {
                if (p.g() != null) {
                    return new URL(p.g());
                }
            } catch (IOException e) {
                MessageHelper.showToastOnException(activity, e);
            }
            try {
                if (p.h() != null) {
                    return new URL(p.h());
                }
            } catch (IOException e) {
                MessageHelper.showToastOnException(activity, e);
            }
            try {
                if (p.l() != null) {
                    return new URL(p.l());
                }
            } catch (IOException e) {
                MessageHelper.showToastOnException(activity, e);
            }
        }
        return retVal;
    }


    public static List<d_2> loadAll(Activity activity, FlickrContainerType type, String id, boolean recursive) {

        Log.d(TAG, "Load all " + type + " " + id);
        // The counter is static and shared by every location. It restarts at 1 on each load, so
        // progress is reported from 1.
        nbFilesLoaded = 1;
        ArrayList<d_2> fileList = new ArrayList<d_2>();
        try {
            if (id == null || id.equals("")) {
                if (type == FlickrContainerType.FAVORITES) {
                    // Add all favorite photos
                    return loadContainer(activity, type, id, recursive);
                } else {
                    Log.d(TAG, "Recursive");
                    // Without an id, photosets, collections and galleries are walked only when
                    // recursive. Favorites do not depend on the flag.
                    if (!recursive) return Collections.emptyList();

                    if (type == FlickrContainerType.PHOTOSET) {
                        Log.d(TAG, "Load all photosets");

                        ArrayList<a_2> sets = new ArrayList<a_2>(
                                FlickrSettings.getFlickrInterface(activity).f().b(null).a());
                        for (a_2 set : sets) {
                            // The photoset loop stops early here. The other loops rely on the same
                            // check at the start of loadContainer, which returns an empty list.
                            if (activity.isFinishing() || selectorStoppedRunning(activity)) {
                                return Collections.emptyList();
                            }
                            // Add all photos of the set
                            fileList.addAll(loadContainer(activity, type, set.b(), recursive));
                        }
                    }
                    if (type == FlickrContainerType.COLLECTION) {
                        List<com.googlecode.flickrjandroid.j.a_2> collections =
                                FlickrSettings.getFlickrInterface(activity).a().a(null, null);

                        Log.d(TAG, "Load all collections " + collections.size());


                        for (com.googlecode.flickrjandroid.j.a_2 a : collections) {
                            // Add all photos of the collection
                            fileList.addAll(loadContainer(activity, type, a.b(), recursive));
                        }
                    }
                    if (type == FlickrContainerType.GALLERY) {
                        List<b_2> galleries = FlickrSettings.getFlickrInterface(activity).c().a(null, 0, 0);

                        Log.d(TAG, "Load all galleries " + galleries.size());

                        for (b_2 a : galleries) {
                            // Add all photos of the gallery
                            fileList.addAll(loadContainer(activity, type, a.b(), recursive));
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


    private static List<d_2> loadContainer(Activity activity, FlickrContainerType type, String id, boolean recursive) throws FlickrException, IOException, JSONException {

        Log.d(TAG, "Load " + type + " with id " + id);
        e_2 photoList;
        ArrayList<d_2> fileList = new ArrayList<d_2>();
        // Returns nothing once the activity is finishing or the selector has stopped, so an
        // abandoned load stops fetching pages.
        if (activity.isFinishing() || selectorStoppedRunning(activity)) {
            return Collections.emptyList();
        }
        // Only favorites are loaded without an id. Any other type with an empty id yields an empty
        // list.
        if (type == FlickrContainerType.FAVORITES || (id != null && !id.equals(""))) {
            DateMask mask = OptionsActivity.getDateMask(activity);
            if (mask != DateMask.DISABLED) {
                Date compareTo = OptionsActivity.getDateMaskDate(activity).getTime();
                Log.d(TAG, "Add photos of id " + id + " with minimal date " + compareTo);
                if (type == FlickrContainerType.PHOTOSET) {
                    // do not load anything of it does not make sence
                    a_2 pset = FlickrSettings.getFlickrInterface(activity).f().a(id);
                    // When the container's a() date is before the mask date, nothing in it is
                    // fetched.
                    if (pset.a().before(compareTo)) {
                        return fileList;
                    }
                    // Integer division plus one, so 1200 gives 1200/500 + 1 = 3 pages, fetched as
                    // pages 1 to 3.
                    int nbPages = (pset.c() / PHOTOS_PER_PAGE + 1);
                    Log.d(TAG, "Number of pages " + nbPages);
                    for (int i = 1; i <= nbPages; i++) {
                        photoList = FlickrSettings.getFlickrInterface(activity).f().b(id, PHOTOS_PER_PAGE, i).d();
                        loadPhotosWithDateCheck(activity, fileList, compareTo, photoList);
                    }
                }
                if (type == FlickrContainerType.GALLERY) {
                    // do not load anything of it does not make sence
                    b_2 pset = FlickrSettings.getFlickrInterface(activity).c().a(id);
                    if (pset.a().before(compareTo)) {
                        return fileList;
                    }
                    int nbPages = (pset.c() / PHOTOS_PER_PAGE + 1);
                    Log.d(TAG, "Number of pages " + nbPages);
                    for (int i = 1; i <= nbPages; i++) {
                        photoList = FlickrSettings.getFlickrInterface(activity).c().a(id, null, PHOTOS_PER_PAGE, i);
                        loadPhotosWithDateCheck(activity, fileList, compareTo, photoList);
                    }
                }
                if (type == FlickrContainerType.FAVORITES) {
                    // Page 1 is fetched here so that d() can give the page count. The loop below
                    // reuses it instead of fetching it again.
                    photoList = FlickrSettings.getFlickrInterface(activity).b().a(null, null, null, PHOTOS_PER_PAGE, 1, null);
                    int nbPages = (photoList.d());
                    Log.d(TAG, "Number of pages " + nbPages);
                    for (int i = 1; i <= nbPages; i++) {
                        // The first page has already been fetched
                        if (i > 1) {
                            photoList = FlickrSettings.getFlickrInterface(activity).b().a(null, null, null, PHOTOS_PER_PAGE, i, null);
                        }
                        loadPhotosWithDateCheck(activity, fileList, compareTo, photoList);
                    }
                }
                if (type == FlickrContainerType.COLLECTION && recursive) {
                    // Get the sub collection of a collection
                    List<com.googlecode.flickrjandroid.j.a_2> l =
                            FlickrSettings.getFlickrInterface(activity).a().a(id, null);
                    // Sub collections and photosets are followed only when exactly one collection
                    // comes back. Each nested call checks the stop condition again before doing
                    // any work.
                    if (l.size() == 1) {
                        com.googlecode.flickrjandroid.j.a_2 current = l.get(0);
                        // Add all collections
                        for (com.googlecode.flickrjandroid.j.a_2 c : current.a()) {
                            fileList.addAll(loadContainer(activity, FlickrContainerType.COLLECTION, c.b(), recursive));
                        }
                        // Add all photosets
                        for (a_2 c : current.c()) {
                            fileList.addAll(loadContainer(activity, FlickrContainerType.PHOTOSET, c.b(), recursive));
                        }
                    }
                }
            } else {
                if (type == FlickrContainerType.PHOTOSET) {
                    int nbPages = (FlickrSettings.getFlickrInterface(activity).f().a(id).c() / PHOTOS_PER_PAGE + 1);
                    Log.d(TAG, "Number of pages " + nbPages);
                    for (int i = 1; i <= nbPages; i++) {
                        photoList = FlickrSettings.getFlickrInterface(activity).f().b(id, PHOTOS_PER_PAGE, i).d();
                        loadPhotos(activity, fileList, photoList);
                    }
                }
                if (type == FlickrContainerType.GALLERY) {
                    photoList = FlickrSettings.getFlickrInterface(activity).c().a(id, null, PHOTOS_PER_PAGE, 1);
                    int nbPages = (photoList.d());
                    Log.d(TAG, "Number of pages " + nbPages);
                    for (int i = 1; i <= nbPages; i++) {
                        // The first page has already been fetched
                        if (i > 1) {
                            photoList = FlickrSettings.getFlickrInterface(activity).c().a(id, null, PHOTOS_PER_PAGE, i);
                        }
                        loadPhotos(activity, fileList, photoList);
                    }
                }
                if (type == FlickrContainerType.FAVORITES) {
                    photoList = FlickrSettings.getFlickrInterface(activity).b().a(null, null, null, PHOTOS_PER_PAGE, 1, null);
                    int nbPages = (photoList.d());
                    Log.d(TAG, "Number of pages " + nbPages);
                    for (int i = 1; i <= nbPages; i++) {
                        // The first page has already been fetched
                        if (i > 1) {
                            photoList = FlickrSettings.getFlickrInterface(activity).b().a(null, null, null, PHOTOS_PER_PAGE, i, null);
                        }
                        loadPhotos(activity, fileList, photoList);
                    }
                }
                if (type == FlickrContainerType.COLLECTION && recursive) {
                    List<com.googlecode.flickrjandroid.j.a_2> l =
                            FlickrSettings.getFlickrInterface(activity).a().a(id, null);
                    if (l.size() == 1) {
                        for (com.googlecode.flickrjandroid.j.a_2 c : l.get(0).a()) {
                            fileList.addAll(loadContainer(activity, FlickrContainerType.COLLECTION, c.b(), recursive));
                        }
                        for (a_2 c : l.get(0).c()) {
                            fileList.addAll(loadContainer(activity, FlickrContainerType.PHOTOSET, c.b(), recursive));
                        }
                    }
                }
            }
        }

        return fileList;
    }

    private static void loadPhotos(Activity activity, ArrayList<d_2> fileList, e_2 photoList) {
        if (photoList != null) {
            Log.d(TAG, "PhotoList " + photoList.e() + " are all loaded.");
            for (int i = 0; i < photoList.size(); i++) {
                d_2 photo = photoList.get(i);
                // Progress is reported only to a PhotoFrameActivity. Photos are still collected
                // for other activities.
                if (activity instanceof PhotoFrameActivity) {
                    ((PhotoFrameActivity) activity).getGlobalHandler().updateProgress(nbFilesLoaded++);
                }
                fileList.add(photo);
            }
        }
    }

    private static void loadPhotosWithDateCheck(Activity activity, ArrayList<d_2> list, Date compareTo, e_2 photoList) throws FlickrException, IOException, JSONException {
        if (photoList != null) {
            Log.d(TAG, "PhotoList " + photoList.e() + " have to be date checked");
            // Each photo costs one more request through getDate, and one failure aborts the whole
            // container.
            for (int i = 0; i < photoList.size(); i++) {
                d_2 photo = photoList.get(i);
                // Only dates strictly after the mask date pass, so a photo dated exactly at
                // compareTo is skipped.
                if (getDate(activity, photo).after(compareTo)) {
                    if (activity instanceof PhotoFrameActivity) {
                        ((PhotoFrameActivity) activity).getGlobalHandler().updateProgress(nbFilesLoaded++);
                    }
                    list.add(photo);
                }
            }
            Log.d(TAG, "PhotoList " + photoList.e() + " total loaded " + list.size());
        }
    }

    private static boolean selectorStoppedRunning(Activity activity) {
        // False for any other activity type, so loading then runs to completion.
        return activity instanceof PhotoFrameActivity && !((PhotoFrameActivity) activity).getSelector().isRunning();
    }

    @Override
    public UriScheme getType() {
        return UriScheme.FLICKR;
    }

    @Override
    public void init(SlideShow theShow) {
        // Runs once. Later calls are ignored until the initialized flag is cleared.
        if (isInitialized()) {
            return;
        }
        FlickrContainerType selectedSet = FlickrContainerType.fromUri(uri);

        String set = null;
        String id = null;
        Log.d("Flickr", "Check path of " + uri);
        if (uri.getPath() != null && !uri.getPath().trim().equals("")) {
            Log.d("Flickr", "Path = " + uri.getPath());
            // Drops the leading slash. A path "/123/456" gives set "123" and id "456", and
            // segments after the second are ignored. The set part is what loadAll receives as its
            // id.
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
        // getBasicContext() must be an Activity here, or the cast throws ClassCastException.
        files = loadAll((Activity) getBasicContext(), selectedSet, set, isRecursive());
        Log.d("FlickrLocation", "Init flickr location");
        // An empty result while the show already has items keeps the old items rather than
        // clearing the show.
        if (files.isEmpty() && theShow.getNumberOfFiles() > 0) {
            Log.w("FlickrLocation", "Somehow a refresh failed -> ignore");
            setInitialized(true);
            return;
        }
        List<SlideShowItem> currentItems = new ArrayList<>();
        for (d_2 p : files) {
            FlickrItem file = new FlickrItem(theShow, p);
            // Only the item matching the id from the path becomes the first item. With no id in
            // the path, none is chosen.
            if (p.f().equals(id)) {
                theShow.setFirstItem(file);
            }
            currentItems.add(file);
        }
        theShow.replaceItems(currentItems);
        setInitialized(true);
    }

    @Override
    public boolean isRemote() {
        return true;
    }
}
