/*
 * Shows category goods from SearchListEntity as rows of picture, name, current price, original
 * price and sales count. A row is inflated only when no recycled view is offered. Its views go
 * into a ViewHolder saved as the tag and are refilled from getItem(position) on every call.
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
import com.obveria.mallo2o.entity.SearchListEntity;
import com.obveria.neighborbuy.R;

import java.util.List;

/**
 * 分类商品列表: 图片, 名称, 现价, 原价(中划线), 销量
 */
public class ProductListAdapter extends ArrayAdapter<SearchListEntity> {

	/**
	 * Resource id 0 is never inflated, because getView builds the rows.
	 */
	public ProductListAdapter(Context context, List<SearchListEntity> objects) {
		super(context, 0, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.activity_product_list_item, null);
			holder = new ViewHolder();
			holder.goods_img = (ImageView) convertView.findViewById(R.id.goods_img);
			holder.goods_name = (TextView) convertView.findViewById(R.id.goods_name);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.cost_price = (TextView) convertView.findViewById(R.id.cost_price);
			holder.sale = (TextView) convertView.findViewById(R.id.sale);
			// The strike-through flag is ORed into the original price's paint once, when the row
			// is created. A recycled view keeps that paint, so later binds only change the text.
			holder.cost_price.getPaint().setFlags(holder.cost_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SearchListEntity entity = getItem(position);
		ImageLoader.getInstance().displayImage(entity.getGoods_img(), holder.goods_img, ImageLoaderUtil.getPoints());
		holder.goods_name.setText(entity.getGoods_name());
		// Prices get a "¥" prefix by concatenation, e.g. price 12.5 shows "¥12.5". The sales count
		// gets the "已售" prefix the same way.
		holder.price.setText("¥" + entity.getPrice());
		holder.cost_price.setText("¥" + entity.getCost_price());
		holder.sale.setText("已售" + entity.getSale());
		return convertView;
	}

	private class ViewHolder {
		private ImageView goods_img;
		private TextView goods_name;
		private TextView price;
		private TextView cost_price;
		private TextView sale;
	}
}
