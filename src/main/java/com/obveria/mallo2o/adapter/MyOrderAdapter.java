/*
 * Turns each MyOrderEntity into an order row with shop name, state text, goods picture and name,
 * order number, total and time. getView inflates a row only when the list offers none to reuse.
 * The seven child views are then cached in a ViewHolder stored as the view's tag. Every call
 * rewrites all seven from the item at that position.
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
import com.obveria.mallo2o.entity.MyOrderEntity;
import com.obveria.neighborbuy.R;

import java.util.List;

/**
 * Order rows: shop, state, first goods with picture, order number, amount and time.
 */
public class MyOrderAdapter extends ArrayAdapter<MyOrderEntity> {

	/**
	 * Resource id 0 is never used, because getView inflates activity_my_order_list_item itself.
	 */
	public MyOrderAdapter(Context context, List<MyOrderEntity> objects) {
		super(context, 0, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.activity_my_order_list_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.state = (TextView) convertView.findViewById(R.id.state);
			holder.pic = (ImageView) convertView.findViewById(R.id.pic);
			holder.goods_name = (TextView) convertView.findViewById(R.id.goods_name);
			holder.number = (TextView) convertView.findViewById(R.id.number);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			// The else branch casts this tag back, so every recycled row must have been created by
			// this method.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyOrderEntity entity = getItem(position);
		holder.title.setText(entity.getShop_name());
		holder.state.setText(entity.getOrder_status());
		// The picture loads with options from ImageLoaderUtil.getPoints(). Calling it on every
		// bind points a recycled ImageView at this row's goods_img.
		ImageLoader.getInstance().displayImage(entity.getGoods_img(), holder.pic, ImageLoaderUtil.getPoints());
		holder.goods_name.setText(entity.getGoods_name());
		// Labels are plain string concatenation: order id 123 gives "订单号：123", and a total of 9.9
		// gives "￥9.9".
		holder.number.setText("订单号：" + entity.getOrder_id());
		holder.price.setText("￥" + entity.getTotal_money());
		holder.time.setText(entity.getAdd_time());
		return convertView;
	}

	private class ViewHolder {
		private TextView title;
		private TextView state;
		private ImageView pic;
		private TextView goods_name;
		private TextView number;
		private TextView price;
		private TextView time;
	}
}
