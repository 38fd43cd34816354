/*
 * Binds GcatespecEntity filter entries into activity_screen_list_item rows, placing the spec name
 * in one text view and the getGcate_m value in the other. Rows are inflated once and then recycled
 * through the ViewHolder tag. Each call rewrites both texts from getItem, so reused rows never
 * show the previous entry.
 */
package com.obveria.mallo2o.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obveria.mallo2o.entity.GcatespecEntity;
import com.obveria.neighborbuy.R;

import java.util.List;

/**
 * Filter rows pairing a spec name with the value from getGcate_m.
 */
public class ScreenListAdapter extends ArrayAdapter<GcatespecEntity> {
	private Context context;

	public ScreenListAdapter(Context context, List<GcatespecEntity> objects) {
		super(context, 0, objects);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.activity_screen_list_item, null);
			holder.gcate_spec_name = (TextView) convertView
					.findViewById(R.id.gcate_spec_name);
			holder.gcate_spec_son_name = (TextView) convertView
					.findViewById(R.id.gcate_spec_son_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getItem is called once per text view, and both calls return the same element for this
		// position.
		holder.gcate_spec_name.setText(getItem(position).getGcate_spec_name());
		// getGcate_m is called as named in the entity.
		holder.gcate_spec_son_name.setText(getItem(position).getGcate_m());
		return convertView;
	}

	private class ViewHolder {

		private TextView gcate_spec_name;
		private TextView gcate_spec_son_name;
	}

}
