/*
 * Stand-in for the satellite menu widget's item (not served): an id and the drawable it shows.
 */
package android.view.ext;

public class SatelliteMenuItem {

    private final int id;
    private final int imgResourceId;

    public SatelliteMenuItem(int id, int imgResourceId) {
        this.id = id;
        this.imgResourceId = imgResourceId;
    }

    public int getId() {
        return id;
    }

    public int getImgResourceId() {
        return imgResourceId;
    }
}
