/*
 * Stand-in for the Photos Library's media items response, under the names the app calls: s() the
 * items of this page, r() the token of the next page ("" on the last).
 */
package app.config.proto;

import java.util.List;

public final class c2 {

    private final List<b.a.d.b.a.i> items;
    private final String nextPageToken;

    public c2(List<b.a.d.b.a.i> items, String nextPageToken) {
        this.items = items;
        this.nextPageToken = nextPageToken;
    }

    public List<b.a.d.b.a.i> s() {
        return items;
    }

    public String r() {
        return nextPageToken;
    }
}
