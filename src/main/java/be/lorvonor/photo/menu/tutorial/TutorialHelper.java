package be.lorvonor.photo.menu.tutorial;

import android.view.MotionEvent;
import android.view.View;

import be.lorvonor.common.Log;
import be.lorvonor.photo.buy.R;
import be.lorvonor.photo.menu.PhotoFrameMenuActivity;

import tourguide.tourguide.a_2;
import tourguide.tourguide.b_2;
import tourguide.tourguide.c_2;
import tourguide.tourguide.d_2;

public class TutorialHelper {

    public static final String TAG = "TourGuide";

    private d_2 mTourGuideHandler;

    /**
     * Does nothing until one of the start methods has stored a handler.
     */
    public void removeTourGuide() {
        if (mTourGuideHandler != null) {
            mTourGuideHandler.a();
        }
    }

    /**
     * Runs only when the options view exists in the current layout; otherwise it just logs and
     * returns.
     */
    public void startTourGuideForForMenu(PhotoFrameMenuActivity activity) {
        View menuOption = activity.findViewById(R.id.options);
        if (menuOption != null) {
            Log.i(TAG, "Open tour guide for options");
            d_2 tourGuideHandler = d_2.a(activity);
            tourGuideHandler.a(d_2.j.CLICK);
            tourGuideHandler.a(new b_2());

            c_2 toolTip = new c_2();
            toolTip.b("Welcome!");
            toolTip.a("Press here to edit options.");
            tourGuideHandler.a(toolTip);
            tourGuideHandler.a(new a_2());

            tourGuideHandler.a(menuOption);
            // Kept in the field so removeTourGuide and the click listener can reach it; every
            // start method overwrites the previous value.
            mTourGuideHandler = tourGuideHandler;

            // setOnClickListener replaces any listener the view already had, so from now on a
            // click runs only this lambda.
            menuOption.setOnClickListener(v -> {
                mTourGuideHandler.a();
            });
        } else {
            Log.i(TAG, "Menu option button not visible");
        }
    }

    public void startTourGuideForSourceSelection(PhotoFrameMenuActivity activity) {
        View menuOption = activity.findViewById(R.id.buttonLocal);
        if (menuOption != null) {
            Log.i(TAG, "Open tour guide for local source");
            d_2 tourGuideHandler = d_2.a(activity);
            tourGuideHandler.a(d_2.j.CLICK);
            tourGuideHandler.a(new b_2());

            c_2 toolTip = new c_2();
            toolTip.b("Local photos");
            toolTip.a("Click on local storage to find local files for a slideshow.");
            tourGuideHandler.a(toolTip);
            tourGuideHandler.a(new a_2());

            tourGuideHandler.a(menuOption);
            mTourGuideHandler = tourGuideHandler;

            // A tap on the local-storage button is taken by the tour: it ends this step and chains
            // straight into the options-button step. Later taps open local storage.
            menuOption.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setOnTouchListener(null);
                    mTourGuideHandler.a();
                    startTourGuideForSourceSelectionOptionsMenu(activity);
                }
                return true;
            });
        } else {
            Log.i(TAG, "Do something else?");
        }
    }


    /**
     * Last step of the source-selection tour. It is reached only from the click on buttonLocal.
     */
    private void startTourGuideForSourceSelectionOptionsMenu(PhotoFrameMenuActivity activity) {
        View menuOption = activity.findViewById(R.id.buttonOptions);
        if (menuOption != null) {
            Log.i(TAG, "Open tour guide for local source");
            d_2 tourGuideHandler = d_2.a(activity);
            tourGuideHandler.a(d_2.j.CLICK);
            tourGuideHandler.a(new b_2());

            c_2 toolTip = new c_2();
            toolTip.b("Options");
            toolTip.a("Customize your slideshow with all possible options.");
            tourGuideHandler.a(toolTip);
            tourGuideHandler.a(new a_2());

            tourGuideHandler.a(menuOption);
            mTourGuideHandler = tourGuideHandler;

            // Ends the tour; the button's own click still opens the options.
            menuOption.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mTourGuideHandler.a();
                }
                return false;
            });
        } else {
            Log.i(TAG, "Do something else?");
        }
    }
}
