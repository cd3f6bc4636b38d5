package be.lorvonor.photo.util;

/**
 * The EXIF title and date of the photo decoded last, for the text overlay.
 */
public final class ExifInfo {

    private static String title = "";
    private static String date = "";

    private ExifInfo() {
    }

    public static synchronized void clear() {
        title = "";
        date = "";
    }

    public static synchronized String getTitle() {
        return title;
    }

    public static synchronized void setTitle(String newTitle) {
        title = newTitle;
    }

    public static synchronized String getDate() {
        return date;
    }

    public static synchronized void setDate(String newDate) {
        date = newDate;
    }
}
