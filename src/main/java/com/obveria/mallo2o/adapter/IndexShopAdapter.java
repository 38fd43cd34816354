/*
 * Binds ShopItemEntity items to fragment_index_list_item rows showing shop picture, name, address
 * and the getLong_me value in the distance view. Row views are inflated once and then recycled
 * through a ViewHolder stored as the tag. The picture is fetched by the single ImageLoader
 * instance held in loader, while the texts are set directly.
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
import com.obveria.mallo2o.entity.ShopItemEntity;
import com.obveria.neighborbuy.R;

import java.util.List;

/**
 * 首页商家列表
 */
public class IndexShopAdapter extends ArrayAdapter<ShopItemEntity> {
	private ImageLoader loader = ImageLoader.getInstance();

	public IndexShopAdapter(Context context, List<ShopItemEntity> objects,
			int textViewResourceId) {
		// textViewResourceId goes to ArrayAdapter only; getView ignores it and always inflates
		// fragment_index_list_item.
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView,  ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.fragment_index_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.shop_name = (TextView) convertView
					.findViewById(R.id.shop_name);
			viewHolder.shop_address = (TextView) convertView
					.findViewById(R.id.shop_address);
			viewHolder.item_index_shop_img = (ImageView) convertView
					.findViewById(R.id.item_index_shop_img);
			viewHolder.item_index_shop_distance = (TextView) convertView
					.findViewById(R.id.item_index_shop_distance);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The item is read once per call and reused for all four views.
		ShopItemEntity entity = getItem(position);
		loader.displayImage(entity.getShop_img(),
				viewHolder.item_index_shop_img, ImageLoaderUtil.getPoints());
		viewHolder.shop_name.setText(entity.getShop_name());
		viewHolder.shop_address.setText(entity.getShop_address());
		// getLong_me is shown as returned, so any unit or formatting has to be part of that string
		// already.
		viewHolder.item_index_shop_distance.setText(entity.getLong_me());
		return convertView;
	}

	private class ViewHolder {
		public TextView item_index_shop_distance;
		public ImageView item_index_shop_img;
		public TextView shop_name;
		public TextView shop_address;
	}

}
