/*
 * Subclass of TutorialFragment that inflates the tutorial layout, looks up its views and wires the
 * two buttons. During onCreate a private OnViewChangedNotifier is made current, so init_ registers
 * this fragment as its listener. When onViewCreated fires, that notifier calls onViewChanged.
 * onViewChanged fills the inherited view fields, hooks the buttons to endTutorial and
 * showNextStep, and then calls afterViewsInjected. onDestroyView clears the content view and every
 * view field, and FragmentBuilder_ creates instances with their arguments attached.
 */
package be.lorvonor.photo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import be.lorvonor.photo.buy.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TutorialFragment_
    extends TutorialFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this fragment as its listener; calling notifyViewChanged from onViewCreated triggers
     * the view binding.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView. It is null before creation and after onDestroyView, and lookups
     * then return null.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ runs before super.onCreate. previousNotifier is passed back to replaceNotifier once both have
        // run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null without searching when no view exists, e.g. before onCreateView or after
        // onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // When the superclass supplies no view, R.layout.tutorial is inflated without being
        // attached to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.tutorial, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references lets the old view hierarchy be collected; the next
        // onViewChanged sets them again.
        contentView_ = null;
        buttonEndTutorial = null;
        buttonNext = null;
        subTitle = null;
        text = null;
        skipInFuture = null;
        image = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has set contentView_, so internalFindViewById can find the views
        // during binding.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TutorialFragment_ . FragmentBuilder_ builder() {
        return new TutorialFragment_ . FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        buttonEndTutorial = ((Button) hasViews.internalFindViewById(R.id.buttonEndTutorial));
        buttonNext = ((Button) hasViews.internalFindViewById(R.id.buttonNextTutorial));
        subTitle = ((TextView) hasViews.internalFindViewById(R.id.subtitleTutorial));
        text = ((TextView) hasViews.internalFindViewById(R.id.txtTutorial));
        skipInFuture = ((CheckBox) hasViews.internalFindViewById(R.id.chkTutorial));
        image = ((ImageView) hasViews.internalFindViewById(R.id.imgTutorial));
        {
            View view = hasViews.internalFindViewById(R.id.buttonEndTutorial);
            // A click listener is attached only if the id exists in the inflated layout.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TutorialFragment_.this.endTutorial();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.buttonNextTutorial);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TutorialFragment_.this.showNextStep();
                    }

                }
                );
            }
        }
        // Called last so that skipInFuture is already bound when its checked state is restored.
        afterViewsInjected();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, TutorialFragment>
    {


        @Override
        public TutorialFragment build() {
            // Builds the subclass so that view binding takes place; args is the bundle collected
            // by FragmentBuilder.
            TutorialFragment_ fragment_ = new TutorialFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
