/*
 * Lists IntegeralShopEntity.GiftCenterSonEntity gift items with picture, name, spec text, points
 * price and an availability label. getView fetches the item first and recycles rows via the
 * ViewHolder tag. It then rewrites every view, including the label colour, so reused rows show no
 * leftover state.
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
import com.obveria.mallo2o.entity.IntegeralShopEntity;
import com.obveria.neighborbuy.R;

import java.util.List;

public class IntegeralShopAdapter extends ArrayAdapter<IntegeralShopEntity.GiftCenterSonEntity> {
    /**
     * Used only for colour lookups in the availability label.
     */
    private Context context;

    public IntegeralShopAdapter(Context context, List<IntegeralShopEntity.GiftCenterSonEntity> objects) {
        super(context, 0, objects);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IntegeralShopEntity.GiftCenterSonEntity entity = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.item_inegeral_shop, null);
            holder.gift_pic = (ImageView) convertView
                    .findViewById(R.id.gift_pic);
            holder.gift_name = (TextView) convertView
                    .findViewById(R.id.gift_name);
            holder.forum_introduce = (TextView) convertView
                    .findViewById(R.id.forum_introduce);
            holder.gift_item_left = (TextView) convertView
                    .findViewById(R.id.gift_item_left);
            holder.gift_item_right = (TextView) convertView.findViewById(R.id.gift_item_right);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The request is bound to this ImageView with ImageLoaderUtil's options, so a recycled row
        // switches to the new gift's picture.
        ImageLoader.getInstance().displayImage(entity.getIntegral_pic(), holder.gift_pic, ImageLoaderUtil.getPoints());
        holder.gift_name.setText(entity.getIntegral_name());
        holder.forum_introduce.setText(entity.getIntegral_spec());
        // The price gets the "积分" suffix, so a price of "500" shows as "500积分".
        holder.gift_item_left.setText(entity.getIntegral_price() + "积分");
        // getResult_type is converted with Integer.valueOf: 1 shows the fixed text "可兑换" in
        // gift_center_blue, and any other value shows the entity's getResult text in
        // listview_divider_color.
        if (Integer.valueOf(entity.getResult_type()) == 1) {
            holder.gift_item_right.setText("可兑换");
            holder.gift_item_right.setTextColor(context.getResources().getColor(R.color.gift_center_blue));
        } else {
            holder.gift_item_right.setText(entity.getResult());
            holder.gift_item_right.setTextColor(context.getResources().getColor(R.color.listview_divider_color));

        }
        return convertView;
    }

    private class ViewHolder {
        private ImageView gift_pic;
        private TextView gift_name;
        private TextView forum_introduce;
        private TextView gift_item_left;
        private TextView gift_item_right;
    }

}
