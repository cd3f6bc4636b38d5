/*
 * Stand-in for flickrj-android's Flickr entry point: the collections, favorites, galleries,
 * OAuth, photos and photosets interfaces.
 */
package com.googlecode.flickrjandroid;

import com.googlecode.flickrjandroid.collections.CollectionsInterface;
import com.googlecode.flickrjandroid.galleries.GalleriesInterface;
import com.googlecode.flickrjandroid.favorites.FavoritesInterface;
import com.googlecode.flickrjandroid.photos.PhotosInterface;
import com.googlecode.flickrjandroid.oauth.OAuthInterface;
import com.googlecode.flickrjandroid.photosets.PhotosetsInterface;

public class Flickr {

    /**
     * The API key and shared secret are ignored here; flickrj-android keeps them to sign its
     * requests.
     */
    public Flickr(String apiKey, String sharedSecret) {
    }

    public CollectionsInterface getCollectionsInterface() {
        return new CollectionsInterface();
    }

    public FavoritesInterface getFavoritesInterface() {
        return new FavoritesInterface();
    }

    public GalleriesInterface getGalleriesInterface() {
        return new GalleriesInterface();
    }

    public OAuthInterface getOAuthInterface() {
        return new OAuthInterface();
    }

    public PhotosInterface getPhotosInterface() {
        return new PhotosInterface();
    }

    public PhotosetsInterface getPhotosetsInterface() {
        return new PhotosetsInterface();
    }
}
