/*
 * Stand-in for TourGuide (not served): init(activity) starts a guide, the setters take its
 * technique, pointer, tooltip and overlay, playOn(view) shows it on the view, and cleanUp() removes
 * it. The overlay lets touches through, so the view can still be tapped.
 */
package tourguide.tourguide;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TourGuide {

    /** How the user ends a step. */
    public enum Technique {
        CLICK
    }

    private final Activity activity;
    private Technique technique = Technique.CLICK;
    private Pointer pointer;
    private ToolTip toolTip;
    private Overlay overlay;
    private FrameLayout shown;

    private TourGuide(Activity activity) {
        this.activity = activity;
    }

    public static TourGuide init(Activity activity) {
        return new TourGuide(activity);
    }

    /**
     * The technique is stored but never read in this stub, so it changes nothing about how a step
     * ends.
     */
    public TourGuide with(Technique technique) {
        this.technique = technique;
        return this;
    }

    public TourGuide setPointer(Pointer pointer) {
        this.pointer = pointer;
        return this;
    }

    public TourGuide setToolTip(ToolTip toolTip) {
        this.toolTip = toolTip;
        return this;
    }

    public TourGuide setOverlay(Overlay overlay) {
        this.overlay = overlay;
        return this;
    }

    public TourGuide playOn(final View target) {
        final ViewGroup root = activity.findViewById(android.R.id.content);

        shown = new FrameLayout(activity) {
            private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            private float centerX;
            private float centerY;

            /** Once the target has its place: the tooltip goes below it, or above it without room. */
            @Override
            protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                super.onLayout(changed, left, top, right, bottom);
                final int[] at = new int[2];
                final int[] targetAt = new int[2];
                getLocationInWindow(at);
                target.getLocationInWindow(targetAt);
                centerX = targetAt[0] - at[0] + target.getWidth() / 2f;
                centerY = targetAt[1] - at[1] + target.getHeight() / 2f;
                if (getChildCount() > 0) {
                    View box = getChildAt(0);
                    float below = centerY + target.getHeight() / 2f;
                    box.setTranslationX(Math.max(0, Math.min(centerX - box.getWidth() / 2f, getWidth() - box.getWidth())));
                    box.setTranslationY(below + box.getHeight() <= getHeight() ? below : below - target.getHeight() - box.getHeight());
                }
            }

            @Override
            protected void dispatchDraw(Canvas canvas) {
                if (overlay != null) {
                    canvas.drawColor(overlay.color);
                }
                if (pointer != null) {
                    paint.setColor(pointer.color);
                    // This dot is still, with a fixed 12dp radius, where TourGuide's pointer is
                    // animated.
                    canvas.drawCircle(centerX, centerY, 12 * getResources().getDisplayMetrics().density, paint);
                }
                super.dispatchDraw(canvas);
            }
        };
        shown.setWillNotDraw(false);
        shown.setClickable(false);
        if (toolTip != null) {
            // The box's colours, padding and placement are fixed here, whereas TourGuide's ToolTip
            // also takes its own background, text colour and gravity.
            LinearLayout box = new LinearLayout(activity);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setBackgroundColor(0xFFFFFFFF);
            box.setPadding(16, 16, 16, 16);
            TextView title = new TextView(activity);
            title.setText(toolTip.title);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setTextColor(0xFF000000);
            TextView description = new TextView(activity);
            description.setText(toolTip.description);
            description.setTextColor(0xFF202020);
            box.addView(title);
            box.addView(description);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
            shown.addView(box, params);
        }
        root.addView(shown, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    /** Removes the guide from the screen. */
    public void cleanUp() {
        if (shown != null && shown.getParent() != null) {
            ((ViewGroup) shown.getParent()).removeView(shown);
        }
        shown = null;
    }
}
