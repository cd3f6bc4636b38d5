/*
 * Stores a duration as one int of seconds and edits it in a dialog with an hour/minute/second
 * picker. When the dialog opens, the stored value is loaded, split into hours, minutes and
 * seconds, and pushed into a new picker; each picker change then recomputes the total through
 * onTimeChanged. A positive close persists the total, so a cancelled edit leaves storage alone and
 * the next dialog reloads from it. onSetInitialValue takes the first value from storage or the XML
 * default.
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

public class HMSTimePickerPreference extends DialogPreference implements HMSTimePicker.OnTimeChangedListener {
    /**
     * Total in seconds; 5 until onSetInitialValue or the dialog loads a value.
     */
    private int currentTime = 5;
    private HMSTimePicker mTP;

    public HMSTimePickerPreference(Context context) {
        super(context, null);
        initialize();
    }

    public HMSTimePickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public HMSTimePickerPreference(Context context, AttributeSet attrs,
        int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    /**
     * Splits the total: for 3725, the hour is 3725 / 3600 = 1, the minute 3725 / 60 % 60 = 62 % 60
     * = 2, and the second 3725 % 60 = 5.
     */
    private int getHour() {
        return this.currentTime / 3600;
    }

    private int getMinute() {
        return this.currentTime / 60 % 60;
    }

    private int getSecond() {
        return this.currentTime % 60;
    }

    private void initialize() {
        setPersistent(true);
    }

    protected View onCreateDialogView() {
        // Reloads from storage instead of using currentTime, which may still hold edits from a
        // dialog that was cancelled.
        currentTime= OptionsActivity.getInt(getContext(), getKey(), 5);
        LinearLayout localLinearLayout = new LinearLayout(getContext());
        this.mTP = new HMSTimePicker(getContext());
        // The listener is set before the setters because each setter notifies it; those
        // notifications rebuild currentTime from the picker.
        this.mTP.setOnTimeChangedListener(this);
        int hour = getHour();
        int minute = getMinute();
        int second = getSecond();
        Log.d("HMSTimePicker", "Create dialog " + hour + " " + minute + " " + second);
        // If a part is negative, no setter runs and the picker stays at its zeros.
        if ((hour >= 0) && (60 >= minute) && (minute >= 0) && (60 >= second) && (second >= 0)) {
            this.mTP.setHour(hour);
            this.mTP.setMinute(minute);
            this.mTP.setSecond(second);
        }
        localLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        localLinearLayout.addView(this.mTP);
        return localLinearLayout;
    }

    public void onDialogClosed(boolean positiveResult) {
        Log.d("HMSTimePicker", "Close picker " + positiveResult + " " + currentTime);
        if ((positiveResult) && (isPersistent())){
            // Rebuilds the total from the picker as it stands, then saves it.
            onTimeChanged(this.mTP, this.mTP.getHour(), this.mTP.getMinute(), this.mTP.getSecond());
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
     * When restoring, the persisted int is read with a fallback of 5; otherwise the given default
     * is used and written back. A negative result is replaced by the default.
     */
    public void onSetInitialValue(boolean restore, Object defaultValue) {
        Log.d("HMSTimePicker", "Initial value " + defaultValue);
            int retVal = 5;
            if(defaultValue instanceof Long) {
                if(restore) {
                    retVal = (int)getPersistedLong(5L);
                } else {
                    retVal = ((Long)defaultValue).intValue();
                }

                if(retVal < 0){
                    retVal = ((Long)defaultValue).intValue();
                }
            } else {
                if(restore) {
                    retVal = getPersistedInt(5);
                } else {
                    retVal = ((Integer)defaultValue).intValue();
                }

                if(retVal < 0){
                    // A restore gives no default, so the picker's own one is used.
                    retVal = defaultValue != null ? ((Integer)defaultValue).intValue() : 5;
                }
            }

            if(!restore) {
                persistInt(retVal);
            }

            this.currentTime = retVal;
    }

    public void onTimeChanged(HMSTimePicker picker, int hour, int minute, int second) {
        // Converts back to seconds: 1 h 2 min 5 s gives 5 + 60 * (2 + 60) = 3725. With hours up to
        // 99, the largest total is 359999.
        this.currentTime = (second + 60 * (minute + hour * 60));
    }
}
