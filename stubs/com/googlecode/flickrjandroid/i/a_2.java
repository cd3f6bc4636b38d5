/*
 * Stand-in for flickrj-android's permission, under the names the app calls: N is read access.
 */
package com.googlecode.flickrjandroid.i;

public class a_2 {

    public static final a_2 N = new a_2("read");

    private final String name;

    private a_2(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
