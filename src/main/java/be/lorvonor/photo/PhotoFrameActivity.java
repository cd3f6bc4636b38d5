/*
 * Runs a full-screen photo slideshow with a sliding side menu for picking the layout and the
 * transition. initViews turns the launching intent into a selector, which can be several shared
 * URIs, one data URI or the latest remembered URI, and passes it with a layout to PhotoFrameView.
 * onCreate calls init, which may set restartNeeded so that onCreate and onResume return early.
 * onResume loads the stored transition options into static fields and then restarts or unpauses
 * the selector; onStop and onDestroy shut everything down once through endAll. singlePhotoView
 * being non-null marks single-photo mode, which changes how the Back key and other keys are
 * handled.
 */
package be.lorvonor.photo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import be.lorvonor.common.Log;
import be.lorvonor.common.android.AsyncTaskStarter;
import be.lorvonor.common.android.HardwareHelper;
import be.lorvonor.common.android.MessageHelper;
import be.lorvonor.common.bitmap.AspectRatioType;
import be.lorvonor.common.bitmap.BitmapHelper;
import be.lorvonor.common.bitmap.TransitionType;
import be.lorvonor.common.file.FileHelper;
import be.lorvonor.common.prefs.DateMask;
import be.lorvonor.photo.buy.R;
import be.lorvonor.photo.dialog.LayoutArrayAdapter;
import be.lorvonor.photo.dialog.LayoutSelectionDialog;
import be.lorvonor.photo.dialog.SinglePhotoView;
import be.lorvonor.photo.dialog.TransitionArrayAdapter;
import be.lorvonor.photo.layout.Layout;
import be.lorvonor.photo.layout.StaticTransitionHelper;
import be.lorvonor.photo.layout.TransitionCallback;
import be.lorvonor.photo.menu.ActivityHandler;
import be.lorvonor.photo.menu.OptionsActivity;
import be.lorvonor.photo.menu.recent.RecentFileHelper;
import be.lorvonor.photo.selector.BaseSelector;
import be.lorvonor.photo.selector.SelectorHelper;
import be.lorvonor.photo.selector.location.UpnpLocation;
import be.lorvonor.photo.upnp.BrowseRegistryListener;
import be.lorvonor.photo.util.IntentStarter;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.HashMap;

import org.jupnp.android.AndroidUpnpService;

public class PhotoFrameActivity extends SlidingFragmentActivity implements View.OnKeyListener, SlideShowContext {
    public static AspectRatioType currentRatio;

    public static final String TAG = "PhotoFrame";

    /**
     * Dialog ids passed to showDialog and switched on in onCreateDialog; onPrepareDialog also
     * pauses the selector before DIALOG_SELECT_LAYOUT is shown.
     */
    public static final int DIALOG_SELECT_LAYOUT = 0;
    public static final int DIALOG_NO_FILES = 1;
    /**
     * Stays null until initViews finds a selector for the intent; onResume replaces it with a
     * started copy when its previous run is neither alive nor running.
     */
    private BaseSelector selector;

