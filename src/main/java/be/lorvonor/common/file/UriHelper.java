package be.lorvonor.common.file;

import android.net.Uri;
import android.os.Environment;

import be.lorvonor.common.Log;

import java.io.File;

public class UriHelper {
    /**
     * Alternate separator between FTP user name and password in user info, tried when splitting on
     * the normal ':' does not give exactly two parts.
     */
    public static final String USER_PASS_SEPARATOR = "___";
    public static final String NORMAL_USER_PASS_SEPARATOR = ":";

    private UriHelper() {
    }

    private static final String TAG = "UriHelper";
    /**
     * Marker for a missing Uri; convertUri produces it, and convertToUri maps it back to null,
     * matching case-insensitively.
     */
    private static final String NO_URI = "No uri";

    public static Uri convertToUri(String string) {
        if (string == null || string.equals("") || string.equalsIgnoreCase(NO_URI)) {
            return null;
        }
        String search = string.toLowerCase();
        // Strings starting with a known prefix, checked case-insensitively, are parsed unchanged;
        // rtsp, rtmp and stream are accepted here, although getScheme reports them as OTHER.
        if (search.startsWith("smb://") || search.startsWith("file://") || search.startsWith("dropbox://")
                || search.startsWith("upnp://") || search.startsWith("flickr://") || search.startsWith("http://") || search.startsWith("https://")
                || search.startsWith("ftp://") || search.startsWith("facebook://") || search.startsWith("rtsp://") || search.startsWith("rtmp://")
                || search.startsWith("stream://") || search.startsWith("instagram://") || search.startsWith("googlephotos://") || search.startsWith("tv://")) {
            return Uri.parse(string);
        } else {
            string = string.replace("#", "%23");
            return Uri.parse("file://"+string);
        }
    }

    public static String convertUri(Uri uri) {
        if (uri == null) {
            return NO_URI;
        } else if (uri.getScheme() == null) {
            return NO_URI;
        } else {
            // getPath() returns the decoded path, so '#' is escaped again to keep the result
            // parseable by convertToUri.
            String path = uri.getPath().replace("#", "%23");
            Log.v(TAG, "Convert uri " + getScheme(uri) + " " + path);
            switch (getScheme(uri)) {
                case FILE:
                    return "file://" + path;
                case SMB:
                    String host = uri.getHost();
                    String user = uri.getUserInfo();
                    // User info is kept before the host so stored credentials survive the round
                    // trip; an empty user info is dropped.
                    if (user != null && user.length() > 0) {
                        // There is a user name and password
                        return "smb://" + user + "@"+host + path;
                    } else {
                        return "smb://" +host + path;
                    }
                case UPNP:
                    return "upnp://"+uri.getHost()+path;
                case FTP:
                     return "ftp://" + (uri.getUserInfo() != null ? uri.getUserInfo() + "@" : "") + uri.getHost() + (uri.getPort() >= 0 ? ":"+uri.getPort() : "") + path;
                default:
                        // Other schemes keep the encoded authority and append the query, which the
                        // FILE, SMB, UPNP and FTP branches leave out.
                        return uri.getScheme() + "://" + uri.getEncodedAuthority() + path + (uri.getQuery() != null ? "?"+ uri.getQuery() : "");
            }
        }
    }

    public static String getFileName(String uri) {
        String[] split = uri.split("/");

        if(split.length != 0) {
            String nel = split[split.length - 1];
            if(nel.contains("?")) {
                return nel.split("\\?")[0];
            } else {
                return nel;
            }
        } else {
            return "Unknown";
        }
    }

    /**
     * Case-insensitive; any scheme starting with 'http', https included, maps to HTTP. Null Uris,
     * missing schemes and unlisted schemes such as rtsp map to OTHER.
     */
    public static UriScheme getScheme(Uri uri) {
        if (uri == null) {
            return UriScheme.OTHER;
        }
        String scheme = uri.getScheme();
        if (scheme == null) {
            return UriScheme.OTHER;
        }
        if (scheme.toLowerCase().equals("file")) return UriScheme.FILE;
        else if (scheme.toLowerCase().equals("smb")) return UriScheme.SMB;
        else if (scheme.toLowerCase().equals("upnp")) return UriScheme.UPNP;
        else if (scheme.toLowerCase().equals("flickr")) return UriScheme.FLICKR;
        else if (scheme.toLowerCase().equals("instagram")) return UriScheme.INSTAGRAM;
        else if (scheme.toLowerCase().equals("googlephotos")) return UriScheme.GOOGLE_PHOTOS;
        else if (scheme.toLowerCase().equals("facebook")) return UriScheme.FACEBOOK;
        else if (scheme.toLowerCase().equals("dropbox")) return UriScheme.DROPBOX;
        else if (scheme.toLowerCase().startsWith("http")) return UriScheme.HTTP;
        else if (scheme.toLowerCase().equals("ftp")) return UriScheme.FTP;
        else if (scheme.toLowerCase().equals("tv")) return UriScheme.TV;
        else return UriScheme.OTHER;
    }

