/*
 * Stand-in for TourGuide's pointer (not served), under the name the app calls it by: the dot drawn
 * on the view the tour points at.
 */
package tourguide.tourguide;

public class b_2 {

    /** The colour of the dot. */
    int color = 0xFFFFFFFF;
}
