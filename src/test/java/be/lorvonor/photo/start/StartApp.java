/*
 * Builds the launcher with no saved preferences, so it opens on the first-run tutorial, then
 * records that screen and the source screen after Start is tapped. Each screen's visible texts go
 * to standard output and its picture to a PNG in the target folder.
 */
package be.lorvonor.photo.start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import be.lorvonor.photo.buy.R;
import be.lorvonor.photo.menu.PhotoFrameMenuActivity_;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start in its host: Robolectric builds and resumes the launcher, prints the texts on
 * the screen and saves a picture of it; then it taps Start on the first-run tutorial, as a user
 * would, and does the same for the source selection screen (target/start-*.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class StartApp {

    /**
     * Walks the view tree depth first and prints each visible TextView with non-empty text in
     * brackets; buttons are TextViews too. A view that is not VISIBLE is skipped with everything
     * inside it.
     */
    private static void printTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  [").append(((TextView) view).getText()).append("]\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void show(PhotoFrameMenuActivity_ activity, String name) throws Exception {
        // Idles the main looper first so that posted updates show in both the texts and the
        // picture.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder("Screen " + name + ":\n");
        printTexts(root, texts);
        System.out.print(texts);
        // The bitmap takes the decor view's laid-out size.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The path is relative to the working directory, and FileOutputStream throws if target
        // does not exist.
        File file = new File("target", "start-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }

    @Test
    public void start() throws Exception {
        PhotoFrameMenuActivity_ activity = Robolectric.buildActivity(PhotoFrameMenuActivity_.class).setup().get();
        show(activity, "tutorial");
        activity.findViewById(R.id.buttonEndTutorial).performClick();
        show(activity, "sources");
    }
}
