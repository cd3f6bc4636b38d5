/*
 * Turns a URI into a BaseSelector. chooseSelector reads the URI scheme and, for any scheme other
 * than FILE, refuses to go on without a Wi-Fi or Ethernet connection unless mobile data is
 * allowed; in that case it opens the Wi-Fi settings dialog and returns null. Otherwise it hands
 * the URI to a handler for that scheme, which builds the matching location and wraps it in a
 * selector with a new UpdateHandler. Null comes back for unsupported schemes, missing or
 * unreadable local paths, and UPnP requests from a context that is not a PhotoFrameActivity. The
 * context must implement SlideShowContext, because createUpdateHandler casts it.
 */
package be.lorvonor.photo.selector;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import be.lorvonor.common.Log;
import be.lorvonor.common.android.HardwareHelper;
import be.lorvonor.common.android.MessageHelper;
import be.lorvonor.common.file.UriHelper;
import be.lorvonor.common.file.UriScheme;
import be.lorvonor.photo.PhotoFrameActivity;
import be.lorvonor.photo.SlideShowContext;
import be.lorvonor.photo.UpdateHandler;
import be.lorvonor.photo.menu.OptionsActivity;
import be.lorvonor.photo.menu.google.GooglePhotosApiHelper;
import be.lorvonor.photo.selector.dropbox.DropBoxLocation;
import be.lorvonor.photo.selector.facebook.FacebookLocation;
import be.lorvonor.photo.selector.flickr.FlickrLocation;
import be.lorvonor.photo.selector.google.GooglePhotosLocation;
import be.lorvonor.photo.selector.location.LocalLocation;
import be.lorvonor.photo.selector.location.MultipleLocation;
import be.lorvonor.photo.selector.location.SMBLocation;
import be.lorvonor.photo.selector.location.UpnpLocation;
import be.lorvonor.photo.upnp.MediaServerUpnpService;

import java.io.File;
import java.util.List;

public class SelectorHelper {

    private static final String TAG = "Selector";

    /**
     * Package-visible so the generated subclass can fill it; only handleGooglePhotos reads it, so
     * it must be set before a Google Photos URI arrives.
     */
    GooglePhotosApiHelper googlePhotosApiHelper;

    /**
     * Only the URI's path is passed on as the folder; its host and query are not used.
     */
    private BaseSelector handleDropBoxFiles( final Context context, final boolean shuffle, final Uri uri ) {
        final String path = uri.getPath();
        Log.d( "DropBox", "Dropbox path of " + uri + " is " + path );
        final DropBoxLocation location = new DropBoxLocation( context, path, shuffle );
        return new BaseSelector( context, createUpdateHandler( context ), location );
    }

    private BaseSelector handleFacebook( final Context context, final boolean shuffle, final Uri uri ) {
        Log.d( TAG, "Facebook " + uri );
        final FacebookLocation location = new FacebookLocation( context, uri, shuffle );
        return new BaseSelector( context, createUpdateHandler( context ), location );
    }

    private BaseSelector handleFlickrFiles( final Context context, final boolean shuffle, final Uri uri ) {
        Log.d( TAG, "Flickr " + uri );
        final FlickrLocation location = new FlickrLocation( context, uri, shuffle );
        return new BaseSelector( context, createUpdateHandler( context ), location );
    }

    /**
     * The shuffle flag is not passed to this location.
     */
    private BaseSelector handleGooglePhotos( final Context context, final Uri uri ) {
        Log.d( TAG, "Google photos " + uri );
        final GooglePhotosLocation location = new GooglePhotosLocation( context, uri, googlePhotosApiHelper );
        return new BaseSelector( context, createUpdateHandler( context ), location );
    }

    /**
     * Returns null when the path is null, does not exist, or cannot be read, so callers must
     * handle a null selector.
     */
    private BaseSelector handleLocalFiles( final Context context, final boolean shuffle, final Uri uri ) {
        final String path = uri.getPath();
        Log.i( TAG, "Running local " + path );
        if ( path != null ) {
            final File file = new File( path );
            if ( file.exists() && file.canRead() ) {
                Log.i( TAG, "Create selector for " + file );
                return new BaseSelector( context, createUpdateHandler( context ), new LocalLocation( context, file,
                        shuffle ) );
            } else {
                Log.i( TAG, "Folder does not exist or is null" );
            }
        }

        return null;

    }

