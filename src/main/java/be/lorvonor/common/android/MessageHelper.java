package be.lorvonor.common.android;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import be.lorvonor.common.Log;

/**
 * Toasts that may be asked for from any thread, and handler messages that carry a text.
 */
public final class MessageHelper {

    private MessageHelper() {
    }

    /**
     * A message for the handler with the text under the "message" key of its data.
     */
    public static Message getMessage(Handler handler, int what, String text) {
        Message message = Message.obtain(handler, what);
        Bundle data = new Bundle();
        data.putString("message", text);
        message.setData(data);
        return message;
    }

    public static void showToastOnUiThread(final Context context, final String text) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, text, Toast.LENGTH_LONG).show());
    }

    public static void showToastOnException(Context context, Throwable e) {
        Log.w("MessageHelper", "Shown to the user", e);
        String text = e.getMessage() == null ? e.getClass().getSimpleName() : e.getMessage();
        showToastOnUiThread(context, text);
    }
}
