/*
 * Binds SpikeListEntity items to rows built from the activity_spike_list_item layout. getView
 * inflates a row only when no recycled view is passed in, and keeps the row's five child views in
 * a ViewHolder stored as the view's tag. It then fills those views from the item at the given
 * position: the image goes through the shared ImageLoader, the name is shortened by substr, and
 * the cost price is drawn struck through.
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
import com.obveria.mallo2o.entity.SpikeListEntity;
import com.obveria.neighborbuy.R;

import java.util.List;

public class SpikeListAdapter extends ArrayAdapter<SpikeListEntity> {
    private Context context;

    public SpikeListAdapter(Context context, List<SpikeListEntity> list) {
        // Resource id 0 is passed because getView is overridden and inflates its own layout, so
        // ArrayAdapter's default single-TextView binding is never used.
        super(context, 0, list);
        this.context = context;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.activity_spike_list_item, null);
            holder = new ViewHolder();
            holder.goods_img = (ImageView) convertView.findViewById(R.id.goods_img);
            holder.cost_price = (TextView) convertView.findViewById(R.id.cost_price);
            holder.goods_name = (TextView) convertView.findViewById(R.id.goods_name);
            holder.end_time = (TextView) convertView.findViewById(R.id.end_time);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder as the tag, so the findViewById lookups
            // run once per inflated row, not once per bind.
            holder = (ViewHolder) convertView.getTag();
        }
        // A null item returns the view unbound, so a recycled row keeps whatever text and image an
        // earlier position set.
        if (getItem(position) == null)
            return convertView;
        ImageLoader.getInstance().displayImage(getItem(position).getGoods_img(), holder.goods_img, ImageLoaderUtil.getPoints());
        // Names of 20 or more characters are cut to their first 20 characters plus "...", and
        // shorter names are shown unchanged.
        holder.goods_name.setText(substr(getItem(position).getGoods_name(), 0, 20));
        holder.cost_price.setText(getItem(position).getCost_price());
        holder.price.setText(getItem(position).getPrice());
        holder.end_time.setText(getItem(position).getEnd_time());
        // OR-ing the strike-through flag into the existing paint flags keeps the other flags, and
        // repeating it on a recycled row changes nothing.
        holder.cost_price.getPaint().setFlags(holder.cost_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        return convertView;
    }

    public class ViewHolder {
        private ImageView goods_img;
        private TextView cost_price;
        private TextView goods_name;
        private TextView end_time;
        private TextView price;
    }

    /**
     * When str is at least end characters long, substr returns str.substring(start, end) followed
     * by "...". A 25-character name with (0, 20) gives 20 characters plus "...", and so does a
     * name of exactly 20 characters. A shorter string is returned as is, and a null str throws
     * NullPointerException at length().
     */
    public String substr(String str, int start, int end) {
        if (str.length() >= end) {
            String sub = str.substring(start, end);
            if (str.length() >= end) {
                str = sub + "...";
            } else {
                str = sub;
            }
        }
        return str;
    }

}
