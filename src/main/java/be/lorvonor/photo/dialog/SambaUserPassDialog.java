/*
 * Asks for domain, user and password for an SMB share and checks them before use. The caller hands
 * over the target with initDefault(), and initViews() pre-fills the fields from any credentials
 * that AuthenticationHelper already holds for it. The OK path, checkCredentials(), builds an
 * authenticated SmbFile and tries to list it. Only a listing that succeeds stores the credentials,
 * closes the dialog and opens the folder in the activity's SambaListAdapter. A failure keeps the
 * dialog open with the error shown.
 */
package be.lorvonor.photo.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import be.lorvonor.common.Log;
import be.lorvonor.photo.buy.R;
import be.lorvonor.photo.menu.HierarchicalAdapter;
import be.lorvonor.photo.menu.PhotoFrameMenuActivity;
import be.lorvonor.photo.menu.samba.AuthenticationHelper;
import be.lorvonor.photo.menu.samba.SambaListAdapter;

import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbAuthException;
import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;

public class SambaUserPassDialog extends DialogFragment {
    private PhotoFrameMenuActivity activity;

    private SmbFile             smbFile;

    EditText                            domainField;
    EditText                            userField;
    EditText                            passField;
    Button                              okButton;
    Button                              cancelButton;
    TextView                            error;

    AuthenticationHelper                authenticationHelper;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (PhotoFrameMenuActivity) activity;
        // The helper is created here, so initViews() and connectToFile() depend on the fragment
        // being attached first.
        authenticationHelper = new AuthenticationHelper(activity);
    }

    public static SambaUserPassDialog newInstance() {
        SambaUserPassDialog dialog = new SambaUserPassDialog_();
        Bundle args = new Bundle();
        args.putInt("title", R.string.userPassTitle);
        dialog.setArguments(args);
        return dialog;
    }

    void cancelDialog() {
        this.dismiss();
    }

    void checkCredentials() {
        HierarchicalAdapter adapter = activity.getAdapter();
        // Credentials are checked only when the activity is showing a Samba list; otherwise the
        // button does nothing.
        if (adapter instanceof SambaListAdapter) {
            SambaListAdapter sambaListAdapter = (SambaListAdapter) adapter;
            String domain = domainField.getText().toString();
            String user = userField.getText().toString();
            String pass = passField.getText().toString();
            Log.i(getClass().getName(), domain + " " + user);
            // The status text is set before connecting, and showErrorMessage() replaces it if the
            // attempt fails.
            error.setText(R.string.connecting);

            connectToFile(smbFile, domain, user, pass, sambaListAdapter);
        }
    }

    public void connectToFile(SmbFile smbFile, String domain, String user, String pass, SambaListAdapter updater) {
        // Without a target from initDefault() there is nothing to connect to, so the call returns
        // and the status text stays as it was.
        if ( smbFile == null) return;
        try {
            Log.i("SambaUserPass", "Connecting " + user + " to " + smbFile);
            NtlmPasswordAuthentication authentication = new NtlmPasswordAuthentication(domain, user, pass);
            SmbFile authenticatedFile = new SmbFile(smbFile.getURL(), authentication);
            // Listing the share is the credential test: jcifs throws SmbAuthException for a
            // rejected login and SmbException for other failures, so the lines after it run only
            // on success.
            authenticatedFile.listFiles();
            authenticationHelper.addServer(authenticatedFile, domain, user, pass);

            this.dismiss();
            updater.showFolder(authenticatedFile);

        } catch (SmbAuthException e) {
            showErrorMessage(e.getMessage());
        } catch (SmbException e) {
            showErrorMessage(e.getMessage());
        }
    }

    public void initDefault(SmbFile smbFile) {
        this.smbFile = smbFile;
    }

    public void initViews() {
        Log.d("SambaUserPass", "Init for file " + smbFile);
        NtlmPasswordAuthentication smbFileAuthentication = authenticationHelper.getAuthentication(smbFile);
        if (smbFileAuthentication != null) {
            Log.i(getClass().getName(), smbFileAuthentication.getDomain() + " " + smbFileAuthentication.getUsername());
            domainField.setText(smbFileAuthentication.getDomain());
            userField.setText(smbFileAuthentication.getUsername());
            passField.setText(smbFileAuthentication.getPassword());
        }
    }

    public void showErrorMessage(final String message) {
        Log.e(getClass().getName(), message );
        final String prefix = activity.getString(R.string.opening_failed_samba);
        // Without the error view the message is only logged.
        if (error != null) {
            error.setText(prefix + message);
        }
    }

    public void updateAdapter() {
        activity.setAdapter(activity.getAdapter());
    }
}
