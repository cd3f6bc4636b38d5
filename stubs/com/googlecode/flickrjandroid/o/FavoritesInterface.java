/*
 * Stand-in for flickrj-android's favourites requests: a(user, min, max, perPage, page, extras) one
 * page of the photos in favorites/.
 */
package com.googlecode.flickrjandroid.o;

import com.googlecode.flickrjandroid.FlickrException;
import com.googlecode.flickrjandroid.LocalFlickr;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Set;

import org.json.JSONException;

public class FavoritesInterface {

    public e_2 a(String userId, Date minFaveDate, Date maxFaveDate, int perPage, int page, Set<String> extras)
            throws FlickrException, IOException, JSONException {
        LocalFlickr.checkSignedIn();
        return e_2.page(LocalFlickr.photos(new File(LocalFlickr.root(), "favorites")), perPage, page);
    }
}
