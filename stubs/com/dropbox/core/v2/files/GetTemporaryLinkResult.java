/*
 * Stand-in for the Dropbox SDK's temporary link: the link to the file's content.
 */
package com.dropbox.core.v2.files;

public class GetTemporaryLinkResult {

    private final String link;

    GetTemporaryLinkResult(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }
}
