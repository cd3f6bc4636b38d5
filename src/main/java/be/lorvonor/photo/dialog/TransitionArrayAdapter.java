/*
 * Fills a list of slideshow transition choices. Each row shows the label at its position in the
 * transitions string array, adds an asterisk to the currently selected position, and picks an icon
 * by position. The caller sets the first selection in the constructor and can move it later with
 * setSelectedItem, which redraws the visible rows.
 */
package be.lorvonor.photo.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import be.lorvonor.photo.buy.R;

public final class TransitionArrayAdapter extends ArrayAdapter<String> {

    private static final String TAG = "TransitionArrayAdapter";

    /**
     * Labels are read once from the transitions string array at construction. getView indexes this
     * array directly by row position, so every position shown must be within its length.
     */
    private final String[] layoutTexts;

    /**
     * Index of the row to mark. A value that matches no shown position, such as -1, marks no row.
     */
    private int selectedItem;

    public TransitionArrayAdapter(Context context, int layoutId, int resourceId, int selectedItem) {
        super(context, layoutId, resourceId);
        layoutTexts = getContext().getResources().getStringArray(R.array.transitions);
        this.selectedItem = selectedItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the list hands one back and inflates the no-check item
        // layout only when there is none, so scrolling does not inflate a new view for each row.
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.item_no_check, null);
        }

        TextView text = row.findViewById(R.id.layoutText);
        // For example, with selectedItem 2, row 2 shows its label followed by " *" and every other
        // row shows the plain label.
        text.setText(layoutTexts[position] + (position == selectedItem ? " *" : ""));
        ImageView icon = row.findViewById(R.id.layoutIcon);
        // Icons are tied to positions, not to the label text, so the order of these cases must
        // match the order of the transitions string array. A position past the listed cases keeps
        // whatever icon the row already had.
        switch (position) {
            case 0:
                icon.setImageResource(be.lorvonor.common.R.drawable.transition_dissolve);
                break;
            case 1:
                icon.setImageResource(be.lorvonor.common.R.drawable.transition_fade);
                break;
            case 2:
                icon.setImageResource(be.lorvonor.common.R.drawable.transition_zoom_in);
                break;
            case 3:
                icon.setImageResource(be.lorvonor.common.R.drawable.transition_zoom_out);
                break;
            case 4:
                icon.setImageResource(be.lorvonor.common.R.drawable.transition_slide_left);
                break;
            case 5:
                icon.setImageResource(be.lorvonor.common.R.drawable.transition_slide_right);
                break;
            case 6:
                icon.setImageResource(be.lorvonor.common.R.drawable.transition_random);
                break;
            case 7:
                icon.setImageResource(be.lorvonor.common.R.drawable.transition_none);
                break;
            case 8:
                icon.setImageResource(be.lorvonor.common.R.drawable.transition_ken_burns);
                break;
            case 9:
                icon.setImageResource(be.lorvonor.common.R.drawable.transition_gray);
                break;
            case 10:
                icon.setImageResource(be.lorvonor.common.R.drawable.transition_page);
                break;
            case 11:
                icon.setImageResource(be.lorvonor.common.R.drawable.transition_blinds);
                break;
            case 12:
                icon.setImageResource(be.lorvonor.common.R.drawable.transition_zoom_in);
            default:
        }

        return row;
    }

    /**
     * Moves the asterisk to another row. notifyDataSetChanged makes the list call getView again,
     * so the mark moves without building a new adapter.
     */
    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
        notifyDataSetChanged();
    }
}
