/*
 * Starts UPnP browsing from a click. It first calls checkIfLocalFolderCanBeSaved on the activity.
 * Without a Wi-Fi or Ethernet connection it opens the Wi-Fi settings dialog; otherwise it installs
 * a device list adapter built from the activity's UPnP service.
 */
package be.lorvonor.photo.menu.upnp;

import android.view.View;

import be.lorvonor.common.Log;
import be.lorvonor.common.android.HardwareHelper;
import be.lorvonor.photo.menu.PhotoFrameMenuActivity;

public class UpnpOnClickListener
    implements View.OnClickListener {

    private final PhotoFrameMenuActivity activity;

    public UpnpOnClickListener(PhotoFrameMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.checkIfLocalFolderCanBeSaved();
        Log.i(UpnpOnClickListener.class.getName(), "Start UPNP");
        if (! HardwareHelper.isConnectedWithWifiOrEthernet(activity)) {
            HardwareHelper.openWifiSettingsDialog(activity);
        } else {
            activity.setAdapter(new UpnpDeviceListAdapter(activity, activity.getUpnpService()));
        }
    }
}
