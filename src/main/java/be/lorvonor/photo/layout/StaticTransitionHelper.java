package be.lorvonor.photo.layout;

import be.lorvonor.common.Log;
import be.lorvonor.common.bitmap.TransitionType;

import java.util.Random;

/**
 * The transition settings that the slideshow screen sets on resume and every region reads.
 */
public final class StaticTransitionHelper {

    public static int OPACITY_START = 90;
    public static int OPACITY_END = 90;
    /** Seconds one transition lasts. */
    public static int TRANSITION_TIME = 1;
    public static TransitionType currentTransition = TransitionType.RANDOM;
    public static TransitionCallback callback = new TransitionCallback() {
        @Override
        public void logError(Exception e) {
            Log.e("Transition", "Drawing failed", e);
        }

        @Override
        public void logUsedTransition(TransitionType type) {
        }
    };

    private static final Random RANDOM = new Random();

    private StaticTransitionHelper() {
    }

    /**
     * The chosen transition, or for RANDOM any other one.
     */
    public static TransitionType getNextTransition() {
        if (currentTransition != TransitionType.RANDOM) {
            return currentTransition;
        }
        TransitionType[] types = TransitionType.values();
        TransitionType type;
        do {
            type = types[RANDOM.nextInt(types.length)];
        } while (type == TransitionType.RANDOM);
        return type;
    }
}
