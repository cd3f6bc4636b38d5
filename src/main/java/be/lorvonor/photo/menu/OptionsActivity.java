/*
 * Stores and reads the app's settings in the default SharedPreferences, and shows them on a
 * preference screen. Static getters read one key each with a fallback default, and some clamp or
 * convert the stored value, such as the delay, the refresh interval and the date-mask date, so
 * other code can call them with any Context without this activity being open. The activity loads
 * the preference XML in onCreate and listens for changes only between onResume and onPause. A
 * change of date-mask mode enables the one matching input, any date-mask change refreshes the
 * summary under the mode, and a start or end time change reschedules the alarm through
 * BootStartUpReceiver.
 */
package be.lorvonor.photo.menu;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;

import be.lorvonor.common.Log;
import be.lorvonor.common.bitmap.AspectRatioType;
import be.lorvonor.common.bitmap.TransitionType;
import be.lorvonor.common.prefs.DateMask;
import be.lorvonor.common.prefs.DatePreference;
import be.lorvonor.common.prefs.TextPosition;
import be.lorvonor.photo.BootStartUpReceiver;
import be.lorvonor.photo.buy.R;
import be.lorvonor.photo.dialog.LayoutSelectionDialog;
import be.lorvonor.photo.layout.Layout;
import be.lorvonor.photo.menu.pref.FollowDialogPreference;
import be.lorvonor.photo.options.FlickrQuality;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Options activity.
 */
