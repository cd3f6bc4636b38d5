/*
 * Slides a region up: leave() sets the goal y to minus height times the leave count, and each
 * getPaint() call steps y toward it by MOVE_PERCENTAGE of the height, clamping at the goal.
 */
package be.lorvonor.photo.layout.region;

import android.graphics.Paint;

public class MoveUpRegion extends Region {

    private int leaveCalled = 0;
    private boolean leaving = true;

    public MoveUpRegion(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    @Override
    public Paint getPaint() {
        if (leaving) {
            int dif = 0 - (height * leaveCalled);
            y = (int) (y - (double) height * MOVE_PERCENTAGE);
            if (y <= dif) {
                y = dif;
                leaving = false;
            }
        }
        return null;
    }

    public boolean isUp(int offSet) {
        // True once y has gone at least offSet pixels above zero.
        return (y <= 0 - offSet);
    }

    public void leave() {
        leaving = true;
        leaveCalled++;
    }

}
