/*
 * Builds fragments, the single photo view and intents for the app's screens, always through the
 * underscore-suffixed classes and their intent builders rather than the plain types. A slide show
 * is started either with one URI as intent data under ACTION_SEND, or with a list of URIs in
 * EXTRA_STREAM under ACTION_SEND_MULTIPLE. Both forms carry the recursive flag under the key read
 * from the EXTRA_RECURSIVE string resource. The AsNewTask variants add FLAG_ACTIVITY_NEW_TASK,
 * which Android requires when starting an activity from a context that is not an activity.
 */
package be.lorvonor.photo.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import be.lorvonor.photo.PhotoFrameActivity;
import be.lorvonor.photo.PhotoFrameActivity_;
import be.lorvonor.photo.buy.R;
import be.lorvonor.photo.dialog.SinglePhotoView;
import be.lorvonor.photo.dialog.SinglePhotoView_;
import be.lorvonor.photo.fragment.FolderSelectionFragment;
import be.lorvonor.photo.fragment.FolderSelectionFragment_;
import be.lorvonor.photo.fragment.SourceSelectionFragment;
import be.lorvonor.photo.fragment.SourceSelectionFragment_;
import be.lorvonor.photo.menu.ActivityHandler;
import be.lorvonor.photo.menu.OptionsActivity_;
import be.lorvonor.photo.menu.PhotoFrameMenuActivity_;

import java.util.ArrayList;

public class IntentStarter {

    public static FolderSelectionFragment createNewFolderSelection() {
        return new FolderSelectionFragment_();
    }

    public static SinglePhotoView createNewSinglePhotoView(PhotoFrameActivity pActivity, ActivityHandler pHandler) {
        return SinglePhotoView_.build(pActivity, pHandler);
    }

    public static SourceSelectionFragment createNewSourceSelection() {
        return new SourceSelectionFragment_();
    }

    public static void startFolderSelection(Context pContext) {
        Intent lNewIntent = PhotoFrameMenuActivity_.intent(pContext).get();
        // Only this variant sets FROM_SLIDE to true; startFolderSelectionAsNewTask leaves the
        // extra out.
        lNewIntent.putExtra("FROM_SLIDE", true);
        pContext.startActivity(lNewIntent);
    }

    public static void startFolderSelectionAsNewTask(Context pContext) {
        Intent lNewIntent = PhotoFrameMenuActivity_.intent(pContext).flags(Intent.FLAG_ACTIVITY_NEW_TASK).get();
        pContext.startActivity(lNewIntent);
    }

    public static void startOptionsActivity(Context pContext) {
        OptionsActivity_.intent(pContext).start();
    }

    public static void startSlideShow(Context pContext, Uri pSelectedPath, boolean pRecuseSub) {
        Intent lNewIntent = PhotoFrameActivity_.intent(pContext).get();
        lNewIntent.setAction(Intent.ACTION_SEND);
        lNewIntent.setData(pSelectedPath);
        // The key is the resource's text, not its id, so the receiving side must resolve the same
        // string resource to read the flag.
        lNewIntent.putExtra(pContext.getString(R.string.EXTRA_RECURSIVE), pRecuseSub);
        pContext.startActivity(lNewIntent);
    }

    public static void startSlideShowAsNewTask(Context pContext, Uri pSelectedPath, boolean pRecuseSub) {
        Intent lNewIntent = PhotoFrameActivity_.intent(pContext).flags(Intent.FLAG_ACTIVITY_NEW_TASK).get();
        lNewIntent.setAction(Intent.ACTION_SEND);
        lNewIntent.setData(pSelectedPath);
        lNewIntent.putExtra(pContext.getString(R.string.EXTRA_RECURSIVE), pRecuseSub);
        pContext.startActivity(lNewIntent);
    }

    /**
     * The list form sets no intent data and has no new-task variant, so pContext must be able to
     * start activities without FLAG_ACTIVITY_NEW_TASK.
     */
    public static void startSlideShow(Context pContext, ArrayList<Uri> pSelectedPaths, boolean pRecuseSub) {
        Intent lNewIntent = PhotoFrameActivity_.intent(pContext).get();
        lNewIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        lNewIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, pSelectedPaths);
        lNewIntent.putExtra(pContext.getString(R.string.EXTRA_RECURSIVE), pRecuseSub);
        pContext.startActivity(lNewIntent);
    }
}
