/*
 * Holds one static Dropbox client shared by the whole app and wraps the SDK calls the folder list
 * uses: listing, metadata, thumbnails, downloads and temporary links. The OAuth token is kept in
 * shared preferences. makeConnection builds the client from that token or, when none is stored,
 * starts the browser sign-in. checkDropBoxCredentials picks up the token when sign-in returns,
 * saves it and builds the client. getFolder and getEntry reconnect on their own when no client
 * exists, while copyFile returns null and getFile and getThumb use the client as they find it.
 * Paths pass through fixPath before most API calls.
 */
package be.lorvonor.photo.menu.dropbox;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.webkit.CookieManager;

import be.lorvonor.common.Log;
import be.lorvonor.common.android.AsyncTaskStarter;
import be.lorvonor.common.android.MessageHelper;
import be.lorvonor.photo.menu.OptionsActivity;
import be.lorvonor.photo.menu.PhotoFrameMenuActivity;

import com.dropbox.core.DbxException;
import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.FolderMetadata;
import com.dropbox.core.v2.files.ListFolderBuilder;
import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.files.Metadata;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DropBoxSettings {

    public static final String PREFS_NAME = "dropbox-android-pref";
    public static final String KEY_OAUTH_TOKEN = "dropbox-android-oauthToken";
    /**
     * Any value stored under this key makes getDropBoxToken wipe all stored credentials.
     */
    public static final String KEY_TOKEN_SECRET = "dropbox-android-tokenSecret";

    private static final String TAG = "DropBox";
    /**
     * Shared by every caller and thread; makeConnection and checkDropBoxCredentials replace it,
     * and a successful revoke sets it back to null.
     */
    private static DbxClientV2 dropBoxAccount;

    public static void checkDropBoxCredentials(Activity activity) {
        Log.d(TAG, "Verify if request was retrieved from dropbox");
        // Non-null only once the sign-in flow started by makeConnection has come back to this
        // activity.
        String token = com.dropbox.core.android.Auth.getOAuth2Token();
        if(token != null) {
            Log.d(TAG, "Authentication was successfull");
            try {
                saveDropBoxToken(activity, token);
                DbxRequestConfig dropBoxAppInfo = new DbxRequestConfig("PhotoFrame", "");
                dropBoxAccount = new DbxClientV2(dropBoxAppInfo, token);
                // Shows the root folder right away once signed in.
                if(activity instanceof PhotoFrameMenuActivity) {
                    ((PhotoFrameMenuActivity) activity).setAdapter(new DropBoxAdapter(((PhotoFrameMenuActivity) activity), true));
                }
            } catch (IllegalStateException e) {
                Log.i("DbAuthLog", "Error authenticating", e);
            }
        }
    }

    public static File copyFile(String dbPath, File f) {
        // Does not try to reconnect, unlike getFolder and getEntry.
        if(dropBoxAccount == null) {
            Log.w(TAG, "No connection");
            return null;
        }
        // A failed download leaves no partial file and gives null.
        try (FileOutputStream fos = new FileOutputStream(f)) {
            FileMetadata metadata = dropBoxAccount.files().download(fixPath(dbPath)).download(fos);
            Log.i(TAG, "Copied file : " + metadata.getSize() + " " + metadata.getName());
        } catch (final DbxException e) {
            Log.e(TAG, "Could not get input stream", e);
            f.delete();
            return null;
        } catch (IOException e) {
            Log.e(TAG, "Error downloading", e);
            f.delete();
            return null;
        }
        return f;
    }

    public static String fixPath(String dbPath) {
        String fixedPath = dbPath;
        // The Dropbox API names the root "", so "/" becomes "", and a doubled leading slash is cut
        // by one: "//a/b" becomes "/a/b". A null path throws.
        if(dbPath.equals("/")) {
            fixedPath = "";
        }
        if(dbPath.startsWith("//")) {
            fixedPath = fixedPath.substring(1);
        }
        return fixedPath;
    }

    private static String getDropBoxToken(Context c) {
        SharedPreferences prefs = c.getSharedPreferences(PREFS_NAME, 0);
        String key = prefs.getString(KEY_OAUTH_TOKEN, null);
        String secret = prefs.getString(KEY_TOKEN_SECRET, null);
        // A stored secret clears every stored credential and yields null. Otherwise a non-empty
        // stored token wins, and failing that, whatever token the SDK's sign-in state holds, which
        // may be null.
        if (secret != null) {
            removeDropboxCredentials(c);
            return null;
        } else {
            Log.v(TAG, "Found " + (key != null ? "token" : "no token"));
            if(key != null && key.length() > 0) {
                return key;
            }
        }
        return com.dropbox.core.android.Auth.getOAuth2Token();
    }

    public static Metadata getEntry(Context context, String parentPath) {
        Metadata dbEntry = null;
        if(dropBoxAccount == null) {
            Log.w(TAG, "No connection");
            if(!makeConnection(context)) {
                return null;
            }
        }
        // A blank or "/" path gives a placeholder folder with no network call, so the root always
        // has an entry.
        if(StringUtils.isBlank(fixPath(parentPath))) {
            Log.v(TAG, "Return dummy");
            return new FolderMetadata("", "123456");
        }
        try {
            Log.v(TAG, "Request file " + parentPath);
            dbEntry = dropBoxAccount.files().getMetadata(fixPath(parentPath));
        } catch (final DbxException e) {
            // Both failures show a toast and return null.
            MessageHelper.showToastOnException(context, e);
        } catch (final IllegalArgumentException e) {
            Log.e(TAG, "Path not ok : " + parentPath);
            MessageHelper.showToastOnException(context, e);
        }
        return dbEntry;
    }

    /**
     * Needs a connection already made; the link points straight at the file's content.
     */
    public static URL getFile(String DbPath) throws DbxException, MalformedURLException {
        return new URL(dropBoxAccount.files().getTemporaryLink(fixPath(DbPath)).getLink());
    }

    /**
     * Returns null when no connection can be made and an empty list on an API error, so callers
     * must handle both.
     */
    public static List<Metadata> getFolder(final Context context, String parentPath) {
        if(dropBoxAccount == null) {
            Log.w(TAG, "No connection");
            if(!makeConnection(context)) {
                return null;
            }
        }
        try {
            Log.i(TAG, "Make connection for " + parentPath + "-" + fixPath(parentPath));
            ListFolderBuilder listFolderBuilder = dropBoxAccount.files().listFolderBuilder(fixPath(parentPath));
            listFolderBuilder.withIncludeMediaInfo(Boolean.TRUE);
            ListFolderResult childIs = listFolderBuilder.start();
            List<Metadata> list = new ArrayList<>();
            list.addAll(childIs.getEntries());
            Log.d(TAG, "Open Dropbox folder " + parentPath + " " + childIs.getHasMore() + " got " + list.size());
            // Pages until no more remain or the count reaches the configured maximum, checked only
            // between pages. With a maximum of 100 and pages of 60, it stops at 120.
            while (childIs.getHasMore() && list.size() < OptionsActivity.getMaxNumberUpnp(context)) {
                childIs = dropBoxAccount.files().listFolderContinue(childIs.getCursor());
                list.addAll(childIs.getEntries());
                Log.d(TAG, "Open Dropbox folder " + childIs.getHasMore() + " got " + list.size());
            }
            return list;
        } catch (final DbxException e) {
            MessageHelper.showToastOnException(context, e);
        } catch (final IllegalArgumentException e) {
            Log.e(TAG, "Path not ok : " + parentPath);
            MessageHelper.showToastOnException(context, e);
        }
        return Collections.emptyList();
    }

    /**
     * "/a/b" gives "/a", while "/a" and "a" give "" because no slash lies past index 0.
     */
    public static String getParent(String path) {
        Log.v(TAG, "Parent of  " + path + " " + path.lastIndexOf('/'));
        if(path.lastIndexOf('/') > 0) {
            return path.substring(0, path.lastIndexOf('/'));
        } else {
            return "";
        }
    }

    /**
     * Uses the lower-case path without fixPath. Any failure, including a stream that does not
     * decode, is logged and gives null. The bitmap is stretched to exactly w by h, ignoring its
     * aspect ratio.
     */
    public static Drawable getThumb(Context context, Metadata f, int w, int h) {
        Drawable d = null;
        try (InputStream is = dropBoxAccount.files().getThumbnail(f.getPathLower()).getInputStream()) {
            Bitmap b = BitmapFactory.decodeStream(is);
            Bitmap bresize = Bitmap.createScaledBitmap(b, w, h, false);
            d = new BitmapDrawable(context.getResources(), bresize);
        } catch (Exception e) {
            Log.e(TAG, "Could not load thumb", e);
        }
        return d;
    }

    /**
     * Can clear stored credentials as a side effect of getDropBoxToken.
     */
    public static boolean isConnectedWithDropBox(Context context) {
        return getDropBoxToken(context) != null;
    }

    public static boolean makeConnection(final Context context) {
        String token = getDropBoxToken(context);
        // Without a token, sign-in is started on the UI thread and false is returned; the token
        // arrives later through checkDropBoxCredentials.
        if(token == null) {
            if(context instanceof Activity) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        com.dropbox.core.android.Auth.startOAuth2Authentication(context, "");
                    }
                });
            } else {
                Log.w(TAG, "Can't create dropbox connection here");
            }
            return false;
        }
        Log.d(TAG, "Got existing token ");
        final DbxRequestConfig dropBoxAppInfo = new DbxRequestConfig("PhotoFrame", "");
        // Each call builds a new client, replacing the shared one.
        dropBoxAccount = new DbxClientV2(dropBoxAppInfo, token);
        return true;
    }

    public static void removeDropboxCredentials(Context c) {
        if(dropBoxAccount != null) {
            // The revoke runs in the background against the current client; the stored keys and
            // cookies below are cleared at once, whether or not it succeeds.
            AsyncTaskStarter.start(new AsyncTask<Object, Object, Void>() {
                @Override
                protected Void doInBackground(Object... params) {
                    try {
                        dropBoxAccount.auth().tokenRevoke();
                        // Only a successful revoke drops the client; on failure it stays usable
                        // until replaced.
                        dropBoxAccount = null;
                    } catch (DbxException e) {
                        MessageHelper.showToastOnException(c, e);
                    }
                    return null;
                }
            }, new Object[]{null});
        }
        // Remove saved credentials
        SharedPreferences prefs = c.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor edit = prefs.edit();
        edit.remove(KEY_OAUTH_TOKEN);
        edit.remove(KEY_TOKEN_SECRET);
        edit.commit();
        // Also clears web cookies, so the next sign-in starts without a saved login session.
        CookieManager.getInstance().removeAllCookie();
    }

    private static void saveDropBoxToken(Context context, String token) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(KEY_OAUTH_TOKEN, token);
        // commit writes synchronously, so the token is stored before the client is built.
        edit.commit();
    }

}
