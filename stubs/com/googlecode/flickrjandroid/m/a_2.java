/*
 * Stand-in for flickrj-android's group, under the names the app calls: a() the id, b() the name.
 * The local account is in no group.
 */
package com.googlecode.flickrjandroid.m;

public class a_2 {

    private final String id;
    private final String name;

    public a_2(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String a() {
        return id;
    }

    public String b() {
        return name;
    }
}
