package com.obveria.mallo2o.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.use.ImageLoaderUtil;
import com.obveria.mallo2o.activity.ProductListActivity;
import com.obveria.mallo2o.entity.ClassTwoCate;
import com.obveria.neighborbuy.R;

import java.util.List;

/**
 * Grid cells of the categories under one second-level category: icon and name. Nothing sets an
 * item listener on this grid, so a tap on a cell opens the goods list of that category itself.
 */
public class ClassTwoCateAdapter extends ArrayAdapter<ClassTwoCate.CateEntity> {

	public ClassTwoCateAdapter(Context context, List<ClassTwoCate.CateEntity> objects) {
		// Resource 0 is never used, because getView inflates its own cell.
		super(context, 0, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.fragment_classfy_right_list_item, null);
			holder.class_img = (ImageView) convertView.findViewById(R.id.class_img);
			holder.class_name = (TextView) convertView.findViewById(R.id.class_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ClassTwoCate.CateEntity entity = getItem(position);
		ImageLoader.getInstance().displayImage(entity.getCat_img(), holder.class_img, ImageLoaderUtil.getPoints());
		holder.class_name.setText(entity.getCat_name());
		// A new listener on each bind captures this cell's entity, so recycled views open the
		// right category.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Named by class name, so this adapter compiles without the goods-list screen.
				Intent intent = new Intent();
				intent.setClass(getContext(), ProductListActivity.class);
				// "1": a goods category of the classify screen ("2" is a home-page category).
				intent.putExtra("cate_type", "1");
				intent.putExtra("cate_title", entity.getCat_name());
				// ProductListActivity reads cate_id, cate_type and cate_title from these extras.
				intent.putExtra("cate_id", entity.getCat_id());
				getContext().startActivity(intent);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private ImageView class_img;
		private TextView class_name;
	}
}
