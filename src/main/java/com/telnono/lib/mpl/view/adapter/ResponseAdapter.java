/*
 * Shows a list of KeyValue pairs as rows inflated from item_list_final_response, with one TextView
 * for the key and one for the value. The adapter keeps the caller's list rather than a copy, so
 * getCount and getView reflect changes to it.
 */
package com.telnono.lib.mpl.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnono.lib.mpl.R;
import com.telnono.lib.mpl.data.model.KeyValue;

import java.util.List;

public final class ResponseAdapter extends BaseAdapter {

	private Activity activity;
	private List<KeyValue> items;
	private Context context;
	private View convertView;

	public ResponseAdapter(Activity activity,Context context, List<KeyValue> items) {
		super();
		this.activity = activity;
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids do not distinguish rows.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		this.convertView = convertView;
		// A new row is inflated only when no view is offered for reuse; a reused row has both
		// texts overwritten.
		if (convertView == null) {
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			convertView = layoutInflater.inflate(R.layout.item_list_final_response, null);
		}

		TextView key = convertView.findViewById(R.id.ResponseKey);
		TextView value = convertView.findViewById(R.id.ResponseValue);

		// The position must be within the list; each row reads its pair fresh from the list.
		key.setText(items.get(position).getKey());
		value.setText(items.get(position).getValue());

		return convertView;
	}

}
