/*
 * Browses one UPnP MediaServer's ContentDirectory as a folder tree. openContainer sends a Browse
 * for a container's direct children and pushes its id onto containerOrder. The BrowseExtension
 * callback collects the children, sorts them and hands them to the AdapterHandler once the browse
 * ends OK. Row 0 is always a ".." entry and row n shows object n-1; opening a container row goes
 * down, while opening ".." goes up or, at the root, back to the device list. containerOrder gives
 * the current container for URIs, containerName the path text, and selectedItems the checked
 * objects.
 */
package be.lorvonor.photo.menu.upnp;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import be.lorvonor.common.Log;
import be.lorvonor.common.android.MessageHelper;
import be.lorvonor.common.file.HandlerType;
import be.lorvonor.photo.buy.R;
import be.lorvonor.photo.menu.AdapterHandler;
import be.lorvonor.photo.menu.HierarchicalAdapter;
import be.lorvonor.photo.menu.PhotoFrameMenuActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.jupnp.android.AndroidUpnpService;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Device;
import org.jupnp.model.meta.Service;
import org.jupnp.model.types.UDAServiceType;
import org.jupnp.support.contentdirectory.callback.Browse;
import org.jupnp.support.model.BrowseFlag;
import org.jupnp.support.model.DIDLContent;
import org.jupnp.support.model.DIDLObject;
import org.jupnp.support.model.container.Container;
import org.jupnp.support.model.item.Item;

