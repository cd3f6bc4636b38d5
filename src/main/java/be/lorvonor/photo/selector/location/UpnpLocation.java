/*
 * Loads slideshow items from the content directory of a UPnP media server. initFiles polls the
 * jUPnP registry up to 30 times, one second apart, for a MediaServer device whose UDN identifier
 * starts with deviceId. initWithDevice then starts an asynchronous Browse of containerId's direct
 * children and pauses the registry. Each BrowseExtension adds items to the shared newFiles list
 * and, when recursive, queues subcontainers; on an OK status it browses the next queued container
 * until the queue is empty or the NB_FILES limit is passed. At that point it resumes the registry,
 * filters by the date mask, wraps the items as UpnpItem and replaces the slideshow's items. init
 * starts nothing until useExistingUpnpConnection has cleared firstRun.
 */
package be.lorvonor.photo.selector.location;

import android.content.Context;

import be.lorvonor.common.Log;
import be.lorvonor.common.android.MessageHelper;
import be.lorvonor.common.file.UriScheme;
import be.lorvonor.common.prefs.DateMask;
import be.lorvonor.photo.menu.OptionsActivity;
import be.lorvonor.photo.selector.item.UpnpItem;
import be.lorvonor.photo.slideshow.SlideShow;
import be.lorvonor.photo.slideshow.SlideShowItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.jupnp.android.AndroidUpnpService;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Device;
import org.jupnp.model.meta.Service;
import org.jupnp.model.types.UDADeviceType;
import org.jupnp.model.types.UDAServiceType;
import org.jupnp.support.contentdirectory.callback.Browse;
import org.jupnp.support.model.BrowseFlag;
import org.jupnp.support.model.DIDLContent;
import org.jupnp.support.model.container.Container;
import org.jupnp.support.model.item.ImageItem;
import org.jupnp.support.model.item.Item;

public class UpnpLocation extends CustomSlideShowLocation {

	private static final String TAG = "UPNP";
	private final String deviceId;
	private final String containerId;
	private SlideShow slideShow;
	private AndroidUpnpService upnpService;
	/**
	 * Collects every item found during one browse walk across all containers; initFiles starts a
	 * fresh list, and its size is the temporary count reported while browsing.
	 */
	private List<Item> newFiles = new ArrayList<Item>();
	/**
	 * Item id that, when matched in updateStatus, becomes the slideshow's first item.
	 */
	private String firstItem;
	// Atomic, so that stopSearch on another thread is not lost to the polling loop's increment.
	private final AtomicInteger deviceSearch = new AtomicInteger();
	private boolean firstRun = true; // whenever we are starting the app.
	private static final UDADeviceType MEDIA_SERVER_TYPE = new UDADeviceType(
			"MediaServer");

	/**
	 * Only the leading yyyy-MM-dd part is parsed, because DateFormat.parse(String) ignores
	 * trailing text, so "2020-05-01T10:00:00" reads as 2020-05-01.
	 */
	private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Returned by getBaseFolder; during a recursive walk it holds the title of the container being
	 * browsed.
	 */
	private String folderName = "Searching ...";

	public UpnpLocation(String deviceId, String containerId, String firstItem, boolean recursive,
			Context context) {
		super(context, recursive);
		Log.d(TAG, "Upnp for " + deviceId + " " + containerId);
		this.deviceId = deviceId;
		this.containerId = containerId;
		this.firstItem = firstItem;
	}

	@Override
	public String getBaseFolder() {
		return folderName;
	}

	@Override
	public int getTempNumber() {
		// SlideShow.getNumberOfFiles falls back to this count while the location is uninitialized,
		// so the show reports files while the browse is still running.
		return newFiles != null ? newFiles.size() : super.getTempNumber();
	}

	@Override
	public UriScheme getType() {
		return UriScheme.UPNP;
	}

	@Override
	public void init(SlideShow slideShow) {
		this.slideShow = slideShow;

		// Until useExistingUpnpConnection clears firstRun, init only records the slideshow and
		// starts no search.
		if (firstRun) {
			Log.i(TAG, "Don't init if firstRun");
			return;
		}

		// The retry counter is reset so that an earlier stopSearch or an exhausted loop does not
		// block this search.
		if (upnpService != null && !isInitialized() && !firstRun) {
			deviceSearch.set(0);
			initFiles(slideShow, upnpService);
		} else {
			Log.w(TAG, "No initialization! " + (upnpService == null) + isInitialized() + firstRun);
		}
	}

