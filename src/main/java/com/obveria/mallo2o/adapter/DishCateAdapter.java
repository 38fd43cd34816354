/*
 * Shows first-level categories as a selectable side list in which the row at selectPos is
 * highlighted. Clicking a row reports its position and getCat_id to the registered OnItemClickLis.
 * It then moves the highlight via setSelect, which redraws the rows.
 */
package com.obveria.mallo2o.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obveria.mallo2o.entity.ClassOneCate;
import com.obveria.neighborbuy.R;

import java.util.List;

public class DishCateAdapter extends ArrayAdapter<ClassOneCate> {
	/**
	 * Starts at 0, so the first category appears selected before any click.
	 */
	private int selectPos = 0;
	private OnItemClickLis listener = null;

	public DishCateAdapter(Context context, List<ClassOneCate> objects) {
		super(context, 0, objects);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.fragment_classfy_left_list_item, null);
			holder.item_takeout_dish_cate = (TextView) convertView
					.findViewById(R.id.class_name);
			holder.view = (View) convertView.findViewById(R.id.class_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ClassOneCate cate = getItem(position);
		holder.item_takeout_dish_cate.setText(cate.getCat_name());
		// Both branches set background, text colour and indicator visibility, because a recycled
		// row may arrive styled as the previously selected one.
		if (selectPos == position) {
			convertView.setBackgroundColor(getContext().getResources()
					.getColor(R.color.dish_cate_adaoter_isse));
			holder.item_takeout_dish_cate.setTextColor(getContext()
					.getResources().getColor(R.color.default_title_bg));
			holder.view.setVisibility(View.VISIBLE);

		} else {
			convertView.setBackgroundColor(getContext().getResources()
					.getColor(R.color.white));
			holder.view.setVisibility(View.GONE);
			holder.item_takeout_dish_cate.setTextColor(getContext()
					.getResources().getColor(R.color.black));
		}
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no listener registered a click does nothing, not even moving the highlight;
				// when one is set it is called before setSelect.
				if (listener != null) {
					listener.onItemClick(position, cate.getCat_id());
					setSelect(position);
				}
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private TextView item_takeout_dish_cate;
		private View view;
	}

	public void setSelect(int pos) {
		selectPos = pos;
		// notifyDataSetChanged makes the list call getView again for visible rows, which repaints
		// both the old and the new selection.
		notifyDataSetChanged();
	}

	public void setOnItemClick(OnItemClickLis lis) {
		listener = lis;
	}

	public interface OnItemClickLis {
		void onItemClick(int position, String cate);
	}
}
