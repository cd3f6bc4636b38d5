/*
 * Extends SinglePhotoView to build its content and set its threads. onFinishInflate inflates
 * R.layout.single into this view once; the notifier then calls onViewChanged, which binds
 * imageSwitcher and textView and calls initViews. internalLoadFile and deleteCurrentItem run on a
 * background executor, while setPhoto and the delete toast are posted to the UI thread, so
 * decoding and deleting happen off the UI thread and only the view updates run on it.
 */
package be.lorvonor.photo.dialog;

import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.TextView;

import be.lorvonor.photo.PhotoFrameActivity;
import be.lorvonor.photo.buy.R;
import be.lorvonor.photo.menu.ActivityHandler;
import be.lorvonor.photo.slideshow.SlideShowContent;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SinglePhotoView_ extends SinglePhotoView implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating the layout a second time if onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SinglePhotoView_(PhotoFrameActivity context, ActivityHandler handler) {
        super(context, handler);
        init_();
    }

    /**
     * Use this rather than the constructor alone, because onFinishInflate is what inflates the
     * layout and binds the views.
     */
    public static SinglePhotoView build(PhotoFrameActivity context, ActivityHandler handler) {
        SinglePhotoView_ instance = new SinglePhotoView_(context, handler);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Registration goes to whichever notifier is current, so this instance's own notifier is
        // swapped in just for the call and the previous one restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    protected void deleteCurrentItem() {
        // Failures are passed to the default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    SinglePhotoView_.super.deleteCurrentItem();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; the type the caller assigns the result to decides T.
        return (T) findViewById(id);
    }

    @Override
    void internalLoadFile(final SlideShowContent slideShowContent) {
        // Loading runs off the UI thread so local decoding and readOffMainThread do not block it;
        // its setPhoto call comes back through the UI-thread override below.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    SinglePhotoView_.super.internalLoadFile(slideShowContent);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.single, this);
            // Fires onViewChanged only after the layout's children exist.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        imageSwitcher = ((ImageSwitcher) hasViews.internalFindViewById(R.id.singleImage));
        textView = ((TextView) hasViews.internalFindViewById(R.id.imageText));
        initViews();
    }

    @Override
    public void setPhoto() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SinglePhotoView_.super.setPhoto();
            }
        }, 0);
    }

    @Override
    protected void showDeleteNotPossibleForUPNPToast() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SinglePhotoView_.super.showDeleteNotPossibleForUPNPToast();
            }
        }, 0);
    }
}
