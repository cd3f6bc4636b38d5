/*
 * Picks and caches the list adapter that the menu activity shows for each source type: local
 * folders, Samba, UPnP, Dropbox, Flickr, Google Photos and recent items. getListAdapterFor first
 * stores the activity's current adapter under its type, then reuses a cached adapter or builds a
 * new one behind a network check. chooseResumeAdapter maps a saved URI's scheme to an adapter; for
 * Samba and Dropbox it finishes the setup in background tasks that set the adapter on the activity
 * afterwards. The activity field must be set before any of this runs.
 */
package be.lorvonor.photo.menu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import be.lorvonor.common.Log;
import be.lorvonor.common.android.AsyncTaskStarter;
import be.lorvonor.common.android.HardwareHelper;
import be.lorvonor.common.file.HandlerType;
import be.lorvonor.common.file.UriHelper;
import be.lorvonor.photo.buy.R;
import be.lorvonor.photo.menu.dropbox.DropBoxAdapter;
import be.lorvonor.photo.menu.file.FileListAdapter;
import be.lorvonor.photo.menu.flickr.FlickrMenuAdapter;
import be.lorvonor.photo.menu.flickr.FlickrOnClickListener;
import be.lorvonor.photo.menu.google.GoogleAlbumsAdapter;
import be.lorvonor.photo.menu.google.GooglePhotosApiHelper;
import be.lorvonor.photo.menu.recent.UriArrayAdapter;
import be.lorvonor.photo.menu.samba.SambaListAdapter;
import be.lorvonor.photo.menu.upnp.UpnpDeviceListAdapter;
import be.lorvonor.photo.upnp.BrowseRegistryListener;

import java.io.File;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

import jcifs.smb.SmbException;

public class AdapterHelper {

	/**
	 * These four paths are the only ones isBaseFolder accepts.
	 */
	private static final String SDCARD = "/sdcard";
	private static final String OLD_SDCARD = "/mnt/sdcard";
	private static final String USB1 = "/mnt/sda1";
	private static final String USB2 = "/mnt/sdb1";
	/**
	 * Adapter State
	 */
	private Map<HandlerType, HierarchicalAdapter> adapters = new HashMap<HandlerType, HierarchicalAdapter>();

	/**
	 * Filled in by AdapterHelper_ when its context is a PhotoFrameMenuActivity. Most methods here
	 * dereference it, so it must be set first.
	 */
	PhotoFrameMenuActivity activity;

	private FlickrOnClickListener flickrOnClickListener;

	GooglePhotosApiHelper googlePhotosApiHelper;

	/**
	 * Only exact matches count: "/mnt/sdcard" returns true, while "/mnt/sdcard/DCIM" returns
	 * false.
	 */
	public static boolean isBaseFolder(File child) {
		return child.getAbsolutePath().equals(SDCARD) || child.getAbsolutePath().equals(OLD_SDCARD)
				|| child.getAbsolutePath().equals(USB1) || child.getAbsolutePath().equals(USB2);
	}

	/**
	 * Gets the RECENT adapter, which is built fresh each time because RECENT is never taken from
	 * the cache, and hides the progress bar.
	 */
	private HierarchicalAdapter setRecentAsAdapter() {

		HierarchicalAdapter adapter = getListAdapterFor(HandlerType.RECENT);
		activity.hideProgressBar();
		return adapter;
	}

