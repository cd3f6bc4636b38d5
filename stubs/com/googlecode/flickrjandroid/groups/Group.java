/*
 * Stand-in for flickrj-android's group: its id and name. The local account is in no group.
 */
package com.googlecode.flickrjandroid.groups;

public class Group {

    private final String id;
    private final String name;

    public Group(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
