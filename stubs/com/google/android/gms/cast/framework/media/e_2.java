/*
 * Stand-in for the Cast framework's remote media client and the device behind it, under the
 * names the app calls. a(media, options) loads the media on the device: the stand-in device
 * fetches the URL it is sent and keeps what it got (RECEIVED), and the pending result c_2 tells
 * how the load went (j()). The stand-in device runs on this machine, so it can also read the
 * file: URLs that the local stand-ins of the photo services give.
 */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.h_2;
import com.google.android.gms.common.api.f_2;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class e_2 {

    /** What the device received: the URL, the content type it was served with, and its size. */
    public static final class Received {
        public final String url;
        public final String contentType;
        public final long size;

        Received(String url, String contentType, long size) {
            this.url = url;
            this.contentType = contentType;
            this.size = size;
        }
    }

    public static final List<Received> RECEIVED = Collections.synchronizedList(new ArrayList<>());

    /** The outcome of a load: j() its status. */
    public static class c_2 {
        private final String status;

        c_2(String status) {
            this.status = status;
        }

        public String j() {
            return status;
        }

        @Override
        public String toString() {
            return "Load " + status;
        }
    }

    public f_2<c_2> a(MediaInfo media, h_2 options) {
        CompletableFuture<c_2> load = CompletableFuture.supplyAsync(() -> fetch(media.getContentId()));
        return () -> load.join();
    }

    /**
     * The device is on this machine: an address of one of its own interfaces is reached through
     * loopback.
     */
    private static URL reachable(String url) throws Exception {
        URL target = new URL(url);
        InetAddress host = InetAddress.getByName(target.getHost());
        if (!host.isLoopbackAddress() && NetworkInterface.getByInetAddress(host) != null) {
            return new URL(target.getProtocol(), "127.0.0.1", target.getPort(), target.getFile());
        }
        return target;
    }

    private static c_2 fetch(String url) {
        try {
            URLConnection connection = reachable(url).openConnection();
            long size = 0;
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) > 0; ) {
                    size += read;
                }
            }
            RECEIVED.add(new Received(url, connection.getContentType(), size));
            return new c_2("SUCCESS");
        } catch (Exception e) {
            return new c_2("FAILED " + e.getMessage());
        }
    }
}
