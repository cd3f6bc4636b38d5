/*
 * Extends SambaUserPassDialog to set up its views and threads. The view comes from the parent's
 * onCreateView or, when that returns null, from inflating R.layout.userpass. Once onViewCreated
 * fires, the notifier calls onViewChanged, which looks up the domain, user and password fields,
 * the error text and both buttons, hooks the buttons to cancelDialog and checkCredentials, then
 * calls initViews. connectToFile runs on a background executor, while showErrorMessage and
 * updateAdapter are posted to the UI thread, so the parent's connect work stays off the UI thread
 * and its view updates run only on it.
 */
package be.lorvonor.photo.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import be.lorvonor.photo.buy.R;
import be.lorvonor.photo.menu.samba.SambaListAdapter;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import jcifs.smb.SmbFile;

public final class SambaUserPassDialog_ extends SambaUserPassDialog implements HasViews, OnViewChangedListener {

    /**
     * Holds the listeners registered during onCreate; calling notifyViewChanged on it in
     * onViewCreated is what triggers the view binding.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Root view returned from onCreateView; null before it and again after onDestroyView, which
     * makes internalFindViewById return null in those windows.
     */
    private View contentView_;

    /**
     * Dialogs made through this builder get the builder's arguments, which build sets on the new
     * instance.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just swapped to this
        // instance's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void connectToFile(final SmbFile smbFile, final String domain, final String user, final String pass, final SambaListAdapter adapter) {
        // The parent's connect code runs off the UI thread; any Throwable it throws is handed to
        // the default uncaught exception handler instead of being lost in the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    SambaUserPassDialog_.super.connectToFile(smbFile, domain, user, pass, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (contentView_ == null ? null : contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so the registration in init_ lands on it, then
        // restores the previous notifier once super.onCreate has run.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent may supply its own view; only when it returns null is the userpass layout
        // inflated, without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.userpass, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references after the view is destroyed keeps the dialog from holding
        // widgets of a discarded view hierarchy; onViewChanged binds fresh ones if a new view is
        // created.
        contentView_ = null;
        domainField = null;
        userField = null;
        passField = null;
        error = null;
        okButton = null;
        cancelButton = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout yields null here; only the two buttons are null-checked
        // before use.
        domainField = (EditText) hasViews.internalFindViewById(R.id.domain);
        userField = (EditText) hasViews.internalFindViewById(R.id.user);
        passField = (EditText) hasViews.internalFindViewById(R.id.pass);
        error = (TextView) hasViews.internalFindViewById(R.id.error);
        okButton = (Button) hasViews.internalFindViewById(R.id.sambaOk);
        cancelButton = (Button) hasViews.internalFindViewById(R.id.sambaCancel);
        View view_cancelButton = cancelButton;
        if (view_cancelButton != null) {
            view_cancelButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(android.view.View view) {
                    SambaUserPassDialog_.this.cancelDialog();
                }
            });
        }
        View view_okButton = okButton;
        if (view_okButton != null) {
            view_okButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(android.view.View view) {
                    SambaUserPassDialog_.this.checkCredentials();
                }
            });
        }
        // initViews runs last, after every field and click handler is in place.
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must follow super.onViewCreated so that contentView_ is already set and the lookups in
        // onViewChanged find the widgets.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void showErrorMessage(final String string) {
        // Posted to the UI thread because the call may come from the background connect work.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SambaUserPassDialog_.super.showErrorMessage(string);
            }
        }, 0);
    }

    @Override
    public void updateAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SambaUserPassDialog_.super.updateAdapter();
            }
        }, 0);
    }

    /**
     * build returns this subclass, so the threading and view binding above apply to any dialog
     * made through the builder.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, SambaUserPassDialog> {

        @Override
        public SambaUserPassDialog build() {
            SambaUserPassDialog_ fragment_ = new SambaUserPassDialog_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
