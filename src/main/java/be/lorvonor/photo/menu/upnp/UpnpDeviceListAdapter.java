/*
 * Lists UPnP devices from the jUPnP registry and opens one for browsing. The list is filled from
 * the registry in the constructor and topped up by lateInit, which skips devices already shown.
 * Each row shows the device's friendly name and an icon: embedded icon bytes, an image loaded in
 * the background from the icon URI, or a default drawable. Opening a MediaServer device, or a
 * given container through openContainerOnDevice, replaces the activity's adapter with an
 * UpnpObjectListAdapter on the UI thread.
 */
package be.lorvonor.photo.menu.upnp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import be.lorvonor.common.Log;
import be.lorvonor.common.android.AsyncTaskStarter;
import be.lorvonor.common.file.HandlerType;
import be.lorvonor.photo.buy.R;
import be.lorvonor.photo.menu.AdapterHandler;
import be.lorvonor.photo.menu.HierarchicalAdapter;
import be.lorvonor.photo.menu.PhotoFrameMenuActivity;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLConnection;
import java.util.ArrayList;

import org.jupnp.android.AndroidUpnpService;
import org.jupnp.model.meta.Device;
import org.jupnp.model.meta.Icon;
import org.jupnp.model.types.UDADeviceType;

public class UpnpDeviceListAdapter
    extends ArrayAdapter<Device<?, ?, ?>>
    implements HierarchicalAdapter
{

    private static final UDADeviceType MEDIA_SERVER_TYPE = new UDADeviceType("MediaServer");

    protected static final String TAG = "UpnpDeviceListAdapter";
    private final PhotoFrameMenuActivity context;
    private final AdapterHandler refresh;
    /**
     * Replaced by lateInit; openItem passes the current one on to the object list adapter.
     */
    private AndroidUpnpService upnpService;

    public UpnpDeviceListAdapter(PhotoFrameMenuActivity context, AndroidUpnpService upnpService) {
        super(context, R.layout.item_no_check, R.id.layoutText);
        this.context = context;
        refresh = new AdapterHandler(context, this);
        this.upnpService = upnpService;
        // Any exception while reading the registry leaves the list empty or only partly filled.
        try {
            for (Device<?, ?, ?> device : upnpService.getRegistry().getDevices()) {
                add(device);
            }
        } catch (Exception e) {
            // Devices can still be added later through lateInit
        }
    }

    @Override
    public HandlerType getType() {
        return HandlerType.UPNP;
    }

    @Override
    public View getView(int position, View convertSource, ViewGroup viewGroup)  {
        // A recycled row is reused only if it has the text and icon views and no checkbox;
        // otherwise a fresh item_no_check row is inflated.
        View view;
        if (convertSource == null || convertSource.findViewById(R.id.layoutText) == null || convertSource.findViewById(R.id.layoutIcon) == null
            || convertSource.findViewById(R.id.layoutCheckbox) != null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_no_check, null);
        } else {
            view = convertSource;
        }

        TextView title = view.findViewById(R.id.layoutText);
        Device<?, ?, ?> device = getItem(position);
        Log.d(TAG, "View for " + device.getDetails().getFriendlyName());
        title.setText(device.getDetails().getFriendlyName());

        ImageView img = view.findViewById(R.id.layoutIcon);
        // A recycled row's late icon load sees another device here and leaves the row alone.
        img.setTag(device);

        // The first icon with non-empty embedded data is decoded at once. When an icon has no
        // data, the first icon's URI, resolved against the presentation URI, is loaded in the
        // background and the row is returned right away. A NullPointerException there, as from a
        // null presentation URI, is logged and the loop moves to the next icon. If every icon
        // fails, the row keeps whatever image it already had.
        if (device.hasIcons() && device.getIcons().length != 0) {
            Icon[] listIcons = device.getIcons();
            Log.d(TAG, "Icons " + listIcons.length);
            for (Icon icon : listIcons) {
                byte[] iconArray = icon.getData();
                if (iconArray != null && iconArray.length > 0) {
                    Log.d(TAG, "Icon by byte array");
                    img.setImageBitmap(BitmapFactory.decodeByteArray(iconArray, 0, iconArray.length));
                    return view;
                }

                try {
                    Log.d(TAG, "Icon by URI");
                    AsyncTaskStarter.start(new LoadBitMapTask(img),
                            new URI[]{device.getDetails().getPresentationURI().resolve(listIcons[0].getUri())});
                    return view;
                } catch (NullPointerException ignored) {
                    Log.e(TAG, "NPE " + ignored.getMessage());
                }
            }
        } else {
            img.setImageResource(R.drawable.hard_disk);
        }

        return view;
    }

    /**
     * Loads the icon off the UI thread and then sets it on the row's ImageView, unless the row now
     * shows another device. A null result is set as well.
     */
    private class LoadBitMapTask extends AsyncTask<URI, Void, Bitmap> {

        private final ImageView imageView;
        /**
         * The ImageView's tag when the task is created; onPostExecute compares it by identity.
         */
        private final Object device;

        public LoadBitMapTask(ImageView imageView) {
            this.imageView = imageView;
            this.device = imageView.getTag();
        }

        @Override
        protected Bitmap doInBackground(URI... params) {
            return loadBitmap(params[0]);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (imageView.getTag() == device) {
                imageView.setImageBitmap(result);
            }
        }
    }

    /**
     * Opens a URL connection to the icon and decodes it through an 8192-byte buffer, returning
     * null on any exception. The finally block closes both streams whether or not decoding worked.
     */
    private Bitmap loadBitmap(URI uri) {
        Bitmap bitmap = null;
        InputStream in = null;
        BufferedInputStream buf = null;
        try {
            URLConnection connection = uri.toURL().openConnection();
            connection.connect();
            in = connection.getInputStream();
            buf = new BufferedInputStream(in, 8192);
            bitmap = BitmapFactory.decodeStream(buf);
        } catch (final Exception ignored) {
            ignored.printStackTrace();
        } finally {
            if (buf != null) {
                try {
                    buf.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * Stores the new service and starts a search on its control point, then adds the devices the
     * registry holds at this moment. getPosition compares with equals, so a device already in the
     * list is not added twice.
     */
    public void lateInit(AndroidUpnpService upnpService) {
        this.upnpService = upnpService;
        this.upnpService.getControlPoint().search();

        Log.d(TAG, "Showing found devices " + upnpService.getRegistry().getDevices().size());
        for (Device<?, ?, ?> device : upnpService.getRegistry().getDevices()) {
            if (getPosition(device) < 0) {
                add(device);
            }
        }

    }

    /**
     * Opens the given container id directly instead of the root. Unlike openItem, it does not hide
     * the progress bar.
     */
    public void openContainerOnDevice(final AndroidUpnpService upnpService, final Device<?,?,?> device, final String containerId) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                context.setAdapter(new UpnpObjectListAdapter(context, device, upnpService, containerId));
            }
        });
    }

    @Override
    public void openItem(final int position) {
        final Device<?, ?, ?> item = getItem(position);
        Log.d(TAG, "Open item " + item.getDisplayString() + " of type " + item.getType());
        Log.d(TAG, "Type " + MEDIA_SERVER_TYPE);
        // Only devices of type MediaServer (any version) can be browsed; any other device just
        // shows a toast.
        if (item.getType().implementsVersion(MEDIA_SERVER_TYPE)) {
            Log.d(TAG, "Is a mediaserver");
            // Swapping the adapter and hiding the progress bar go through runOnUiThread.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    context.setAdapter(new UpnpObjectListAdapter(context, item, upnpService));
                    context.hideProgressBar();
                }
            });
        } else {
            refresh.showToast(item.getDisplayString() + " is not a media server.");
        }
    }

    /**
     * Every row is a device that opens like a folder. The methods below report no images, no
     * parent, no selection and every index as a directory, and give null for the text and all
     * URIs.
     */
    @Override
    public boolean containsImages() {
        return false;
    }

    @Override
    public String getCurrentText() {
        return null;
    }

    @Override
    public boolean hasParent() {
        return false;
    }

    @Override
    public Uri getCurrentUri() {
        return null;
    }

    @Override
    public boolean isDirectory(int index) {
        return true;
    }

    @Override
    public boolean hasSelectedItems() {
        return false;
    }

    @Override
    public ArrayList<Uri> getSelectedUris() {
        return null;
    }

    @Override
    public Uri getUriAtPosition(int position) {
        return null;
    }
}
