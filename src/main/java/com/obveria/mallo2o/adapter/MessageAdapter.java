/*
 * Binds each MessageEntity to a message row, putting its title and add time into two TextViews. A
 * row's views are looked up once and reached later through a holder kept in the row's tag.
 */
package com.obveria.mallo2o.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obveria.mallo2o.entity.MessageEntity;
import com.obveria.neighborbuy.R;

import java.util.List;

/**
 * Message rows with title and time.
 */
public class MessageAdapter extends ArrayAdapter<MessageEntity> {

	/**
	 * The resource id 0 is never inflated, since getView below builds every row itself.
	 */
	public MessageAdapter(Context context, List<MessageEntity> objects) {
		super(context, 0, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no row is free for reuse, so one is inflated and its two
		// TextViews are looked up a single time.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.activity_message_list_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MessageEntity entity = getItem(position);
		// Both views are set on every call, so a reused row never keeps the previous message's
		// text.
		holder.title.setText(entity.getTitle());
		holder.time.setText(entity.getAdd_time());
		return convertView;
	}

	private class ViewHolder {
		private TextView title;
		private TextView time;
	}
}
