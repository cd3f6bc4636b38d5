/*
 * Shows an int between a plus and a minus button and steps it within start..end, wrapping at
 * either end. A click steps once through changeCurrent. A long press posts a repeater on the
 * main-thread handler; it steps and re-posts itself every speed milliseconds until the touch
 * listener sees the finger lift or the gesture cancel. updateView refreshes the text after every
 * change, through the formatter when one is set. setCurrent and setRange change the value without
 * telling anyone, while changeCurrent also reports the old and new values to the listener.
 */
package be.lorvonor.photo.menu.timepicker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * A number with a plus button above and a minus button below it. Stepping past either end wraps
 * to the other; holding a button repeats the step every speed milliseconds.
 */
public class NumberPicker extends LinearLayout {

    public interface Formatter {
        String toString(int value);
    }

    public interface OnChangedListener {
        void onChanged(NumberPicker picker, int oldVal, int newVal);
    }

    /**
     * Pads to two digits, so 7 gives "07"; the fixed locale keeps the digits from following the
     * device's locale.
     */
    public static final Formatter TWO_DIGIT_FORMATTER = value -> String.format(Locale.ENGLISH, "%02d", value);

    private final TextView text;
    private final Button increment;
    private final Button decrement;
    /**
     * Bound to the main looper, so the repeater's steps run on the UI thread, where the views may
     * be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int start;
    private int end;
    private int current;
    /**
     * Repeat delay in milliseconds while a button is held.
     */
    private long speed = 300;
    private Formatter formatter;
    private OnChangedListener listener;

    public NumberPicker(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        increment = new Button(context);
        increment.setText("+");
        decrement = new Button(context);
        decrement.setText("-");
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(24);
        addView(increment);
        addView(text);
        addView(decrement);
        repeat(increment, 1);
        repeat(decrement, -1);
        updateView();
    }

    /**
     * The long-click listener returns true, so the click does not also fire on release; a hold
     * steps only through the repeater, which steps at once and then every speed milliseconds.
     */
    private void repeat(Button button, final int step) {
        final Runnable repeater = new Runnable() {
            @Override
            public void run() {
                changeCurrent(current + step);
                handler.postDelayed(this, speed);
            }
        };
        button.setOnClickListener(v -> changeCurrent(current + step));
        button.setOnLongClickListener(v -> {
            handler.post(repeater);
            return true;
        });
        // Returns false so the button still handles the event and detects its own click and long
        // press; only the end of the gesture is watched, to stop the repeater.
        button.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacks(repeater);
            }
            return false;
        });
    }

    public void setRange(int start, int end) {
        this.start = start;
        this.end = end;
        // Clamps the current value into the new range without telling the listener; with range
        // 1..12 and current 0, max(1, min(12, 0)) gives 1.
        current = Math.max(start, Math.min(end, current));
        updateView();
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public void setFormatter(Formatter formatter) {
        this.formatter = formatter;
        updateView();
    }

    public void setOnChangeListener(OnChangedListener listener) {
        this.listener = listener;
    }

    /** Sets the value without telling the listener. */
    public void setCurrent(int current) {
        this.current = current;
        updateView();
    }

    public int getCurrent() {
        return current;
    }

    /** Steps to value, wrapping past the range's ends, and tells the listener. */
    void changeCurrent(int value) {
        // Only one step past an end wraps; with 0..59, 59 + 1 = 60 gives 0, and 0 - 1 = -1 gives
        // 59.
        int next = value > end ? start : value < start ? end : value;
        int previous = current;
        current = next;
        updateView();
        if (listener != null) {
            listener.onChanged(this, previous, current);
        }
    }

    private void updateView() {
        text.setText(formatter == null ? String.valueOf(current) : formatter.toString(current));
    }

    /**
     * A layout's own setEnabled does not reach its children, so each child is set here.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        increment.setEnabled(enabled);
        decrement.setEnabled(enabled);
        text.setEnabled(enabled);
    }
}
