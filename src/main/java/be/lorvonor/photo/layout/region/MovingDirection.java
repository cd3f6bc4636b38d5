package be.lorvonor.photo.layout.region;

import java.util.Random;

/**
 * The way a moving photo drifts inside its region.
 */
public enum MovingDirection {
    LEFT, RIGHT, UP, DOWN;

    private static final Random RANDOM = new Random();

    public static MovingDirection getRandomDirection() {
        return values()[RANDOM.nextInt(values().length)];
    }
}
