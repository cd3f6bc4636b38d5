/*
 * Starts SMB browsing when its view is clicked. It checks for a Wi-Fi or Ethernet connection,
 * shows a cancellable "searching" dialog, attaches its SambaListAdapter to the activity and starts
 * a SambaStartThread. The thread calls setHost with the configured default address and retries
 * after each SmbException until setHost succeeds, Cancel calls stopTrying, or the retry counter
 * runs out. An SmbAuthException hands the adapter's current folder to the activity's login dialog.
 * The thread changes the dialog through runOnUiThread.
 */
package be.lorvonor.photo.menu.samba;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import be.lorvonor.common.Log;
import be.lorvonor.common.android.HardwareHelper;
import be.lorvonor.photo.buy.R;
import be.lorvonor.photo.menu.OptionsActivity;
import be.lorvonor.photo.menu.PhotoFrameMenuActivity;

import java.net.MalformedURLException;

import jcifs.smb.SmbAuthException;
import jcifs.smb.SmbException;

public class SambaOnClickListener implements View.OnClickListener {

    private final PhotoFrameMenuActivity context;
    private final SambaListAdapter adapter;
    private AlertDialog dialog;

    public SambaOnClickListener(PhotoFrameMenuActivity context) {
        this.context = context;
        // One adapter per listener, so repeated clicks reuse the same adapter and its state.
        this.adapter = new SambaListAdapter(context);
    }

    @Override
    public void onClick(View view) {
        Log.i("test", "Open Samba");

        String address = OptionsActivity.getDefaultAddress(context);
        if (!"".equals(address)) {
            Toast.makeText(context, context.getString(R.string.smb_fixed) + address, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, context.getString(R.string.smb_search), Toast.LENGTH_LONG).show();
        }

        context.checkIfLocalFolderCanBeSaved();

        // With no Wi-Fi or Ethernet connection, only the settings dialog opens and no search
        // starts.
        if (!HardwareHelper.isConnectedWithWifiOrEthernet(context)) {
            HardwareHelper.openWifiSettingsDialog(context);
        } else {
            // Built here on the UI thread, where its constructor's toasts can be shown, and before
            // the dialog so that Cancel can reach it.
            final SambaStartThread t = new SambaStartThread();

            dialog = new AlertDialog.Builder(context).setMessage(context.getString(R.string.search_network))
                    .setNegativeButton(R.string.CANCEL,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface clicked, int which) {
                                    t.stopTrying();
                                    clicked.dismiss();
                                }
                            }
                    )
                    .show();

            // The adapter is attached before the search starts, and the thread sets it again after
            // a successful setHost.
            context.setAdapter(adapter);
            t.start();
        }
    }

    private final class SambaStartThread extends Thread {
        /**
         * Volatile, so the stopTrying call from the UI thread is seen by the loop in run().
         */
        public volatile boolean running = true;

        private SambaStartThread() {
            String address = OptionsActivity.getDefaultAddress(context);
            if (!"".equals(address)) {
                Toast.makeText(context, context.getString(R.string.smb_fixed) + " " + address, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, context.getString(R.string.smb_search), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void run() {
            // Each SmbException adds 1 until cur reaches 20, which allows up to 23 failed
            // attempts. Example: failures take cur through -2, -1, 0 and 1 silently, and the fifth
            // failure (cur = 2) is the first shown in the dialog.
            int cur = -3;

            try {
                while(running && cur < 20) {
                    try {
                        Log.i(getClass().getName(), "Start search ...");

                        String address = OptionsActivity.getDefaultAddress(context);
                        adapter.setHost(address);
                        // Stops the loop after the first successful setHost.
                        running = false;
                        context.setAdapter(adapter);
                        dismissDialog();
                    } catch (SmbAuthException e) {
                        // getCurrentFolder holds the folder setHost built before the connect that
                        // failed.
                        context.openSambaDialog(adapter.getCurrentFolder());
                        running = false;
                        dismissDialog();
                    } catch (SmbException e) {
                        cur++;

                        if (cur > 1) {
                            sendErrorMessage(e);
                        }
                        Log.w(getClass().getName(), "Retry needed. " + e.getClass().getName() + " " + e.getMessage());
                    }
                }
            } catch (MalformedURLException e) {
                Log.e("SMB Should not occur ! ", e.getMessage());
                sendErrorMessage(e);
            }
        }

        private void dismissDialog() {
            if (dialog != null) {
                context.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            dialog.dismiss();
                        } catch (Exception ex) {}
                    }
                });
            }
        }


        private void sendErrorMessage(final Exception e) {
            if (dialog != null) {
                context.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            Log.i(getClass().getName(), "Show error.");
                            // Replaces the searching text with the error but leaves the dialog
                            // open while the retries continue.
                            dialog.setMessage(context.getString(R.string.connection_failed) + "'" + e.getMessage() + "'. " +
                                    context.getString(R.string.try_again));
                        } catch (Exception ex) {
                        }
                    }
                });
            }
        }

        public void stopTrying() {
            // The loop checks this flag only between attempts, so an attempt already in progress
            // runs to its end.
            running = false;
        }
    }
}
