/*
 * Builds a compound widget of labelled hour (0–23) and minute (0–59) pickers, keeps the chosen
 * values in its own fields, and reports each change to one registered listener. User edits arrive
 * through each picker's change callback. setHour and setMinute store a value, move the picker with
 * setCurrent, and notify as well. A nested SavedState parcel keeps both values across view state
 * saving. The listener must be set before any setter or picker change, since notification calls it
 * directly.
 */
package be.lorvonor.photo.menu.timepicker;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import be.lorvonor.photo.buy.R;

public class HMTimePicker extends FrameLayout {

    /**
     * The pickers show the values; mHour and mMinute hold what the getters and listener see.
     */
    private final NumberPicker mHourPicker;
    private final NumberPicker mMinutePicker;
    private final TextView mHourLabel;
    private final TextView mMinuteLabel;

    /**
     * Both start at 0 and change through picker callbacks or the setters.
     */
    private int mHour = 0;
    private int mMinute = 0;
    /**
     * Called without a null check, so it has to be set before any change happens.
     */
    private OnTimeChangedListener mOnTimeChangedListener;

    public HMTimePicker(Context context) {
        this(context, null);
    }

    public HMTimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HMTimePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // A bottom-aligned row of two vertical columns, each with a label above its picker; the
        // single params object is reused for every child.
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainLayout.setGravity(Gravity.BOTTOM);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        mHourLabel = new TextView(context);
        mHourLabel.setText(R.string.label_hours);
        linearLayout.addView(mHourLabel, params);

        mHourPicker = new NumberPicker(context);
        // Hours run 0 to 23, so this picker covers one day.
        mHourPicker.setRange(0, 23);
        mHourPicker.setFormatter(NumberPicker.TWO_DIGIT_FORMATTER);
        // Copies the new value and notifies; no carry between hours and minutes.
        mHourPicker.setOnChangeListener(new NumberPicker.OnChangedListener() {
            public void onChanged(NumberPicker picker, int oldVal, int newVal) {
                mHour = newVal;
                onTimeChanged();
            }
        });
        linearLayout.addView(mHourPicker, params);
        mainLayout.addView(linearLayout);

        linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        mMinuteLabel = new TextView(context);
        mMinuteLabel.setText(R.string.label_minutes);
        linearLayout.addView(mMinuteLabel, params);

        mMinutePicker = new NumberPicker(context);
        mMinutePicker.setRange(0, 59);
        mMinutePicker.setSpeed(100);
        mMinutePicker.setFormatter(NumberPicker.TWO_DIGIT_FORMATTER);
        mMinutePicker.setOnChangeListener(new NumberPicker.OnChangedListener() {
            public void onChanged(NumberPicker picker, int oldVal, int newVal) {
                mMinute = newVal;
                onTimeChanged();
            }
        });
        linearLayout.addView(mMinutePicker, params);
        mainLayout.addView(linearLayout);

        addView(mainLayout);
    }

    @Override
    public int getBaseline() {
        return mHourPicker.getBaseline();
    }

    public int getHour() {
        return mHour;
    }

    public int getMinute() {
        return mMinute;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        setHour(savedState.getHour());
        setMinute(savedState.getMinute());
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, mHour, mMinute);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mMinutePicker.setEnabled(enabled);
        mHourPicker.setEnabled(enabled);
    }

    /**
     * Stores the hour without a range check.
     */
    public void setHour(int hour) {
        mHour = hour;
        updateHourDisplay();
    }

    public void setMinute(int minute) {
        mMinute = minute;
        updateMinuteDisplay();
    }

    public void setOnTimeChangedListener(OnTimeChangedListener onTimeChangedListener) {
        mOnTimeChangedListener = onTimeChangedListener;
    }

    /**
     * Used by the picker callbacks and the setters alike, so programmatic changes also reach the
     * listener.
     */
    private void onTimeChanged() {
        mOnTimeChangedListener.onTimeChanged(this, getHour(), getMinute());
    }

    private void updateHourDisplay() {
        mHourPicker.setCurrent(mHour);
        onTimeChanged();
    }

    private void updateMinuteDisplay() {
        mMinutePicker.setCurrent(mMinute);
        onTimeChanged();
    }

    public static interface OnTimeChangedListener {
        void onTimeChanged(HMTimePicker view, int hour, int minute);
    }

    /**
     * Writes hour, then minute after the parent's data; the Parcel constructor reads them in that
     * order.
     */
    private static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        private final int mHour;
        private final int mMinute;

        private SavedState(Parcelable superState, int hour, int minute) {
            super(superState);
            mHour = hour;
            mMinute = minute;
        }

        private SavedState(Parcel in) {
            super(in);
            mHour = in.readInt();
            mMinute = in.readInt();
        }

        public int getHour() {
            return mHour;
        }

        public int getMinute() {
            return mMinute;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(mHour);
            dest.writeInt(mMinute);
        }
    }
}
