/*
 * Shows one record per BuyZSList.DataBean in adapter_buy_szjl rows: the time, the avatar and
 * nickname from bean.getUser(), the item icon and name, and its day count and price. Tapping a row
 * opens Activity_UserHome for that user and passes the id as a "seller_id" string extra.
 * Buy_Adapter_zsjl reads the same record type, but this adapter shows the user rather than the
 * seller.
 */
package com.garsatec.vioce.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.BuyZSList;
import com.garsatec.vioce.tools.common.ImageLoadUtils;
import com.garsatec.vioce.ui.module.home.Activity_UserHome;

import java.util.List;

public class Buy_Adapter_szjl extends RecyclerView.Adapter<Buy_Adapter_szjl.MyViewHolder>{
    private LayoutInflater inflater;
    private List<BuyZSList.DataBean> resultList;
    private Context context;

    public Buy_Adapter_szjl(Context context, List<BuyZSList.DataBean> resultList) {
        this.resultList = resultList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Buy_Adapter_szjl.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_buy_szjl, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final Buy_Adapter_szjl.MyViewHolder holder, int position) {
        final BuyZSList.DataBean bean = resultList.get(position);
        // Each "" prefix turns a null field into the text "null". For the avatar and icon, that
        // string is what reaches the image loader.
        holder.tvTime.setText(""+bean.getTime());
        ImageLoadUtils.setCirclePhoto(context,""+bean.getUser().getAvatar(),holder.imSend);
        holder.tvSend.setText(""+bean.getUser().getNickname());
        ImageLoadUtils.setPhoto(context,""+bean.getIcon(),holder.imGift);
        holder.tvGiftName.setText(""+bean.getGoods_name());
        // Day and price get fixed suffixes, so a day of 7 and a price of 50 show as "7天" and
        // "50钻".
        holder.tvDay.setText(bean.getDay()+"天");
        holder.tvPrice.setText(bean.getPrice()+"钻");
        holder.itemView.setOnClickListener((view)->{
            // bean.getUser() is read at tap time, so the id comes from the bean as it stands then.
            context.startActivity(new Intent(context, Activity_UserHome.class).putExtra("seller_id",""+bean.getUser().getId()));
        });
    }

    @Override
    public int getItemCount() {
        return resultList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime,tvSend,tvGiftName,tvDay,tvPrice,tvNum;
        ImageView imSend,imGift;
        public MyViewHolder(View view) {
            super(view);
            tvTime = view.findViewById(R.id.tvTime);
            imSend = view.findViewById(R.id.imSend);
            tvSend = view.findViewById(R.id.tvSend);
            imGift = view.findViewById(R.id.imGift);
            tvGiftName = view.findViewById(R.id.tvGiftName);
            tvDay = view.findViewById(R.id.tvDay);
            tvPrice = view.findViewById(R.id.tvPrice);
            tvNum = view.findViewById(R.id.tvNum);
        }
    }
}
