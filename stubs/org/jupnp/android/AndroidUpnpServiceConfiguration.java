/*
 * Stand-in for Cling's Android glue, on jUPnP (which ships none): jUPnP's default configuration,
 * built for the Wi-Fi manager that the service hands it.
 */
package org.jupnp.android;

import android.net.wifi.WifiManager;

import org.jupnp.DefaultUpnpServiceConfiguration;

public class AndroidUpnpServiceConfiguration extends DefaultUpnpServiceConfiguration {

    public AndroidUpnpServiceConfiguration(WifiManager wifiManager) {
        super();
    }
}
