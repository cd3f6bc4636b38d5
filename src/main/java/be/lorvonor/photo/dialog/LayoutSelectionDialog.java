/*
 * Shows the list of layouts and applies the one the user taps. The constructor fills a
 * LayoutArrayAdapter with one item per entry of the layouts array. A tap turns the row position
 * into a Layout through getLayoutForPosition(), passes it to the activity's setLayout() and closes
 * the dialog. The order of that array, the icons in LayoutArrayAdapter and the cases here must
 * stay in step.
 */
package be.lorvonor.photo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import be.lorvonor.common.Log;
import be.lorvonor.photo.PhotoFrameActivity;
import be.lorvonor.photo.buy.R;
import be.lorvonor.photo.layout.CenteredFourRegionLayout;
import be.lorvonor.photo.layout.DoubleFlyLayout;
import be.lorvonor.photo.layout.FourCornersLayout;
import be.lorvonor.photo.layout.FourRegionLayout;
import be.lorvonor.photo.layout.FullScreenLayout;
import be.lorvonor.photo.layout.Layout;
import be.lorvonor.photo.layout.MovingLayout;
import be.lorvonor.photo.layout.PlayerLayout;
import be.lorvonor.photo.layout.RandomFlyLayout;
import be.lorvonor.photo.layout.RandomLayout;
import be.lorvonor.photo.layout.SideBySideLayout;
import be.lorvonor.photo.layout.SingleFlyDownLayout;
import be.lorvonor.photo.layout.SingleFlyLeftLayout;
import be.lorvonor.photo.layout.SingleFlyRightLayout;
import be.lorvonor.photo.layout.SingleFlyUpLayout;

public class LayoutSelectionDialog extends Dialog implements AdapterView.OnItemClickListener {
    private final PhotoFrameActivity activity;

    public LayoutSelectionDialog(PhotoFrameActivity activity) {
        super(activity);
        this.activity = activity;

        setContentView(R.layout.layout_selection);

        setTitle(R.string.layout_title);
        ListView layouts = findViewById(R.id.layoutList);

        // The last argument marks row 0 as selected, and nothing here changes it, so in this
        // dialog the star sits on the first row.
        LayoutArrayAdapter arrayAdapter = new LayoutArrayAdapter(activity, R.layout.item, R.id.layoutText, 0);
        // Adding every array entry keeps the item count equal to the label array that the adapter
        // indexes into.
        for (String a : activity.getResources().getStringArray(R.array.layouts)) {
            arrayAdapter.add(a);
        }
        layouts.setAdapter(arrayAdapter);
        layouts.setOnItemClickListener(this);
    }

    /**
     * Static and needing only a Context, so a layout can be built from a position without opening
     * the dialog; each call returns a new instance.
     */
    public static Layout getLayoutForPosition(Context context, int position) {
        switch (position) {
            case 0:
                return new FullScreenLayout(context);
            case 1:
                return new FourRegionLayout(context);
            case 2:
                return new CenteredFourRegionLayout(context);
            case 3:
                return new RandomLayout(context);
            case 4:
                return new FourCornersLayout(context);
            case 5:
                return new SingleFlyRightLayout(context);
            case 6:
                return new DoubleFlyLayout(context);
            case 7:
                return new RandomFlyLayout(context);
            case 8:
                return new SingleFlyDownLayout(context);
            case 9:
                return new SingleFlyUpLayout(context);
            case 10:
                return new MovingLayout(context);
            case 11:
                return new PlayerLayout(context);
            case 12:
                return new SideBySideLayout(context);
            case 13:
                return new SingleFlyLeftLayout(context);
        }
        // Any position outside 0 to 13, such as -1 or 14, falls back to full screen rather than
        // failing.
        return new FullScreenLayout(context);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i(LayoutSelectionDialog.class.getName(), "selected " + position);
        activity.setLayout(getLayoutForPosition(activity, position));
        dismiss();
    }
}
