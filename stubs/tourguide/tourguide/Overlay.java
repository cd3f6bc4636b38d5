/*
 * Stand-in for TourGuide's overlay (not served): the dimmed layer over the screen, through which
 * touches still reach the views.
 */
package tourguide.tourguide;

public class Overlay {

    /** The colour of the layer. */
    int color = 0x99000000;
}
