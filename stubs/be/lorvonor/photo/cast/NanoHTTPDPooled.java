/*
 * Stand-in for the pooled NanoHTTPD that the cast web server was written for (not served): only
 * its Response, which AndroidHTTPD hands on to org.nanohttpd's.
 */
package be.lorvonor.photo.cast;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public class NanoHTTPDPooled {

    public static class Response {
        final String status;
        final String mimeType;
        final InputStream data;
        final Map<String, String> headers = new LinkedHashMap<>();

        public Response(String status, String mimeType, InputStream data) {
            this.status = status;
            this.mimeType = mimeType;
            this.data = data;
        }

        public void addHeader(String name, String value) {
            headers.put(name, value);
        }
    }
}
