/*
 * Stand-in for flickrj-android's OAuth, under the names the app calls: a() / a(token) the token,
 * b() / a(user) the user.
 */
package com.googlecode.flickrjandroid.oauth;

public class a_2 {

    private c_2 token;
    private com.googlecode.flickrjandroid.n.a_2 user;

    public c_2 a() {
        return token;
    }

    public void a(c_2 token) {
        this.token = token;
    }

    public com.googlecode.flickrjandroid.n.a_2 b() {
        return user;
    }

    public void a(com.googlecode.flickrjandroid.n.a_2 user) {
        this.user = user;
    }
}