    /**
     * The SMB path is built from the URI together with the default address stored in the options.
     */
    private BaseSelector handleSMBFiles( final Context context, final boolean shuffle, final Uri uri ) {
        final String smbfile = UriHelper.toSmbFile( uri, OptionsActivity.getDefaultAddress( context ) );
        final SMBLocation location = new SMBLocation( context, smbfile, shuffle );
        return new BaseSelector( context, createUpdateHandler( context ), location );
    }

    private BaseSelector handleUpnp( final Context context, final boolean shuffle, final Uri uri ) {
        if ( context instanceof PhotoFrameActivity ) {
            final PhotoFrameActivity activityContext = (PhotoFrameActivity) context;
            // The leading slash is dropped: "/abc/def" gives container "abc" and item "def", while
            // "/abc" or "/abc/" gives container "abc" and no item. No path opens the root, "0".
            String path = uri.getPath() != null && uri.getPath().length() > 1 ? uri.getPath().substring( 1 ) : "0";
            String container = path;
            String fileName = null;
            // Only the first two segments are used: "abc/def/ghi" gives container "abc" and item
            // "def", and "ghi" is dropped.
            if ( path.contains( "/" ) ) {
                final String[] pathParts = path.split( "/" );
                container = pathParts[0];
                fileName = pathParts.length > 1 ? pathParts[1] : null;
            }
            Log.i( "UPNP", "Path " + uri.getPath() + " Container " + container + " item " + fileName );

            final UpnpLocation location = new UpnpLocation( uri.getHost(), container, fileName, shuffle,
                    activityContext );
            final BaseSelector selector = new BaseSelector( activityContext, createUpdateHandler( activityContext ),
                    location );

            // The media server service is bound through the application context with the
            // activity's connection; BIND_AUTO_CREATE starts the service if it is not already
            // running.
            activityContext.getApplicationContext().bindService(
                    new Intent( activityContext, MediaServerUpnpService.class ), activityContext.getServiceConnection(),
                    Context.BIND_AUTO_CREATE );

            Log.d( TAG, "Upnp selector created." );

            return selector;

        } else {
            MessageHelper.showToastOnUiThread( context, "UPnP not allowed for dream." );
        }
        return null;

    }

    public BaseSelector chooseSelector( final Context context, final Uri uri, final boolean shuffle ) {
        Log.i( TAG, "Intent path : " + uri.getPath() );
        final UriScheme scheme = UriHelper.getScheme( uri );
        Log.i( TAG, "Scheme " + scheme );

        // Local files never need a network; every other scheme is blocked here when only mobile
        // data is available and the ALLOW_MOBILE option is off.
        if ( !scheme.equals( UriScheme.FILE ) && !HardwareHelper.isConnectedWithWifiOrEthernet( context )
                && !OptionsActivity.getBoolean( context, "ALLOW_MOBILE", false ) ) {

            HardwareHelper.openWifiSettingsDialog( context );
            return null;
        }

        switch ( scheme ) {
            case UPNP:
                return handleUpnp( context, shuffle, uri );
            case SMB:
                return handleSMBFiles( context, shuffle, uri );
            case FLICKR:
                return handleFlickrFiles( context, shuffle, uri );
            case GOOGLE_PHOTOS:
                return handleGooglePhotos( context, uri );
            case FACEBOOK:
                return handleFacebook( context, shuffle, uri );
            case DROPBOX:
                return handleDropBoxFiles( context, shuffle, uri );
            case FILE:
                return handleLocalFiles( context, shuffle, uri );
            // These schemes are logged as unsupported; any other value falls through silently.
            // Both cases return null.
            case HTTP:
            case OTHER:
            case FTP:
                Log.e( TAG, "Unsupported uri" );
                break;
            default:
                break;
        }
        return null;

    }

    /**
     * All URIs go into one MultipleLocation, with no network check and no per-scheme handling.
     */
    public BaseSelector chooseSelectorForMultiple( final Context context, final List<Uri> uris, final boolean shuffle ) {
        Log.i( TAG, "Making selector for multiple selection " + uris.size() );

        final MultipleLocation location = new MultipleLocation( context, shuffle, uris );
        return new BaseSelector( context, createUpdateHandler( context ), location );
    }

    /**
     * The context is cast to SlideShowContext, so any other context throws ClassCastException.
     */
    public UpdateHandler createUpdateHandler( final Context context ) {
        return new UpdateHandler( (SlideShowContext) context, ( (SlideShowContext) context ).getView() );
    }
}
