/*
 * Stand-in for the Photos Library's list-albums request: getDefaultInstance() the default request.
 */
package com.google.photos.library.v1.proto;

public final class ListAlbumsRequest {

    private static final ListAlbumsRequest DEFAULT = new ListAlbumsRequest();

    public static ListAlbumsRequest getDefaultInstance() {
        return DEFAULT;
    }
}
