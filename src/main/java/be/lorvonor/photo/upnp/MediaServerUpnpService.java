/*
 * Configures the jUPnP Android service to bind to the address chosen in the options, when one is
 * set, by writing it as a system property before the configuration is built. The returned
 * configuration limits the exclusive service types to ContentDirectory.
 */
package be.lorvonor.photo.upnp;

import android.net.wifi.WifiManager;

import be.lorvonor.photo.menu.OptionsActivity;

import java.util.Properties;

import org.jupnp.android.AndroidUpnpServiceConfiguration;
import org.jupnp.android.AndroidUpnpServiceImpl;
import org.jupnp.model.types.ServiceType;
import org.jupnp.model.types.UDAServiceType;

public class MediaServerUpnpService extends AndroidUpnpServiceImpl {

    protected AndroidUpnpServiceConfiguration createConfiguration(WifiManager pWifiManager) {
        String address = OptionsActivity.getDefaultAddress(this);
        if (!"".equals(address)) {
            // The current system properties become defaults of the new set, so other settings
            // remain visible after System.setProperties installs it.
            Properties p = new Properties(System.getProperties());
            p.setProperty("org.jupnp.network.useAddresses", address);

            System.setProperties(p);
        }

        return new AndroidUpnpServiceConfiguration(pWifiManager) {

            public ServiceType[] getExclusiveServiceTypes() {
                return new ServiceType[]{new UDAServiceType("ContentDirectory")};
            }

        };
    }


}
