/*
 * Robolectric tests of source-specific helpers and locations: Dropbox, Flickr and Facebook paths
 * and tokens, Samba URIs, logins and listings, the casting web server, the recent-folder history,
 * and Google sign-in state. The Dropbox, Facebook and Flickr backends are pointed at local folders
 * through `photoframe.*.root` system properties, and the Samba tests first run
 * `SambaTest.writeShares`. Most tests load a location into a fresh top-level `SlideShow` through
 * `init`, then check the file count or the first item. A stored `NB_FILES` preference caps how
 * many files a load keeps.
 */
package be.lorvonor.photo;

import com.googlecode.flickrjandroid.Flickr;
import com.googlecode.flickrjandroid.oauth.OAuthToken;
import com.googlecode.flickrjandroid.auth.Permission;
import com.googlecode.flickrjandroid.RequestContext;
import com.googlecode.flickrjandroid.LocalFlickr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;

import be.lorvonor.common.file.SambaHelper;
import be.lorvonor.common.file.SmbMediaFileAndFoldersFilter;
import be.lorvonor.common.file.UriHelper;
import be.lorvonor.photo.cast.WebServer;
import be.lorvonor.photo.menu.dropbox.DropBoxSettings;
import be.lorvonor.photo.menu.flickr.FlickrContainerType;
import be.lorvonor.photo.menu.flickr.FlickrSettings;
import be.lorvonor.photo.menu.recent.RecentFileHelper;
import be.lorvonor.photo.menu.recent.RecentFileHelper_;
import be.lorvonor.photo.menu.samba.AuthenticationHelper;
import be.lorvonor.photo.selector.DefaultSlideShowOptions;
import be.lorvonor.photo.selector.dropbox.DropBoxLocation;
import be.lorvonor.photo.selector.facebook.FacebookLocation;
import be.lorvonor.photo.slideshow.SlideShow;

