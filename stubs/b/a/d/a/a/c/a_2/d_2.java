/*
 * Stand-in for the paged list of albums (its page's response is an app.config.proto.a1).
 */
package b.a.d.a.a.c.a_2;

import java.util.Collections;

public class d_2 extends b.a.b.j.b.c_2 {

    public d_2(app.config.proto.a1 response) {
        super(Collections.singletonList(new b.a.b.j.b.b_2(response)));
    }
}
