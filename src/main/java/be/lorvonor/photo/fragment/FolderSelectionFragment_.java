/*
 * Subclass that finds and wires the folder selection views in a fixed order. onCreate registers
 * this fragment with its own notifier. onCreateView inflates the folder selection layout unless
 * the base class supplied a view. onViewCreated then fires the notifier, which runs onViewChanged
 * to look up each view by id and then call afterViewsInjected. onDestroyView clears the view
 * references so the base class helpers see null until the next view exists, and updateLocation is
 * routed through the UI thread executor.
 */
package be.lorvonor.photo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FolderSelectionFragment_
    extends FolderSelectionFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    /**
     * Holds the listener registered during onCreate. Notifying it is what runs onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static FolderSelectionFragment_.FragmentBuilder_ builder() {
        return new FolderSelectionFragment_.FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view is created or after it is destroyed, so every lookup in
        // onViewChanged then gives null.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is current. Swapping in this
        // fragment's notifier around init_ makes the registration land on it, and the previous
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflates only when the base class returned no view. attachToRoot is false because
            // the fragment manager adds the returned view to the container itself.
            contentView_ = inflater.inflate(be.lorvonor.photo.buy.R.layout.folder_selection, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references lets the old view tree be freed. It also makes the null checks
        // in the base class skip their work until a new view is created.
        contentView_ = null;
        list = null;
        recursiveCheckBox = null;
        selectFolder = null;
        backToSourceButton = null;
        location = null;
        progressBar = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        list = ((ListView) hasViews.internalFindViewById(be.lorvonor.photo.buy.R.id.fileList));
        recursiveCheckBox = ((CheckBox) hasViews.internalFindViewById(be.lorvonor.photo.buy.R.id.recursive));
        selectFolder = ((Button) hasViews.internalFindViewById(be.lorvonor.photo.buy.R.id.buttonSelectFolder));
        backToSourceButton = ((Button) hasViews.internalFindViewById(be.lorvonor.photo.buy.R.id.backToSource));
        location = ((TextView) hasViews.internalFindViewById(be.lorvonor.photo.buy.R.id.location));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(be.lorvonor.photo.buy.R.id.progressBar));
        afterViewsInjected();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires only once the view exists, so the lookups in onViewChanged can find it.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void updateLocation() {
        // Hands the base update to the UI thread executor with no delay, so it runs on the UI
        // thread even when updateLocation is called from another thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FolderSelectionFragment_.super.updateLocation();
            }

        }, 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FolderSelectionFragment_.FragmentBuilder_, FolderSelectionFragment>
    {


        @Override
        public FolderSelectionFragment build() {
            // Builds the subclass so the view lookup and wiring above take place. The builder's
            // collected arguments become the fragment's arguments.
            FolderSelectionFragment_ fragment_ = new FolderSelectionFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
