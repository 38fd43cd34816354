/*
 * Binds address entries to rows of activity_address_list_item. Recycled rows are reused through a
 * ViewHolder kept in the view tag. The default marker shows only when type is "1".
 */
package com.obveria.mallo2o.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obveria.mallo2o.entity.AddressEntity;
import com.obveria.neighborbuy.R;

import java.util.List;

/**
 * Address rows: consignee, phone, region and street, with a marker on the default address.
 */
public class AddressAdapter extends ArrayAdapter<AddressEntity> {

	public AddressAdapter(Context context, List<AddressEntity> objects) {
		// The resource is 0 because getView inflates its own layout instead of using
		// ArrayAdapter's.
		super(context, 0, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// A new row is inflated and its five views looked up once; recycled rows bring the
			// holder back through their tag.
			holder = new ViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.activity_address_list_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.tel = (TextView) convertView.findViewById(R.id.tel);
			holder.address_info = (TextView) convertView.findViewById(R.id.address_info);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.type = (TextView) convertView.findViewById(R.id.type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field is set on every call, and the marker is either shown or hidden, so a
		// recycled row keeps nothing from its previous address.
		AddressEntity entity = getItem(position);
		holder.name.setText(entity.getConsignee());
		holder.tel.setText(entity.getPhone_tel());
		holder.address_info.setText(entity.getAddress_info());
		holder.address.setText(entity.getAddress());
		// type "1" is the default address.
		holder.type.setVisibility("1".equals(entity.getType()) ? View.VISIBLE : View.GONE);
		return convertView;
	}

	private class ViewHolder {
		private TextView name;
		private TextView tel;
		private TextView address_info;
		private TextView address;
		private TextView type;
	}
}
