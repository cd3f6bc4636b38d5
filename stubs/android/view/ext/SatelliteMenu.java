/*
 * Stand-in for the satellite menu widget (not served): a row of image buttons, one for each item
 * added with addItems(items), shown by expand(); a tap tells the listener the item's id.
 */
package android.view.ext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.List;

public class SatelliteMenu extends LinearLayout {

    /** Told the id of the item tapped. */
    public interface SateliteClickedListener {
        void eventOccured(int id);
    }

    private SateliteClickedListener listener;

    public SatelliteMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Adds a button for each item, hidden until expand() shows them. */
    public void addItems(List<SatelliteMenuItem> items) {
        for (final SatelliteMenuItem item : items) {
            ImageButton button = new ImageButton(getContext());
            button.setImageResource(item.getImgResourceId());
            button.setId(item.getId());
            button.setVisibility(GONE);
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.eventOccured(item.getId());
                }
            });
            addView(button);
        }
    }

    /** Shows the items. */
    public void expand() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.VISIBLE);
        }
    }

    public void setOnItemClickedListener(SateliteClickedListener listener) {
        this.listener = listener;
    }
}
