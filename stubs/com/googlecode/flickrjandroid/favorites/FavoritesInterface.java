/*
 * Stand-in for flickrj-android's favourites requests: getList(user, min, max, perPage, page,
 * extras) one page of the photos in favorites/.
 */
package com.googlecode.flickrjandroid.favorites;

import com.googlecode.flickrjandroid.photos.PhotoList;

import com.googlecode.flickrjandroid.FlickrException;
import com.googlecode.flickrjandroid.LocalFlickr;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Set;

import org.json.JSONException;

public class FavoritesInterface {

    public PhotoList getList(String userId, Date minFaveDate, Date maxFaveDate, int perPage, int page, Set<String> extras)
            throws FlickrException, IOException, JSONException {
        LocalFlickr.checkSignedIn();
        return PhotoList.page(LocalFlickr.photos(new File(LocalFlickr.root(), "favorites")), perPage, page);
    }
}
