package be.lorvonor.common.file;

/**
 * The orders a slideshow can show its photos in.
 */
public enum SortingOrder {
    NAME, NAME_REVERSED, PATH, PATH_NAME, TIME, TIME_REVERSED, TIME_RESET, RANDOM, RANDOM_FOLDER_NAME_IN_FOLDER
}
