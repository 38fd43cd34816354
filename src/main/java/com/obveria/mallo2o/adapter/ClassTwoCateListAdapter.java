/*
 * Shows second-level categories as rows, each a name above a GridView whose own
 * ClassTwoCateAdapter lists that category's getSon children. Rows are recycled through the
 * ViewHolder tag. The nested grid adapter is rebuilt on every getView call, so a reused row never
 * keeps the previous category's children.
 */
package com.obveria.mallo2o.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.obveria.mallo2o.entity.ClassTwoCate;
import com.obveria.neighborbuy.R;

import java.util.List;

public class ClassTwoCateListAdapter extends ArrayAdapter<ClassTwoCate> {
	private int selectPos = 0;
	private ClassTwoCateAdapter classTwoCateAdapter;
	private Context context;

	public ClassTwoCateListAdapter(Context context, List<ClassTwoCate> objects) {
		super(context, 0, objects);
		this.context = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.fragment_classfy_right_list, null);
			holder.gridView = (GridView) convertView
					.findViewById(R.id.gridView1);
			holder.two_class_name = (TextView) convertView
					.findViewById(R.id.two_class_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.two_class_name.setText(getItem(position).getCat_name());

		// The field holds only the adapter built for the most recent row; each row's grid keeps
		// its own instance through setAdapter.
		classTwoCateAdapter = new ClassTwoCateAdapter(context, getItem(position)
				.getSon());
		holder.gridView.setAdapter(classTwoCateAdapter);

		return convertView;
	}

	private class ViewHolder {
		private GridView gridView;
		private TextView two_class_name;
	}

}
