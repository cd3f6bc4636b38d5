/*
 * Lets the user rename one entry of the menu activity's list. The caller sets the position and
 * current text with initDefault(), the view layer fills the field through initViews(), and
 * changeTitle() writes the edited text back through the activity's adapter. When that adapter is
 * not a UriArrayAdapter, changeTitle() changes nothing and only closes the dialog.
 */
package be.lorvonor.photo.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.EditText;

import be.lorvonor.photo.buy.R;
import be.lorvonor.photo.menu.HierarchicalAdapter;
import be.lorvonor.photo.menu.PhotoFrameMenuActivity;
import be.lorvonor.photo.menu.recent.UriArrayAdapter;

public class HistoryItemDialog extends DialogFragment {
    private PhotoFrameMenuActivity activity;

    private String                 title;
    private int                    position;

    EditText titleField;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (PhotoFrameMenuActivity) activity;
    }

    public static HistoryItemDialog newInstance() {
        // Builds the view-binding subclass, which finds titleField and wires the buttons; nothing
        // in this class assigns titleField.
        HistoryItemDialog dialog = new HistoryItemDialog_();
        Bundle args = new Bundle();
        args.putInt("title", R.string.historyItemTitle);
        dialog.setArguments(args);
        return dialog;
    }

    void cancelDialog() {
        this.dismiss();
    }

    void changeTitle() {
        String newTitle = titleField.getText().toString();
        HierarchicalAdapter adapter = activity.getAdapter();
        if ( adapter instanceof UriArrayAdapter) {
            ((UriArrayAdapter)adapter).updateText(position, newTitle);
        }
        this.dismiss();
    }

    public void initDefault(int position, String text) {
        this.position = position;
        this.title = text;
    }

    public void initViews() {
        titleField.setText(title);
    }
}
