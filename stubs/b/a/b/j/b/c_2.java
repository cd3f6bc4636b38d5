/*
 * Stand-in for gax's paged list response, under the names the app calls: a() the first page, b()
 * all pages in turn.
 */
package b.a.b.j.b;

import java.util.List;

public class c_2 {

    private final List<? extends b_2> pages;

    public c_2(List<? extends b_2> pages) {
        this.pages = pages;
    }

    public b_2 a() {
        return pages.get(0);
    }

    public Iterable<b_2> b() {
        return java.util.Collections.unmodifiableList(pages);
    }
}
