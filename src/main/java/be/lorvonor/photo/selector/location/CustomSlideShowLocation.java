package be.lorvonor.photo.selector.location;

import android.content.Context;

import be.lorvonor.photo.PhotoFrameActivity;
import be.lorvonor.photo.slideshow.SlideShowLocation;

/**
 * A location that may report its progress to the slideshow screen: getContext gives that screen,
 * or null when the location runs elsewhere (a cast), and getBasicContext the plain Context.
 */
public abstract class CustomSlideShowLocation extends SlideShowLocation {

    public CustomSlideShowLocation(Context context, boolean recursive) {
        super(context, recursive);
    }

    @Override
    public PhotoFrameActivity getContext() {
        Context context = super.getContext();
        return context instanceof PhotoFrameActivity ? (PhotoFrameActivity) context : null;
    }

    public Context getBasicContext() {
        return super.getContext();
    }
}
