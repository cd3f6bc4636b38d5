/*
 * Binds HistoryItemDialog to its layout: it inflates the view, looks up the title field and both
 * buttons, wires the buttons to cancelDialog() and changeTitle(), then calls initViews(). Binding
 * runs through a notifier. onCreate() registers this fragment as its listener, and onViewCreated()
 * fires it once the view exists, which lands in onViewChanged(). onDestroyView() drops the view
 * references so a later view is bound afresh.
 */
package be.lorvonor.photo.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import be.lorvonor.photo.buy.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HistoryItemDialog_
    extends HistoryItemDialog
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to the edit-title layout only when the superclass supplies no view, which the
        // base Fragment does by default.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.edithistorytitle, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups before the view exists or after onDestroyView() return null, and onViewChanged()
        // skips buttons that come back null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_(), so the registration there goes to this
        // fragment's own notifier, and the previously current one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        titleField = null;
    }

    public void onViewChanged(HasViews hasViews) {
        titleField = ((EditText) hasViews.internalFindViewById(R.id.historyTitle));
        View view_sambaCancel = hasViews.internalFindViewById(R.id.sambaCancel);
        View view_sambaOk = hasViews.internalFindViewById(R.id.sambaOk);
        if (view_sambaCancel!= null) {
            view_sambaCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    HistoryItemDialog_ .this.cancelDialog();
                }

            });
        }
        if (view_sambaOk!= null) {
            view_sambaOk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    HistoryItemDialog_ .this.changeTitle();
                }

            });
        }
        // Runs after titleField is set, so initViews() can write the stored title into it.
        initViews();
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_ , HistoryItemDialog>
    {


        @Override
        public HistoryItemDialog build() {
            // Unlike newInstance(), this builds the fragment from the builder's arguments and adds
            // no title entry.
            HistoryItemDialog_ fragment_ = new HistoryItemDialog_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
