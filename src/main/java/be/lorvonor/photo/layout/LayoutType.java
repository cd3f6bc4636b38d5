package be.lorvonor.photo.layout;

/**
 * The layouts in the order of R.array.layouts and LayoutSelectionDialog.getLayoutForPosition.
 */
public enum LayoutType {
    FULL_SCREEN, FOUR_REGIONS, CENTERED_FOUR_REGIONS, RANDOM, FOUR_CORNERS, SINGLE_FLY_RIGHT, DOUBLE_FLY,
    RANDOM_FLY, SINGLE_FLY_DOWN, SINGLE_FLY_UP, MOVING, PLAYER, SIDE_BY_SIDE, SINGLE_FLY_LEFT
}
