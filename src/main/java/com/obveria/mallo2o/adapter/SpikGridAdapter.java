/*
 * Extends BaseAdapter directly over a caller-supplied List<SpikeListEntity>, so count, item and id
 * come straight from that list. getView recycles cells through a ViewHolder tag and fills name,
 * sales, end time and both prices. It sizes item_spik_view from the cost price length and wires
 * item_spik_qiang to open GoodsDetailsWebActivity for the cell's goods.
 */
package com.obveria.mallo2o.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obveria.mallo2o.activity.GoodsDetailsWebActivity;
import com.obveria.mallo2o.entity.SpikeListEntity;
import com.obveria.neighborbuy.R;

import java.util.List;

/**
 * 秒杀 GridView 商品列表
 */
public class SpikGridAdapter extends BaseAdapter {
    /**
     * The caller's list object itself is stored, so changes made through it appear after
     * notifyDataSetChanged; getCount reads its size on each call.
     */
    private List<SpikeListEntity> list;
    private Context context;

    public SpikGridAdapter(Context context,
                           List<SpikeListEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed
        // before it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_spik_grid, null);

            holder = new ViewHolder();
            holder.item_spik_name = (TextView) convertView
                    .findViewById(R.id.item_spik_name);
            holder.item_spik_num = (TextView) convertView
                    .findViewById(R.id.item_spik_num);
            holder.item_spik_img = (ImageView) convertView
                    .findViewById(R.id.item_spik_img);
            holder.item_spik_current_price = (TextView) convertView
                    .findViewById(R.id.item_spik_current_price);
            holder.item_spik_original_price = (TextView) convertView
                    .findViewById(R.id.item_spik_original_price);
            holder.item_spik_qiang = (ImageView) convertView
                    .findViewById(R.id.item_spik_qiang);

            holder.item_spik_time = (TextView) convertView
                    .findViewById(R.id.item_spik_time);
            holder.item_spik_view = convertView.findViewById(R.id.item_spik_view);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.item_spik_name.setText(list.get(position).getGoods_name());

        holder.item_spik_num.setText("已售：" + list.get(position).getSale());
        holder.item_spik_time.setText(list.get(position).getEnd_time());
        // Prices carry a "￥" prefix, so a cost price "99" becomes "￥99".
        holder.item_spik_original_price.setText("￥"
                + list.get(position).getCost_price());
        holder.item_spik_current_price
                .setText("￥" + list.get(position).getPrice());
        // No display options are passed here, so the loader's default options apply.
        ImageLoader.getInstance().displayImage(
                list.get(position).getGoods_img(), holder.item_spik_img);

        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) holder.item_spik_view
                .getLayoutParams();
        // The width is 20 pixels per character of the cost price string, so "128.00" has 6
        // characters and gives 120; the params are changed in place and take effect at the next
        // layout pass.
        linearParams.width = list.get(position).getCost_price().length() * 20;
        // A new listener is set on each bind and captures the final position, reading the list at
        // click time, so a recycled cell opens the goods it currently shows.
        holder.item_spik_qiang.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The extras "title" and "message_url" carry the goods name and getMessage_url to
                // GoodsDetailsWebActivity.
                Intent intentDetail = new Intent(context,GoodsDetailsWebActivity.class);
                intentDetail.putExtra("title", list.get(position)
                        .getGoods_name());
                intentDetail.putExtra("message_url", list.get(position)
                        .getMessage_url());
                context.startActivity(intentDetail);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        private TextView item_spik_name;
        private TextView item_spik_num;
        private ImageView item_spik_img;
        private TextView item_spik_current_price;
        private TextView item_spik_original_price;
        private ImageView item_spik_qiang;
        private TextView item_spik_time;
        private View item_spik_view;

    }
}
