package be.lorvonor.photo;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Test helper: lets ViewAnimator run its own code, as on a device. Robolectric's own shadow keeps
 * the shown child in a field of its own and leaves ViewAnimator.mWhichChild at 0, so
 * ViewSwitcher.getNextView() always answers child 1 and every second ImageSwitcher image lands on
 * the hidden child. Registered in robolectric.properties.
 */
@Implements(ViewAnimator.class)
public class RealViewAnimator extends ShadowViewGroup {
}
