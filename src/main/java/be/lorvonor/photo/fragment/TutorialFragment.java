/*
 * Drives a tutorial screen hosted by a PhotoFrameMenuActivity, with an initial page plus three
 * more reached by Next clicks. A subclass fills the view fields and then calls afterViewsInjected,
 * which restores the HIDE_TUTORIAL checkbox from the options store. Each Next click logs the step
 * to Answers and swaps the image and texts. Ending the tutorial hands control back to the activity
 * and stores the checkbox value.
 */
package be.lorvonor.photo.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import be.lorvonor.common.Log;
import be.lorvonor.photo.buy.R;
import be.lorvonor.photo.menu.OptionsActivity;
import be.lorvonor.photo.menu.PhotoFrameMenuActivity;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

public class TutorialFragment extends Fragment {
    public static final String TAG = "TutorialFragment";
    /**
     * Number of the page currently shown. It starts at 1 and is incremented after every
     * showNextStep call, so the last page is step 4 after three clicks.
     */
    private int step = 1;


    Button buttonEndTutorial;

    Button buttonNext;

    TextView subTitle;

    TextView text;

    CheckBox skipInFuture;

    ImageView image;


    PhotoFrameMenuActivity activity;
    public TutorialFragment() {
        this.activity = null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if any other activity type hosts this fragment;
        // endTutorial relies on this reference.
        this.activity = (PhotoFrameMenuActivity) activity;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Intentionally does not save any state
    }

    public void afterViewsInjected() {
        Log.d(TAG,"init views");
        // When the option has never been stored, the box starts unchecked.
        skipInFuture.setChecked(OptionsActivity.getBoolean(activity, "HIDE_TUTORIAL", false));
        Log.d(TAG,"init views done");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onStop () {
        super.onStop();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void endTutorial() {
        activity.endTutorial();
        // SKIP is logged as Yes or No from the checkbox before the same value is persisted below.
        Answers.getInstance().logCustom(new CustomEvent("EndTutorial").putCustomAttribute("SKIP",skipInFuture.isChecked()?"Yes":"No"));
        OptionsActivity.setBoolean(activity, "HIDE_TUTORIAL", skipInFuture.isChecked());
    }

    public void showNextStep() {
        // The logged STEP is the page being left, e.g. 1 on the first click, because the increment
        // comes after.
        Answers.getInstance().logCustom(new CustomEvent("NextTutorial").putCustomAttribute("STEP",""+step));
        if (step == 1) {
            image.setImageResource(R.drawable.tutorial_folder);
            subTitle.setText(R.string.tutorial_title_2);
            text.setText(R.string.tutorial_text_2);
        }
        if (step == 2) {
            subTitle.setText(R.string.tutorial_title_3);
            text.setText(R.string.tutorial_text_3);
        }
        if (step == 3) {
            image.setImageResource(R.drawable.tutorial_options);
            subTitle.setText(R.string.tutorial_title_4);
            text.setText(R.string.tutorial_text_4);
            // On the last page Next is disabled and darkened, so clicks cannot move past step 4.
            buttonNext.setEnabled(false);
            buttonNext.setBackgroundColor(getResources().getColor(android.R.color.background_dark));
        }
        // The increment follows all the equality checks, so only one branch runs per call.
        step++;
    }
}
