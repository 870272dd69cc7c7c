/*
 * Shows a user's gift wall in a pull-to-refresh recycler adapter, where each row has a gift icon
 * and its name with the count received. The list passed to the constructor is read on every bind
 * and count, so changes to it appear once the adapter is notified.
 */
package com.garsatec.vioce.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.UserHome;
import com.garsatec.vioce.tools.common.ImageLoadUtils;

import java.util.List;

//用户主页礼物墙适配器
public class UserHomeGiftAdapter extends BaseRecyclerAdapter<UserHomeGiftAdapter.MyHolder> {

    private Context context;
    private LayoutInflater mInflater;
    List<UserHome.DataBean.GiftWallBean> gifts;

    /**
     * The inflater is created only when a context is given, and every row view is inflated from
     * it.
     */
    public UserHomeGiftAdapter(Context context, List<UserHome.DataBean.GiftWallBean> gifts) {
        this.context = context;
        this.gifts=gifts;
        if (context != null) {
            mInflater = LayoutInflater.from(context);
        }
    }


    @Override
    public MyHolder getViewHolder(View view) {
        return new MyHolder(view);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = mInflater.inflate(R.layout.item_userhome_gift, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position, boolean isItem) {
            UserHome.DataBean.GiftWallBean giftWallBean=gifts.get(position);
            // The row reads name, " X ", then count, so a gift named Rose with number 3 shows as
            // "Rose X 3".
            holder.tvNum.setText(giftWallBean.getGift_name()+ " X "+giftWallBean.getNumber() );
            // Concatenating with an empty string passes the icon as text, so a null icon arrives
            // as the text "null".
            ImageLoadUtils.setNoErrorPhoto(context,""+ giftWallBean.getGift_icon(),holder.ivAvatar);
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return gifts==null?0:gifts.size();
    }


    class MyHolder extends RecyclerView.ViewHolder {
        private TextView tvNum;
        private ImageView ivAvatar;
        public MyHolder(View itemView) {
            super(itemView);
            tvNum=(TextView) itemView.findViewById(R.id.tvNum);
            ivAvatar=(ImageView)itemView.findViewById(R.id.ivAvatar);
        }


    }


}
