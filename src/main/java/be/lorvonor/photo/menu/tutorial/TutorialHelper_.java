/*
 * A TutorialHelper subclass made through getInstance_, which stores the given context; rebind
 * replaces that context, and both run an init_ that has no body.
 */
package be.lorvonor.photo.menu.tutorial;

import android.content.Context;

public final class TutorialHelper_
    extends TutorialHelper
{

    private Context context_;

    private TutorialHelper_(Context context) {
        context_ = context;
        init_();
    }

    public static TutorialHelper_ getInstance_(Context context) {
        return new TutorialHelper_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
    }

}