import com.dropbox.core.android.Auth;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import jcifs.smb.SmbFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SourceRulesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    private SlideShow show() {
        // A top-level show with no parent and no location, ready to be filled by a location's
        // `init`.
        return new SlideShow(app, null, null, new DefaultSlideShowOptions(app), "TOP");
    }

    private File account() throws Exception {
        // Layout: `Holiday` holds `a` and `b`, and `Holiday/inner` holds `c`, so a flat load finds
        // two photos and a recursive load finds three.
        File root = tmp.newFolder("account");
        File album = new File(root, "Holiday");
        new File(album, "inner").mkdirs();
        LocalSlideshowTest.photo(album, "a.jpg", Color.RED);
        LocalSlideshowTest.photo(album, "b.jpg", Color.GREEN);
        LocalSlideshowTest.photo(new File(album, "inner"), "c.jpg", Color.BLUE);
        return root;
    }

    @Test
    public void dropboxPathsLocationsAndSignOut() throws Exception {
        // A lone slash becomes the empty root path, and a doubled leading slash collapses to one.
        assertEquals("", DropBoxSettings.fixPath("/"));
        assertEquals("/a", DropBoxSettings.fixPath("//a"));
        assertEquals("/a", DropBoxSettings.getParent("/a/b.jpg"));
        assertEquals("", DropBoxSettings.getParent("/a"));

        // Points the Dropbox client at the local account folder before connecting.
        System.setProperty("photoframe.dropbox.root", account().getAbsolutePath());
        Auth.startOAuth2Authentication(app, "");
        assertTrue(DropBoxSettings.makeConnection(app));
        SlideShow flat = show();
        // The third argument chooses recursion: false stays in `Holiday` (2 files) and true also
        // reads `inner` (3 files).
        new DropBoxLocation(app, "/Holiday", false).init(flat);
        assertEquals(2, flat.getNumberOfFiles());
        SlideShow deep = show();
        new DropBoxLocation(app, "/Holiday", true).init(deep);
        assertEquals(3, deep.getNumberOfFiles());
        SlideShow fromPhoto = show();
        // A path that names a photo loads its folder and starts the show on that photo.
        new DropBoxLocation(app, "/Holiday/b.jpg", false).init(fromPhoto);
        assertEquals("b.jpg", fromPhoto.peekNextItem().getName());
        // With `NB_FILES` set to `"1"`, even the recursive load keeps a single file.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("NB_FILES", "1").commit();
        SlideShow limited = show();
        new DropBoxLocation(app, "/Holiday", true).init(limited);
        assertEquals(1, limited.getNumberOfFiles());

        DropBoxSettings.removeDropboxCredentials(app);
        // Signing out must remove the stored token from the Dropbox preferences.
        assertNull(app.getSharedPreferences(DropBoxSettings.PREFS_NAME, 0).getString(DropBoxSettings.KEY_OAUTH_TOKEN, null));
    }

    @Test
    public void flickrTokensAndUris() {
        // Without a stored token, `getOAuthToken` returns null.
        assertNull(FlickrSettings.getOAuthToken(app, true));
        // Stores token, secret and user id under the Flickr preference keys; `getOAuthToken` then
        // rebuilds a token with that token string and user id.
        app.getSharedPreferences(FlickrSettings.PREFS_NAME, 0).edit().putString(FlickrSettings.KEY_OAUTH_TOKEN, "t")
                .putString(FlickrSettings.KEY_TOKEN_SECRET, "s").putString(FlickrSettings.KEY_USER_ID, "u").commit();
        assertEquals("t", FlickrSettings.getOAuthToken(app, true).getToken().getOauthToken());
        assertEquals("u", FlickrSettings.getOAuthToken(app, true).getUser().getId());
        FlickrSettings.removeTokens(app);
        assertNull(FlickrSettings.getOAuthToken(app, true));
        Uri favorites = FlickrContainerType.FAVORITES.getBaseUri();
        assertEquals("Favorites", FlickrSettings.getText(favorites));
        // A favorites URI with an id appended still resolves to the `FAVORITES` container type.
        assertEquals(FlickrContainerType.FAVORITES, FlickrContainerType.fromUri(Uri.withAppendedPath(favorites, "123")));

        // The favorites kind lists nothing here, and a callback with no request token starts nothing.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("HIDE_TUTORIAL", true).commit();
        be.lorvonor.photo.menu.PhotoFrameMenuActivity_ menu = org.robolectric.Robolectric.buildActivity(be.lorvonor.photo.menu.PhotoFrameMenuActivity_.class).setup().get();
        assertEquals(0, new be.lorvonor.photo.menu.flickr.FlickrContainersAdapter(menu, favorites).getCount());
        assertTrue(FlickrSettings.checkIfUrlIsFlickr(menu, FlickrSettings.OAUTH_CALLBACK_URI + "?oauth_token=a&oauth_verifier=b"));
    }

    @Test
    public void facebookAlbumUriStartsOnItsPhoto() throws Exception {
        System.setProperty("photoframe.facebook.root", account().getAbsolutePath());
        // Takes the first album and its second photo, which in the local account is `b`.
        String albumId = be.lorvonor.photo.menu.facebook.FaceBookHelper.getAlbums().get(0).getString("id");
        String photoId = be.lorvonor.photo.menu.facebook.FaceBookHelper.getPhotos(albumId).get(1).getId();
        SlideShow album = show();
        // An album URI followed by a photo id loads the album's two photos and starts on that
        // photo.
        new FacebookLocation(app, Uri.parse("facebook://album/" + albumId + "/" + photoId), false).init(album);
        assertEquals(2, album.getNumberOfFiles());
        assertEquals("b", album.peekNextItem().getName());
        // An album URI with no album id gives a show with no files.
        FacebookLocation noAlbum = new FacebookLocation(app, Uri.parse("facebook://album/"), false);
        SlideShow none = new SlideShow(app, null, noAlbum, new DefaultSlideShowOptions(app), "TOP");
        noAlbum.init(none);
        assertFalse(none.hasFiles());
        be.lorvonor.photo.menu.facebook.FaceBookHelper.forgetCredentials();
        assertFalse(com.facebook.LocalGraphApi.isLoggedIn());
    }

    @Test
    public void sambaUrisFiltersAndLogins() throws Exception {
        // The host of the Samba URI is replaced by the given address, while the share path and
        // trailing slash are kept.
        assertEquals("smb://10.0.0.9/photos/trip/", UriHelper.toSmbFile(Uri.parse("smb://nas/photos/trip/"), "10.0.0.9"));
        assertEquals("smb://nas/photos/", UriHelper.toSmbFile(Uri.parse("smb://nas/photos/"), ""));
        // Domain, user and a password containing `@`, `:` and `/` are built into the URI; the
        // server and the password must read back unchanged.
        SmbFile login = new SmbFile(UriHelper.toSmbFile(Uri.parse("smb://nas/photos/"), "10.0.0.9", "HOME", "frame", "p@ss:w/rd"));
        assertEquals("10.0.0.9", login.getServer());
        assertEquals("p@ss:w/rd", ((jcifs.smb.NtlmPasswordAuthentication) login.getPrincipal()).getPassword());
        assertEquals("smb://server/", SambaHelper.fixHostName("\\\\server\\"));
        // The log description is the path relative to the base folder, without the extension.
        assertEquals("trip/a", new be.lorvonor.photo.selector.item.SmbFileItem(show(), new SmbFile("smb://nas/photos/trip/a.jpg"), "smb://nas/photos/", null).getLogDescription());

        AuthenticationHelper logins = new AuthenticationHelper(app);
        SmbFile nas = new SmbFile("smb://nas/photos/");
        assertNull(logins.getAuthentication(nas));
        logins.addServer(nas, "HOME", "frame", "secret");
        // A stored login is found for another share on the same server, but not for a different
        // server.
        assertEquals("frame", logins.getAuthentication(new SmbFile("smb://nas/other/")).getUsername());
        assertNull(logins.getAuthentication(new SmbFile("smb://other/photos/")));
        logins.clearAll();
        assertNull(logins.getAuthentication(nas));

        // Against the local smbd: a listing that wants no login, and the filter's choices.
        SambaTest.writeShares();
        // A null authentication connects to the public share without a login.
        SmbFile shares = SambaHelper.connectToFolder(new SmbFile("smb://127.0.0.1/public/"), null);
        SmbFile[] listed = shares.listFiles(new SmbMediaFileAndFoldersFilter("@", be.lorvonor.common.file.PhotoVideoType.PHOTO, false));
        // With these filter arguments only `c.jpg` is listed, while the default filter lists at
        // least two entries.
        assertEquals(1, listed.length);
        assertEquals("c.jpg", listed[0].getName());
        assertTrue(shares.listFiles(new SmbMediaFileAndFoldersFilter()).length >= 2);
    }

    @Test
    public void webServerServesWhatIsAddedWithoutCaching() throws Exception {
        File photo = new File(tmp.getRoot(), "p.jpg");
        LocalSlideshowTest.photo(tmp.getRoot(), "p.jpg", Color.RED);
        WebServer server = new WebServer(app);
        server.start();
        try {
            // `add` returns the URL for the file; the request then goes to the loopback address
            // using that URL's port and path.
            String url = server.add(photo);
            URL local = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) new URL("http", "127.0.0.1", local.getPort(), local.getFile()).openConnection();
            assertEquals(200, connection.getResponseCode());
            assertEquals("image/jpeg", connection.getContentType());
            assertEquals("no-cache", connection.getHeaderField("Pragma"));
            assertEquals(photo.length(), connection.getInputStream().readAllBytes().length);
            HttpURLConnection missing = (HttpURLConnection) new URL("http", "127.0.0.1", local.getPort(), "/none.jpg").openConnection();
            // A path that was never added is answered with 404.
            assertEquals(404, missing.getResponseCode());
        } finally {
            // Stopping in `finally` releases the server even when an assertion fails.
            server.stop();
        }
    }

    @Test
    public void recentHistoryKeepsTenAndMovesReplaysToTheFront() {
        RecentFileHelper recent = RecentFileHelper_.getInstance_(app);
        // Adds twelve folders, f0 to f11; the history keeps the ten newest with the latest first,
        // so F11 is at the front, F2 is last, and F0 and F1 are dropped.
        for (int i = 0; i < 12; i++) {
            recent.addFolder(Uri.parse("file:///sdcard/f" + i), "F" + i, i % 2 == 0);
        }
        assertEquals(10, recent.getItems().size());
        assertEquals("F11", recent.getItems().get(0).getTitle());
        assertEquals("F2", recent.getItems().get(9).getTitle());
        // Adding `f5` again moves it to the front under its new title and keeps the size at ten,
        // so no duplicate entry is made.
        recent.addFolder(Uri.parse("file:///sdcard/f5"), "again", true);
        assertEquals("again", recent.getItems().get(0).getTitle());
        assertEquals(10, recent.getItems().size());
        // Deleting index 0 removes that entry, leaving F11 at the front and nine items.
        recent.delete(0);
        assertEquals("F11", recent.getItems().get(0).getTitle());
        assertEquals(9, recent.getItems().size());
    }

    @Test
    public void smbLocationRecursesAndKeepsToTheLimit() throws Exception {
        SambaTest.writeShares();
        String folder = "smb://127.0.0.1/public/";
        SlideShow flat = show();
        // A flat load of the local public share finds one photo, a recursive load finds three, and
        // an `NB_FILES` value of `"2"` caps the recursive load at two.
        new be.lorvonor.photo.selector.location.SMBLocation(app, folder, false).init(flat);
        assertEquals(1, flat.getNumberOfFiles());
        SlideShow deep = show();
        new be.lorvonor.photo.selector.location.SMBLocation(app, folder, true).init(deep);
        assertEquals(3, deep.getNumberOfFiles());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("NB_FILES", "2").commit();
        SlideShow limited = show();
        new be.lorvonor.photo.selector.location.SMBLocation(app, folder, true).init(limited);
        assertEquals(2, limited.getNumberOfFiles());
    }

    @Test
    public void googleSignInStateIsKeptAndCleared() {
        android.content.SharedPreferences store = app.getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", 0);
        // Google auth state is stored as JSON under `GOOGLE_PHOTOS_AUTH_STATE` in this preferences
        // file, and `clearAuthState` must remove the key.
        store.edit().putString("GOOGLE_PHOTOS_AUTH_STATE", "{\"accessToken\":\"t\"}").commit();
        be.lorvonor.photo.menu.google.GooglePhotosApiHelper.clearAuthState(app);
        assertNull(store.getString("GOOGLE_PHOTOS_AUTH_STATE", null));
    }

    @Test
    public void flickrLocationsPerContainerType() throws Exception {
        File root = tmp.newFolder("flickr");
        // Builds a local Flickr account: two favorites (x, y), gallery G with one photo, and
        // collection C whose set S holds two photos.
        for (String dir : new String[]{"favorites", "galleries/G", "collections/C/S"}) {
            new File(root, dir).mkdirs();
        }
        LocalSlideshowTest.photo(new File(root, "favorites"), "x.jpg", Color.RED);
        LocalSlideshowTest.photo(new File(root, "favorites"), "y.jpg", Color.GREEN);
        LocalSlideshowTest.photo(new File(root, "galleries/G"), "g.jpg", Color.BLUE);
        LocalSlideshowTest.photo(new File(root, "collections/C/S"), "s1.jpg", Color.RED);
        LocalSlideshowTest.photo(new File(root, "collections/C/S"), "s2.jpg", Color.GREEN);
        System.setProperty("photoframe.flickr.root", root.getAbsolutePath());
        // Signs in as the login dialog does: request token, the page's callback, access token.
        Flickr flickr = new Flickr(FlickrSettings.API_KEY, FlickrSettings.API_SECRET);
        OAuthToken request = flickr.getOAuthInterface().getRequestToken(FlickrSettings.OAUTH_CALLBACK_URI.toString());
        String page = new String(java.nio.file.Files.readAllBytes(new File(flickr.getOAuthInterface().buildAuthenticationUrl(Permission.READ, request).toURI()).toPath()));
        // `"oauth_verifier="` is 15 characters long, so adding 15 skips it; the verifier runs up
        // to the quote before the Authorize link text.
        String verifier = page.substring(page.indexOf("oauth_verifier=") + 15, page.indexOf("\">Authorize"));
        // The access token is placed on the shared request context that the location calls below
        // rely on.
        RequestContext.getRequestContext().setOAuth(flickr.getOAuthInterface().getAccessToken(request.getOauthToken(), request.getOauthTokenSecret(), verifier));

        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).get();
        // The Flickr id of `y` is taken from the local account, so the favorites URI can name that
        // photo to start on.
        String y = LocalFlickr.idOf(new File(root, "favorites/y.jpg"));
        SlideShow favorites = show();
        new be.lorvonor.photo.selector.flickr.FlickrLocation(activity, Uri.parse("flickr://favorites/" + y), false).init(favorites);
        // Favorites load both photos and start on `y`; the gallery holds one photo; the recursive
        // collection reaches the two photos of its set.
        assertEquals(2, favorites.getNumberOfFiles());
        assertEquals("y", favorites.peekNextItem().getName());
        SlideShow gallery = show();
        new be.lorvonor.photo.selector.flickr.FlickrLocation(activity, Uri.parse("flickr://gallery/"
                + LocalFlickr.idOf(new File(root, "galleries/G"))), false).init(gallery);
        assertEquals(1, gallery.getNumberOfFiles());
        SlideShow collection = show();
        new be.lorvonor.photo.selector.flickr.FlickrLocation(activity, Uri.parse("flickr://collection/"
                + LocalFlickr.idOf(new File(root, "collections/C"))), true).init(collection);
        assertEquals(2, collection.getNumberOfFiles());
        // A chosen favorite written with a closing slash.
        SlideShow chosen = show();
        // A favorite URI ending in a slash, passed through `MultipleLocation`, must still start
        // the show on `y`.
        new be.lorvonor.photo.selector.location.MultipleLocation(activity, false, java.util.Arrays.asList(Uri.parse("flickr://favorites/" + y + "/"))).init(chosen);
        assertEquals("y", chosen.peekNextItem().getName());
    }
}