	/**
	 * Returns null for Dropbox and Flickr and when a network adapter can't be made. For Dropbox
	 * and Flickr, the adapter reaches the activity some other way instead of through the return
	 * value.
	 */
	public HierarchicalAdapter chooseResumeAdapter(final Uri uri, BrowseRegistryListener upnpRegistryListener) {
		HierarchicalAdapter adapter = null;
		Log.i("Resume", "With uri " + uri);
		switch (UriHelper.getScheme(uri)) {
			case FILE:
				Log.i("Resume", "local");
				// A missing or unreadable file falls back to the recent list.
				File file = new File(uri.getPath());
				if (!file.exists() || !file.canRead()) {
					adapter = setRecentAsAdapter();
				} else {
					// getTypeOfFileParent returns ROOT for every file, so local resumes always go
					// through the ROOT file adapter.
					HandlerType separation = activity.getAdapterHelper().getTypeOfFileParent(file);
					adapter = activity.getAdapterHelper().getListAdapterFor(separation);
					if (file.canRead()) {
						((FileListAdapter) adapter).showFolder(file, true);
					}
				}
				break;
			case SMB:
				Log.i("Resume", "SMB");
				adapter = activity.getAdapterHelper().getListAdapterFor(HandlerType.LAN);
				// getListAdapterFor returns null for LAN when there is no Wi-Fi or Ethernet and
				// mobile data is not allowed.
				if (adapter == null) {
					Log.e("Resume", "No adapter!!!");
					return null;
				}
				// The Samba adapter is shown at once. Its host is set in the background, and the
				// result is set again in onPostExecute when that worked.
				activity.setAdapter(adapter);
				final SambaListAdapter sambaAdapter = (SambaListAdapter) adapter;
				AsyncTaskStarter.start(new AsyncTask<PhotoFrameMenuActivity, Void, SambaListAdapter>() {

					PhotoFrameMenuActivity context;
					private AlertDialog dialog;

					@Override
					protected void onPreExecute() {
						dialog = new AlertDialog.Builder(activity).setMessage("Loading ...").setCancelable(true).create();
						dialog.show();
					}

					@Override
					protected SambaListAdapter doInBackground(PhotoFrameMenuActivity... params) {
						try {
							Log.i("Resume", "Set host of adapter to " + UriHelper.convertUri(uri));
							// context is only read in onPostExecute when the result is non-null,
							// and that needs this assignment to have run.
							this.context = params[0];
							try {
								Thread.sleep(100);
							} catch (InterruptedException e) {

							}
							// setHost can throw SmbException or MalformedURLException. Each is
							// caught and logged, and the task returns null.
							sambaAdapter.setHost(UriHelper.convertUri(uri));
							return sambaAdapter;
						} catch (SmbException e) {
							Log.e("Resume", e.getMessage());
						} catch (MalformedURLException e) {
							Log.e("Resume", e.getMessage());
						} catch (ExceptionInInitializerError e) {
							e.printStackTrace();
							Log.e("Resume", "Init error " + e.getMessage());
						}
						return null;
					}

					@Override
					protected void onPostExecute(SambaListAdapter result) {
						// On a failure the Samba adapter shown at once stays.
						if (result != null) {
							context.setAdapter(result);
						}
						try {
							// Any exception from dismiss is ignored, so onPostExecute always
							// finishes.
							dialog.dismiss();
						} catch (Exception e) {

						}
					}
				}, activity);
				break;
			case UPNP:
				Log.i("Resume", "upnp");
				adapter = activity.getAdapterHelper().getListAdapterFor(HandlerType.UPNP);
				if (adapter == null) {
					Log.i("Resume", "Could not resume UPnP");
					return null;
				}
				if (adapter instanceof UpnpDeviceListAdapter) {
					Log.i("Resume", "Add init for UPnP adapter");
					// The registry listener gets both the adapter and the URI, so it can restore
					// the saved location once it is ready.
					upnpRegistryListener.performInit((UpnpDeviceListAdapter) adapter, uri);
				}
				break;
			case DROPBOX:
				// The Dropbox adapter is built and its path selected off the UI thread. The
				// adapter local stays null here, so this case returns null and the activity gets
				// the adapter in onPostExecute.
				AsyncTaskStarter.start(new AsyncTask<Void, Void, DropBoxAdapter>() {

					@Override
					protected DropBoxAdapter doInBackground(Void... params) {
						DropBoxAdapter dropbox = new DropBoxAdapter(activity, false);
						dropbox.selectPath(uri.getPath());
						return dropbox;
					}

					@Override
					protected void onPostExecute(DropBoxAdapter dropbox) {
						if (dropbox != null) {
							activity.setAdapter(dropbox);
						}
					}

				});
				break;
			case FLICKR:
				Log.i("Resume", "flickr");
				FlickrOnClickListener.selectAdapter(flickrOnClickListener, activity, uri);
				break;
			case GOOGLE_PHOTOS:
				// Google Photos gets a new adapter that is not stored in the cache here.
				adapter = new GoogleAlbumsAdapter(activity, googlePhotosApiHelper);
				break;
			default:
				adapter = setRecentAsAdapter();
		}

		return adapter;
	}