public class OptionsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Log tag used by the int readers and by checkDependencies.
	 */
	private static final String TAG = "Options";
	/**
	 * Public keys can be passed by other classes to getBoolean, setBoolean or the int readers; the
	 * private ones are read only through this class's getters.
	 */
	public static final String	HIDE_TUTORIAL	= "HIDE_TUTORIAL";
	public static final String	REPORT_ERROR	= "REPORT_ERROR";
	private static final String	HIDE_HINT		= "HIDE_HINT";
	public static final String	NB_FILES		= "NB_FILES";
	private static final String	ORDER			= "ORDER";
	private static final String	LAYOUT			= "LAYOUT";
	private static final String	ASPECT_RATIO	= "ASPECT_RATIO";
	private static final String	ENABLE_FULL_SCREEN = "ENABLE_FULL_SCREEN";
	private static final String ORIENTATION = "ORIENTATION";
	public static final String	DELAY			= "DELAY";
	private static final String	OPACITY			= "OPACITY";
	private static final String	FLICKR_QUALITY	= "FLICKR_QUALITY";
	private static final String AUTO_CONTINUE	= "AUTO_CONTINUE";
	private static final String	DATE_MASK_ENABLED = "DATE_MASK_ENABLED";
	
	//----
	//	PERSISTENT OPTIONS
	//-----------------------------
	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		// Reads the default shared preferences, the same store the preference screen writes to, so
		// values set on the screen are seen here.
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPref.getBoolean(key, defaultValue);
	}

	public static void setBoolean(Context context, String key, boolean value) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putBoolean(key, value);
		// commit writes synchronously before returning; its boolean result is not checked.
		editor.commit();
	}

	
	/**
	 * Reads the current count through getNumberOfInits and stores one more under the same key, so
	 * the first call stores 1 because a missing key reads as 0.
	 */
	public static void upNumberOfInits(Context context) {
		SharedPreferences shareprefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = shareprefs.edit();
		int n = getNumberOfInits(context);
		edit.putInt("NB_INIT_v5.0", n + 1);
		edit.commit();
	}

	public static int getNumberOfInits(Context context) {
		SharedPreferences shareprefs = PreferenceManager.getDefaultSharedPreferences(context);
		return shareprefs.getInt("NB_INIT_v5.0", 0);
	}
	
	public static boolean includeTitle(Context context) {
		return getBoolean(context, "INCLUDE_TITLE", true);
	}

	public static boolean includeDate(Context context) {
		return getBoolean(context, "INCLUDE_DATE", true);
	}
	
	public static String getDateFormat(Context context) {
		// Date and time formats are kept as pattern strings, with the given patterns returned when
		// nothing is stored.
		return getString(context, "DATE_FORMAT","dd/MM/yyyy");
	}

	public static String getTimeFormat(Context context){
		return getString(context, "TIME_FORMAT","kk:mm");
	}
	
	public static boolean showFileName(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("SHOW_FILENAME", true);
	}

	public static boolean showNumbering(Context context) {
		// Reads the boolean under the NB_PHOTOS key and returns true when it is absent.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("NB_PHOTOS", true);
	}
	
	public static TextPosition getTextPosition(Context context) {
		try {
			// The position is stored as an enum constant name; a name that matches no TextPosition
			// makes valueOf throw, which is caught and turned into TOP_LEFT.
			return TextPosition.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getString("TEXT_POSITION", TextPosition.TOP_LEFT.name()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return TextPosition.TOP_LEFT;
	}
	
	public static boolean getAutoContinueEnabled(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(AUTO_CONTINUE, false);
	}
	
	//--------
	//	AVAILABLE OPTIONS
	//-----------------
	public static int getTextColor(Context context) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		// Colours are stored as packed ARGB ints, white when unset.
		return sharedPref.getInt("TEXT_COLOR", Color.WHITE);
	}

	public static int getOrientation(Context context) {
		// List preferences store strings, so the value is parsed to an int; "0" is used when the
		// key is absent.
		String orientation = PreferenceManager.getDefaultSharedPreferences(context).getString(ORIENTATION, "0");
		return Integer.parseInt(orientation);
	}

	public static boolean getHideHint(Context context) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPref.getBoolean(HIDE_HINT, false);
	}
	
	public static int getDefaultOrder(Context context) {
		// Order and layout are stored as strings and parsed by getIntFromString, so an unparsable
		// value gives 0.
		return getIntFromString(context, ORDER, 0);

	}

	public static int getDefaultDelay(Context context) {
		int delay =  PreferenceManager.getDefaultSharedPreferences(context).getInt(DELAY, 5);
		// Keeps the delay at 1 or more: a stored 0 returns 1, a stored 7 returns 7, and an absent
		// key returns 5.
		if (delay<1) {
			return 1;
		}
		return delay;
	}

	
	public static int getDefaultOpacity(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(OPACITY, 90);
	}
	
	public static int getDefaultLayoutNb(Context context) {
		return getIntFromString(context, LAYOUT, 0);
	}

	public static Layout getDefaultLayout(Context context) {
		// The stored layout index is turned into a Layout by
		// LayoutSelectionDialog.getLayoutForPosition.
		return LayoutSelectionDialog.getLayoutForPosition(context, getIntFromString(context, LAYOUT, 0));
	}

	public static AspectRatioType getAspectRatio(Context context) {
		// A null context returns DEFAULT without touching preferences; otherwise the stored name
		// is converted by valueOf.
		if (context==null) {
			return AspectRatioType.DEFAULT;
		}
		return AspectRatioType.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getString(ASPECT_RATIO, AspectRatioType.DEFAULT.name()));
	}
	public static boolean getFullScreen(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(ENABLE_FULL_SCREEN, false);
	}
	
	public static TransitionType getDefaultTransition(Context context) {
		try {
			// A stored name that matches no TransitionType falls back to RANDOM.
			return TransitionType.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getString("TRANSITION", TransitionType.RANDOM.name()));
		} catch (IllegalArgumentException e) {
			return TransitionType.RANDOM;
		}
	}

	public static int getBackgroundColor(Context context) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPref.getInt("BACKGROUND_COLOR", Color.BLACK);
	}
	
	public static boolean getRefreshEnabled(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("RELOAD", false);
	}

	public static int getRefreshInterval(Context context) {
		int interval = PreferenceManager.getDefaultSharedPreferences(context).getInt("RELOAD_INTERVAL", 60);
		// The stored value is multiplied by 60, with values below 2 replaced by 2: the default 60
		// gives 3600, and a stored 1 gives 120.
		if (interval<2) {
			return 60*2;
		}
		return interval*60;
	}

	public static int getTransitionTime(Context context) {
		int interval = PreferenceManager.getDefaultSharedPreferences(context).getInt("TRANSITION_TIME", 1);
		// Keeps the transition time at 1 or more, with a default of 1.
		if (interval<1) {
			return 1;
		}
		return interval;
	}

	public static String getDefaultAddress(Context context) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		// Returns an empty string when no address is stored.
		return sharedPref.getString("FIXED_IP", "");
	}

	public static String getString(Context context, String key, String defaultValue) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPref.getString(key, defaultValue);
	}

	public static long getMaxNumberUpnp(Context context) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		try {
			// The limit is stored as a string; anything that fails to parse gives 1000.
			return Long.parseLong(sharedPref.getString("NB_UPNP", "1000"));
		} catch (Exception e) {
		}
		return 1000;
	}

	public static FlickrQuality getFlickrQuality(Context context) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		// Converts the stored name to a FlickrQuality, with LOW when the key is absent.
		return FlickrQuality.valueOf(sharedPref.getString(FLICKR_QUALITY, FlickrQuality.LOW.name()));
	}
	
	public static DateMask getDateMask(Context context) {
		try {
			SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
			// A stored name that matches no DateMask is logged and replaced by DISABLED.
			return DateMask.valueOf(sharedPref.getString(DATE_MASK_ENABLED, DateMask.DISABLED.name()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return DateMask.DISABLED;
	}
	
	/** 
	 * Returns the date for the date mask. 
	 * @param context
	 * @return the date
	 */
	public static Calendar getDateMaskDate(Context context) {
		// Each mode derives its date differently: FIXED_DATE reads a stored date, while
		// FIXED_PERIOD and FIXED_TIME count back from the current time.
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		Calendar now = new GregorianCalendar();
		switch (getDateMask(context)) {
		case FIXED_DATE:
			return DatePreference.getDateFor(sharedPref, "DATE_MASK_FIXED_DATE");
		case FIXED_PERIOD:
			// period is stored as yyMMdd-style number: years*10000 + months*100 + days
			int periodDate = getInt(context, "DATE_MASK_FIXED_PERIOD", 100);
			// With the default of 100 this gives 0 years, 1 month and 0 days; a stored 10203 gives
			// 1 year, 2 months and 3 days.
			int years = periodDate/10000;
			int months = (periodDate/100)%100;
			int days = periodDate%100;
			// Subtracts years, then months, then days from the current time.
			now.add(Calendar.YEAR, -years);
			now.add(Calendar.MONTH, -months);
			now.add(Calendar.DATE, -days);
			return now;
		case FIXED_TIME:
			// Goes back the stored number of seconds; the default of 360 means six minutes before
			// now.
			int seconds = getInt(context, "DATE_MASK_FIXED_TIME", 360);
			now.add(Calendar.SECOND, -seconds);
			return now;
		case DISABLED:
		// With the mask disabled, the current time is returned.
		default:
			return now;
		}
	}
	
	public static int getInt(Context context, String key, int defaultValue) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		try {
			// getInt throws ClassCastException when the key holds a non-int value; that case is
			// logged and the default is returned.
			return sharedPref.getInt(key, defaultValue);
		} catch (Exception e) {
			Log.e(TAG, "Error while retrieving value -> return default");
		}
		return defaultValue;
	}

	public static int getIntFromString(Context context, String key, int defaultValue) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		try {
			// The default is turned into a string so that a missing key parses back to
			// defaultValue; unparsable or non-string values also give the default.
			return Integer.parseInt(sharedPref.getString(key, ""+defaultValue));
		} catch (Exception e) {
			Log.e(TAG, "Error while retrieving value -> return default");
		}
		return defaultValue;
	}
	
	public void checkDependencies() {
		Log.d(TAG, "Checking dependencies");
		// Enables only the input that belongs to the current mode and disables the other two. All
		// three keys must exist in the loaded XML, because findPreference results are used without
		// null checks.
		DateMask dateMask = OptionsActivity.getDateMask(getBaseContext());
		switch (dateMask) {
		case DISABLED:
			getPreferenceManager().findPreference("DATE_MASK_FIXED_DATE").setEnabled(false);
			getPreferenceManager().findPreference("DATE_MASK_FIXED_PERIOD").setEnabled(false);
			getPreferenceManager().findPreference("DATE_MASK_FIXED_TIME").setEnabled(false);
			break;
		case FIXED_DATE:
			getPreferenceManager().findPreference("DATE_MASK_FIXED_DATE").setEnabled(true);
			getPreferenceManager().findPreference("DATE_MASK_FIXED_PERIOD").setEnabled(false);
			getPreferenceManager().findPreference("DATE_MASK_FIXED_TIME").setEnabled(false);
			break;
		case FIXED_PERIOD:
			getPreferenceManager().findPreference("DATE_MASK_FIXED_DATE").setEnabled(false);
			getPreferenceManager().findPreference("DATE_MASK_FIXED_PERIOD").setEnabled(true);
			getPreferenceManager().findPreference("DATE_MASK_FIXED_TIME").setEnabled(false);
			break;
		case FIXED_TIME:
			getPreferenceManager().findPreference("DATE_MASK_FIXED_DATE").setEnabled(false);
			getPreferenceManager().findPreference("DATE_MASK_FIXED_PERIOD").setEnabled(false);
			getPreferenceManager().findPreference("DATE_MASK_FIXED_TIME").setEnabled(true);
			break;
		}
		
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The preference XML must be loaded before findPreference can return the two follow
		// preferences.
		addPreferencesFromResource(R.xml.preferences);

		// Each follow preference is cast to FollowDialogPreference and given this activity.
		final FollowDialogPreference google = (FollowDialogPreference)findPreference("FOLLOW_GOOGLE");
		google.setActivity(this);
		final FollowDialogPreference face = (FollowDialogPreference)findPreference("FOLLOW_FACEBOOK");
		face.setActivity(this);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		super.onResume();
		// Brings the enabled states and the summary in line with the stored values first, since
		// changes made while paused were not heard.
		checkDependencies();
		updateDateMask();
		// Set up a listener whenever a key changes
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPause() {
		super.onPause();
		// onResume attaches the listener again.
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		Log.i("Shared pref", "Changed "+ key);
		// Only a mode change alters which inputs are enabled.
		if (key.equals(DATE_MASK_ENABLED)) {
			checkDependencies();
		}
		// A change to the mode or to any of its three inputs can move the computed date, so the
		// summary is rebuilt.
		if (key.equals(DATE_MASK_ENABLED) 
				|| key.equals("DATE_MASK_FIXED_DATE") 
				|| key.equals("DATE_MASK_FIXED_PERIOD")
				|| key.equals("DATE_MASK_FIXED_TIME")) {
			updateDateMask();
		}
		if (key.equals("START_TIME") || key.equals("END_TIME")) {
			// Changes to the start or end time reschedule the alarm.
			BootStartUpReceiver.updateAlarm(this);
		}
		
	}

	@SuppressWarnings("deprecation")
	public void updateDateMask() {
		// The summary shows "Disabled", or the computed date in dd/MM/yyyy kk:mm form; for example
		// FIXED_TIME with its default shows the time six minutes ago.
		if (getDateMask(this)==DateMask.DISABLED) {
			Preference preference = findPreference(DATE_MASK_ENABLED);
			preference.setSummary("Disabled");
		} else {
			Calendar date = getDateMaskDate(this);
			String dateStr = DateFormat.format("dd/MM/yyyy kk:mm", date.getTime()).toString();
			Preference preference = findPreference(DATE_MASK_ENABLED);
			preference.setSummary(dateStr);
		}
		
	}

}
