/*
 * Stand-in for a page of an album's media items (the response is an app.config.proto.c2).
 */
package b.a.d.a.a.c.a_2;

public class l extends b.a.b.j.b.b_2 {

    public l(app.config.proto.c2 response) {
        super(response);
    }
}
