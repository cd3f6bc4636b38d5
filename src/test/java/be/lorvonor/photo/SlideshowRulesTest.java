/*
 * Robolectric tests of slideshow rules that need no running activity: how `SlideShow` sorts and
 * steps through items (nested shows included), how an EXIF mirror flag turns a decoded JPEG, how
 * `DefaultSlideShowOptions` reads stored preferences, how a date mask empties a `BaseSelector`,
 * and where three layouts place their touch regions. Each test builds its own files under the
 * `TemporaryFolder` and uses the Robolectric application as the context. `touched` is the shared
 * helper for the layout test: it fills all four photo slots of a layout and maps screen points to
 * slot numbers.
 */
package be.lorvonor.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.preference.PreferenceManager;

import be.lorvonor.common.file.SortingOrder;
import be.lorvonor.photo.layout.FourCornersLayout;
import be.lorvonor.photo.layout.FourRegionLayout;
import be.lorvonor.photo.layout.Layout;
import be.lorvonor.photo.layout.SideBySideLayout;
import be.lorvonor.photo.selector.BaseSelector;
import be.lorvonor.photo.selector.DefaultSlideShowOptions;
import be.lorvonor.photo.selector.item.LocalFileItem;
import be.lorvonor.photo.selector.location.LocalLocation;
import be.lorvonor.photo.slideshow.SlideShow;
import be.lorvonor.photo.slideshow.SlideShowItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SlideshowRulesTest {

    /**
     * JUnit creates a fresh folder before each test and deletes it afterwards, so file names can
     * repeat across tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Collects item names in list order, so one `assertEquals` checks a whole ordering after each
     * sort.
     */
    private static List<String> names(List<SlideShowItem> items) {
        List<String> names = new ArrayList<>();
        for (SlideShowItem item : items) {
            names.add(item.getName());
        }
        return names;
    }

    @Test
    public void sortersOrderByNameFolderAndTime() throws Exception {
        // Folder `b` holds the newest file and folder `a` holds the other two, so ordering by
        // folder gives a different result from ordering by name or by time.
        File b = tmp.newFolder("b");
        File a = tmp.newFolder("a");
        SlideShow show = new SlideShow(app, null, null, new DefaultSlideShowOptions(app), "TOP");
        List<SlideShowItem> items = new ArrayList<>();
        // Each row is folder, file name, and modification time in seconds; `Y.jpg` is upper-case
        // so the name sort has to ignore case to put it between `x` and `z`.
        String[][] files = {{"b", "x.jpg", "3000"}, {"a", "z.jpg", "1000"}, {"a", "Y.jpg", "2000"}};
        for (String[] f : files) {
            File file = new File(f[0].equals("a") ? a : b, f[1]);
            file.createNewFile();
            // `setLastModified` takes milliseconds, so the seconds are multiplied by 1000: `z`
            // gets 1,000,000, `Y` 2,000,000 and `x` 3,000,000.
            file.setLastModified(Long.parseLong(f[2]) * 1000);
            items.add(new LocalFileItem(show, file));
        }
        show.sortBy(items, SortingOrder.NAME);
        // The expected names come back upper-cased, and `Y` sits between `X` and `Z`, so the name
        // comparison ignores case.
        assertEquals(Arrays.asList("X.JPG", "Y.JPG", "Z.JPG"), names(items));
        show.sortBy(items, SortingOrder.NAME_REVERSED);
        assertEquals(Arrays.asList("Z.JPG", "Y.JPG", "X.JPG"), names(items));
        show.sortBy(items, SortingOrder.PATH_NAME);
        // The folder decides first: `a` holds `Y` and `z` (sorted by name inside the folder), and
        // `b` holds `x`, giving Y, Z, X.
        assertEquals(Arrays.asList("Y.JPG", "Z.JPG", "X.JPG"), names(items));
        show.sortBy(items, SortingOrder.TIME);
        // Oldest first: z (1000 s), then Y (2000 s), then x (3000 s); the reversed order below
        // turns this round.
        assertEquals(Arrays.asList("Z.JPG", "Y.JPG", "X.JPG"), names(items));
        show.sortBy(items, SortingOrder.TIME_REVERSED);
        assertEquals(Arrays.asList("X.JPG", "Y.JPG", "Z.JPG"), names(items));
    }

    @Test
    public void stepsBackAndForthAndStartsInANestedShow() throws Exception {
        // Second argument is the enclosing show and third the location; both are null for a
        // top-level show built only from items.
        SlideShow show = new SlideShow(app, null, null, new DefaultSlideShowOptions(app), "TOP");
        List<SlideShowItem> items = new ArrayList<>();
        for (String name : new String[]{"x.jpg", "y.jpg", "z.jpg"}) {
            items.add(new LocalFileItem(show, tmp.newFile(name)));
        }
        show.replaceItems(items);
        // Two steps forward reach the second item, so one step back must return the first and the
        // next step forward the second again.
        show.getNextItem();
        show.getNextItem();
        assertEquals("X.JPG", show.getPreviousItem().getName().toUpperCase());
        assertEquals("Y.JPG", show.getNextItem().getName().toUpperCase());

        SlideShow top = new SlideShow(app, null, null, new DefaultSlideShowOptions(app), "TOP");
        SlideShow nested = new SlideShow(app, top, null, new DefaultSlideShowOptions(app), "IN");
        // A `SlideShow` can itself be an item of another show; here the nested show holds `w.jpg`
        // and is the first item of `top`.
        nested.replaceItems(new ArrayList<>(List.of(new LocalFileItem(nested, tmp.newFile("w.jpg")))));
        top.replaceItems(new ArrayList<>(List.of(nested, new LocalFileItem(top, tmp.newFile("v.jpg")))));
        // The chosen first item is a file that was never created; the test expects stepping to go
        // past it and enter the nested show, yielding `W` rather than `V`.
        top.setFirstItem(new LocalFileItem(top, new File(tmp.getRoot(), "gone.jpg")));
        assertEquals("W.JPG", top.getNextItem().getName().toUpperCase());
    }

    /**
     * Native graphics mode gives real pixel storage and JPEG encoding, which the pixel checks
     * below depend on.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void exactSizesStayDrawableAndExifMirrorsTurnTheRightAxis() throws Exception {
        // A 40×20 picture: red on the left half, blue on the right half (x from 20 to 39).
        android.graphics.Bitmap halves = android.graphics.Bitmap.createBitmap(40, 20, android.graphics.Bitmap.Config.ARGB_8888);
        new android.graphics.Canvas(halves).drawColor(Color.RED);
        for (int x = 20; x < 40; x++) for (int y = 0; y < 20; y++) halves.setPixel(x, y, Color.BLUE);
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        halves.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, jpeg);
        byte[] plain = jpeg.toByteArray();
        // An APP1 segment whose one IFD entry is Orientation 2, mirrored left to right.
        byte[] exif = {(byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0, 'M', 'M', 0, 42, 0, 0, 0, 8,
                0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 2, 0, 0, 0, 0, 0, 0};
        File file = new File(tmp.getRoot(), "mirrored.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            // The first two bytes of the encoded JPEG are its start marker; the APP1 segment is
            // spliced in right after them, ahead of all other segments.
            out.write(plain, 0, 2);
            out.write(exif);
            out.write(plain, 2, plain.length - 2);
        }
        // Decodes the spliced file and lets the converter apply the orientation read from the
        // file.
        android.graphics.Bitmap shown = be.lorvonor.photo.util.BitmapConverter.createMatrixToCorrectImage(file, 0, 0,
                android.graphics.BitmapFactory.decodeFile(file.getPath()), app);
        // Pixel (5,10) is red in the source; after a left-to-right mirror it falls in the blue
        // half. The threshold of 200 allows for JPEG loss, and the hex colour is shown if the
        // check fails.
        assertTrue(Integer.toHexString(shown.getPixel(5, 10)), Color.blue(shown.getPixel(5, 10)) > 200);
        // Converting at exactly the bitmap's own size must still return a bitmap that has not been
        // recycled; an immutable copy is passed so the source stays untouched.
        assertFalse(new FourRegionLayout(app).convertBitMap(40, 20, halves.copy(android.graphics.Bitmap.Config.ARGB_8888, false)).isRecycled());
    }

    @Test
    public void defaultOptionsReadTheStoredSettings() {
        DefaultSlideShowOptions options = new DefaultSlideShowOptions(app);
        // With nothing stored, the ordering falls back to `NAME`.
        assertEquals(SortingOrder.NAME, options.getOrdering());
        // Orders are stored as strings; `"4"` is expected to map to `TIME`. An interval stored as
        // 1 is expected to be read back as 120.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("ORDER", "4").putInt("RELOAD_INTERVAL", 1).commit();
        assertEquals(SortingOrder.TIME, options.getOrdering());
        assertEquals(120, options.reloadInterval());
        // An order value that matches no known ordering falls back to `NAME` again.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("ORDER", "99").commit();
        assertEquals(SortingOrder.NAME, options.getOrdering());
    }

    @Test
    public void dateMaskHidingEveryPhotoSendsNoFiles() throws Exception {
        File folder = tmp.newFolder("old");
        LocalSlideshowTest.photo(folder, "a.jpg", Color.RED);
        // Ten hours back: 10 × 3600 × 1000 = 36,000,000 ms.
        new File(folder, "a.jpg").setLastModified(System.currentTimeMillis() - 10 * 3600 * 1000L);
        // Turns on the fixed-time date mask with a value of 1; the photo made ten hours old is
        // expected to be masked out.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("DATE_MASK_ENABLED", "FIXED_TIME")
                .putInt("DATE_MASK_FIXED_TIME", 1).commit();
        // The selector posts its messages to this main-looper handler, and the final assertion
        // inspects its queue.
        android.os.Handler screen = new android.os.Handler(android.os.Looper.getMainLooper());
        BaseSelector selector = new BaseSelector(app, screen, new LocalLocation(app, folder, false));
        // The selector runs as its own thread; the test waits at most ten seconds for it and then
        // tells it to stop.
        selector.start();
        selector.join(10000);
        selector.setRunning(false);
        assertFalse(selector.hasFiles());
        // Besides finding no files, the selector must have queued a message with code 3 on the
        // handler.
        assertTrue(screen.hasMessages(3));
    }

    private int[] touched(Layout layout, float[][] points) throws Exception {
        // `newFile` only serves to reserve a unique name; the empty file is deleted, and the photo
        // is written as that name plus `.jpg` in the same folder.
        File photo = tmp.newFile();
        photo.delete();
        LocalSlideshowTest.photo(photo.getParentFile(), photo.getName() + ".jpg", Color.RED);
        // The layout is sized to 400×300 before photos are added, and the same photo fills slots 1
        // to 4.
        layout.init(400, 300);
        for (int i = 1; i <= 4; i++) {
            layout.addNextPhoto(new File(photo.getParentFile(), photo.getName() + ".jpg"), i);
        }
        int[] result = new int[points.length];
        for (int i = 0; i < points.length; i++) {
            result[i] = layout.touchedPhoto(points[i][0], points[i][1]);
        }
        return result;
    }

    @Test
    public void regionsSitWhereTheirLayoutPutsThem() throws Exception {
        // Points 10 pixels inside each corner of the 400×300 area, in order top-left, top-right,
        // bottom-left, bottom-right, then the exact centre.
        float[][] corners = {{10, 10}, {390, 10}, {10, 290}, {390, 290}, {200, 150}};
        // Four regions are numbered in reading order; the centre point (200,150) lies on both
        // dividing lines and counts as region 4.
        assertEquals(Arrays.toString(new int[]{1, 2, 3, 4, 4}), Arrays.toString(touched(new FourRegionLayout(app), corners)));
        // In the corners layout the bottom two are numbered 4 then 3, and the centre hits no
        // photo, so the result is -1.
        assertEquals(Arrays.toString(new int[]{1, 2, 4, 3, -1}), Arrays.toString(touched(new FourCornersLayout(app), corners)));
        // Side by side splits only left and right; the centre x of 200 falls into the right-hand
        // photo, 2.
        assertEquals(Arrays.toString(new int[]{1, 2, 1, 2, 2}), Arrays.toString(touched(new SideBySideLayout(app), corners)));
    }
}
