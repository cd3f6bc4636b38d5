/*
 * Stand-in for the Photos Library album, under the names the app calls: v() id, C() title. An
 * album is a folder of the local library.
 */
package b.a.d.b.a;

public class a_2 {

    private final String id;
    private final String title;

    public a_2(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String v() {
        return id;
    }

    public String C() {
        return title;
    }
}