    PhotoFrameView view;
    /**
     * Non-null from the moment showPhoto starts loading until backToView clears it; onBackPressed
     * and onKeyDown use it to send input to the single photo first.
     */
    private SinglePhotoView singlePhotoView;
    FrameLayout photoContainer;
    public ProgressBar progress;
    TextView progressText;
    RecentFileHelper recentFileHelper;
    SelectorHelper selectorHelper;
    private SlidingMenu slidingMenu;
    /**
     * Set by the first endAll call, so the cleanup task runs only once, and checked by
     * backToFolderSelection to skip the interstitial during shutdown.
     */
    private boolean endRequested = false;
    /**
     * Set by init when the stored orientation flips between the portrait and landscape families;
     * onCreate and onResume then stop early.
     */
    private boolean restartNeeded = false;
    /**
     * Registered only for sources whose type needs the network; it pauses the selector when
     * neither Wifi nor Ethernet is connected and unpauses it once one is back.
     */
    BroadcastReceiver networkStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (HardwareHelper.isConnectedWithWifiOrEthernet(context)) {
                selector.setPaused(false);
            } else {
                Toast.makeText(context, "Lost connectivity", Toast.LENGTH_SHORT).show();
                selector.setPaused(true);
            }
        }
    };
    /**
     * Set when the UPnP service binds and cleared when it disconnects.
     */
    private AndroidUpnpService upnpService;
    private FinishActivityReceiver mReceiver;
    /**
     * Built in init unless a restart is needed, or on demand by getGlobalHandler.
     */
    private ActivityHandler globalHandler;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Clears the latest URI so a later launch does not reopen this folder. The folder selection is
     * started and this activity finished here only when shutdown was already requested or the
     * flavor shows no interstitial; otherwise this method does not navigate. endRequested is read
     * before endAll sets it, so a first call takes the interstitial branch.
     */
    private void backToFolderSelection() {
        recentFileHelper.cleanLatestUri();

        if (endRequested || !FlavorCode.getInstance().showInterstitial(this)) {
            IntentStarter.startFolderSelection(this);
            finish();
        }

        endAll();
    }

    /**
     * Listens for the FINISH action; RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from
     * this app. onDestroy unregisters it.
     */
    private void createBroadCastReceiver() {
        IntentFilter mIntentFilter = new IntentFilter("android.intent.action.FINISH");
        mReceiver = new FinishActivityReceiver(this);
        registerReceiver(mReceiver, mIntentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Defaults to true when the intent has no recursive extra.
     */
    private boolean findRecursiveFlag() {
        Log.i(PhotoFrameActivity.TAG, "Recursive : " + getIntent().getBooleanExtra(getString(R.string.EXTRA_RECURSIVE), true));

        return getIntent().getBooleanExtra(getString(R.string.EXTRA_RECURSIVE), true);
    }

    /**
     * Applies the stored orientation and, unless that needs a restart, sizes BitmapHelper from the
     * display. Example: a display of 1280x720 with landscape stored calls BitmapHelper.init(720,
     * 1280); with portrait stored it calls init(1280, 720).
     */
    private void init() {
        restartNeeded = false;

        Display display = getWindowManager().getDefaultDisplay();

        if (OptionsActivity.getOrientation(this) != this.getRequestedOrientation()) {
            Log.d("PhotoFrameActivity", "RestartNeeded " + OptionsActivity.getOrientation(this) + "-" + getRequestedOrientation());
            // A restart is needed when the orientation that was asked for turns to the other one.
            int previous = getRequestedOrientation();
            this.setRequestedOrientation(OptionsActivity.getOrientation(this));
            if (OptionsActivity.getOrientation(this) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    || OptionsActivity.getOrientation(this) == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                // Only a flip between families counts: portrait to reverse portrait, or an
                // unspecified previous value, leaves restartNeeded false.
                if (previous == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        || previous == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    restartNeeded = true;
                }
            } else {
                if (previous == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        || previous == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                    restartNeeded = true;
                }
            }
        }

        if (!restartNeeded) {
            int width;
            int height;

            // Display.getSize exists from API 13; older releases use the deprecated getters.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                Point size = new Point();
                display.getSize(size);
                width = size.x;
                height = size.y;
            } else {
                width = display.getWidth();  // deprecated
                height = display.getHeight();  // deprecated
            }

            // Every stored value other than the two portrait ones, sensor-based ones included,
            // takes the swapped argument order.
            if (OptionsActivity.getOrientation(this) != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    && OptionsActivity.getOrientation(this) != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                BitmapHelper.init(height, width);
            } else {
                BitmapHelper.init(width, height);
            }
            globalHandler = new ActivityHandler(this);
        }
    }

    /**
     * The window flags keep the screen on and show the slideshow over the lock screen. Each later
     * setSystemUiVisibility call replaces the earlier flags rather than adding to them, so on
     * KitKat and later with full screen on the result is IMMERSIVE | HIDE_NAVIGATION only.
     * Exceptions are only reported, so a failure leaves the window partly set.
     */
    private void setFullScreen() {

        try {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            attrs.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            attrs.flags |= WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
            attrs.flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
            attrs.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
            getWindow().setAttributes(attrs);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }

            if (OptionsActivity.getFullScreen(this)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        Log.i("Full screen", "screen set");
    }

    /**
     * Example: a speed of 5 shows the current_delay text, then 5, then the seconds text, separated
     * by spaces. It is refreshed after each adaptSpeed call and when the menu is built.
     */
    private void showCurrentSpeed() {
        String msg = getString(R.string.current_delay) + " " + selector.getCurrentSpeed() + " " + getString(R.string.seconds);

        ((TextView) findViewById(R.id.nbSeconds)).setText(msg);
    }

    /**
     * Leaves single-photo mode: drops the single view, puts the slideshow view back, unpauses the
     * selector, restores the margin swipe that showPhoto turned off and reapplies full screen.
     */
    public void backToView() {
        Log.d("PhotoFrameActivity", "Back to view");
        singlePhotoView = null;
        photoContainer.removeAllViews();
        photoContainer.addView(view);
        selector.setPaused(false);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        setFullScreen();
    }

    /**
     * The first call starts a background task that ends the view, stops any UPnP search,
     * unregisters the network receiver, hides the progress and updates the boot alarm; later calls
     * only keep endRequested set.
     */
    public void endAll() {
        if (!endRequested) {
            endRequested = true;

            AsyncTaskStarter.start(new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    Log.i("endAll", "init end");
                    if (view != null) {
                        view.end();
                    }
                    // Only a UPnP location has a device search to stop.
                    if (selector != null && selector.getSlideShow().getLocation() instanceof UpnpLocation) {
                        ((UpnpLocation) selector.getSlideShow().getLocation()).stopSearch();
                    }

                    // unregisterReceiver throws when the receiver was never registered, as happens
                    // for sources that don't need the network, so the exception is swallowed.
                    try {
                        if (networkStateReceiver != null) {
                            unregisterReceiver(networkStateReceiver);
                        }
                    } catch (Exception e) {
                    }
                    // The progress views belong to the main thread.
                    runOnUiThread(PhotoFrameActivity.this::endProgress);

                    BootStartUpReceiver.updateAlarm(PhotoFrameActivity.this);
                    Log.i("endAll", "end end");
                    return null;
                }
            });
            // Runs on the calling thread, without waiting for the task above.
            FileHelper.cleanCache(this);
        }

        endRequested = true;
    }

    /**
     * Exceptions are reported rather than thrown because this runs from pause and shutdown paths.
     */
    public void endProgress() {
        try {
            Log.d("Progress", "End");
            progress.setVisibility(View.INVISIBLE);
            progressText.setText("");
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Needed because init skips creating the handler when a restart is pending.
     */
    public ActivityHandler getGlobalHandler() {
        if (globalHandler == null) {
            globalHandler = new ActivityHandler(this);
        }
        return globalHandler;
    }

    public Layout getLayout() {
        return selector.getLayout();
    }

    public BaseSelector getSelector() {
        return selector;
    }

    ;

    public ServiceConnection getServiceConnection() {
        return serviceConnection;
    }

    ;

    public PhotoFrameView getView() {
        return view;
    }

    /**
     * Fills the two side-menu lists from string arrays. A list position is the key: layout
     * positions are mapped through LayoutSelectionDialog, and transition positions index
     * TransitionType.values(), so the transitions array order must follow the enum order. Each tap
     * marks its row and closes the menu.
     */
    public void initSlideMenu() {
        Log.d(TAG, "Checking views of slidemenu");
        Resources res = getResources();

        ListView listView = findViewById(R.id.layoutList);
        // The initial selection is the default layout's position in the list. Taps map a position
        // to a layout through LayoutSelectionDialog.
        ArrayAdapter adapter = new LayoutArrayAdapter(this, R.layout.item_no_check, R.id.layoutText, OptionsActivity.getDefaultLayoutNb(this));
        for (String item : res.getStringArray(R.array.layouts)) {
            adapter.add(item);
        }
        listView.setAdapter(adapter);
        Log.d(TAG, "Attach on click listener");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i(TAG, "selected " + position);

                Layout newLayout = LayoutSelectionDialog.getLayoutForPosition(PhotoFrameActivity.this, position);
                PhotoFrameActivity.this.setLayout(newLayout);
                ((LayoutArrayAdapter) parent.getAdapter()).setSelectedItem(position);

                PhotoFrameActivity.this.getSlidingMenu().toggle();
            }
        });

        listView = findViewById(R.id.transitionList);
        // The default transition's ordinal decides which row starts marked.
        adapter = new TransitionArrayAdapter(this, R.layout.item_no_check, R.id.layoutText, OptionsActivity.getDefaultTransition(this).ordinal());
        for (String item : res.getStringArray(R.array.transitions)) {
            adapter.add(item);
        }
        listView.setAdapter(adapter);
        Log.d(TAG, "Attach on click listener");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i(TAG, "selected " + position);

                // Example: position 0 picks TransitionType.values()[0]; the array must not have
                // more entries than the enum.
                StaticTransitionHelper.currentTransition = TransitionType.values()[position];

                ((TransitionArrayAdapter) parent.getAdapter()).setSelectedItem(position);

                getSlidingMenu().toggle();
            }
        });

        showCurrentSpeed();
    }

    ;

    /**
     * Chooses the selector from the intent, registers the network receiver when the source needs
     * it, applies the default layout and builds the menu. With no intent or no selector it shows
     * the no-files dialog and stops.
     */
    public void initViews() {
        FlavorCode.getInstance().checkLicense(this);

        Layout layout = OptionsActivity.getDefaultLayout(this);

        boolean recursive = findRecursiveFlag();

        if (getIntent() == null) {
            Log.w(TAG, "No intent -> nothing to show.");
            showDialog(DIALOG_NO_FILES);
            return;
        }

        setFullScreen();

        Log.i(TAG, "Action " + getIntent().getAction());

        Bundle params = new Bundle();
        // For a multiple share, only the first URI goes into the analytics params, but every URI
        // goes to chooseSelectorForMultiple; a missing or empty list leaves selector null.
        if (getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_SEND_MULTIPLE)) {
            params.putString("mode", "multi");

            ArrayList<Uri> list = getIntent().getParcelableArrayListExtra(Intent.EXTRA_STREAM);

            if (list != null && !list.isEmpty()) {
                params.putString("content", list.get(0).toString());
                Log.i(TAG, list.size() + " items found in parcel");
                if (Log.LOG_ENABLED)
                    for (Uri uri : list) {
                        Log.d(TAG, "Item " + uri.toString());
                    }

                selector = selectorHelper.chooseSelectorForMultiple(this, list, recursive);
            } else {
                Log.d(TAG, "No items found in parcel");
            }
        } else {
            // For any other action, the intent data is used, or the latest remembered URI when the
            // data is absent. The chosen URI picks the selector and is stored as the new latest
            // URI, but only intent data is recorded as content.
            Uri photoPath = getIntent().getData();
            params.putString("mode", "single");
            if (photoPath != null) {
                params.putString("content", photoPath.toString());
            }
            if (photoPath == null && recentFileHelper.getLatestUri() != null) {
                photoPath = recentFileHelper.getLatestUri().getConvertedUri();
            }

            if (photoPath != null) {
                Log.i(TAG, "Intent path : " + photoPath.getPath());
                selector = selectorHelper.chooseSelector(this, photoPath, recursive);
                recentFileHelper.setLatestUri(photoPath, recursive);
            }
        }
        // Logged before the null check, so starts that find nothing are counted as well.
        mFirebaseAnalytics.logEvent("level_start", params);

        if (selector == null) {
            showDialog(DIALOG_NO_FILES);
            return;
        }
        view.setSelector(selector);
        // A network source pauses while the network is gone.
        if (selector.getSlideShow().getType().needsNetwork()) {
            registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }

        // setLayout also unpauses the selector.
        setLayout(layout);

        initSlideMenu();

        if (OptionsActivity.getHideHint(this)) {
            findViewById(R.id.hintLayer).setVisibility(View.GONE);
        }
    }

    /**
     * Changes the delay by -1 through the selector; any lower limit is up to adaptSpeed.
     */
    public void minusOneSecond() {
        selector.adaptSpeed(-1);
        showCurrentSpeed();
    }

    /**
     * Back closes the single photo if one is open; otherwise it returns to folder selection.
     */
    @Override
    public void onBackPressed() {
        if (singlePhotoView != null) {
            backToView();
        } else {
            recentFileHelper.cleanLatestUri();

            backToFolderSelection();
        }
    }

    /**
     * Analytics and crash reporting start before init, so failures there are reported. When init
     * flags a restart, the menu, alarm and receiver are not set up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Fabric.with(this, new Crashlytics());

        Log.w(TAG, "Create");

        init();

        if (restartNeeded) {
            Log.i(TAG, "Create -> finish");
            return;
        }

        setBehindContentView(R.layout.layout_selection);

        slidingMenu = getSlidingMenu();
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        slidingMenu.setOnKeyListener(this);
        // Focus on open lets key events reach the onKey listener set on the menu.
        slidingMenu.setOnOpenedListener(() -> slidingMenu.requestFocus());

        BootStartUpReceiver.updateAlarm(this);

        createBroadCastReceiver();
    }

    /**
     * DIALOG_NO_FILES builds an alert that can't be cancelled and whose only button returns to
     * folder selection. When a date mask is enabled, the message adds its start date, since that
     * mask may be what filtered out every file.
     */
    @Override
    protected Dialog onCreateDialog(int dialog) {
        Log.i(TAG, "Create dialog " + dialog);

        switch (dialog) {
            case DIALOG_SELECT_LAYOUT:
                return new LayoutSelectionDialog(this);
            case DIALOG_NO_FILES:
                // getIntent().getData() can be null here, for instance for a multiple share, so
                // the whole analytics step is wrapped in the try.
                try {
                    HashMap<String, String> hash = new HashMap<>();
                    hash.put("uri", getIntent().getData().toString());
                    mFirebaseAnalytics.logEvent("no_files", new Bundle());
                } catch (Exception e) {
                    // Don't log errors here
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                String message = getResources().getString(R.string.error_no_files);
                if (OptionsActivity.getDateMask(this) != DateMask.DISABLED) {
                    message += "\nBe aware that date mask is enabled with start date " + DateFormat.format("dd/MM/yyyy kk:mm", OptionsActivity.getDateMaskDate(this)).toString();
                }
                builder.setMessage(message);
                builder.setTitle(R.string.error_no_files);
                builder.setCancelable(false)
                        .setNeutralButton(getString(R.string.OK), (dialog1, id) -> {
                            backToFolderSelection();
                        });
                return builder.create();

        }
        return super.onCreateDialog(dialog);
    }

    /**
     * No menu is inflated; the menu request toggles the sliding menu and returns true.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Log.i("Menu", "open");

        getSlidingMenu().toggle();

        return true;
    }

    /**
     * endAll does nothing more here if onStop already ran it.
     */
    @Override
    protected void onDestroy() {
        Log.w(TAG, "Destroy");

        FlavorCode.getInstance().destroyLicense(this);
        FlavorCode.getInstance().destroyAd(this);

        if (mReceiver != null) {
            try {
                unregisterReceiver(mReceiver);
            } catch (Exception e) {
                // nothing to do
            }
        }

        endAll();

        super.onDestroy();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The listener gets both the press and the release; only the press acts.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        // Presses are routed to onKeyDown, so keys on the focused sliding menu act as keys on the
        // activity.
        return onKeyDown(keyCode, event);
    }

    /**
     * The single-photo view gets each key first. Unhandled INFO and MENU toggle the menu, while
     * play/pause, pause, center and enter open the current photo. Example: getCurrentNumberOfFile
     * returning 3 calls showPhoto(2).
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG, "Try to handle key " + keyCode);
        boolean handled = singlePhotoView != null ? singlePhotoView.onKeyDown(keyCode, event) : false;
        if (!handled) {
            if (keyCode == KeyEvent.KEYCODE_INFO || keyCode == KeyEvent.KEYCODE_MENU) {
                slidingMenu.toggle();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                    || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                    || keyCode == KeyEvent.KEYCODE_ENTER
                    || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                showPhoto(selector.getCurrentNumberOfFile() - 1);
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Ends the view and hides the progress on the UI thread; the selector itself is left as it is,
     * and onResume later unpauses it or replaces it.
     */
    @Override
    protected void onPause() {
        super.onPause();

        Log.w(TAG, "Pause");

        if (view != null) {
            view.end();
        }

        AsyncTaskStarter.start(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                runOnUiThread(PhotoFrameActivity.this::endProgress);
                return null;
            }
        });

        mFirebaseAnalytics.logEvent("slideshow_pause", new Bundle());
    }

    /**
     * Called before each showing of a dialog. The layout dialog pauses the slideshow, and
     * setLayout unpauses it after a choice.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case DIALOG_SELECT_LAYOUT:
                if (selector != null) {
                    selector.setPaused(true);
                }
                break;

        }
    }

    /**
     * Copies the stored transition options into StaticTransitionHelper's static fields, where all
     * layouts read them. A selector that is neither alive nor running is replaced by a copy,
     * handed to the view and started, and then unpaused. Without a selector the user is sent back
     * to folder selection.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (restartNeeded) {
            Log.i(TAG, "Resume -> finish");
            return;
        }

        FlavorCode.getInstance().loadInterstitial(this);

        Log.i(TAG, "Resuming");

        // Both opacity ends take the same stored value.
        StaticTransitionHelper.OPACITY_START = OptionsActivity.getDefaultOpacity(this);
        StaticTransitionHelper.OPACITY_END = OptionsActivity.getDefaultOpacity(this);
        StaticTransitionHelper.currentTransition = OptionsActivity.getDefaultTransition(this);
        StaticTransitionHelper.TRANSITION_TIME = OptionsActivity.getTransitionTime(this);
        // Transition errors go to crash reporting; null errors are ignored.
        StaticTransitionHelper.callback = new TransitionCallback() {
            @Override
            public void logError(Exception e) {
                if (e != null) {
                    Crashlytics.logException(e);
                }
            }

            @Override
            public void logUsedTransition(TransitionType type) {
                HashMap<String, String> hash = new HashMap<>();
                hash.put("transition", type.name());
            }
        };

        if (selector != null) {
            if (selector.isAlive() || selector.isRunning()) {
            } else {
                Log.i(TAG, "Create new selector to start.");
                selector = selector.copy();
                view.setSelector(selector);
                selector.start();
            }

            progress.setVisibility(View.VISIBLE);

            Log.i(TAG, "Resume selector");
            selector.setPaused(false);
        } else {
            mFirebaseAnalytics.logEvent("no_selector", new Bundle());
            Log.i(TAG, "No selector -> choose another folder.");
            backToFolderSelection();
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Ending on stop keeps a hidden slideshow from running on; the boot alarm is then updated.
     */
    @Override
    protected void onStop() {
        super.onStop();

        Log.w(TAG, "Stop");
        mFirebaseAnalytics.logEvent("slideshow_stop", new Bundle());

        endAll();

        BootStartUpReceiver.updateAlarm(this);
    }

    /**
     * Once the UPnP service binds: if the registry already has devices, the UPnP location loads
     * its files on a background task; otherwise a BrowseRegistryListener waits for devices. A
     * search runs in both cases. The casts require the selector's location to be a UpnpLocation.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, final IBinder service) {
            upnpService = (AndroidUpnpService) service;
            Log.i("UPNP", "Service connected");

            if (upnpService.getRegistry().getDevices() != null && upnpService.getRegistry().getDevices().size() > 0) {
                Log.i("UPNP", "Device already found -> old initFiles");
                AsyncTaskStarter.start(new AsyncTask<AndroidUpnpService, Void, Void>() {
                    @Override
                    protected Void doInBackground(AndroidUpnpService... androidUpnpServices) {

                        try {
                            ((UpnpLocation) selector.getSlideShow().getLocation()).initFiles(selector.getSlideShow(),
                                    androidUpnpServices[0]);
                        } catch (Exception e) {
                            // Load errors are shown as a toast instead of being thrown from the
                            // task.
                            MessageHelper.showToastOnException(PhotoFrameActivity.this, e);
                        }
                        return null;

                    }
                }, upnpService);
            } else {
                Log.i("UPNP", "No devices -> through browsregistrylistener");
                upnpService.getRegistry().addListener(new BrowseRegistryListener((UpnpLocation) selector.getSlideShow().getLocation(), upnpService));
            }

            upnpService.getControlPoint().search();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            upnpService = null;
        }
    };

    public void openSlidingMenu() {
        // Opens the menu with animation.
        slidingMenu.showMenu(true);
    }

    ;

    /**
     * Changes the delay by +1 through the selector and refreshes the label.
     */
    public void plusOneSecond() {
        selector.adaptSpeed(1);
        showCurrentSpeed();
    }

    /**
     * Returns early when the hint is already hidden, so repeated calls don't restart the fade. The
     * view is set to GONE only when the fade ends, because a view animation does not change
     * visibility by itself.
     */
    public void removeHintLayer() {
        final View hint = findViewById(R.id.hintLayer);

        if (hint.getVisibility() != View.VISIBLE) {
            return;
        }

        Log.d("Anim", "Start hiding");
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.fadeout);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                Log.d("Anim", "Start");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.d("Anim", "End");
                findViewById(R.id.hintLayer).setVisibility(View.GONE);
            }
        });
        hint.startAnimation(anim);
    }

    /**
     * Hands the layout to the view, unpauses any selector and returns the same layout.
     */
    public Layout setLayout(Layout layout) {
        HashMap<String, String> hash = new HashMap<>();
        hash.put("layout", layout.getClass().getName());

        view.setLayout(layout);
        if (selector != null) {
            selector.setPaused(false);
        }

        return layout;
    }

    /**
     * Opens single-photo mode: pauses the slideshow, shows the spinner, starts loading the photo
     * into a new single view and turns off menu swipes. toSinglePhoto is what puts that view on
     * screen.
     */
    public void showPhoto(int currentNumberOfFile) {
        selector.setPaused(true);
        progress.setVisibility(View.VISIBLE);
        progress.bringToFront();
        singlePhotoView = IntentStarter.createNewSinglePhotoView(this, globalHandler);
        singlePhotoView.loadPhoto(selector, currentNumberOfFile);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
    }

    /**
     * Shows the spinner with empty text and raises it above the photo views.
     */
    public void showProgress() {
        progress.setVisibility(View.VISIBLE);
        progressText.setText("");
        progress.bringToFront();
    }

    public void toOptions() {
        IntentStarter.startOptionsActivity(this);
    }

    /**
     * Swaps the loaded single view into the container; the parent check keeps a second call from
     * adding it again.
     */
    public void toSinglePhoto() {
        if (singlePhotoView != null) {
            mFirebaseAnalytics.logEvent("view_single_photo", new Bundle());

            selector.setPaused(true);
            if (singlePhotoView.getParent() == null) {
                singlePhotoView.setPhoto();
                photoContainer.removeAllViews();
                photoContainer.addView(singlePhotoView);
                singlePhotoView.requestFocus();
            }
        }
    }

    /**
     * Only logs the value; the progress bar is not changed.
     */
    public void updateProgress(int speed) {
        try {
            Log.d("Progress", "Update " + speed);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Errors are reported rather than thrown, as in endProgress.
     */
    public void updateProgressTitle(String title) {
        try {
            Log.d("Progress", "Change title to " + title);
            progressText.setText(title);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }
}
