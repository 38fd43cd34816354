package com.obveria.mallo2o.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Empty body adapter for lists whose whole content sits in the list header (a goods grid); it
 * has no rows, so header positions stay the only ones.
 */
public class IndexGridAdapter extends BaseAdapter {

	/**
	 * The context is ignored; the adapter keeps no state.
	 */
	public IndexGridAdapter(Context context) {
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Never called while getCount returns 0.
		return convertView;
	}
}
