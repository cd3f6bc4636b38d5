/*
 * Stand-in for the Android HTTP server that the cast web server was written for (not served): it
 * hands on to org.nanohttpd's NanoHTTPD, listening on the given port, and asks the request handler
 * for each answer.
 */
package be.lorvonor.photo.cast;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import fi.iki.elonen.NanoHTTPD;

public class AndroidHTTPD {

    public interface RequestHandler {
        NanoHTTPDPooled.Response onRequestReceived(String uri, String method, Properties header, Properties parms,
                                                   Properties files);
    }

    private final NanoHTTPD server;

    public AndroidHTTPD(Context context, int port, File wwwroot, final RequestHandler handler) {
        server = new NanoHTTPD(port) {
            @Override
            public Response serve(IHTTPSession session) {
                Properties header = new Properties();
                header.putAll(session.getHeaders());
                Properties parms = new Properties();
                parms.putAll(session.getParms());
                NanoHTTPDPooled.Response answer = handler.onRequestReceived(session.getUri(), session.getMethod().name(),
                        header, parms, new Properties());
                if (answer == null) {
                    return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");
                }
                Response response = newChunkedResponse(status(answer.status), answer.mimeType, answer.data);
                for (Map.Entry<String, String> entry : answer.headers.entrySet()) {
                    response.addHeader(entry.getKey(), entry.getValue());
                }
                return response;
            }
        };
    }

    private static NanoHTTPD.Response.Status status(String status) {
        int code = Integer.parseInt(status.trim().split(" ")[0]);
        NanoHTTPD.Response.Status found = NanoHTTPD.Response.Status.lookup(code);
        return found != null ? found : NanoHTTPD.Response.Status.OK;
    }

    public void startServer() throws IOException {
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
    }

    public void stop() {
        server.stop();
    }
}
