package be.lorvonor.common.prefs;

/**
 * Where the slideshow draws its text overlay.
 */
public enum TextPosition {
    TOP_LEFT, BOTTOM_LEFT
}
