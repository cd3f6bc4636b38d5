/*
 * Slides a region to the left and draws it with an antialiased, filtered, dithered paint: leave()
 * moves the goal x to minus width times the leave count, and each getPaint() call steps x toward
 * it by MOVE_PERCENTAGE of the width.
 */
package be.lorvonor.photo.layout.region;

import android.graphics.Paint;

public class MoveLeftRegion extends Region {
    private Paint paint;
    private int leaveCalled = 0;
    private boolean leaving = true;

    private final int border = 0;

    public MoveLeftRegion(int x, int y, int width, int height) {
        super(x, y, width, height);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
    }

    public Paint getPaint() {
        if (leaving) {
            // With width 1000 after two leave() calls, the goal is -2000, reached in steps of 30.
            int dif = border + (0 - (width * leaveCalled));
            x = (int) (x - (double) width * MOVE_PERCENTAGE);
            if (x < dif) {
                x = dif;
                leaving = false;
            }
        }
        return paint;
    }

    public boolean isRight(int offSet) {
        return (x <= border - offSet);
    }

    public void leave() {
        leaving = true;
        leaveCalled++;
    }
}
