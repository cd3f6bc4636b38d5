/*
 * Stand-in for flickrj-android's user, under the names the app calls: a() / a(s) the id, b() /
 * d(s) the user name.
 */
package com.googlecode.flickrjandroid.n;

public class a_2 {

    private String id;
    private String userName;

    public String a() {
        return id;
    }

    public void a(String id) {
        this.id = id;
    }

    public String b() {
        return userName;
    }

    public void d(String userName) {
        this.userName = userName;
    }
}
