/*
 * Lists CollectShopEntity items, each row showing the shop image, name and address in the
 * fragment_index_list_item layout. getView reuses recycled rows via the ViewHolder tag and sets
 * the text at once. It hands image loading to the shared ImageLoader with ImageLoaderUtil's
 * display options, so the picture arrives asynchronously after the row is returned.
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
import com.obveria.mallo2o.entity.CollectShopEntity;
import com.obveria.neighborbuy.R;

import java.util.List;

public class CollectShopListAdapter extends ArrayAdapter<CollectShopEntity>
{

	public CollectShopListAdapter(Context context,
								  List<CollectShopEntity> objects, int textViewResourceId)
	{
		// textViewResourceId is passed on to ArrayAdapter, but getView inflates its own layout
		// regardless of it.
		super(context, textViewResourceId, objects);
	}

	private ImageLoader loader = ImageLoader.getInstance();

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = null;
		if (convertView == null)
		{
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
		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		CollectShopEntity entity = getItem(position);
		// displayImage is called on every bind so that the image view of a reused row is pointed
		// at this entity's URL instead of the one it last showed.
		loader.displayImage(entity.getShop_img(), viewHolder.item_index_shop_img, ImageLoaderUtil.getPoints());
		viewHolder.shop_name.setText(entity.getShop_name());
		viewHolder.shop_address.setText(entity.getShop_address());
		return convertView;
	}

	private class ViewHolder
	{
		public TextView item_index_shop_distance;
		public ImageView item_index_shop_img;
		public TextView shop_name;
		public TextView shop_address;
	}

}
