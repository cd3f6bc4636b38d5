/*
 * Stand-in for flickrj-android's OAuth requests: a(callback) a request token, a(permission, token)
 * the page that grants access, a(token, secret, verifier) the access token and user. The sign-in
 * completes locally (LocalFlickr).
 */
package com.googlecode.flickrjandroid.oauth;

import com.googlecode.flickrjandroid.FlickrException;
import com.googlecode.flickrjandroid.LocalFlickr;

import java.io.IOException;
import java.net.URL;

public class OAuthInterface {

    public c_2 a(String callbackUrl) throws IOException, FlickrException {
        String[] request = LocalFlickr.newRequest(callbackUrl);
        return new c_2(request[0], request[1]);
    }

    public URL a(com.googlecode.flickrjandroid.i.a_2 permission, c_2 token) throws IOException {
        return LocalFlickr.authorizationPage(token.a()).toURI().toURL();
    }

    public a_2 a(String token, String secret, String verifier) throws IOException, FlickrException {
        String[] access = LocalFlickr.access(token, secret, verifier);
        a_2 oauth = new a_2();
        oauth.a(new c_2(access[0], access[1]));
        com.googlecode.flickrjandroid.n.a_2 user = new com.googlecode.flickrjandroid.n.a_2();
        user.a(LocalFlickr.userId());
        user.d(LocalFlickr.userName());
        oauth.a(user);
        return oauth;
    }
}
