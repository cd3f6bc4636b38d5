/*
 * Passes list updates for a BaseAdapter onto the Handler's thread. Callers post code 0 to refresh,
 * 1 with a string to toast, or 2 with a collection to replace the list. handleMessage applies the
 * update and notifies the adapter so the list redraws.
 */
package be.lorvonor.photo.menu;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Toast;

import be.lorvonor.common.Log;
import be.lorvonor.common.android.MessageHelper;

import java.util.Collection;
import java.util.List;

import org.jupnp.support.model.DIDLObject;

public final class AdapterHandler extends Handler {

	// Message codes: 0 = refresh list, 1 = show toast, 2 = replace list contents
	final public void addAll(List<DIDLObject> infos) {
		sendMessage(Message.obtain(this, 2, infos));
	}

	private final Context context;
	private final BaseAdapter adapter;

	public AdapterHandler(Context activity, BaseAdapter adapter) {
		this.context = activity;
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			Log.i(AdapterHandler.class.getName(), "Refresh list.");
			adapter.notifyDataSetChanged();
		}
		if (msg.what == 1) {
			// The toast text comes from the message's data bundle under the key "message", not
			// from obj.
			Toast.makeText(context, msg.getData().getString("message"), Toast.LENGTH_SHORT).show();
		}
		if (msg.what == 2) {
			// Code 2 casts the adapter to ArrayAdapter and obj to a DIDLObject collection, so it
			// needs both. On Honeycomb and later, addAll inserts all items in one call; older
			// versions add them one at a time after the clear.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				((ArrayAdapter) adapter).clear();
				((ArrayAdapter) adapter).addAll((Collection<? extends DIDLObject>) msg.obj);
			} else {
				((ArrayAdapter) adapter).clear();
				for (DIDLObject info : (Collection<DIDLObject>) msg.obj) {
					((ArrayAdapter) adapter).add(info);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	final public void showToast(String msg) {
		sendMessage(MessageHelper.getMessage(this, 1, msg));
	}

}
