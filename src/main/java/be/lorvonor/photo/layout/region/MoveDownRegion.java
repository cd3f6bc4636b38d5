/*
 * Slides a region down: leave() sets the goal y to height times the leave count, and each
 * getPaint() call steps y toward that goal by MOVE_PERCENTAGE of the height, then stops.
 */
package be.lorvonor.photo.layout.region;

import android.graphics.Paint;

public class MoveDownRegion extends Region {

    private int leaveCalled = 0;
    private boolean leaving = true;

    public MoveDownRegion(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    @Override
    public Paint getPaint() {
        if (leaving) {
            // With height 500 after one leave(), the goal is 500, reached in steps of 15, and any
            // overshoot is clamped to the goal.
            int dif = height * leaveCalled;
            y = (int) (y + (double) height * MOVE_PERCENTAGE);
            if (y >= dif) {
                y = dif;
                leaving = false;
            }
        }
        return null;
    }

    public boolean isDown(int offSet) {
        return (y >= offSet);
    }

    public void leave() {
        leaving = true;
        leaveCalled++;
    }

}
