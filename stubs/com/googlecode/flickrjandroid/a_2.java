/*
 * Stand-in for flickrj-android's Flickr entry point, under the names the app calls: a()
 * collections, b() favorites, c() galleries, d() OAuth, e() photos, f() photosets.
 */
package com.googlecode.flickrjandroid;

import com.googlecode.flickrjandroid.j.CollectionsInterface;
import com.googlecode.flickrjandroid.l.GalleriesInterface;
import com.googlecode.flickrjandroid.o.FavoritesInterface;
import com.googlecode.flickrjandroid.o.PhotosInterface;
import com.googlecode.flickrjandroid.oauth.OAuthInterface;
import com.googlecode.flickrjandroid.p.PhotosetsInterface;

public class a_2 {

    public a_2(String apiKey, String sharedSecret) {
    }

    public CollectionsInterface a() {
        return new CollectionsInterface();
    }

    public FavoritesInterface b() {
        return new FavoritesInterface();
    }

    public GalleriesInterface c() {
        return new GalleriesInterface();
    }

    public OAuthInterface d() {
        return new OAuthInterface();
    }

    public PhotosInterface e() {
        return new PhotosInterface();
    }

    public PhotosetsInterface f() {
        return new PhotosetsInterface();
    }
}
