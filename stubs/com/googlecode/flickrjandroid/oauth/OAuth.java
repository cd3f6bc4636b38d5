/*
 * Stand-in for flickrj-android's OAuth: the token and the user.
 */
package com.googlecode.flickrjandroid.oauth;

import com.googlecode.flickrjandroid.people.User;

public class OAuth {

    private OAuthToken token;
    private User user;

    public OAuthToken getToken() {
        return token;
    }

    public void setToken(OAuthToken token) {
        this.token = token;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
