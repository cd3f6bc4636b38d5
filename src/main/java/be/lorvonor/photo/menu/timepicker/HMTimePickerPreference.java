/*
 * Stores a time of day as one int of minutes and edits it in a dialog with an hour/minute picker.
 * Opening the dialog reloads the stored value, splits it into hours and minutes, and pushes them
 * into a new picker; each picker change recomputes the total through onTimeChanged. Only a
 * positive close persists it, so a cancelled edit is dropped on the next open. onSetInitialValue
 * picks the first value from storage or the XML default.
 */
package be.lorvonor.photo.menu.timepicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import be.lorvonor.common.Log;
import be.lorvonor.photo.menu.OptionsActivity;

public class HMTimePickerPreference extends DialogPreference implements HMTimePicker.OnTimeChangedListener {
    /**
     * Total in minutes; 0 until a value is loaded.
     */
    private int currentTime = 0;
    private HMTimePicker mTP;

    public HMTimePickerPreference(Context context) {
        super(context, null);
        initialize();
    }

    public HMTimePickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public HMTimePickerPreference(Context context, AttributeSet attrs,
        int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    /**
     * For 125 minutes, the hour is 125 / 60 = 2 and the minute 125 % 60 = 5.
     */
    private int getHour() {
        return this.currentTime / 60;
    }

    private int getMinute() {
        return this.currentTime % 60;
    }

    private void initialize() {
        setPersistent(true);
    }

    protected View onCreateDialogView() {
        // Reloads from storage because currentTime may hold edits from a cancelled dialog.
        currentTime = OptionsActivity.getInt(getContext(), getKey(), 0);
        LinearLayout localLinearLayout = new LinearLayout(getContext());
        this.mTP = new HMTimePicker(getContext());
        // Set before the setters, which notify it and so rebuild currentTime.
        this.mTP.setOnTimeChangedListener(this);
        int hour = getHour();
        int minute = getMinute();
        Log.d("HMTimePicker", "Create dialog " + currentTime + " hh:mm = " + hour+":"+minute);
        // If a part is negative, the picker stays at 00:00.
        if ((hour >= 0) && (60 >= minute) && (minute >= 0)) {
            this.mTP.setHour(hour);
            this.mTP.setMinute(minute);
        }
        localLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        localLinearLayout.addView(this.mTP);
        return localLinearLayout;
    }

    public void onDialogClosed(boolean positiveResult) {
        Log.d("HMTimePicker", "Close picker " + positiveResult + " " + currentTime);
        if ((positiveResult) && (isPersistent())){
            // Recomputes the total from the picker's current values before saving.
            onTimeChanged(this.mTP, this.mTP.getHour(), this.mTP.getMinute());
            persistInt(currentTime);
        }
    }

    /**
     * android:defaultValue is read as a number, so a fresh install stores it.
     */
    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, 0);
    }

    /**
     * Restoring reads the persisted int with a fallback of 0; otherwise the default is taken and
     * persisted. A negative value falls back to the default.
     */
    public void onSetInitialValue(boolean restore, Object defaultValue) {
        Log.d("HMTimePicker", "Initial value " + defaultValue);
        int retVal = 0;
        if(defaultValue instanceof Long) {
            if(restore) {
                retVal = (int)getPersistedLong(0L);
            } else {
                retVal = ((Long)defaultValue).intValue();
            }

            if(retVal < 0){
                retVal = ((Long)defaultValue).intValue();
            }
        } else {
            if(restore) {
                retVal = getPersistedInt(0);
            } else {
                retVal = ((Integer)defaultValue).intValue();
            }

            if(retVal < 0){
                // A restore gives no default, so the picker's own one is used.
                retVal = defaultValue != null ? ((Integer)defaultValue).intValue() : 0;
            }
        }

        if(!restore) {
            persistInt(retVal);
        }

        this.currentTime = retVal;
    }

    public void onTimeChanged(HMTimePicker picker, int hour, int minute) {
        // 2 h 5 min gives 5 + 2 * 60 = 125; with the 0–23 hour range, the largest total is 1439.
        this.currentTime = (minute + hour * 60);
    }
}
