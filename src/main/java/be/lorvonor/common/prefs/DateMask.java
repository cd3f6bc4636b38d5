package be.lorvonor.common.prefs;

/**
 * Which photos the date mask lets through: all, those since a date, since a period or since a
 * number of seconds before now.
 */
public enum DateMask {
    DISABLED, FIXED_DATE, FIXED_PERIOD, FIXED_TIME
}
