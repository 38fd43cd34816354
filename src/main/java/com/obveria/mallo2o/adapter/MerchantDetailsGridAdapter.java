/*
 * Binds one shop's goods to grid cells of item_merchan_grid, showing the shop name alongside
 * picture, name and price. Cells are recycled through a tagged ViewHolder.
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
import com.obveria.mallo2o.entity.ShopGoodsEntity;
import com.obveria.neighborbuy.R;

import java.util.List;

/**
 * Goods cells of one shop: picture, name, price and shop name.
 */
public class MerchantDetailsGridAdapter extends ArrayAdapter<ShopGoodsEntity> {

	public MerchantDetailsGridAdapter(Context context, List<ShopGoodsEntity> objects) {
		// The resource is 0 because getView inflates each cell itself.
		super(context, 0, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// A new cell is inflated and its four views are looked up once; recycled cells get the
			// holder back from their tag.
			holder = new ViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.item_merchan_grid, null);
			holder.item_product_img = (ImageView) convertView.findViewById(R.id.item_product_img);
			holder.item_product_name = (TextView) convertView.findViewById(R.id.item_product_name);
			holder.item_product_many = (TextView) convertView.findViewById(R.id.item_product_many);
			holder.item_product_shop_name = (TextView) convertView.findViewById(R.id.item_product_shop_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ShopGoodsEntity entity = getItem(position);
		// All four views are rebound on every call, so a reused cell shows only the current goods.
		ImageLoader.getInstance().displayImage(entity.getGoods_img(), holder.item_product_img, ImageLoaderUtil.getPoints());
		holder.item_product_name.setText(entity.getGoods_name());
		// item_product_many holds the price with a ￥ prefix, so "9.9" becomes "￥9.9".
		holder.item_product_many.setText("￥" + entity.getPrice());
		// The shop name comes from each goods entry, not from the adapter.
		holder.item_product_shop_name.setText(entity.getShop_name());
		return convertView;
	}

	private class ViewHolder {
		private ImageView item_product_img;
		private TextView item_product_name;
		private TextView item_product_many;
		private TextView item_product_shop_name;
	}
}
