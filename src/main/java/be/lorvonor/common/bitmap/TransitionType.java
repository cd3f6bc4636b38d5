package be.lorvonor.common.bitmap;

/**
 * The transitions between two photos, in the order of R.array.transitions and its icons.
 */
public enum TransitionType {
    DISSOLVE, FADE, ZOOM_IN, ZOOM_OUT, SLIDE_LEFT, SLIDE_RIGHT, RANDOM, NONE, KEN_BURNS, GRAY, PAGE, BLINDS
}
