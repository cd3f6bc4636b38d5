/*
 * Stand-in for TourGuide's pointer (not served): the dot drawn on the view the tour points at.
 */
package tourguide.tourguide;

public class Pointer {

    /** The colour of the dot. */
    int color = 0xFFFFFFFF;
}
