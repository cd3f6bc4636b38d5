/*
 * Extends PhotoFrameActivity to fill in its helper fields and views. onCreate installs a notifier
 * of its own while init_ fetches the helper singletons and registers this activity as a listener,
 * then puts the previous notifier back. Each setContentView override fires that notifier, and
 * onViewChanged then looks up views by id, attaches click handlers and calls initViews.
 * IntentBuilder_ builds intents that start this class from a context or a fragment.
 */
package be.lorvonor.photo;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import be.lorvonor.photo.buy.R;
import be.lorvonor.photo.menu.recent.RecentFileHelper_;
import be.lorvonor.photo.selector.SelectorHelper_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Sets the slideshow layout, binds its views and the sliding menu's controls, and calls
 * initViews once they are there.
 */
public final class PhotoFrameActivity_
    extends PhotoFrameActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this activity alone, so notifications from its setContentView calls reach only
     * the listeners registered during init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static PhotoFrameActivity_.IntentBuilder_ intent(Context context) {
        return new PhotoFrameActivity_.IntentBuilder_(context);
    }

    public static PhotoFrameActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PhotoFrameActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // An unchecked cast: the caller's type T has to match the view that the id refers to.
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration inside init_ land on this activity's notifier; restoring
        // the old one afterwards leaves the global notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the helper fields are already set while the parent's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate, once the sliding menu exists to hold it.
        setContentView(R.layout.slideshow);
    }

    private void init_(Bundle savedInstanceState) {
        recentFileHelper = RecentFileHelper_.getInstance_(this);
        selectorHelper = SelectorHelper_.getInstance_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after the layout is set, so the id lookups in onViewChanged find
        // views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids that are not in the current layout give null; bind skips those, and initViews runs
        // only when view is found.
        view = hasViews.internalFindViewById(R.id.view);
        photoContainer = hasViews.internalFindViewById(R.id.photoContainer);
        progress = hasViews.internalFindViewById(R.id.progress);
        progressText = hasViews.internalFindViewById(R.id.progressText);
        // The plus, minus and options controls map to plusOneSecond, minusOneSecond and toOptions.
        bind(hasViews.internalFindViewById(R.id.plus), v -> PhotoFrameActivity_.this.plusOneSecond());
        bind(hasViews.internalFindViewById(R.id.minus), v -> PhotoFrameActivity_.this.minusOneSecond());
        bind(hasViews.internalFindViewById(R.id.options), v -> PhotoFrameActivity_.this.toOptions());
        // The slideshow layout holds the view; initViews runs once it is there.
        if (view != null) {
            initViews();
        }
    }

    private static void bind(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PhotoFrameActivity_.IntentBuilder_>
    {

        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, PhotoFrameActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, and the fragment is kept so that a
            // result goes back to it.
            super(fragment.getActivity(), PhotoFrameActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment receives the result itself, and an activity context goes through
            // ActivityCompat. Any other context cannot receive a result, so it simply starts the
            // activity and the request code is dropped.
            if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            // Returned so the caller can chain further calls after the start.
            return new PostActivityStarter(context);
        }
    }
}
