/*
 * Stand-in for the Cast framework's remote media client and the device behind it.
 * load(media, options) loads the media on the device: the stand-in device fetches the URL it is
 * sent and keeps what it got (RECEIVED), and the pending MediaChannelResult tells how the load went
 * (getStatus()). The stand-in device runs on this machine, so it can also read the file: URLs that the local stand-ins of the photo services give.
 */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.common.api.PendingResult;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class RemoteMediaClient {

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

    /** The outcome of a load: getStatus() its status. */
    public static class MediaChannelResult {
        private final String status;

        MediaChannelResult(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }

        @Override
        public String toString() {
            return "Load " + status;
        }
    }

    public PendingResult<MediaChannelResult> load(MediaInfo media, MediaLoadOptions options) {
        CompletableFuture<MediaChannelResult> load = CompletableFuture.supplyAsync(() -> fetch(media.getContentId()));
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

    private static MediaChannelResult fetch(String url) {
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
            return new MediaChannelResult("SUCCESS");
        } catch (Exception e) {
            return new MediaChannelResult("FAILED " + e.getMessage());
        }
    }
}
