/*
 * Shows points of interest (Baidu PoiInfo) as rows with the place's name and address, read
 * straight from PoiInfo's public name and address fields. Rows are recycled through a holder kept
 * in the view tag.
 */
package com.obveria.mallo2o.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.obveria.neighborbuy.R;

import java.util.List;

/**
 * Places found around the map centre, each with its name and address.
 */
public class SelectAddressAdapter extends ArrayAdapter<PoiInfo> {

	/**
	 * Resource id 0 is never used; getView inflates item_selece_address.
	 */
	public SelectAddressAdapter(Context context, List<PoiInfo> objects) {
		super(context, 0, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.item_selece_address, null);
			holder.item_name = (TextView) convertView.findViewById(R.id.item_name);
			holder.item_address = (TextView) convertView.findViewById(R.id.item_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PoiInfo entity = getItem(position);
		// Both fields are rewritten on each bind, so a reused row drops the previous place's text.
		holder.item_name.setText(entity.name);
		holder.item_address.setText(entity.address);
		return convertView;
	}

	private class ViewHolder {
		private TextView item_name;
		private TextView item_address;
	}
}
