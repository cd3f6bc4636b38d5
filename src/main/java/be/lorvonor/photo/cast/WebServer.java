/*
 * Serves local files over HTTP so another device can fetch them by URL. add() registers a file
 * under a fresh path in the inner handler's map and returns a full URL built from the first usable
 * IPv4 address and the current port. The HTTP server is created with that same handler, and it
 * answers each request by looking the path up in the map and streaming the file back. start() must
 * run before any URL can be fetched, and stop() shuts the server down and moves the shared port
 * on.
 */
package be.lorvonor.photo.cast;

import android.content.Context;
import android.os.SystemClock;

import be.lorvonor.common.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class WebServer {
    private static final String TAG = "WebServer";

    private AndroidHTTPD androidHTTPD;
    private RequestHandlerImplementation requestHandler = new RequestHandlerImplementation();
    /**
     * Static and shared by all instances; stop() increments it, so a WebServer constructed after a
     * stop listens on the next port, e.g. 9001 then 9002.
     */
    private static int PORT = 9001;

    public WebServer(Context context) {
        // Passing the same handler object that add() fills is what links registered files to
        // incoming requests.
        androidHTTPD = new AndroidHTTPD(context, PORT, null, requestHandler);
    }

    /**
     * Returns the first IPv4 address on any interface that is neither loopback nor link-local, or
     * null if there is none or the interfaces can't be listed. add() writes it into a URL as is,
     * which an IPv6 address would break.
     */
    public static InetAddress getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()
                            && inetAddress instanceof Inet4Address) {
                        return inetAddress;
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e(TAG, ex.toString());
        }
        return null;
    }

    public String add(File bitmap) {
        // The path is the milliseconds since boot, e.g. "/53210.jpg"; two calls in the same
        // millisecond get the same key, and the later file replaces the earlier one in the map.
        String uri = "/" + SystemClock.elapsedRealtime() + ".jpg";
        requestHandler.addFileToServe(uri, bitmap);
        return "http:/" + getLocalIpAddress() + ":" + PORT + uri;
    }

    public void start() throws IOException {
        androidHTTPD.startServer();
    }

    public void stop() {
        try {
            PORT++;
            androidHTTPD.stop();
            requestHandler = null;
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
    }

    private final class RequestHandlerImplementation implements AndroidHTTPD.RequestHandler {
        /**
         * Maps each path to its file; this class only adds entries, so each registered path stays
         * servable for as long as this handler answers requests.
         */
        private Map<String, File> servedFiles = new HashMap<>();

        void addFileToServe(String uri, File file) {
            Log.i(TAG, "Add uri " + uri);
            servedFiles.put(uri, file);
            for (String i : servedFiles.keySet()) {
                Log.w(TAG, "Current list uri " + i);
            }
        }

        @Override
        public NanoHTTPDPooled.Response onRequestReceived(String uri, String method, Properties header, Properties parms, Properties files) {
            Log.i(TAG, "Serve " + uri);
            try {
                File file = servedFiles.get(uri);
                if (file != null) {
                    Log.i(TAG, "File returned for uri " + uri + " " + file.getAbsolutePath() + " " + file.length());
                    FileInputStream fis = new FileInputStream(file);
                    // The open stream becomes the response body, and the content type is
                    // image/jpeg whatever the file holds.
                    NanoHTTPDPooled.Response response = new NanoHTTPDPooled.Response("200 OK", "image/jpeg", fis);
                    // These headers ask clients to fetch again rather than reuse a stored copy.
                    response.addHeader("Pragma", "no-cache");
                    response.addHeader("cache-control", "no-cache");
                    response.addHeader("Expires", "-1");
                    return response;
                }
                Log.w(TAG, "No file for uri " + uri);
                for (String i : servedFiles.keySet()) {
                    Log.w(TAG, "Had uri " + i);
                }
            } catch (Exception e) {
                Log.w(TAG, e.toString(), e);
            }
            Log.w(TAG, "Uri " + uri + " had error!");
            // Reached both for an unknown path and for any exception, such as a file that can't be
            // opened, so both cases give null.
            return null;
        }
    }
}
