/*
 * Stand-in for flickrj-android's OAuth token: the token and its secret.
 */
package com.googlecode.flickrjandroid.oauth;

public class OAuthToken {

    private String token;
    private String secret;

    public OAuthToken() {
    }

    OAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }

    public String getOauthToken() {
        return token;
    }

    public void setOauthToken(String token) {
        this.token = token;
    }

    public String getOauthTokenSecret() {
        return secret;
    }

    public void setOauthTokenSecret(String secret) {
        this.secret = secret;
    }
}
