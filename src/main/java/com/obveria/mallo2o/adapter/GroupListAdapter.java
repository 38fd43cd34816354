/*
 * Lists GroupListEntity goods with picture, shortened name, struck-through cost price, current
 * price and sales count. getView recycles rows via a ViewHolder tag and loads the picture through
 * the shared ImageLoader. It trims the name with substr, cutting it at 20 characters.
 */
package com.obveria.mallo2o.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.use.ImageLoaderUtil;
import com.obveria.mallo2o.entity.GroupListEntity;
import com.obveria.neighborbuy.R;

import java.util.List;

public class GroupListAdapter extends ArrayAdapter<GroupListEntity> {
	private Context context;

	public GroupListAdapter(Context context, List<GroupListEntity> objects) {
		super(context, 0, objects);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.activity_group_list_item, null);
			holder = new ViewHolder();
			holder.goods_img = (ImageView) convertView
					.findViewById(R.id.goods_img);
			holder.cost_price = (TextView) convertView
					.findViewById(R.id.cost_price);
			holder.goods_name = (TextView) convertView
					.findViewById(R.id.goods_name);
			holder.sale = (TextView) convertView.findViewById(R.id.sale);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null item leaves the row's views untouched, so a recycled row keeps the text and image
		// it last showed.
		if (getItem(position) != null) {
			ImageLoader.getInstance().displayImage(
					getItem(position).getGoods_img(), holder.goods_img, ImageLoaderUtil.getPoints());
			// A 12-character name is shorter than end and passes through substr unchanged.
			holder.goods_name.setText(substr(getItem(position).getGoods_name(),
					0, 20));
			holder.cost_price.setText(getItem(position).getCost_price());
			holder.price.setText(getItem(position).getPrice());
			// cost_price, price and sale are set exactly as the entity returns them, with no
			// currency sign or unit added.
			holder.sale.setText(getItem(position).getSale());
			// Strike-through is added to the paint's existing flags.
			holder.cost_price.getPaint().setFlags(holder.cost_price.getPaint().getFlags()
					| Paint.STRIKE_THRU_TEXT_FLAG);// 中划线
		}
		return convertView;
	}

	/**
	 * ViewHolder is public, but its fields are private and so are reachable only inside
	 * GroupListAdapter.
	 */
	public class ViewHolder {
		private ImageView goods_img;
		private TextView cost_price;
		private TextView goods_name;
		private TextView sale;// 显示销量
		private TextView price;
	}

	/**
	 * Cuts str to [start, end) and appends "..." when str has at least end chars. For example, a
	 * 25-char name with 0 and 20 gives 20 chars plus "...". A name of exactly 20 chars also gets
	 * "...". A null str throws.
	 */
	public String substr(String str, int start, int end) {
		String temp = "";
		if (str.length() >= end) {
			temp = str.substring(start, end);
			if (str.length() >= end) {
				temp = temp + "...";
			}
		} else {
			temp = str;
		}
		return temp;
	}
}
