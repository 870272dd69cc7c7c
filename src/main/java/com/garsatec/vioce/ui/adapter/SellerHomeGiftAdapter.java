/*
 * Shows gift icons with captions in adapter_seller_home_gift cells, taking rows from one of the
 * two lists given to the constructor. giftData is used whenever it is non-null, with a caption
 * such as "X3" built from gift_num. special_gift is used only when giftData is null, with its name
 * as the caption. getItemCount and onBindViewHolder apply the same precedence, so a position
 * always indexes the list that gave the count, and with both lists null there are no rows.
 */
package com.garsatec.vioce.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.HomeindexInfo;
import com.garsatec.vioce.tools.common.ImageLoadUtils;

import java.util.List;

public class SellerHomeGiftAdapter extends RecyclerView.Adapter<SellerHomeGiftAdapter.MyViewHolder> {

    private List<HomeindexInfo.GiftData> giftData;
    private List<HomeindexInfo.SpecialGift> special_gift;
    private Context context;
    private LayoutInflater mInflater;

    public SellerHomeGiftAdapter(Context context, List<HomeindexInfo.GiftData> giftData, List<HomeindexInfo.SpecialGift> special_gift) {
        this.context = context;
        this.giftData = giftData;
        this.special_gift = special_gift;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.adapter_seller_home_gift, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        if (null != giftData) {

            // If the image cannot be loaded, cat_error_circle is shown in its place.
            ImageLoadUtils.setPhotoError(context, giftData.get(position).gift_image, R.drawable.cat_error_circle, holder.ivGiftIcon);

            // For example, a gift_num of 3 is shown as "X3".
            holder.tvGiftNum.setText("X" + giftData.get(position).gift_num);

        } else if (null != special_gift) {

            ImageLoadUtils.setPhotoError(context, special_gift.get(position).gift_image, R.drawable.cat_error_circle, holder.ivGiftIcon);

            // Concatenating with an empty string turns the name into text, so a null name shows as
            // "null".
            holder.tvGiftNum.setText("" + special_gift.get(position).name);

        }

    }

    @Override
    public int getItemCount() {

        // A non-null giftData wins even when it is empty, in which case no rows show and
        // special_gift is ignored.
        if (null != giftData) {

            return giftData.size();

        } else if (null != special_gift) {
            return special_gift.size();
        }

        return 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView ivGiftIcon;
        TextView tvGiftNum;

        public MyViewHolder(View itemView) {
            super(itemView);

            ivGiftIcon = (ImageView) itemView.findViewById(R.id.ivGiftIcon);
            tvGiftNum = (TextView) itemView.findViewById(R.id.tvGiftNum);

        }

    }


}
