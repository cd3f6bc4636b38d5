/*
 * Stand-in for Cling's Android glue, on jUPnP (which ships none): jUPnP's default configuration,
 * built for the Wi-Fi manager that the service hands it. When org.jupnp.network.useAddresses
 * names a loopback address (the app's FIXED_IP setting), the loopback interface is used too,
 * which jUPnP otherwise leaves out.
 */
package org.jupnp.android;

import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.NetworkInterface;

import org.jupnp.DefaultUpnpServiceConfiguration;
import org.jupnp.transport.impl.NetworkAddressFactoryImpl;
import org.jupnp.transport.spi.NetworkAddressFactory;

public class AndroidUpnpServiceConfiguration extends DefaultUpnpServiceConfiguration {

    public AndroidUpnpServiceConfiguration(WifiManager wifiManager) {
        // jUPnP refuses its default configuration on Android unless told not to check.
        super(false);
    }

    @Override
    protected NetworkAddressFactory createNetworkAddressFactory(int streamListenPort, int multicastResponsePort) {
        return new NetworkAddressFactoryImpl(streamListenPort, multicastResponsePort) {
            private boolean loopbackAsked() {
                for (String address : useAddresses) {
                    if (address.startsWith("127.")) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            protected boolean isUsableNetworkInterface(NetworkInterface iface) throws Exception {
                if (iface.isLoopback() && loopbackAsked()) {
                    return iface.isUp();
                }
                return super.isUsableNetworkInterface(iface);
            }

            @Override
            protected boolean isUsableAddress(NetworkInterface iface, InetAddress address) {
                if (address.isLoopbackAddress() && loopbackAsked()) {
                    return useAddresses.contains(address.getHostAddress());
                }
                return super.isUsableAddress(iface, address);
            }
        };
    }
}
