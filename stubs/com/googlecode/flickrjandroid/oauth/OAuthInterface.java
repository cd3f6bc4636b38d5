/*
 * Stand-in for flickrj-android's OAuth requests: getRequestToken(callback) a request token,
 * buildAuthenticationUrl(permission, token) the page that grants access, getAccessToken(token,
 * secret, verifier) the access token and user. The sign-in completes locally (LocalFlickr).
 */
package com.googlecode.flickrjandroid.oauth;

import com.googlecode.flickrjandroid.FlickrException;
import com.googlecode.flickrjandroid.LocalFlickr;
import com.googlecode.flickrjandroid.people.User;
import com.googlecode.flickrjandroid.auth.Permission;

import java.io.IOException;
import java.net.URL;

public class OAuthInterface {

    public OAuthToken getRequestToken(String callbackUrl) throws IOException, FlickrException {
        String[] request = LocalFlickr.newRequest(callbackUrl);
        return new OAuthToken(request[0], request[1]);
    }

    public URL buildAuthenticationUrl(Permission permission, OAuthToken token) throws IOException {
        return LocalFlickr.authorizationPage(token.getOauthToken()).toURI().toURL();
    }

    public OAuth getAccessToken(String token, String secret, String verifier) throws IOException, FlickrException {
        String[] access = LocalFlickr.access(token, secret, verifier);
        OAuth oauth = new OAuth();
        oauth.setToken(new OAuthToken(access[0], access[1]));
        User user = new User();
        user.setId(LocalFlickr.userId());
        user.setUsername(LocalFlickr.userName());
        oauth.setUser(user);
        return oauth;
    }
}
