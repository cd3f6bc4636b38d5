/*
 * Stand-in for flickrj-android's permission: READ is read access.
 */
package com.googlecode.flickrjandroid.auth;

public class Permission {

    public static final Permission READ = new Permission("read");

    private final String name;

    private Permission(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
