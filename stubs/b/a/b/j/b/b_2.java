/*
 * Stand-in for gax's page of a paged list, under the name the app calls: c() the response of
 * this page.
 */
package b.a.b.j.b;

public class b_2 {

    private final Object response;

    public b_2(Object response) {
        this.response = response;
    }

    public Object c() {
        return response;
    }
}
