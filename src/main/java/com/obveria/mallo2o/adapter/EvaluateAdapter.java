/*
 * Binds the goods of an order awaiting review to rows showing a picture and a name, reusing rows
 * through a tagged ViewHolder.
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
import com.obveria.mallo2o.entity.EvaluateListEntity;
import com.obveria.neighborbuy.R;

import java.util.List;

/**
 * Goods of an order to review, with picture and name.
 */
public class EvaluateAdapter extends ArrayAdapter<EvaluateListEntity> {

	public EvaluateAdapter(Context context, List<EvaluateListEntity> objects) {
		// The resource is 0 because getView inflates activity_evaluate_list_item itself.
		super(context, 0, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// On a row's first use, it is inflated and its two views are cached in the holder.
			holder = new ViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.activity_evaluate_list_item, null);
			holder.goods_img = (ImageView) convertView.findViewById(R.id.goods_img);
			holder.good_name = (TextView) convertView.findViewById(R.id.good_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getItem reads, by position, from the list given to the constructor.
		EvaluateListEntity entity = getItem(position);
		// The picture and name are reset on each bind, so a recycled row never keeps the previous
		// goods.
		ImageLoader.getInstance().displayImage(entity.getGoods_img(), holder.goods_img, ImageLoaderUtil.getPoints());
		holder.good_name.setText(entity.getGoods_name());
		return convertView;
	}

	private class ViewHolder {
		private ImageView goods_img;
		private TextView good_name;
	}
}
