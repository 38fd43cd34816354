/*
 * Binds home-page category entries to cells of fragment_index_head_cate, loading the icon through
 * ImageLoader and showing the category name as text.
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
import com.obveria.mallo2o.entity.ShopCateEntity;
import com.obveria.neighborbuy.R;

import java.util.List;

/**
 * Category cells of the home page: icon and name.
 */
public class IndexCateAdapter extends ArrayAdapter<ShopCateEntity> {

	public IndexCateAdapter(Context context, List<ShopCateEntity> objects) {
		// The resource is 0 because getView inflates the cell itself.
		super(context, 0, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// A fresh cell is inflated and its two views are cached in a holder set as its tag;
			// recycled cells take that holder back.
			holder = new ViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.fragment_index_head_cate, null);
			holder.item_index_cate_img = (ImageView) convertView.findViewById(R.id.item_index_cate_img);
			holder.item_index_cate_textview = (TextView) convertView.findViewById(R.id.item_index_cate_textview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ShopCateEntity entity = getItem(position);
		// The icon and name are rebound on every call, so a reused cell shows the current
		// category.
		ImageLoader.getInstance().displayImage(entity.getCate_img(), holder.item_index_cate_img, ImageLoaderUtil.getPoints());
		holder.item_index_cate_textview.setText(entity.getCate_name());
		return convertView;
	}

	private class ViewHolder {
		private ImageView item_index_cate_img;
		private TextView item_index_cate_textview;
	}
}
