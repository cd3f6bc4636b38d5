package be.lorvonor.common.bitmap;

/**
 * How a photo fills its region: kept whole inside it, stretched to it, or zoomed to cover it.
 */
public enum AspectRatioType {
    DEFAULT, STRETCH, ZOOM
}
