/*
 * Renders the layout choices as rows, each with a label and an icon. Labels come from the layouts
 * string array read in the constructor and are indexed by row position rather than taken from the
 * adapter's own items. The adapter must therefore hold no more items than that array has entries.
 * The row at selectedItem gets a trailing star, and setSelectedItem() moves the star and redraws.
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

public final class LayoutArrayAdapter extends ArrayAdapter<String> {
    private final String[] layoutTexts;

    private int            selectedItem;

    public LayoutArrayAdapter(Context context, int layout_resource, int layout_text, int selectedItem) {
        super(context, layout_resource, layout_text);
        layoutTexts = context.getResources().getStringArray(R.array.layouts);
        this.selectedItem = selectedItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        // Rows are recycled through convertView; only when none is offered is a fresh
        // item_no_check row inflated, not the resource given to the constructor.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.item_no_check, null);
        }

        TextView text = row.findViewById(R.id.layoutText);
        // E.g. with selectedItem 0, row 0 reads as its label plus " *" and every other row shows
        // the plain label.
        text.setText(layoutTexts[position] + (position == selectedItem ? " *" : ""));

        ImageView icon = row.findViewById(R.id.layoutIcon);

        // Positions follow the same order as LayoutSelectionDialog.getLayoutForPosition, so 1 and
        // 2 share the four-region icon for the plain and centred four-region layouts. Positions
        // past 13 set no icon, so a recycled row keeps the image it had before.
        switch (position) {
            case 0:
                icon.setImageResource(be.lorvonor.common.R.drawable.layout_full);
                break;
            case 1:
                icon.setImageResource(be.lorvonor.common.R.drawable.layout_fourregions);
                break;
            case 2:
                icon.setImageResource(be.lorvonor.common.R.drawable.layout_fourregions);
                break;
            case 3:
                icon.setImageResource(be.lorvonor.common.R.drawable.layout_random);
                break;
            case 4:
                icon.setImageResource(be.lorvonor.common.R.drawable.layout_corners);
                break;
            case 5:
                icon.setImageResource(be.lorvonor.common.R.drawable.layout_single_fly);
                break;
            case 6:
                icon.setImageResource(be.lorvonor.common.R.drawable.layout_double_fly);
                break;
            case 7:
                icon.setImageResource(be.lorvonor.common.R.drawable.layout_random);
                break;
            case 8:
                icon.setImageResource(be.lorvonor.common.R.drawable.layout_fly_down);
                break;
            case 9:
                icon.setImageResource(be.lorvonor.common.R.drawable.layout_fly_up);
                break;
            case 10:
                icon.setImageResource(be.lorvonor.common.R.drawable.layout_full);
                break;
            case 11:
                icon.setImageResource(be.lorvonor.common.R.drawable.layout_fourregions);
                break;
            case 12:
                icon.setImageResource(be.lorvonor.common.R.drawable.layout_half);
                break;
            case 13:
                icon.setImageResource(be.lorvonor.common.R.drawable.layout_single_fly);
                break;
        }

        return row;
    }

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
        notifyDataSetChanged();
    }
}
