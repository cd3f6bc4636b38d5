/*
 * Stores and looks up SMB login details per server in a private SharedPreferences store, keying
 * each value as the server name followed by ".domain", ".user" or ".pass". getServerName turns an
 * SmbFile into that key, addServer writes all three values in one commit, and getAuthentication
 * reads them back. getAuthentication returns null when no user name is stored. clearAll wipes the
 * entries of every server at once.
 */
package be.lorvonor.photo.menu.samba;

import android.content.Context;
import android.content.SharedPreferences;

import be.lorvonor.common.Log;

import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbFile;

public class AuthenticationHelper {

    private static final String SAMBA_LOGIN = "SAMBA_LOGIN";
    private final SharedPreferences preferences;

    public AuthenticationHelper(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the stored passwords.
        preferences = context.getSharedPreferences(SAMBA_LOGIN, 0);
    }

    public NtlmPasswordAuthentication getAuthentication(SmbFile file) {
        String serverName = getServerName(file);
        if (serverName == null) return null;

        Log.i("AuthenticationHelper", "Search for " + serverName);
        NtlmPasswordAuthentication auth = null;
        String domain = preferences.getString(serverName + ".domain", "");
        String user = preferences.getString(serverName + ".user", "");
        String pwd = preferences.getString(serverName + ".pass", "");

        // An empty user name gives null instead of credentials, and so does a server that was
        // never saved, whose lookups fall back to "".
        if (!user.equals("")) {
            auth = new NtlmPasswordAuthentication(domain, user, pwd);
        }
        return auth;
    }

    public String getServerName(SmbFile file) {
        if (file == null) return null;

        String serverName = file.getServer();
        if (serverName == null) {
            // When getServer() returns null, the file's name becomes the key, so saving and lookup
            // still agree for that file.
            serverName = file.getName();
        }
        return serverName;
    }

    public void addServer(SmbFile file, String domain, String username, String password) {
        String serverName = getServerName(file);
        Log.i("AuthenticationHelper", "Save for " + serverName);
        if (serverName == null) return;

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(serverName + ".domain", domain);
        editor.putString(serverName + ".user", username);
        editor.putString(serverName + ".pass", password);
        // commit() writes synchronously, so a getAuthentication call made right after this one
        // already sees the new values.
        editor.commit();
    }

    public void clearAll() {
        Log.i("AuthenticationHelper", "Clear all");

        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }
}
