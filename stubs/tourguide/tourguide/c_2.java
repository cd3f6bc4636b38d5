/*
 * Stand-in for TourGuide's tooltip (not served), under the names the app calls it by: a title (b)
 * and a description (a).
 */
package tourguide.tourguide;

public class c_2 {

    String title = "";
    String description = "";

    public c_2 b(String title) {
        this.title = title;
        return this;
    }

    public c_2 a(String description) {
        this.description = description;
        return this;
    }
}