	public void initFiles(SlideShow slideShow, AndroidUpnpService upnpService) {
		Log.i(TAG, "Now starting init");
		newFiles = new ArrayList<Item>();
		this.slideShow = slideShow;
		this.upnpService = upnpService;
		Log.d(TAG, "Start UPNP search");
		boolean found = false;
		// The old counter value is compared, so values 0 to 29 give 30 attempts; stopSearch sets
		// 1000, which ends the loop at the next check.
		while (!found && deviceSearch.getAndIncrement() < 30) {
			for (Device device : upnpService.getRegistry().getDevices()) {
				// found is overwritten for each device, and the break keeps the first match.
				found = initWithDevice(upnpService, device);
				if (found){ break;}
			}
			if (!found) {
				Log.w("UpnpSelector", "Device not found, Try " + deviceSearch.get());
				try {Thread.sleep(1000);} catch (InterruptedException e) {}
			}
		}
		// If no device was found but the show already has files, the location stays uninitialized
		// so a later init can search again; otherwise dialog 1 is shown and further searches stop.
		if (!found && !slideShow.hasFiles()) {
			Log.i("UpnpSelector", "No files found during init");
			if (getContext() != null) {
				getContext().getGlobalHandler().showDialog(1);
			}
			setInitialized(true);
		}
	}

	/**
	 * Returns true as soon as the browse has been submitted; results arrive later through
	 * BrowseExtension callbacks on the control point's threads.
	 */
	public boolean initWithDevice(AndroidUpnpService upnpService, Device<?, ?, ?> device) {
		this.upnpService = upnpService;

		if (device == null || device.getDetails() == null
				|| !device.getType().implementsVersion(MEDIA_SERVER_TYPE)) {
			return false;
		}
		// A prefix match is used, so deviceId may be a leading part of the UDN identifier string.
		if (!device.getIdentity().getUdn().getIdentifierString().startsWith(deviceId)) {
			return false;
		} else {
			deviceSearch.set(0);
			Log.d(TAG, "Found right device");
		}

		Service<?, ?> s = device.findService(new UDAServiceType("ContentDirectory"));

		BrowseExtension extension =
				new BrowseExtension(s, containerId, BrowseFlag.DIRECT_CHILDREN, upnpService);
		Log.i(TAG, "Start browse");
		upnpService.getControlPoint().execute(extension);
		// The registry stays paused for the whole walk and is resumed by updateStatus when the
		// walk ends, or by failure when nothing was gathered.
		upnpService.getRegistry().pause();
		return true;
	}

	public void stopSearch() {
		deviceSearch.set(1000);
	}

	public void useExistingUpnpConnection(AndroidUpnpService upnpService) {
		firstRun = false;
		this.upnpService = upnpService;
	}

	/**
	 * One Browse per container. All instances of a walk share one containers queue, passed on by
	 * the five-argument constructor, which turns the callbacks into a breadth-first traversal.
	 */
	private final class BrowseExtension extends Browse {
		List<Container> containers;
		private final Service<?, ?> service;
		private final AndroidUpnpService upnpService;

		private void addItems(List<Item> items) {
			for (Item o : items) {
				Log.d(TAG, "Found item " + o.getTitle() + " " + o.getClass());
				if (o instanceof Item) {
					newFiles.add((Item) o);
				}
			}
		}

		@Override
		public void failure(ActionInvocation invocation, UpnpResponse response, String message) {
			if (getContext() != null) {
				getContext().getGlobalHandler().showError("Failure browsing " + message);
			}
			Log.e(TAG, message);
			// A failed subcontainer ends neither the walk nor what it found so far.
			if (!containers.isEmpty() || !newFiles.isEmpty()) {
				updateStatus(Status.OK);
				return;
			}
			// Nothing was found and nothing is queued, so the walk ends here.
			upnpService.getRegistry().resume();
			// Marks initialized so init does not retry.
			setInitialized(true);
		}

