/*
 * Builds a compound widget of labelled number pickers for hours (0–99), minutes and seconds
 * (0–59), keeps the chosen values in its own fields, and reports each change to one registered
 * listener. User edits reach the fields through each picker's change callback. setHour, setMinute
 * and setSecond store a value, move the matching picker with setCurrent, and also notify the
 * listener. A nested SavedState parcel carries the three values across view state saving. The
 * listener must be set before any setter runs or any picker changes, because notification calls it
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

public class HMSTimePicker extends FrameLayout {

    /**
     * One picker per unit, each created once in the constructor; the pickers show the values,
     * while mHour, mMinute and mSecond hold what the getters and the listener see.
     */
    private final NumberPicker mHourPicker;
    private final NumberPicker mMinutePicker;
    private final NumberPicker mSecondPicker;
    private final TextView mHourLabel;
    private final TextView mMinuteLabel;
    private final TextView mSecondLabel;

    /**
     * These start at 0 and are updated both by picker callbacks and by the setters; getHour,
     * getMinute, getSecond and onSaveInstanceState read them.
     */
    private int mHour = 0;
    private int mMinute = 0;
    private int mSecond = 0;
    /**
     * Called without a null check on every change, so it has to be set before a setter runs or the
     * user turns a picker.
     */
    private OnTimeChangedListener mOnTimeChangedListener;

    public HMSTimePicker(Context context) {
        this(context, null);
    }

    public HMSTimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HMSTimePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The root row aligns its columns at the bottom. Each column is a vertical LinearLayout
        // with its label above its picker, and the single WRAP_CONTENT params object is shared by
        // every label and picker added.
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
        // Hours run 0 to 99, so durations longer than a day fit; minutes and seconds run 0 to 59
        // below.
        mHourPicker.setRange(0, 99);
        mHourPicker.setFormatter(NumberPicker.TWO_DIGIT_FORMATTER);
        // The callback only copies newVal into the field and notifies; it never touches the other
        // units, so seconds moving past 59 do not carry into minutes here.
        mHourPicker.setOnChangeListener(new NumberPicker.OnChangedListener() {
            public void onChanged(NumberPicker picker, int oldVal, int newVal) {
                mHour = newVal;
                onTimeChanged();
            }
        });
        linearLayout.addView(mHourPicker, params);
        mainLayout.addView(linearLayout);

        // The local variable is reused for the next column; mainLayout already holds the previous
        // one.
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

        linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        mSecondLabel = new TextView(context);
        mSecondLabel.setText(R.string.label_seconds);
        linearLayout.addView(mSecondLabel, params);

        mSecondPicker = new NumberPicker(context);
        mSecondPicker.setRange(0, 59);
        mSecondPicker.setSpeed(100);
        mSecondPicker.setFormatter(NumberPicker.TWO_DIGIT_FORMATTER);
        mSecondPicker.setOnChangeListener(new NumberPicker.OnChangedListener() {
            public void onChanged(NumberPicker picker, int oldVal, int newVal) {
                mSecond = newVal;
                onTimeChanged();
            }
        });
        linearLayout.addView(mSecondPicker, params);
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

    public int getSecond() {
        return mSecond;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        setHour(savedState.getHour());
        setMinute(savedState.getMinute());
        setSecond(savedState.getSecond());
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The parent's state is wrapped so View's own saved data travels with the three ints.
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, mHour, mMinute, mSecond);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mSecondPicker.setEnabled(enabled);
        mMinutePicker.setEnabled(enabled);
        mHourPicker.setEnabled(enabled);
    }

    /**
     * Stores the value with no range check before moving the picker.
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

    public void setSecond(int second) {
        mSecond = second;
        updateSecondDisplay();
    }

    /**
     * Single notification path, used by the picker callbacks and by every setter, so listeners
     * also hear programmatic changes, including the three calls made during restore.
     */
    private void onTimeChanged() {
        mOnTimeChangedListener.onTimeChanged(this, getHour(), getMinute(), getSecond());
    }

    private void updateHourDisplay() {
        mHourPicker.setCurrent(mHour);
        onTimeChanged();
    }

    private void updateMinuteDisplay() {
        mMinutePicker.setCurrent(mMinute);
        onTimeChanged();
    }

    private void updateSecondDisplay() {
        mSecondPicker.setCurrent(mSecond);
        onTimeChanged();
    }

    public static interface OnTimeChangedListener {
        void onTimeChanged(HMSTimePicker view, int hour, int minute, int second);
    }

    /**
     * Parcel form of the three values. writeToParcel writes hour, minute and second after the
     * parent's data, and the Parcel constructor must read them in that same order.
     */
    private static class SavedState extends View.BaseSavedState {
        /**
         * Parcelable needs this creator so the system can rebuild the state from a parcel.
         */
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
        private final int mSecond;

        private SavedState(Parcelable superState, int hour, int minute, int second) {
            super(superState);
            mHour = hour;
            mMinute = minute;
            mSecond = second;
        }

        private SavedState(Parcel in) {
            super(in);
            mHour = in.readInt();
            mMinute = in.readInt();
            mSecond = in.readInt();
        }

        public int getHour() {
            return mHour;
        }

        public int getMinute() {
            return mMinute;
        }

        public int getSecond() {
            return mSecond;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(mHour);
            dest.writeInt(mMinute);
            dest.writeInt(mSecond);
        }
    }
}
