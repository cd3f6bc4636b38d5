/*
 * Stand-in for TourGuide's overlay (not served), under the name the app calls it by: the dimmed
 * layer over the screen, through which touches still reach the views.
 */
package tourguide.tourguide;

public class a_2 {

    /** The colour of the layer. */
    int color = 0x99000000;
}
