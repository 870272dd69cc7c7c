/*
 * Binds draw-pool prize entries to rows with icon, name and diamond price, and picks each row's
 * background from that price using the same tiers as the price mode of AdapterDollGet.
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
import com.garsatec.vioce.entity.DrawList;
import com.garsatec.vioce.tools.common.ImageLoadUtils;

import java.util.List;

public class AdapterDollJC extends RecyclerView.Adapter<AdapterDollJC.MyViewHolder> {

    private Context mContext;
    private List<DrawList.ListBean> list;
    private LayoutInflater inflater;

    public AdapterDollJC(Context context, List<DrawList.ListBean> lists) {
        mContext = context;
        list = lists;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_doll_jc, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {
        DrawList.ListBean listBean = list.get(i);
        ImageLoadUtils.setPhoto(mContext, listBean.icon, holder.imLoge);
        holder.tvName.setText(listBean.name);
        // The price text is shown as given; the tier check below only affects the background.
        holder.tvNum.setText(listBean.diamond_money);
        try {
            // Example: "3000" becomes 3000 / 10 = 300, which falls in the 100 to 499 tier and
            // shows doll_dan4.
            int money = (int) Double.parseDouble(listBean.diamond_money) / 10;
            if (money > 1999) {
                holder.imBack.setImageResource(R.drawable.doll_dan5);
            } else if (money < 2000 && money > 549) {
                holder.imBack.setImageResource(R.drawable.doll_dan3);
            } else if (money < 500 && money > 99) {
                holder.imBack.setImageResource(R.drawable.doll_dan4);
            } else if (money < 100) {
                holder.imBack.setImageResource(R.drawable.doll_dan1);
            } else {
                // Divided values from 500 to 549 fall through to here and leave no background
                // image.
                holder.imBack.setImageDrawable(null);
            }
        } catch (Exception e) {
            // A price that Double.parseDouble rejects, including null, lands here, so the row
            // keeps its previous background.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imLoge;
        private TextView tvName;
        private TextView tvNum;
        private ImageView imBack;

        public MyViewHolder(View itemView) {
            super(itemView);
            imLoge = (ImageView) itemView.findViewById(R.id.imLoge);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvNum = (TextView) itemView.findViewById(R.id.tvNum);
            imBack = (ImageView) itemView.findViewById(R.id.imBack);
        }
    }

}