    /**
     * Turns known mount points into a short label followed by the rest of the path; unknown paths
     * come back unchanged. Example: '/mnt/sda1/photos' splits into '', 'mnt', 'sda1' and 'photos',
     * so split[2] becomes 'SDA1', is renamed 'USB1', and the result is 'USB1 - /photos'.
     */
    protected static String makeFriendlyNameForLocalPath(String path) {
        if (path.startsWith("/mnt")) {
            String[] split = path.split("/");
            if (split.length > 2) {
                // Mount names not listed below stay as their upper-cased folder name, e.g.
                // '/mnt/foo/x' gives 'FOO - /x'.
                String shortName = split[2].toUpperCase();
                if (shortName.equals("SDA1") || shortName.equals("USB_STORAGE") || shortName.equals("USBHOST3") || shortName.equals("USBHOST2")) {
                    shortName = "USB1";
                }
                if (shortName.equals("SDA2") || shortName.equals("SDB1") || shortName.equals("USBHOST4") || shortName.equals("USBHOST1")) {
                    shortName = "USB2";
                }
                if (shortName.equals("SDCARD") || shortName.equals("EXTERNAL_SD") || shortName.equals("EXTSD")) {
                    shortName = "SD";
                    // An SD card with an inner external_sdcard folder drops both levels, e.g.
                    // '/mnt/sdcard/external_sdcard/x' gives 'SD - /x'.
                    if (split.length > 3 && split[3].toUpperCase().equals("EXTERNAL_SDCARD")) {
                        return shortName + " - " + path.substring(("/mnt/" + split[2] + "/" + split[3]).length());
                    }
                }
                // The cut length comes from the unchanged split[2], so it still matches the path
                // after shortName was renamed.
                shortName += " - " + path.substring(("/mnt/" + split[2]).length());
                return shortName;
            }
        }
        if (path.startsWith("/storage/external_storage/")) {
            String newPath = path.substring("/storage/external_storage/".length());
            System.out.println(newPath);
            // The lengths 4 and 7 equal 'sda1'/'sdb1' and 'sdcard1', so the following slash is
            // kept, e.g. 'sdb1/x' gives 'USB2 - /x'.
            if(newPath.startsWith("sda1")) {
                return "USB1 - "+newPath.substring(4);
            } else if(newPath.startsWith("sdb1")) {
                return "USB2 - "+newPath.substring(4);
            } else if(newPath.startsWith("sdcard1")) {
                return "SD - "+newPath.substring(7);
            } else {
                return "Extern - "+newPath;
            }
        }
        // The memory and wfx checks must stay before the generic '/sdcard' test below, which would
        // otherwise label '/sdcard/iframe_mem' and '/sdcard/wfx' paths as 'SD'.
        if (path.startsWith(Environment.getExternalStorageDirectory() + "/memory")) {
            return "MEMORY - "+ path.substring((Environment.getExternalStorageDirectory() + "/memory").length());
        }
        if (path.startsWith("/sdcard/iframe_mem")) {
            return "MEMORY - "+ path.substring(("/sdcard/iframe_mem").length());
        }
        if (path.startsWith(Environment.getExternalStorageDirectory() + "/wfx")) {
            return "PONTEXX - "+ path.substring((Environment.getExternalStorageDirectory() + "/wfx").length());
        }
        if (path.startsWith("/sdcard/wfx")) {
            return "PONTEXX - "+ path.substring(("/sdcard/wfx").length());
        }
        if (path.startsWith("/sdcard")) {
            return "SD" + " - " + path.substring("/sdcard".length());
        }
        return path;
    }

