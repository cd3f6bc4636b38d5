/*
 * Stand-in for flickrj-android's user: the id and the user name.
 */
package com.googlecode.flickrjandroid.people;

public class User {

    private String id;
    private String userName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return userName;
    }

    public void setUsername(String userName) {
        this.userName = userName;
    }
}
