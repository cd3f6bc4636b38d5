/*
 * Keeps a list of UPnP devices reported by the jUPnP registry and uses it to open a container on a
 * device named by a URI. performInit stores the adapter and URI and scans the devices already
 * known. checkToInit then repeats the same match for each device that arrives later through
 * deviceAdded or remoteDeviceAdded, so a device discovered after the request can still open the
 * container. A device matches when its UDN identifier starts with the URI host. When the listener
 * is built with a UpnpLocation, each remote device is also handed to that location.
 */
package be.lorvonor.photo.upnp;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;

import be.lorvonor.common.Log;
import be.lorvonor.common.android.AsyncTaskStarter;
import be.lorvonor.photo.menu.upnp.UpnpDeviceListAdapter;
import be.lorvonor.photo.selector.location.UpnpLocation;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jupnp.android.AndroidUpnpService;
import org.jupnp.model.meta.Device;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.RemoteDevice;
import org.jupnp.registry.Registry;
import org.jupnp.registry.RegistryListener;

public class BrowseRegistryListener
        implements RegistryListener {

    private static final String TAG = "UPnPListener";
    // Registry threads add and remove devices while performInit walks the list.
    private final List<Device<?, ?, ?>> devices = new CopyOnWriteArrayList<Device<?, ?, ?>>();
    private Uri uriToInit;
    private UpnpDeviceListAdapter upnpAdapter;
    private UpnpLocation upnpLocation = null;
    private AndroidUpnpService upnpService;

    public BrowseRegistryListener() {
    }

    public BrowseRegistryListener(UpnpLocation pLocation, AndroidUpnpService pUpnpService) {
        upnpLocation = pLocation;
        upnpService = pUpnpService;
    }

    public void afterShutdown() {
    }

    public void beforeShutdown(
            final Registry registry) {
    }

    @SuppressWarnings("unchecked")
    public void checkToInit(Device pDevice) {
        // Returns early until performInit has stored both values; once stored they stay set, so
        // every later matching device triggers another open.
        if (upnpAdapter == null || uriToInit == null) {
            Log.d(TAG, "Nobody was waiting on check init");
            return;
        }
        String init = uriToInit.getHost();
        if (pDevice.getIdentity().getUdn().getIdentifierString().startsWith(init)) {
            Log.i("UPNP", "Found correct device : " + pDevice.getDetails().getFriendlyName());
            // For a URI path of "/12/34", dropping the leading slash gives "12/34", and the first
            // segment "12" is the container opened.
            String containerToOpen = uriToInit.getPath().substring(1).split("/")[0];
            upnpAdapter.openContainerOnDevice(upnpService, pDevice, containerToOpen);
        } else {
            Log.i("UPNP", "Found other device : " + pDevice.getDetails().getFriendlyName());
        }
    }

    @SuppressWarnings("unchecked")
    public void deviceAdded(final Device pDevice) {
        Log.i(TAG, "Init device added " + pDevice.getDisplayString());
        devices.add(pDevice);
        checkToInit(pDevice);
    }

    public List<Device<?, ?, ?>> getDevices() {
        // Read-only view over the live list, so later additions and removals show through it.
        return Collections.unmodifiableList(devices);
    }

    public void localDeviceAdded(final Registry registry,
                                 final LocalDevice device) {
        Log.i(TAG, "Local device added " + device.getDisplayString());
        devices.add(device);
    }

    public void localDeviceRemoved(final Registry registry,
                                   final LocalDevice device) {
        Log.i(TAG, "Local device removed " + device.getDisplayString());
        devices.remove(device);
    }

    /**
     * The adapter and URI are stored before the scan, so devices arriving during or after it are
     * still checked by checkToInit.
     */
    public void performInit(UpnpDeviceListAdapter pUpnpAdapter, Uri pUriToInit) {
        upnpAdapter = pUpnpAdapter;
        uriToInit = pUriToInit;
        String init = uriToInit.getHost();
        // Iterating a copy-on-write list walks a snapshot, so concurrent callbacks cannot break
        // the loop; the loop stops at the first device whose UDN starts with the host.
        for (Device<?, ?, ?> lDevice : devices) {
            if (lDevice.getIdentity().getUdn().getIdentifierString().startsWith(init)) {
                Log.i("UPNP", "Found correct device : " + lDevice.getDetails().getFriendlyName());
                String containerToOpen = uriToInit.getPath().substring(1).split("/")[0];
                upnpAdapter.openContainerOnDevice(upnpService, lDevice, containerToOpen);
                break;
            }
            Log.i("UPNP", "Found other device : " + lDevice.getDetails().getFriendlyName());
        }
    }

    public void remoteDeviceAdded(final Registry registry,
                                  final RemoteDevice pDevice) {
        Log.i(TAG, "Remote device added " + pDevice.getDisplayString());
        devices.add(pDevice);
        if (upnpLocation != null) {
            // On the main thread, initWithDevice is pushed into an AsyncTask so it does not block
            // the UI; on any other thread it runs directly.
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                AsyncTaskStarter.start(new AsyncTask<AndroidUpnpService, Void, Void>() {
                    @Override
                    protected Void doInBackground(AndroidUpnpService... pParams) {
                        upnpLocation.initWithDevice(pParams[0], pDevice);
                        return null;
                    }
                }, new AndroidUpnpService[]{upnpService});
            } else {
                upnpLocation.initWithDevice(upnpService, pDevice);
            }
        }
        // Runs whether or not a location was given, so a pending performInit request is checked
        // for remote devices too.
        checkToInit(pDevice);
    }

    public void remoteDeviceDiscoveryFailed(final Registry registry,
                                            final RemoteDevice pDevice,
                                            final Exception ex) {

        Log.i(TAG, "Remote discovery failed " + ex.getMessage());
    }

    public void remoteDeviceDiscoveryStarted(final Registry registry,
                                             final RemoteDevice pDevice) {
        Log.i(TAG, "Remote discovery started " + pDevice.getDisplayString());
    }

    public void remoteDeviceRemoved(final Registry registry,
                                    final RemoteDevice pDevice) {
        Log.i(TAG, "Remote device removed " + pDevice.getDisplayString());
        devices.remove(pDevice);
    }

    public void remoteDeviceUpdated(final Registry pRegistry, RemoteDevice pDevice) {
    }

    /**
     * The new service is used by later opens and inits; an AsyncTask that has already started
     * keeps the service it was given.
     */
    public void updateService(AndroidUpnpService pUpnpService) {
        upnpService = pUpnpService;
    }
}
