/*
 * Stand-in for flickrj-android's request context: the OAuth that requests are made with.
 */
package com.googlecode.flickrjandroid;

import com.googlecode.flickrjandroid.oauth.OAuth;

public class RequestContext {

    private static final RequestContext INSTANCE = new RequestContext();

    private OAuth oauth;

    public static RequestContext getRequestContext() {
        return INSTANCE;
    }

    public synchronized OAuth getOAuth() {
        return oauth;
    }

    public synchronized void setOAuth(OAuth oauth) {
        this.oauth = oauth;
    }
}
