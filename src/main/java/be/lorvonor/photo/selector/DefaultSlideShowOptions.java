package be.lorvonor.photo.selector;

import android.content.Context;

import be.lorvonor.common.bitmap.AspectRatioType;
import be.lorvonor.common.file.SortingOrder;
import be.lorvonor.photo.menu.OptionsActivity;
import be.lorvonor.photo.options.SlideShowOptions;

/**
 * The options as the user set them on the options screen, read when asked.
 */
public class DefaultSlideShowOptions implements SlideShowOptions {

    private final Context context;

    public DefaultSlideShowOptions(Context context) {
        this.context = context;
    }

    /**
     * The stored order is a position in SortingOrder; one that is out of range gives NAME.
     */
    @Override
    public SortingOrder getOrdering() {
        int order = OptionsActivity.getDefaultOrder(context);
        SortingOrder[] orders = SortingOrder.values();
        return order >= 0 && order < orders.length ? orders[order] : SortingOrder.NAME;
    }

    @Override
    public AspectRatioType getAspectRatio() {
        return OptionsActivity.getAspectRatio(context);
    }

    @Override
    public boolean enableReload() {
        return OptionsActivity.getRefreshEnabled(context);
    }

    @Override
    public int reloadInterval() {
        return OptionsActivity.getRefreshInterval(context);
    }
}
