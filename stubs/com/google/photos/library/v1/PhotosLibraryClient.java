/*
 * Stand-in for the Photos Library client: initialize(settings) connects, listAlbumsPagedCallable()
 * lists the albums, searchMediaItems(albumId) the items of an album and listMediaItems() all items,
 * in pages; every call needs an access token from the local sign-in.
 */
package com.google.photos.library.v1;

import com.google.api.core.ApiFuture;
import com.google.api.core.ApiFutures;
import com.google.api.gax.rpc.ApiCallContext;
import com.google.api.gax.rpc.StatusCode;
import com.google.api.gax.rpc.UnaryCallable;
import com.google.api.gax.rpc.UnauthenticatedException;
import com.google.auth.Credentials;
import com.google.auth.oauth2.GoogleCredentials;
import com.google.photos.library.v1.internal.InternalPhotosLibraryClient.ListAlbumsPagedResponse;
import com.google.photos.library.v1.internal.InternalPhotosLibraryClient.ListMediaItemsPage;
import com.google.photos.library.v1.internal.InternalPhotosLibraryClient.ListMediaItemsPagedResponse;
import com.google.photos.library.v1.internal.InternalPhotosLibraryClient.SearchMediaItemsPage;
import com.google.photos.library.v1.internal.InternalPhotosLibraryClient.SearchMediaItemsPagedResponse;
import com.google.photos.library.v1.proto.ListAlbumsRequest;
import com.google.photos.library.v1.proto.ListAlbumsResponse;
import com.google.photos.library.v1.proto.ListMediaItemsResponse;
import com.google.photos.library.v1.proto.SearchMediaItemsResponse;
import com.google.photos.types.proto.Album;
import com.google.photos.types.proto.MediaItem;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import net.openid.appauth.LocalAuthorizationServer;

public class PhotosLibraryClient implements AutoCloseable {

    /** Items in one page. */
    static final int PAGE_SIZE = 25;

    private final String accessToken;

    private PhotosLibraryClient(String accessToken) {
        this.accessToken = accessToken;
    }

    public static PhotosLibraryClient initialize(PhotosLibrarySettings settings) throws IOException {
        Credentials credentials = settings.credentials.getCredentials();
        // The token value is taken once here and never refreshed, and it is null when the
        // credentials hold none yet; the library's client asks the credentials for request
        // metadata on each call, which can refresh them.
        String token = credentials instanceof GoogleCredentials && ((GoogleCredentials) credentials).getAccessToken() != null
                ? ((GoogleCredentials) credentials).getAccessToken().getTokenValue() : null;
        return new PhotosLibraryClient(token);
    }

    private void checkToken() {
        if (!LocalAuthorizationServer.isValid(accessToken)) {
            throw new UnauthenticatedException(new IllegalStateException("Invalid access token"), new StatusCode() {
                @Override
                public Code getCode() {
                    return Code.UNAUTHENTICATED;
                }

                @Override
                public Object getTransportCode() {
                    return 401;
                }
            }, false);
        }
    }

    /** Lists the albums: a call answers with one page of all of them. */
    public UnaryCallable<ListAlbumsRequest, ListAlbumsPagedResponse> listAlbumsPagedCallable() {
        return new UnaryCallable<ListAlbumsRequest, ListAlbumsPagedResponse>() {
            @Override
            public ApiFuture<ListAlbumsPagedResponse> futureCall(ListAlbumsRequest request, ApiCallContext context) {
                // The work runs at once on the caller's thread and the future returned is already
                // done, unlike the library, whose call goes to the service.
                checkToken();
                List<Album> albums = new ArrayList<>();
                for (File album : LocalPhotosLibrary.albums()) {
                    albums.add(new Album(LocalPhotosLibrary.idOf(album), album.getName()));
                }
                // All albums come back in one page whatever the request asks for, whereas the
                // service splits them into pages.
                return ApiFutures.immediateFuture(new ListAlbumsPagedResponse(new ListAlbumsResponse(albums)));
            }
        };
    }

    private List<List<MediaItem>> pages(List<File> photos) {
        List<List<MediaItem>> pages = new ArrayList<>();
        try {
            for (int start = 0; start < photos.size() || pages.isEmpty(); start += PAGE_SIZE) {
                List<MediaItem> page = new ArrayList<>();
                for (File photo : photos.subList(start, Math.min(photos.size(), start + PAGE_SIZE))) {
                    page.add(new MediaItem(LocalPhotosLibrary.idOf(photo), photo.getName(), LocalPhotosLibrary.baseUrl(photo)));
                }
                pages.add(page);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return pages;
    }

    private static String token(int index, int count) {
        return index + 1 < count ? String.valueOf(index + 1) : "";
    }

    /** The items of an album, in pages. */
    public SearchMediaItemsPagedResponse searchMediaItems(String albumId) {
        checkToken();
        File album = LocalPhotosLibrary.find(albumId);
        List<List<MediaItem>> pages = pages(album == null ? new ArrayList<>() : LocalPhotosLibrary.photos(album, false));
        List<SearchMediaItemsPage> result = new ArrayList<>();
        for (int index = 0; index < pages.size(); index++) {
            result.add(new SearchMediaItemsPage(new SearchMediaItemsResponse(pages.get(index), token(index, pages.size()))));
        }
        return new SearchMediaItemsPagedResponse(result);
    }

    /** All items of the library, in pages. */
    public ListMediaItemsPagedResponse listMediaItems() {
        checkToken();
        List<List<MediaItem>> pages = pages(LocalPhotosLibrary.photos(LocalPhotosLibrary.root(), true));
        List<ListMediaItemsPage> result = new ArrayList<>();
        for (int index = 0; index < pages.size(); index++) {
            result.add(new ListMediaItemsPage(new ListMediaItemsResponse(pages.get(index), token(index, pages.size()))));
        }
        return new ListMediaItemsPagedResponse(result);
    }

    /**
     * Does nothing here; the library's client shuts down its background resources.
     */
    public void shutdown() {
    }

    @Override
    public void close() {
    }
}
