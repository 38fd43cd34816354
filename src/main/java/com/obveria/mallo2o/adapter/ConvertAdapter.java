/*
 * Renders ConvertEntity exchange records as rows with the item name, quantity, completion state,
 * exchange code and picture. getView recycles rows through a ViewHolder tag. On every call it
 * rewrites all five views, including the state text colour, so a reused row carries nothing over
 * from the previous record.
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
import com.obveria.mallo2o.entity.ConvertEntity;
import com.obveria.neighborbuy.R;

import java.util.List;

public class ConvertAdapter extends ArrayAdapter<ConvertEntity> {
    /**
     * Kept to read colour resources when choosing the state text colour.
     */
    private Context context;

    public ConvertAdapter(Context context, List<ConvertEntity> objects) {
        super(context, 0, objects);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.item_exchange_record, null);
            holder.exchange_name = (TextView) convertView.findViewById(R.id.exchange_name);
            holder.exchange_item_left = (TextView) convertView
                    .findViewById(R.id.exchange_item_left);
            holder.exchange_item_right = (TextView) convertView.findViewById(R.id.exchange_item_right);
            holder.exchange_point = (TextView) convertView.findViewById(R.id.exchange_point);
            holder.exchange_pic = (ImageView) convertView.findViewById(R.id.exchange_pic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ConvertEntity entity = getItem(position);
        holder.exchange_name.setText(entity.getIntegral_name());
        // The count is shown with the suffix "个", so a getNum of "3" becomes "3个".
        holder.exchange_item_left.setText(entity.getNum() + "个");
        // The state is converted with Integer.valueOf: 0 selects "未完成" in convert_green, and any
        // other number selects "已完成" in default_title_bg.
        if (Integer.valueOf(entity.getOrder_state()) == 0) {
            holder.exchange_item_right.setText("未完成");
            holder.exchange_item_right.setTextColor(context.getResources().getColor(R.color.convert_green));
        } else {
            holder.exchange_item_right.setText("已完成");
            holder.exchange_item_right.setTextColor(context.getResources().getColor(R.color.default_title_bg));
        }
        // The code follows the label "兑换码：", so a code "A1" shows as "兑换码：A1".
        holder.exchange_point.setText("兑换码：" + entity.getOrder_code());
        // The picture is requested on each bind with ImageLoaderUtil's options, so a recycled
        // row's image view is retargeted to this record's getIntegral_pic URL.
        ImageLoader.getInstance().displayImage(entity.getIntegral_pic(), holder.exchange_pic, ImageLoaderUtil.getPoints());
        return convertView;
    }

    private class ViewHolder {
        public TextView exchange_name;
        public TextView exchange_item_left;
        public TextView exchange_item_right;
        public TextView exchange_point;
        private ImageView exchange_pic;
    }

}
