/*
 * Normalizes SMB share addresses and opens SMB folders with credentials that work. connectToFolder
 * tries the given NTLM credentials or anonymous access, probes the target, and switches to a guest
 * login on an authentication error.
 */
package be.lorvonor.common.file;

import be.lorvonor.common.Log;

import java.net.MalformedURLException;

import jcifs.smb.SmbAuthException;
import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbFile;

public class SambaHelper {

    /** Others may read, write and delete the file while it is open. */
    static final int SHARE_ALL = SmbFile.FILE_SHARE_READ | SmbFile.FILE_SHARE_WRITE | SmbFile.FILE_SHARE_DELETE;

    public static String fixHostName(final String path) {
        if (path.startsWith("smb://")) {
            return path;
        }
        String tmp = path;
        if (tmp.startsWith("\\\\")) {
            tmp = tmp.substring(2);
        }
        if (tmp.startsWith("\\")) {
            tmp = tmp.substring(1);
        }
        if (tmp.startsWith("//")) {
            tmp = tmp.substring(2);
        }
        if (tmp.startsWith("/")) {
            tmp = tmp.substring(1);
        }
        if (tmp.endsWith("\\")) {
            tmp = tmp.substring(0, tmp.length() - 1);
        }
        if (tmp.endsWith("/")) {
            tmp = tmp.substring(0, tmp.length() - 1);
        }

        return "smb://" + tmp + "/";
    }

    /**
     * The probe, connect for a file or list for a folder, is what brings out an authentication
     * failure. On any other exception the SmbFile built so far is returned, so getting an object
     * back does not mean the probe succeeded.
     */
    public static SmbFile connectToFolder(final SmbFile folder,  NtlmPasswordAuthentication auth) {
        SmbFile newFolder = folder;
        try {
            if (auth != null) {
                Log.i("SambaAuthentication", "Found authenticated user " + auth.getName());
                newFolder = new SmbFile(folder.getURL().toExternalForm(), auth, SHARE_ALL);
            } else {
                Log.i("SambaAuthentication", "No authenticated user. Trying anonymous.");
            }
            if (newFolder.isFile()) {
                newFolder.connect();
            } else {
                newFolder.list();
            }
        } catch (SmbAuthException e) {
            // The guest SmbFile is returned without the isFile, connect or list calls above. A malformed URL here
            // falls through to returning newFolder.
            Log.w("SambaAuthentication", "Trying guest (windows shares).");
            try {
                return new SmbFile(newFolder.getURL().toExternalForm(), new NtlmPasswordAuthentication("", "guest", ""), SHARE_ALL);
            } catch (MalformedURLException e1) {
                Log.e("SambaAuthentication", "Malformed URL should not happen : " + e1.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("SambaAuthentication", "Unexpected exception " + e.getMessage());
        }
        return newFolder;
    }

}
