/*
 * Shows a guided tour on the menu activity with the TourGuide library. Each step finds one button,
 * puts a pointer, a tooltip with fixed text and an overlay on it, and stores the guide in a single
 * field. Touch or click listeners set on the highlighted button end the step by cleaning up the
 * stored guide, and the local-storage step chains into the options-button step. When a button is
 * not found, a step only logs and shows nothing.
 */
package be.lorvonor.photo.menu.tutorial;

import android.view.MotionEvent;
import android.view.View;

import be.lorvonor.common.Log;
import be.lorvonor.photo.buy.R;
import be.lorvonor.photo.menu.PhotoFrameMenuActivity;

import tourguide.tourguide.Overlay;
import tourguide.tourguide.Pointer;
import tourguide.tourguide.ToolTip;
import tourguide.tourguide.TourGuide;

public class TutorialHelper {

    public static final String TAG = "TourGuide";

    /**
     * The guide of the latest step. Each start method overwrites it, and removeTourGuide and the
     * button listeners clean up whatever it holds at that moment.
     */
    private TourGuide mTourGuideHandler;

    /**
     * Does nothing before any step has been started.
     */
    public void removeTourGuide() {
        if (mTourGuideHandler != null) {
            mTourGuideHandler.cleanUp();
        }
    }

    public void startTourGuideForMenu(PhotoFrameMenuActivity activity) {
        View menuOption = activity.findViewById(R.id.options);
        if (menuOption != null) {
            Log.i(TAG, "Open tour guide for options");
            // TourGuide.init needs the activity. The CLICK technique, pointer, tooltip and overlay
            // are all set before playOn, which shows them on the view.
            TourGuide tourGuideHandler = TourGuide.init(activity);
            tourGuideHandler.with(TourGuide.Technique.CLICK);
            tourGuideHandler.setPointer(new Pointer());

            ToolTip toolTip = new ToolTip();
            toolTip.setTitle("Welcome!");
            toolTip.setDescription("Press here to edit options.");
            tourGuideHandler.setToolTip(toolTip);
            tourGuideHandler.setOverlay(new Overlay());

            tourGuideHandler.playOn(menuOption);
            mTourGuideHandler = tourGuideHandler;

            // Replaces the options button's click listener, so a click now only ends the guide.
            menuOption.setOnClickListener(v -> {
                mTourGuideHandler.cleanUp();
            });
        } else {
            Log.i(TAG, "Menu option button not visible");
        }
    }

    public void startTourGuideForSourceSelection(PhotoFrameMenuActivity activity) {
        View menuOption = activity.findViewById(R.id.buttonLocal);
        if (menuOption != null) {
            Log.i(TAG, "Open tour guide for local source");
            TourGuide tourGuideHandler = TourGuide.init(activity);
            tourGuideHandler.with(TourGuide.Technique.CLICK);
            tourGuideHandler.setPointer(new Pointer());

            ToolTip toolTip = new ToolTip();
            toolTip.setTitle("Local photos");
            toolTip.setDescription("Click on local storage to find local files for a slideshow.");
            tourGuideHandler.setToolTip(toolTip);
            tourGuideHandler.setOverlay(new Overlay());

            tourGuideHandler.playOn(menuOption);
            mTourGuideHandler = tourGuideHandler;

            // A tap on the local-storage button is taken by the tour: it ends this step and chains
            // straight into the options-button step. Later taps open local storage.
            menuOption.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setOnTouchListener(null);
                    mTourGuideHandler.cleanUp();
                    // Runs after cleanUp, so from here on the field holds the options-button
                    // guide.
                    startTourGuideForSourceSelectionOptionsMenu(activity);
                }
                // Returning true consumes every touch of the button, down and move included, so
                // this tap never reaches the button's own click handling.
                return true;
            });
        } else {
            Log.i(TAG, "Do something else?");
        }
    }


    private void startTourGuideForSourceSelectionOptionsMenu(PhotoFrameMenuActivity activity) {
        View menuOption = activity.findViewById(R.id.buttonOptions);
        if (menuOption != null) {
            Log.i(TAG, "Open tour guide for local source");
            TourGuide tourGuideHandler = TourGuide.init(activity);
            tourGuideHandler.with(TourGuide.Technique.CLICK);
            tourGuideHandler.setPointer(new Pointer());

            ToolTip toolTip = new ToolTip();
            toolTip.setTitle("Options");
            toolTip.setDescription("Customize your slideshow with all possible options.");
            tourGuideHandler.setToolTip(toolTip);
            tourGuideHandler.setOverlay(new Overlay());

            tourGuideHandler.playOn(menuOption);
            mTourGuideHandler = tourGuideHandler;

            // Ends the tour; the button's own click still opens the options.
            menuOption.setOnTouchListener((v, event) -> {
                // Runs on every release and the listener is never removed, so later taps on the
                // options button call cleanUp again on whichever guide is stored.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mTourGuideHandler.cleanUp();
                }
                return false;
            });
        } else {
            Log.i(TAG, "Do something else?");
        }
    }
}
