/*
 * Creates a RecentFileHelper tied to a context. It copies that context into the base class field,
 * then loads the preferences. rebind repeats both steps for a new context.
 */
package be.lorvonor.photo.menu.recent;

import android.content.Context;

public final class RecentFileHelper_
    extends RecentFileHelper
{

    private Context context_;

    private RecentFileHelper_(Context context) {
        context_ = context;
        init_();
    }

    public static RecentFileHelper_ getInstance_(Context context) {
        return new RecentFileHelper_(context);
    }

    private void init_() {
        context = context_;
        loadPreferences();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
