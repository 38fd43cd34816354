/*
 * Lists past search strings as one-TextView rows. A tap on a row is reported to a single
 * registered onItemClickLis with the row's position and text. setOnItemClick can set or replace
 * the listener at any time.
 */
package com.obveria.mallo2o.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obveria.neighborbuy.R;

import java.util.List;

/**
 * Rows of the search history; a tap hands the row's text to the listener.
 */
public class SearchHistoryAdapter extends ArrayAdapter<String> {
	/**
	 * Stays null until setOnItemClick is called; taps before then do nothing.
	 */
	private onItemClickLis listener = null;

	public SearchHistoryAdapter(Context context, List<String> objects) {
		super(context, 0, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.item_search_history, null);
			holder.item_search_key_textview = (TextView) convertView.findViewById(R.id.item_search_key_textview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// These copies are final so the click handler can capture them. Each bind installs a new
		// handler, so a recycled row reports its current position and text.
		final int pos = position;
		final String text = getItem(position);
		holder.item_search_key_textview.setText(text);
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The field is read at tap time, so a listener set after the rows were drawn still
				// receives taps.
				if (listener != null) {
					listener.OnItemClick(pos, text);
				}
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private TextView item_search_key_textview;
	}

	public void setOnItemClick(onItemClickLis lis) {
		listener = lis;
	}

	public interface onItemClickLis {
		void OnItemClick(int position, String str);
	}
}
