/*
 * Stand-in for the SlidingMenu widget (not served): a layout that holds the screen's content and
 * a menu behind it. The menu slides in over the left of the content when toggled, shown or swiped
 * open from the left margin.
 */
package com.slidingmenu.lib;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    public interface OnOpenedListener {
        void onOpened();
    }

    private final FrameLayout above;
    private final FrameLayout behind;
    private int behindOffset;
    private int shadowWidth;
    private float fadeDegree;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private OnOpenedListener openedListener;
    private float downX = -1;

    public SlidingMenu(Context context) {
        super(context);
        above = new FrameLayout(context);
        behind = new FrameLayout(context);
        behind.setVisibility(GONE);
        behind.setBackgroundColor(0xFF202020);
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setContent(View view) {
        above.removeAllViews();
        above.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View view) {
        behind.removeAllViews();
        behind.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
    }

    public void setFadeDegree(float degree) {
        fadeDegree = degree;
    }

    public void setTouchModeAbove(int mode) {
        touchModeAbove = mode;
    }

    public int getTouchModeAbove() {
        return touchModeAbove;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        openedListener = listener;
    }

    public boolean isMenuShowing() {
        return behind.getVisibility() == VISIBLE;
    }

    /** Shows the menu; animate is accepted for the caller and the menu appears at once. */
    public void showMenu(boolean animate) {
        if (isMenuShowing()) {
            return;
        }
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        LayoutParams params = (LayoutParams) behind.getLayoutParams();
        params.width = Math.max(shadowWidth, width - behindOffset);
        behind.setLayoutParams(params);
        behind.setVisibility(VISIBLE);
        above.setAlpha(1f - fadeDegree);
        if (openedListener != null) {
            openedListener.onOpened();
        }
    }

    /** Shows the content again. */
    public void showContent() {
        behind.setVisibility(GONE);
        above.setAlpha(1f);
    }

    /** Toggles between the menu and the content. */
    public void toggle() {
        if (isMenuShowing()) {
            showContent();
        } else {
            showMenu(true);
        }
    }

    /** A swipe to the right that starts in the left margin (or anywhere, in full-screen mode) opens the menu. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isMenuShowing() || touchModeAbove == TOUCHMODE_NONE) {
            return false;
        }
        float margin = 48 * getResources().getDisplayMetrics().density;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = touchModeAbove == TOUCHMODE_FULLSCREEN || event.getX() <= margin ? event.getX() : -1;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (downX >= 0 && event.getX() - downX > margin) {
                    downX = -1;
                    showMenu(true);
                    return true;
                }
                return false;
            default:
                downX = -1;
                return false;
        }
    }
}
