/*
 * Subclass of PhotoFrameView that plugs into the AndroidAnnotations view contract. build
 * constructs the view and runs onFinishInflate itself, so the view-changed notification fires even
 * when it is created in code. The alreadyInflated_ flag makes that notification happen at most
 * once per instance.
 */
package be.lorvonor.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PhotoFrameView_ extends PhotoFrameView
        implements HasViews {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PhotoFrameView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static PhotoFrameView build(Context context, AttributeSet attrs) {
        PhotoFrameView_ view = new PhotoFrameView_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    private void init_() {
        // The instance notifier is made current and the previous one is put back at once, so the
        // global notifier is left unchanged after construction.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @SuppressWarnings({"unchecked", "TypeParameterUnusedInFormals"})
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; asking for the wrong view type fails with a ClassCastException at
        // the caller.
        return (T) findViewById(id);
    }

}
