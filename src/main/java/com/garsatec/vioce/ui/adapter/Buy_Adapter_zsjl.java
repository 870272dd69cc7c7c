/*
 * Lists BuyZSList.DataBean records in adapter_buy_zsjl rows, taking the avatar, nickname and tap
 * target from bean.getSeller() and also filling tvNum with the quantity. Tapping a row starts
 * Activity_UserHome with that seller's id as the "seller_id" string extra. The rows otherwise
 * match Buy_Adapter_szjl, which reads the user rather than the seller from the same record type.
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

public class Buy_Adapter_zsjl extends RecyclerView.Adapter<Buy_Adapter_zsjl.MyViewHolder>{
    private LayoutInflater inflater;
    /**
     * The list is kept by reference, so getItemCount follows whatever size it has when asked.
     */
    private List<BuyZSList.DataBean> resultList;
    private Context context;

    public Buy_Adapter_zsjl(Context context, List<BuyZSList.DataBean> resultList) {
        this.resultList = resultList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Buy_Adapter_zsjl.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_buy_zsjl, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final Buy_Adapter_zsjl.MyViewHolder holder, int position) {
        final BuyZSList.DataBean bean = resultList.get(position);
        holder.tvTime.setText(""+bean.getTime());
        // Concatenating with "" hands the loader the string "null" instead of a null when the
        // avatar is missing.
        ImageLoadUtils.setCirclePhoto(context,""+bean.getSeller().getAvatar(),holder.imSend);
        holder.tvSend.setText(""+bean.getSeller().getNickname());
        // The count gets an X prefix, so a num of 3 reads "X3".
        holder.tvNum.setText("X"+bean.getNum());
        ImageLoadUtils.setPhoto(context,""+bean.getIcon(),holder.imGift);
        holder.tvGiftName.setText(""+bean.getGoods_name());
        holder.tvDay.setText(bean.getDay()+"天");
        // A day of 30 and a price of 200 show as "30天" and "200钻".
        holder.tvPrice.setText(bean.getPrice()+"钻");

        holder.itemView.setOnClickListener((view)->{
            // The seller id is converted to a String before going into the Intent, so an id of 15
            // arrives as "15".
            context.startActivity(new Intent(context, Activity_UserHome.class).putExtra("seller_id",""+bean.getSeller().getId()));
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