		@Override
		public void received(ActionInvocation actionInvocation, DIDLContent didl) {
			Log.d(TAG, "Received data " + didl.getContainers().size() + " " + didl.getItems().size());
			// Without recursion the queue stays empty, so the first OK status ends the walk.
			if (isRecursive()) {
				for (Container c : didl.getContainers()) {
					Log.i(TAG, "Checking container : " + c.getTitle());
					// Containers whose titles start with "." or "@", such as ".cache", are not
					// descended into.
					if (!c.getTitle().startsWith(".") && !c.getTitle().startsWith("@")) {
						Log.i(TAG, "Adding container");
						containers.add(c);
					}
				}
			}

			addItems(didl.getItems());
		}

		@Override
		public void updateStatus(Status status) {
			Log.i(TAG, "Updated status " + status);
			// Only OK advances the walk; other statuses are logged only.
			if (Status.OK.equals(status)) {
				if (getContext() != null) {
					getContext().getGlobalHandler().updateProgress(newFiles.size());
				}
				Date d = OptionsActivity.getDateMaskDate(getBasicContext()).getTime();
				// The walk stops when the queue is empty or when more than NB_FILES items (default
				// 20000) have been collected; for example, 20001 items ends it even with
				// containers still queued.
				if (containers.isEmpty() || newFiles.size() > OptionsActivity
						.getIntFromString(getBasicContext(), "NB_FILES", 20000)) {
					Log.i(TAG, "No more containers -> end search");
					// The registry was paused while browsing.
					upnpService.getRegistry().resume();
					List<SlideShowItem> list = new ArrayList<SlideShowItem>();
					for (Item i : newFiles) {
						boolean add = true;
						// Image items dated before the mask date are dropped. Non-image items,
						// undated items and dates that fail yyyy-MM-dd parsing are kept.
						if (OptionsActivity.getDateMask(getBasicContext()) != DateMask.DISABLED) {
							Log.d(TAG, "Minimal date " + d);
							if (i instanceof ImageItem && ((ImageItem) i).getDate() != null) {
								ImageItem ii = (ImageItem) i;
								Log.i(TAG, "Comparing " + ((ImageItem) i).getDate() + " with " + d);
								try {
									// Dates equal to the mask date are kept; for example,
									// "2020-05-01" against a mask date of 2020-06-01 is before it
									// and is dropped.
									add = !(format.parse(((ImageItem) i).getDate()).before(d));
								} catch (ParseException e) {
									MessageHelper.showToastOnException(getContext(), e);
									Log.e(TAG, "Date " + ii.getDate() + " could not be parsed");
								}
							}
						}
						if (add) {
							UpnpItem ui = new UpnpItem(slideShow, i);
							// The item whose id matches firstItem becomes the slideshow's starting
							// item.
							if (i.getId().equals(firstItem)) {
								slideShow.setFirstItem(ui);
							}
							list.add(ui);
						}
					}
					Log.i(TAG, "Found " + list.size() + " items.");
					slideShow.replaceItems(list);
					// With no files left after filtering, the method returns without marking the
					// location initialized, so init can start another search.
					if (!slideShow.hasFiles()) {
						if (getContext() != null) {
							getContext().getGlobalHandler().showDialog(1);
						}
						return;
					}
					firstRun = false;
					setInitialized(true);
				} else {
					// The next container is taken from the front, while received appends children
					// at the back, so containers are visited level by level.
					Container c = containers.get(0);
					folderName = c.getTitle();
					containers.remove(c);
					Log.d(TAG, "Recursive browsing " + c);
					BrowseExtension extension =
							new BrowseExtension(service, c.getId(), BrowseFlag.DIRECT_CHILDREN,
									upnpService, containers);
					Log.i(TAG, "Start browse");
					upnpService.getControlPoint().execute(extension);
				}
			}
		}

		private BrowseExtension(Service<?, ?> service, String id, BrowseFlag flag,
				AndroidUpnpService upnpService) {
			this(service, id, flag, upnpService, new ArrayList<Container>());
		}

		private BrowseExtension(Service<?, ?> service, String id, BrowseFlag flag,
				AndroidUpnpService upnpService, List<Container> containers) {
			super(service, id, flag);
			this.containers = containers;
			this.service = service;
			this.upnpService = upnpService;
		}
	}

	@Override
	public boolean isRemote() {
		return true;
	}

}
