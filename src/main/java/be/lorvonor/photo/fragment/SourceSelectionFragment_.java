/*
 * Subclass that creates the source selection view, finds its buttons by id and hooks up their
 * clicks. onCreate swaps in this fragment's notifier while init_ registers the listener and
 * fetches the tutorial helper, then restores the previous notifier. onCreateView inflates the
 * source selection layout if the base class gave no view, and onViewCreated fires the notifier,
 * which runs onViewChanged. There the buttons are looked up, each one present gets a listener that
 * calls its open method, and afterViewsInjected finishes the setup. onDestroyView drops every view
 * reference.
 */
package be.lorvonor.photo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import be.lorvonor.photo.menu.tutorial.TutorialHelper_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SourceSelectionFragment_
    extends SourceSelectionFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    /**
     * Notifier private to this fragment. Both the registration in init_ and the notification in
     * onViewCreated go through it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static SourceSelectionFragment_.FragmentBuilder_ builder() {
        return new SourceSelectionFragment_.FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fetched in onCreate, before any view exists, so tutorialHelper is ready when
        // afterViewsInjected and onPause use it.
        tutorialHelper = TutorialHelper_.getInstance_(getActivity());
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no view exists, which makes every lookup in onViewChanged null.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration adds to whichever notifier is current, so this swap makes it land on this
        // fragment's own notifier. The previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Used only when the base class supplied no view. attachToRoot is false because the
            // fragment manager attaches the returned view itself.
            contentView_ = inflater.inflate(be.lorvonor.photo.buy.R.layout.source_selection, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these releases the old view tree. onViewChanged fills them again when a new
        // view is created.
        contentView_ = null;
        local = null;
        externalLocal = null;
        samba = null;
        upnp = null;
        flickrButton = null;
        dropBoxButton = null;
        googlePhotosButton = null;
        faceBookButton = null;
        recent = null;
        options = null;
        home = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup may give null if the layout has no view with that id. Click listeners below
        // are attached only to the buttons that exist.
        local = ((Button) hasViews.internalFindViewById(be.lorvonor.photo.buy.R.id.buttonLocal));
        externalLocal = ((Button) hasViews.internalFindViewById(be.lorvonor.photo.buy.R.id.buttonExternalLocal));
        samba = ((Button) hasViews.internalFindViewById(be.lorvonor.photo.buy.R.id.buttonSamba));
        upnp = ((Button) hasViews.internalFindViewById(be.lorvonor.photo.buy.R.id.buttonUpnp));
        flickrButton = ((Button) hasViews.internalFindViewById(be.lorvonor.photo.buy.R.id.buttonFlickr));
        dropBoxButton = ((Button) hasViews.internalFindViewById(be.lorvonor.photo.buy.R.id.buttonDropBox));
        googlePhotosButton = ((Button) hasViews.internalFindViewById(be.lorvonor.photo.buy.R.id.buttonGooglePhotos));
        faceBookButton = ((Button) hasViews.internalFindViewById(be.lorvonor.photo.buy.R.id.buttonFacebook));
        recent = ((Button) hasViews.internalFindViewById(be.lorvonor.photo.buy.R.id.buttonRecent));
        options = ((ImageButton) hasViews.internalFindViewById(be.lorvonor.photo.buy.R.id.buttonOptions));
        home = ((Button) hasViews.internalFindViewById(be.lorvonor.photo.buy.R.id.buttonHome));
        // The Samba, UPnP, Flickr and options buttons get no listener here; initButtons in the
        // base class sets theirs.
        if (home!= null) {
            home.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SourceSelectionFragment_.this.openHome();
                }

            });
        }
        if (local!= null) {
            local.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SourceSelectionFragment_.this.openLocal();
                }

            });
        }
        if (externalLocal!= null) {
            externalLocal.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SourceSelectionFragment_.this.openExternalLocal();
                }

            });
        }
        if (recent!= null) {
            recent.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SourceSelectionFragment_.this.openRecent();
                }

            });
        }
        if (dropBoxButton!= null) {
            dropBoxButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SourceSelectionFragment_.this.openDropBox();
                }

            });
        }
        if (googlePhotosButton!= null) {
            googlePhotosButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SourceSelectionFragment_.this.openGooglePhotos();
                }

            });
        }
        if (faceBookButton!= null) {
            faceBookButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SourceSelectionFragment_.this.openFacebook();
                }

            });
        }
        // Runs last, after every button field is set, because initButtons in the base class uses
        // the buttons found above.
        afterViewsInjected();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires only once the view exists, so onViewChanged can find the buttons.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<SourceSelectionFragment_.FragmentBuilder_, SourceSelectionFragment>
    {


        @Override
        public SourceSelectionFragment build() {
            // Builds this subclass so the view lookup and click wiring happen. The builder's
            // arguments become the fragment's arguments.
            SourceSelectionFragment_ fragment_ = new SourceSelectionFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
