/*
 * Stand-in for the Photos Library client, under the names the app calls: a(settings) connects,
 * b() lists the albums, a(albumId) the items of an album and f() all items, in pages; every call
 * needs an access token from the local sign-in.
 */
package b.a.d.a.a;

import com.google.api.gax.rpc.StatusCode;
import com.google.api.gax.rpc.UnauthenticatedException;
import com.google.auth.Credentials;
import com.google.auth.oauth2.GoogleCredentials;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import net.openid.appauth.LocalAuthorizationServer;

public class a_2 implements AutoCloseable {

    /** Items in one page. */
    static final int PAGE_SIZE = 25;

    private final String accessToken;

    private a_2(String accessToken) {
        this.accessToken = accessToken;
    }

    public static a_2 a(b_2 settings) throws IOException {
        Credentials credentials = settings.credentials.getCredentials();
        String token = credentials instanceof GoogleCredentials && ((GoogleCredentials) credentials).getAccessToken() != null
                ? ((GoogleCredentials) credentials).getAccessToken().getTokenValue() : null;
        return new a_2(token);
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

    /** Lists the albums: a(request) answers with one page of all of them. */
    public class AlbumsCallable {
        public Object a(app.config.proto.y0 request) {
            checkToken();
            List<b.a.d.b.a.a_2> albums = new ArrayList<>();
            for (File album : LocalPhotosLibrary.albums()) {
                albums.add(new b.a.d.b.a.a_2(LocalPhotosLibrary.idOf(album), album.getName()));
            }
            return new b.a.d.a.a.c.a_2.d_2(new app.config.proto.a1(albums));
        }
    }

    public AlbumsCallable b() {
        return new AlbumsCallable();
    }

    private List<List<b.a.d.b.a.i>> pages(List<File> photos) {
        List<List<b.a.d.b.a.i>> pages = new ArrayList<>();
        try {
            for (int start = 0; start < photos.size() || pages.isEmpty(); start += PAGE_SIZE) {
                List<b.a.d.b.a.i> page = new ArrayList<>();
                for (File photo : photos.subList(start, Math.min(photos.size(), start + PAGE_SIZE))) {
                    page.add(new b.a.d.b.a.i(LocalPhotosLibrary.idOf(photo), photo.getName(), LocalPhotosLibrary.baseUrl(photo)));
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
    public b.a.b.j.b.c_2 a(String albumId) {
        checkToken();
        File album = LocalPhotosLibrary.find(albumId);
        List<List<b.a.d.b.a.i>> pages = pages(album == null ? new ArrayList<>() : LocalPhotosLibrary.photos(album, false));
        List<b.a.d.a.a.c.a_2.l> result = new ArrayList<>();
        for (int index = 0; index < pages.size(); index++) {
            result.add(new b.a.d.a.a.c.a_2.l(new app.config.proto.c2(pages.get(index), token(index, pages.size()))));
        }
        return new b.a.b.j.b.c_2(result);
    }

    /** All items of the library, in pages. */
    public b.a.b.j.b.c_2 f() {
        checkToken();
        List<List<b.a.d.b.a.i>> pages = pages(LocalPhotosLibrary.photos(LocalPhotosLibrary.root(), true));
        List<b.a.d.a.a.c.a_2.f_2> result = new ArrayList<>();
        for (int index = 0; index < pages.size(); index++) {
            result.add(new b.a.d.a.a.c.a_2.f_2(new app.config.proto.e1(pages.get(index), token(index, pages.size()))));
        }
        return new b.a.b.j.b.c_2(result);
    }

    public void shutdown() {
    }

    @Override
    public void close() {
    }
}
