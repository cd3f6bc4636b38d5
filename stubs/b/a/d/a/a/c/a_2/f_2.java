/*
 * Stand-in for a page of all media items (the response is an app.config.proto.e1).
 */
package b.a.d.a.a.c.a_2;

public class f_2 extends b.a.b.j.b.b_2 {

    public f_2(app.config.proto.e1 response) {
        super(response);
    }
}
