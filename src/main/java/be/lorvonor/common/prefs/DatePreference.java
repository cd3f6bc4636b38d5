/*
 * Stores a single day as a string. The dialog shows a DatePicker set to the stored day, and OK
 * writes the picked day back in FORMAT and shows it as the summary. The static getDateFor lets
 * other code read the same key as a Calendar without an instance of the preference.
 */
package be.lorvonor.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * A preference that picks a day and stores it as "yyyy.MM.dd".
 */
public class DatePreference extends DialogPreference {

    private static final String FORMAT = "yyyy.MM.dd";

    private DatePicker picker;
    private String defaultDate;

    public DatePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A new formatter on each call, because SimpleDateFormat instances are not safe to share
     * between threads.
     */
    private static SimpleDateFormat formatter() {
        return new SimpleDateFormat(FORMAT, Locale.ENGLISH);
    }

    /**
     * The day stored under key, at midnight; today when nothing or no date is stored.
     */
    public static Calendar getDateFor(SharedPreferences preferences, String key) {
        Calendar date = new GregorianCalendar();
        String stored = preferences.getString(key, null);
        if (stored != null) {
            try {
                date.setTime(formatter().parse(stored));
            } catch (ParseException e) {
                // A stored string that does not match FORMAT falls back to today instead of
                // failing.
                date = new GregorianCalendar();
            }
        }
        // The time fields are cleared so the result always marks the start of the day.
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
        return date;
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        defaultDate = (String) defaultValue;
        // With no saved value to restore, the default from XML is written so that getDateFor finds
        // it later.
        if (!restoreValue && defaultDate != null) {
            persistString(defaultDate);
        }
        setSummary(getPersistedString(defaultDate));
    }

    @Override
    protected View onCreateDialogView() {
        picker = new DatePicker(getContext());
        return picker;
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        // Read through getDateFor, so a missing or unreadable stored value opens the picker on
        // today.
        Calendar date = getDateFor(getSharedPreferences(), getKey());
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            // DatePicker months are zero-based, as GregorianCalendar expects, so no adjustment is
            // needed.
            Calendar date = new GregorianCalendar(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
            String value = formatter().format(date.getTime());
            // If a change listener rejects the value, neither the stored value nor the summary
            // changes.
            if (callChangeListener(value)) {
                persistString(value);
                setSummary(value);
            }
        }
    }
}
