/*
 * Opens the options screen from the launcher and sets values on its list preferences. It then
 * checks that DefaultSlideShowOptions and OptionsActivity's static getters read those values back.
 * It also checks that the fixed-date entry turns on when the date mask mode is set to FIXED_DATE,
 * and that after the screen pauses, a preference edit no longer changes that entry.
 */
package be.lorvonor.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.ListPreference;
import android.preference.PreferenceManager;

import be.lorvonor.common.bitmap.AspectRatioType;
import be.lorvonor.common.bitmap.TransitionType;
import be.lorvonor.common.file.SortingOrder;
import be.lorvonor.photo.buy.R;
import be.lorvonor.photo.menu.OptionsActivity;
import be.lorvonor.photo.menu.OptionsActivity_;
import be.lorvonor.photo.menu.PhotoFrameMenuActivity;
import be.lorvonor.photo.menu.PhotoFrameMenuActivity_;
import be.lorvonor.photo.selector.DefaultSlideShowOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

    @Test
    public void optionsOpenFromTheLauncherAndReachTheSlideshow() {
        // These values are committed before the menu starts, so every activity reads them from the
        // start.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("HIDE_TUTORIAL", true)
                .putInt("TRANSITION_TIME", -1).putInt("END_TIME", -1).commit();
        // Clears the static adapter so the menu builds a fresh one.
        PhotoFrameMenuActivity.adapter = null;
        PhotoFrameMenuActivity_ menu = Robolectric.buildActivity(PhotoFrameMenuActivity_.class).setup().get();
        ShadowLooper.idleMainLooper();
        menu.findViewById(R.id.buttonOptions).performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(OptionsActivity_.class.getName(), started.getComponent().getClassName());

        // The controller is kept so the screen can be paused later.
        org.robolectric.android.controller.ActivityController<OptionsActivity_> screen = Robolectric.buildActivity(OptionsActivity_.class, started).setup();
        OptionsActivity_ options = screen.get();
        ((ListPreference) options.findPreference("ASPECT_RATIO")).setValue("ZOOM");
        ((ListPreference) options.findPreference("ORDER")).setValue("7");
        ((ListPreference) options.findPreference("TRANSITION")).setValue("FADE");
        ((ListPreference) options.findPreference("OPACITY")).setValue("50");
        // Built on the options activity, DefaultSlideShowOptions reads the same default
        // preferences the ListPreferences just wrote: the ORDER string "7" comes back as RANDOM,
        // and OPACITY "50" as the int 50.
        DefaultSlideShowOptions slideShow = new DefaultSlideShowOptions(options);
        assertEquals(AspectRatioType.ZOOM, slideShow.getAspectRatio());
        assertEquals(SortingOrder.RANDOM, slideShow.getOrdering());
        assertEquals(TransitionType.FADE, OptionsActivity.getDefaultTransition(options));
        assertEquals(50, OptionsActivity.getDefaultOpacity(options));
        // No delay was stored, so 5 is the value the getter falls back to.
        assertEquals(5, OptionsActivity.getDefaultDelay(options));
        // The fixed date stays disabled while no date mask mode is chosen.
        assertFalse(options.findPreference("DATE_MASK_FIXED_DATE").isEnabled());
        ((ListPreference) options.findPreference("DATE_MASK_ENABLED")).setValue("FIXED_DATE");
        assertTrue(options.findPreference("DATE_MASK_FIXED_DATE").isEnabled());
        assertNotNull(options.findPreference("DATE_MASK_ENABLED").getSummary());
        // Pausing the screen before the next edit is what the final assertion depends on.
        screen.pause();
        PreferenceManager.getDefaultSharedPreferences(options).edit().putString("DATE_MASK_ENABLED", "DISABLED").commit();
        // The edit was made after the pause, and the entry still shows enabled.
        assertTrue(options.findPreference("DATE_MASK_FIXED_DATE").isEnabled());
    }
}
