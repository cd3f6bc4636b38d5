/*
 * Lets any thread ask PhotoFrameActivity for UI work by posting small Messages. Each public sender
 * wraps one request code, with an int in arg1 or a String in obj. handleMessage later unpacks the
 * message on the thread of the Looper this Handler was created on, then calls the matching
 * activity method or shows a toast.
 */
package be.lorvonor.photo.menu;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import be.lorvonor.common.Log;
import be.lorvonor.photo.PhotoFrameActivity;

public class ActivityHandler extends Handler {

	protected static final int SHOW_DIALOG = 0;
	protected static final int BACK_TO_VIEW = 1;
	protected static final int ENABLE_SINGLE_PHOTO_VIEW = 2;
	protected static final int UPDATE_PROGRESS = 3;
	protected static final int END_PROGRESS = 4;
	protected static final int SHOW_ERROR = 5;
	protected static final int UPDATE_PROGRESS_TITLE = 6;
	protected static final int SHOW_TOAST = 7;

	PhotoFrameActivity activity;

	public ActivityHandler(PhotoFrameActivity photoFrameActivity) {
		this.activity = photoFrameActivity;
	}

	public void backToView() {
		sendMessage(Message.obtain(this, BACK_TO_VIEW));
	}

	public void enableSinglePhotoView() {
		sendMessage(Message.obtain(this, ENABLE_SINGLE_PHOTO_VIEW));
	}

	public void endProgress() {
		sendMessage(Message.obtain(this, END_PROGRESS));
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages that arrive after the activity has started finishing are dropped, so no dialog,
		// toast or progress update reaches a closing activity.
		if (activity.isFinishing()) {
			return;
		}
		Log.d("ActivityHandler", "Received " + msg.what);

		// Each code is tested on its own, but msg.what holds one value, so at most one branch
		// runs. An unknown code is only logged.
		if (msg.what == SHOW_DIALOG) {
			activity.showDialog(msg.arg1);
		}
		if (msg.what == BACK_TO_VIEW) {
			activity.backToView();
			// Going back to the view also closes progress, so callers don't need to send
			// END_PROGRESS as well.
			activity.endProgress();
		}
		if (msg.what == ENABLE_SINGLE_PHOTO_VIEW) {
			activity.toSinglePhoto();
		}
		if (msg.what == UPDATE_PROGRESS) {
			activity.updateProgress(msg.arg1);
		}
		if (msg.what == END_PROGRESS) {
			activity.endProgress();
		}
		if (msg.what == SHOW_ERROR) {
			// SHOW_ERROR and SHOW_TOAST both expect a String in obj. An error shows for a short
			// time, while SHOW_TOAST stays longer.
			Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
		}
		if (msg.what == UPDATE_PROGRESS_TITLE) {
			activity.updateProgressTitle((String) msg.obj);
		}
		if (msg.what == SHOW_TOAST) {
			Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_LONG).show();
		}
	}

	public void showDialog(int type) {
		sendMessage(Message.obtain(this, SHOW_DIALOG, type, 0));
	}

	public void showError(String message) {
		sendMessage(Message.obtain(this, SHOW_ERROR, message));
	}

	public void showToast(String string) {
		sendMessage(Message.obtain(this, SHOW_TOAST, string));
	}

	public void updateProgress(int percentage) {
		Log.d("Progress", "Message " + percentage);
		sendMessage(Message.obtain(this, UPDATE_PROGRESS, percentage, 0));
	}

	public void updateProgressTitle(String name) {
		sendMessage(Message.obtain(this, UPDATE_PROGRESS_TITLE, name));
	}
}
