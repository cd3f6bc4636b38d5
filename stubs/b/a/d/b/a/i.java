/*
 * Stand-in for the Photos Library media item, under the names the app calls: y() id, w() file
 * name, r() base URL (the local library's web server; "=d" or "=w..-h..-c" is added to it), u()
 * description.
 */
package b.a.d.b.a;

public class i {

    private final String id;
    private final String fileName;
    private final String baseUrl;

    public i(String id, String fileName, String baseUrl) {
        this.id = id;
        this.fileName = fileName;
        this.baseUrl = baseUrl;
    }

    public String y() {
        return id;
    }

    public String w() {
        return fileName;
    }

    public String r() {
        return baseUrl;
    }

    public String u() {
        return "";
    }
}
