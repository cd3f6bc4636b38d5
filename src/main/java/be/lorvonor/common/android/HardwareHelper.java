/*
 * Tells whether the active network runs over Wi-Fi or Ethernet, using the capabilities that
 * ConnectivityManager reports, and offers a dialog whose OK button opens the system Wi-Fi
 * settings. Both checks share one lookup, and each treats a null result as not connected.
 */
package be.lorvonor.common.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.Settings;

/**
 * Network state checks and the dialog that sends the user to the Wi-Fi settings.
 */
public final class HardwareHelper {

    private HardwareHelper() {
    }

    /**
     * Returns null when there is no connectivity service or no active network, so callers need
     * only one null check.
     */
    private static NetworkCapabilities capabilities(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null || cm.getActiveNetwork() == null) {
            return null;
        }
        return cm.getNetworkCapabilities(cm.getActiveNetwork());
    }

    public static boolean isConnectedWithWifiOrEthernet(Context context) {
        NetworkCapabilities caps = capabilities(context);
        // True when either transport is present, so a network that carries both also counts.
        return caps != null && (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
    }

    /**
     * A network that reports both Ethernet and Wi-Fi returns false here, because Wi-Fi must be
     * absent.
     */
    public static boolean isConnectedWithOnlyEthernet(Context context) {
        NetworkCapabilities caps = capabilities(context);
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                && !caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    public static void openWifiSettingsDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setMessage("No Wi-Fi connection. Open the Wi-Fi settings?")
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    // The new-task flag lets startActivity work when the context is not an
                    // activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
