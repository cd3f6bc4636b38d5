package be.lorvonor.photo;

import be.lorvonor.photo.layout.Layout;
import be.lorvonor.photo.selector.BaseSelector;

/**
 * What the slideshow's handler, selector and layouts ask of the screen that shows them.
 */
public interface SlideShowContext {

    BaseSelector getSelector();

    Layout getLayout();

    PhotoFrameView getView();

    void showDialog(int id);

    void endProgress();

    void removeHintLayer();
}
