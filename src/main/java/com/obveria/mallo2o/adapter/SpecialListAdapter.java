/*
 * Binds the nested SpecialListEntity.ListEntity items of a special topic to cells of picture, name
 * and price. A cell is inflated only when none is offered for reuse. Its three views are cached in
 * a holder set as the tag and refilled from getItem(position) on every call.
 */
package com.obveria.mallo2o.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.use.ImageLoaderUtil;
import com.obveria.mallo2o.entity.SpecialListEntity;
import com.obveria.neighborbuy.R;

import java.util.List;

/**
 * Goods cells of a special topic: picture, name and price.
 */
public class SpecialListAdapter extends ArrayAdapter<SpecialListEntity.ListEntity> {

	/**
	 * Resource id 0 is never inflated; getView builds every cell.
	 */
	public SpecialListAdapter(Context context, List<SpecialListEntity.ListEntity> objects) {
		super(context, 0, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.activity_special_list_top_item, null);
			holder.goods_img = (ImageView) convertView.findViewById(R.id.goods_img);
			holder.goods_name = (TextView) convertView.findViewById(R.id.goods_name);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SpecialListEntity.ListEntity entity = getItem(position);
		// Called on every bind, so a recycled ImageView is pointed at this item's picture.
		ImageLoader.getInstance().displayImage(entity.getGoods_img(), holder.goods_img, ImageLoaderUtil.getPoints());
		holder.goods_name.setText(entity.getGoods_name());
		// The price is prefixed by concatenation, e.g. 3.5 shows "￥3.5".
		holder.price.setText("￥" + entity.getPrice());
		return convertView;
	}

	private class ViewHolder {
		private ImageView goods_img;
		private TextView goods_name;
		private TextView price;
	}
}
