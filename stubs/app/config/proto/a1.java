/*
 * Stand-in for the Photos Library's list-albums response: s() the albums.
 */
package app.config.proto;

import java.util.List;

public final class a1 {

    private final List<b.a.d.b.a.a_2> albums;

    public a1(List<b.a.d.b.a.a_2> albums) {
        this.albums = albums;
    }

    public List<b.a.d.b.a.a_2> s() {
        return albums;
    }
}