	public String getHome() {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(activity);
		// Returns "" when no HOME preference is saved.
		return p.getString("HOME", "");
	}

	/**
	 * Types without a case, such as FTP, log an error, store null and return null. RECENT, FTP and
	 * GOOGLE_PHOTOS are never reused from the cache, so each call rebuilds them.
	 */
	public HierarchicalAdapter getListAdapterFor(HandlerType separation) {
		if (activity.getAdapter() != null) {
			// The current adapter is stored before the lookup, so asking for the current type
			// returns the adapter already on screen.
			adapters.put(activity.getAdapter().getType(), activity.getAdapter());
		}

		HierarchicalAdapter adapter = null;
		if (separation != HandlerType.RECENT && separation != HandlerType.FTP && separation != HandlerType.GOOGLE_PHOTOS) {
			adapter = adapters.get(separation);
			Log.d("AdapterHelper", "Previous adapter found for " + separation + " " + adapter);
		}

		if (adapter != null) {
			return adapter;
		}

		// A network type without Wi-Fi or Ethernet continues only if ALLOW_MOBILE is set.
		// Otherwise it opens the Wi-Fi settings dialog and returns null.
		if (separation.isNetwork() && !HardwareHelper.isConnectedWithWifiOrEthernet(activity)) {
			if (!OptionsActivity.getBoolean(activity, "ALLOW_MOBILE", false)) {
				HardwareHelper.openWifiSettingsDialog(activity);
				return null;
			}
		}

		// On Ethernet alone, UPnP shows a warning but still builds its adapter.
		if (separation == HandlerType.UPNP && HardwareHelper.isConnectedWithOnlyEthernet(activity)) {
			new AlertDialog.Builder(activity).setMessage(R.string.upnp_unsupported_eth).setCancelable(true)
					.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}

					}).show();
		}

		switch (separation) {
			case SD:
			case USB1:
			case USB2:
			case ROOT:
				adapter = new FileListAdapter(activity, getLocalFile(separation));
				break;
			case LAN:
				adapter = new SambaListAdapter(activity);
				break;
			case UPNP:
				adapter = new UpnpDeviceListAdapter(activity, activity.getUpnpService());
				break;
			case RECENT:
				adapter = new UriArrayAdapter(activity, activity.getRecentFileHelper());
				break;
			case DROPBOX:
				adapter = new DropBoxAdapter(activity, true);
				break;
			case FLICKR:
				adapter = new FlickrMenuAdapter(activity);
				break;
			case GOOGLE_PHOTOS:
				adapter = new GoogleAlbumsAdapter(activity, googlePhotosApiHelper);
				break;
			default:
				Log.e("AdapterHelper", "Unsupported type : " + separation);
				break;
		}

		// This replaces any cached entry, including null for unsupported types.
		adapters.put(separation, adapter);
		return adapter;
	}

	/**
	 * Builds the file from the recent helper's latest local path, for SD, USB1, USB2 and ROOT
	 * alike.
	 */
	public File getLocalFile(HandlerType separation) {
		return new File(activity.getRecentFileHelper().getLatestLocal());
	}

	public HandlerType getTypeOfFileParent(File child) {
		return HandlerType.ROOT;
	}

}
