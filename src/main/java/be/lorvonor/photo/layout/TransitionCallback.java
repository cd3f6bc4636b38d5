package be.lorvonor.photo.layout;

import be.lorvonor.common.bitmap.TransitionType;

/**
 * Told by the regions which transition they used and what went wrong while drawing.
 */
public interface TransitionCallback {

    void logError(Exception e);

    void logUsedTransition(TransitionType type);
}