    /**
     * Builds a display label per scheme, usually a service name, the host and a trimmed path; null
     * gives an empty string.
     */
    public static String makeUserFriendlyTextForUri(Uri uri) {
        if (uri == null || uri.equals(NO_URI)) {
            return "";
        }
        switch (getScheme(uri)) {
            case FILE:
                return makeFriendlyNameForLocalPath(uri.getPath());
            case SMB:
                String path = uri.getPath();
                // Shows only the folder part of a file path, trailing slash included. The full
                // path is shown when it already ends in '/' or when FileHelper.getExtension
                // reports PLST or HTML. E.g. '/share/pics/a.jpg' on host nas gives 'LAN - nas
                // /share/pics/'.
                return "LAN - " + uri.getHost() + " " + (path.endsWith("/") || FileHelper.getExtension(path).equals("PLST") || FileHelper.getExtension(path).equals("HTML") ? path : path.substring(0, path.lastIndexOf('/') + 1));
            case UPNP:
                return "UPNP - " + uri.getHost() + " - " + uri.getPath();
            case FTP:
                String user = "";
                String userInfo = uri.getUserInfo();
                if (userInfo != null) {
                    try {
                        // Only the user name is shown, e.g. 'bob___pw' has no ':', so the second
                        // split gives 'bob'. A value with two or more ':' and no '___' survives
                        // both splits whole and is shown entirely.
                        String[] split = userInfo.split(NORMAL_USER_PASS_SEPARATOR);
                        if (split.length != 2) {
                            split = userInfo.split(USER_PASS_SEPARATOR);
                        }
                        user = split[0];
                    }
                    catch (Exception e) {
                        Log.e("Ftp", "Exception while searching user "+userInfo);
                        user = userInfo;
                    }
                }
                String host = uri.getHost();
                path = uri.getPath();
                // Paths without any '.' are shown whole; otherwise the part from the last '/' on
                // is cut, slash included, e.g. '/pics/a.jpg' gives '/pics'.
                return "FTP - "+ user + " - " + host + " " + (!path.contains(".") || FileHelper.getExtension(path).equals("PLST") || FileHelper.getExtension(path).equals("HTML") ? path : path.substring(0, path.lastIndexOf('/')));
            case DROPBOX:
                return "Dropbox - " + uri.getPath();
            case FLICKR:
                path = uri.getPath();
                if (path == null) {
                    return "Flickr - " + uri.getHost();
                }
                // Shows only the first path segment: searching from index 1 skips the leading
                // slash, so '/album/123' gives '/album', and a single-segment path is shown whole.
                int index = path.indexOf('/', 1);
                if (index > 0) {
                    return "Flickr - " + uri.getHost() + " " + path.substring(0, index);
                } else {
                    return "Flickr - " + uri.getHost() + " " + path;
                }
            case INSTAGRAM:
                path = uri.getPath();
                if (path == null) {
                    return "Instagram - " + uri.getHost();
                }
                if (path.indexOf('/', 1) > 0) {
                    return "Instagram - " + uri.getHost() + " " + path.substring(0, path.indexOf('/', 1));
                } else {
                    return "Instagram - " + uri.getHost() + " " + path;
                }
            case GOOGLE_PHOTOS:
                return "Google Photos - " + uri.getPath();
            case HTTP:
                return uri.toString();
            case FACEBOOK:
                // The label is the last path segment; a path made only of slashes splits to
                // nothing and gives plain 'Facebook'.
                String[] split = uri.getPath().split("/");
                if (split.length > 0) {
                    return "Facebook - " + split[split.length - 1];
                } else {
                    return "Facebook";
                }
            case TV:
                // Drops the leading slash; a missing path, or one of length 0 or 1, gives 'TV
                // Stream'.
                return uri != null && uri.getPath() != null && uri.getPath().length() > 1 ? uri.getPath().substring(1) : "TV Stream";
            default:
                // OTHER and any scheme without a case print scheme, host and path separated by
                // spaces.
                return uri.getScheme().toString() + " " + uri.getHost() + " " + uri.getPath();
        }
    }

    /**
     * Uses only the path; scheme, host and query are ignored.
     */
    public static File toFile(Uri uri) {
        return new File(uri.getPath());
    }

    public static String toSmbFile(Uri uri, String possibleHost) {
        Log.v("URI", "Create smbfile for "+uri+" possible host "+possibleHost);
        String path = uri.getPath();
        String host = possibleHost;
        if (host == null || host.equals("")) {
            host = uri.getHost();
        }
        // The path normally starts with "/" already.
        if (path == null || !path.startsWith("/")) {
            path = "/" + (path == null ? "" : path);
        }
        if (uri.getUserInfo() != null) {
            return "smb://" + uri.getUserInfo()+"@"+host + path;
        } else {
            return "smb://" + host + path;
        }
    }

    /**
     * Credentials variant: when username is non-blank, it prefixes 'domain;user:password@', with
     * user and password percent-encoded by Uri.encode so characters such as '@' or ':' do not
     * break the authority. The Uri's own user info is not used.
     */
    public static String toSmbFile(Uri uri, String possibleHost, String domain, String username, String password) {
        Log.v("URI", "Create smbfile for "+uri+" possible host "+possibleHost);
        String path = uri.getPath();
        String host = possibleHost;
        if (host == null || host.equals("")) {
            host = uri.getHost();
        }
        StringBuilder clause = new StringBuilder("smb://");
        if (username != null && username.trim().length() > 0) {
            clause.append(domain).append(";").append(Uri.encode(username)).append(":").append(Uri.encode(password)).append("@");
        }
        // The path from getPath() follows an added '/' with no check for a leading slash, unlike
        // the other overload.
        clause.append(host).append("/").append(path);
        return clause.toString();
    }
}
