/*
 * Stand-in for flickrj-android's OAuth token, under the names the app calls: a() / a(s) the token,
 * b() / b(s) its secret.
 */
package com.googlecode.flickrjandroid.oauth;

public class c_2 {

    private String token;
    private String secret;

    public c_2() {
    }

    c_2(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }

    public String a() {
        return token;
    }

    public void a(String token) {
        this.token = token;
    }

    public String b() {
        return secret;
    }

    public void b(String secret) {
        this.secret = secret;
    }
}
