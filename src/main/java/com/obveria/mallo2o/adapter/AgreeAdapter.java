/*
 * Binds a list of AgreeEntity records to rows inflated from item_agree_list, showing the feed
 * description, add time and is_return value as text. getView inflates a row only when the list
 * offers no recycled view, and caches its three TextViews in a ViewHolder stored as the view's
 * tag. Later calls then skip the lookups and only rebind the text.
 */
package com.obveria.mallo2o.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obveria.mallo2o.entity.AgreeEntity;
import com.obveria.neighborbuy.R;

import java.util.List;

public class AgreeAdapter extends ArrayAdapter<AgreeEntity>
{

	public AgreeAdapter(Context context, List<AgreeEntity> objects)
	{
		// Resource id 0 is passed because getView inflates its own layout and never uses
		// ArrayAdapter's default text view.
		super(context, 0, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.item_agree_list, null);
			holder.item_agree_info_textview = (TextView) convertView
					.findViewById(R.id.item_agree_info_textview);
			holder.item_agree_time_textview = (TextView) convertView
					.findViewById(R.id.item_agree_time_textview);
			holder.item_agree_type_textview = (TextView) convertView
					.findViewById(R.id.item_agree_type_textview);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		AgreeEntity entity = getItem(position);
		holder.item_agree_info_textview.setText(entity.getFeed_desc());
		holder.item_agree_time_textview.setText(entity.getAdd_time());
		holder.item_agree_type_textview.setText(entity.getIs_return());
		return convertView;
	}

	private class ViewHolder
	{
		public TextView item_agree_info_textview;
		public TextView item_agree_time_textview;
		public TextView item_agree_type_textview;
	}

}
