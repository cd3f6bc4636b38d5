/*
 * Subclass of PhotoFrameMenuActivity used with AndroidAnnotations. It fills the helper fields
 * before the parent onCreate runs, sets R.layout.main, and calls afterViews once those views
 * exist. Most of the overridden UI methods pass the parent call to UiThreadExecutor to run on the
 * UI thread. checkAutoContinue instead runs the parent call on BackgroundExecutor. Intent builders
 * start the menu from a Context, a framework Fragment or an androidx Fragment.
 */
package be.lorvonor.photo.menu;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import be.lorvonor.photo.buy.R;
import be.lorvonor.photo.menu.google.GooglePhotosApiHelper_;
import be.lorvonor.photo.menu.recent.RecentFileHelper_;
import be.lorvonor.photo.menu.tutorial.TutorialHelper_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import jcifs.smb.SmbFile;

public final class PhotoFrameMenuActivity_
    extends PhotoFrameMenuActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static PhotoFrameMenuActivity_.IntentBuilder_ intent(Context context) {
        return new PhotoFrameMenuActivity_.IntentBuilder_(context);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap makes the listener registration inside init_ attach to this activity's
        // notifier rather than the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChangedNotifier_, which reaches onViewChanged and then
        // afterViews. This still works after the previous notifier is restored, because the
        // instance notifier is used directly.
        setContentView(R.layout.main);
    }

    private void init_(Bundle savedInstanceState) {
        // The helper singletons are set before super.onCreate, so the parent onCreate can already
        // use them.
        recentFileHelper = RecentFileHelper_.getInstance_(this);
        adapterHelper = AdapterHelper_.getInstance_(this);
        googlePhotosApiHelper = GooglePhotosApiHelper_.getInstance_(this);
        tutorialHelper = TutorialHelper_.getInstance_(this);
        // Registers on the notifier installed in onCreate, so this activity hears its own
        // setContentView calls.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PhotoFrameMenuActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PhotoFrameMenuActivity_.IntentBuilder_(fragment);
    }

    public static PhotoFrameMenuActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new PhotoFrameMenuActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void openSambaDialog(final SmbFile root) {
        // Passes the parent call to UiThreadExecutor with an empty id and no delay, so the dialog
        // is built on the UI thread; the other UI overrides below follow the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PhotoFrameMenuActivity_.super.openSambaDialog(root);
            }

        }
        , 0L);
    }

    @Override
    void startSlideShow(final Uri imageUri, final boolean fromRoot) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PhotoFrameMenuActivity_.super.startSlideShow(imageUri, fromRoot);
            }

        }
        , 0L);
    }

    @Override
    public void openHistoryTitleDialog(final int itemPosition, final String location) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PhotoFrameMenuActivity_.super.openHistoryTitleDialog(itemPosition, location);
            }

        }
        , 0L);
    }

    @Override
    public void hideProgressBar() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PhotoFrameMenuActivity_.super.hideProgressBar();
            }

        }
        , 0L);
    }

    @Override
    public void setAdapter(final HierarchicalAdapter adapter) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PhotoFrameMenuActivity_.super.setAdapter(adapter);
            }

        }
        , 0L);
    }

    @Override
    void checkAutoContinue() {
        // Runs the parent check on a background task with no delay and an empty id and serial.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, ""){


            @Override
            public void execute() {
                try {
                    PhotoFrameMenuActivity_.super.checkAutoContinue();
                } catch (Throwable e) {
                    // A throwable is passed to the default uncaught-exception handler instead of
                    // staying inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void showProgressBar() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PhotoFrameMenuActivity_.super.showProgressBar();
            }

        }
        , 0L);
    }

    @Override
    public void showPhotoFrameActivity(final int nb) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PhotoFrameMenuActivity_.super.showPhotoFrameActivity(nb);
            }

        }
        , 0L);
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
        // Called through the notifier once the content view is set, which is when afterViews can
        // rely on the views.
        afterViews();
    }

    /**
     * Builder with the same start order as the options screen: the androidx fragment first, then
     * the framework fragment, then an Activity context, and otherwise a plain startActivity
     * without a result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<PhotoFrameMenuActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PhotoFrameMenuActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PhotoFrameMenuActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), PhotoFrameMenuActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