public class UpnpObjectListAdapter
    extends ArrayAdapter<DIDLObject>
    implements HierarchicalAdapter {

    private static final String TAG = "UPnPAdapter";

    private final PhotoFrameMenuActivity context;
    private final AdapterHandler refresh;
    private final AndroidUpnpService upnpService;
    private final Device<?, ?, ?> device;
    /**
     * Stack of opened container ids; the last one is the current container. It gains an entry on
     * every openContainer call, right after the Browse is sent, not when results arrive.
     */
    private final List<String> containerOrder = new ArrayList<>();
    /**
     * Display path: the device name first, then the title of each opened container.
     */
    private final List<String> containerName = new ArrayList<>();
    /**
     * DIDL objects the user has checked; every openItem call clears it.
     */
    protected List<DIDLObject> selectedItems = new ArrayList<>();

    /**
     * Starts browsing at the given container id, yet the name path still holds only the device
     * name, whatever container that is.
     */
    public UpnpObjectListAdapter(PhotoFrameMenuActivity context, Device<?, ?, ?> device, AndroidUpnpService upnpService, String containerId) {
        super(context, R.layout.item_no_check, R.id.layoutText);
        this.context = context;
        refresh = new AdapterHandler(context, this);
        this.upnpService = upnpService;
        this.device = device;
        openContainer(containerId);
        containerName.add(device.getDisplayString());
    }

    /**
     * Starts at container "0", the ContentDirectory root, and uses the item layout instead of
     * item_no_check.
     */
    public UpnpObjectListAdapter(PhotoFrameMenuActivity context, Device<?, ?, ?> device, AndroidUpnpService upnpService) {
        super(context, R.layout.item, R.id.layoutText);
        this.context = context;
        refresh = new AdapterHandler(context, this);
        this.upnpService = upnpService;
        this.device = device;
        openContainer("0");
        containerName.add(device.getDisplayString());
    }

    /**
     * The Browse action.
     * <p>
     * Collects the direct children of a container and adds them, sorted,
     * to the adapter once browsing succeeded.
     * </p>
     */
    private final class BrowseExtension extends Browse {

        /**
         * Filled by received and sorted in updateStatus. Each browse gets a new callback, so this
         * list holds the children of one container only.
         */
        List<DIDLObject> objects = new ArrayList<>();

        private BrowseExtension(Service<?, ?> service, String containerId, BrowseFlag btype) {
            super(service, containerId, btype);
        }

        @Override
        public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
            Log.w(TAG, "Failure browsing " + defaultMsg);
        }

        @Override
        public void received(ActionInvocation invocation, DIDLContent content) {
            Log.d(TAG, "Received data " + content.getContainers().size() + " " + content.getItems().size());
            for (Container c : content.getContainers()) {
                Log.d(TAG, "Found container " + c.getTitle());
                // Containers whose title starts with "." or "@" are hidden; items are kept
                // whatever their title.
                if (c.getTitle().startsWith(".") || c.getTitle().startsWith("@")) {
                    continue;
                }
                objects.add(c);
            }

            for (Item item : content.getItems()) {
                Log.d(TAG, "Found item " + item.getTitle());
                objects.add(item);
            }
        }

        @Override
        public void updateStatus(Status status) {
            Log.i(TAG, "Updated status " + status);

            // An object that is null or has no title goes first, containers come before items, and
            // other titles compare by String.compareTo, so uppercase sorts before lowercase.
            // Example: container "b", item "a" and container "c" end up as b, c, a.
            Collections.sort(objects, new Comparator<DIDLObject>() {
                @Override
                public int compare(DIDLObject lhs, DIDLObject rhs) {
                    if (lhs == null || lhs.getTitle() == null) {
                        return -1;
                    }
                    if (rhs == null || rhs.getTitle() == null) {
                        return 1;
                    }
                    if (lhs instanceof Container && rhs instanceof Item) {
                        return -1;
                    }
                    if (lhs instanceof Item && rhs instanceof Container) {
                        return 1;
                    }
                    return lhs.getTitle().compareTo(rhs.getTitle());
                }
            });

            // The sort runs on every status update, but objects reach the adapter and the progress
            // bar hides only on OK; any other status adds nothing.
            if (Status.OK.equals(status)) {
                refresh.addAll(objects);
                context.hideProgressBar();
            }
        }
    }

    @Override
    public HandlerType getType() {
        return HandlerType.UPNP;
    }

    @Override
    public View getView(int position, View convertSource, ViewGroup viewGroup)  {
        View view;
        // Same recycling rule as the device list; new rows are always inflated from item_no_check.
        if (convertSource == null || convertSource.findViewById(R.id.layoutText) == null || convertSource.findViewById(R.id.layoutIcon) == null
            || convertSource.findViewById(R.id.layoutCheckbox) != null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_no_check, null);
        } else {
            view = convertSource;
        }
        TextView title = view.findViewById(R.id.layoutText);
        // Row 0 sets only its ".." title and leaves the icon view as it was. Other rows show
        // object position - 1 with a picture or folder background.
        if (position == 0) {
            title.setText("..");
        } else {
            DIDLObject item = getItem(position - 1);
            Log.d(TAG, "View for " + item.getTitle() + " of class " + item.getClass().getName());
            title.setText(item.getTitle());

            ImageView img = view.findViewById(R.id.layoutIcon);

            if (item instanceof Item) {
                img.setBackgroundResource(R.drawable.picture);
            } else {
                img.setBackgroundResource(R.drawable.folder);
            }
        }
        return view;
    }


    private void openContainer(String containerId) {
        UDAServiceType contentDirectory = new UDAServiceType("ContentDirectory");
        // Looks up the ContentDirectory service and sends a Browse for direct children through the
        // control point; the results come back in the callback.
        Service<?, ?> service = device.findService(contentDirectory);
        final BrowseExtension callback = new BrowseExtension(service, containerId, BrowseFlag.DIRECT_CHILDREN);
        Log.i(TAG, "Start browse");
        upnpService.getControlPoint().execute(callback);
        Log.i(TAG, "End browse");
        containerOrder.add(containerId);
    }


    @Override
    public boolean hasParent() {
        return true;
    }

    /** The objects and the ".." row before them. */
    @Override
    public int getCount() {
        return super.getCount() + 1;
    }

    @Override
    public Uri getCurrentUri() {
        return Uri.parse("upnp://"
                + device.getIdentity().getUdn().getIdentifierString()
                + "/" + containerOrder.get(containerOrder.size() - 1));
    }

    @Override
    public boolean isDirectory(int index) {
        // Row 0, "..", counts as a directory. An index past the end makes getItem throw, which
        // gives false.
        if (index == 0) {
            return true;
        }

        try {
            return getItem(index - 1) instanceof Container;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean hasSelectedItems() {
        return ! selectedItems.isEmpty();
    }

    @Override
    public ArrayList<Uri> getSelectedUris() {
        ArrayList<Uri> uris = new ArrayList<>();
        for (DIDLObject item : selectedItems) {
            uris.add(Uri.parse("upnp://"
                    + device.getIdentity().getUdn().getIdentifierString()
                    + "/" + containerOrder.get(containerOrder.size() - 1)
                    + "/" + item.getId()));
        }
        return uris;
    }

    @Override
    public Uri getUriAtPosition(int position) {
        // Rows 1 to getCount() - 1 map to object position - 1 with its id appended. Row 0 and
        // out-of-range positions give the current container's URI.
        if (position > 0 && position < getCount()) {
            return Uri.parse("upnp://"
                    + device.getIdentity().getUdn().getIdentifierString()
                    + "/" + containerOrder.get(containerOrder.size() - 1) + "/" + getItem(position - 1).getId());
        } else { // the current container
            return Uri.parse("upnp://"
                    + device.getIdentity().getUdn().getIdentifierString()
                    + "/" + containerOrder.get(containerOrder.size() - 1));
        }
    }

    @Override
    public void openItem(int position) {
        // The selection is cleared before any navigation, even when the row turns out to be an
        // item.
        selectedItems.clear();
        if (position == 0) { // Go back to the previous stack
            // At the top container, ".." leaves for a new device list, swapped in on the UI
            // thread.
            if (containerOrder.size() == 1) { // Back to the device list

                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        context.setAdapter(new UpnpDeviceListAdapter(context, upnpService));
                        context.hideProgressBar();
                    }
                });
                return;
            }

            // Both the current id and the parent id are popped, because openContainer pushes the
            // parent again. Example: [0, 7, 12] becomes [0] and then [0, 7], and the name path
            // loses its last entry.
            String backId = containerOrder.get(containerOrder.size() - 2);
            containerOrder.remove(containerOrder.size() - 1);
            containerOrder.remove(containerOrder.size() - 1);
            containerName.remove(containerName.size() - 1);

            openContainer(backId);
        } else {
            // Only a container row opens; an item row has nothing to open.
            final DIDLObject item = getItem(position - 1);
            if (!(item instanceof Container)) {
                return;
            }
            Log.d(TAG, "Open item " + item.getTitle());
            openContainer(item.getId());
            // The title is appended after the browse is sent, matching the id that openContainer
            // pushed.
            containerName.add(item.getTitle());
        }
    }

    @Override
    public String getCurrentText() {
        // Example: a device shown as "Server" with an opened container "Photos" gives
        // "upnp:/Server/Photos".
        StringBuilder builder = new StringBuilder("upnp:");
        for (String component : containerName) {
            builder.append("/" + component);
        }
        return builder.toString();
    }

    /**
     * Rebinds a row's checkbox. The old listener is cleared first so setChecked does not fire it,
     * and row 0 gets no listener. On other rows a toggle adds or removes the object at
     * getItem(position) in selectedItems while holding a lock on that list; any exception shows a
     * toast.
     */
    private void addListener(CheckBox checkbox, final int position) {
        checkbox.setOnCheckedChangeListener(null);

        if (hasParent() && position == 0) {
            return;
        }

        checkbox.setChecked(selectedItems.contains(getItem(position)));
        if (! hasParent() || position > 0) {
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Log.d(TAG, "Checked " + position);
                    synchronized (selectedItems) {
                        try {
                            DIDLObject item = getItem(position);
                            if (isChecked) {
                                selectedItems.add(item);
                            } else {
                                selectedItems.remove(item);
                            }
                        } catch (Exception e) {
                            MessageHelper.showToastOnException(context, e);
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean containsImages() {
        try {
            // Any non-container among the getCount() - 1 objects counts as an image. An exception
            // from getItem is logged and the result is false.
            for (int i = 0; i < getCount() - 1; i++) {
                if (!(getItem(i) instanceof Container)) {
                    return true;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "ContainsImages", e);
        }
        return false;
    }
}
