/*
 * Fills a points-log row from each PointEntity with the reason text, the points value and the
 * time. Rows are recycled through a holder in the view tag, and all three TextViews are rewritten
 * on each bind.
 */
package com.obveria.mallo2o.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obveria.mallo2o.entity.PointEntity;
import com.obveria.neighborbuy.R;

import java.util.List;

/**
 * Points-log rows: what the points were for, the change and the time.
 */
public class PointRecordAdapter extends ArrayAdapter<PointEntity> {

	/**
	 * Resource id 0 is never used; getView inflates item_point_record.
	 */
	public PointRecordAdapter(Context context, List<PointEntity> objects) {
		super(context, 0, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.item_point_record, null);
			holder.point_record_name = (TextView) convertView.findViewById(R.id.point_record_name);
			holder.point_record_point = (TextView) convertView.findViewById(R.id.point_record_point);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PointEntity entity = getItem(position);
		holder.point_record_name.setText(entity.getPoint_name());
		// getPoint() returns a String, so the value is shown exactly as the entity holds it, with
		// no sign or unit added here.
		holder.point_record_point.setText(entity.getPoint());
		holder.time.setText(entity.getAdd_time());
		return convertView;
	}

	private class ViewHolder {
		private TextView point_record_name;
		private TextView point_record_point;
		private TextView time;
	}
}
