/*
 * Stand-in for the Photos Library's list-albums request, under the names the app calls: x() the
 * default request.
 */
package app.config.proto;

public final class y0 {

    private static final y0 DEFAULT = new y0();

    public static y0 x() {
        return DEFAULT;
    }
}
