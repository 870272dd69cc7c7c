/*
 * Binds opened prize items to rows showing the gift icon, count, name and price on a background
 * image. The backType passed at construction decides the background for every row: 0 picks a tier
 * from the gift's price, while 1 and 2 each use one fixed image.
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
import com.garsatec.vioce.entity.Open;
import com.garsatec.vioce.tools.common.ImageLoadUtils;

import java.util.List;

public class AdapterDollGet extends RecyclerView.Adapter<AdapterDollGet.MyViewHolder> {

    private Context mContext;
    private List<Open.DataBean.ListBean> list;
    private LayoutInflater inflater;
    /**
     * Any value other than 0, 1 or 2 leaves each row's background image as the layout or an
     * earlier bind left it.
     */
    private int backType;

    public AdapterDollGet(Context context, List<Open.DataBean.ListBean> lists, int type) {
        mContext = context;
        list = lists;
        backType = type;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_doll_get, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {
        Open.DataBean.ListBean listBean = list.get(i);
        ImageLoadUtils.setPhoto(mContext, listBean.getGift().getIcon(), holder.imloge);
        holder.tvNum.setText(listBean.getNum());
        holder.tvName.setText(listBean.getGift().getName());
        holder.tvPrice.setText(listBean.getGift().getMoney());
        // 0: background by price, 1 and 2: fixed background
        if (backType == 0) {
            // A price that Double.parseDouble cannot read is caught below: the stack trace is
            // printed and the background stays as it was.
            try {
                // The cast applies before the division, so the fraction is dropped and integer
                // division follows; example: "12345.6" gives 12345 / 10 = 1234.
                int money = (int) Double.parseDouble(listBean.getGift().getMoney()) / 10;
                // Tiers on the divided value: above 1999, 550 to 1999, 100 to 499, and below 100
                // including negatives; example: 1234 takes the second tier, doll_dan3.
                if (money > 1999) {
                    holder.imBack.setImageResource(R.drawable.doll_dan5);
                } else if (money < 2000 && money > 549) {
                    holder.imBack.setImageResource(R.drawable.doll_dan3);
                } else if (money < 500 && money > 99) {
                    holder.imBack.setImageResource(R.drawable.doll_dan4);
                } else if (money < 100) {
                    holder.imBack.setImageResource(R.drawable.doll_dan1);
                } else {
                    // Divided values from 500 to 549 match no tier and clear the image.
                    holder.imBack.setImageDrawable(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (backType == 1) {
            holder.imBack.setImageResource(R.drawable.doll_dan1);
        } else if (backType == 2) {
            holder.imBack.setImageResource(R.drawable.doll_dan2);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imBack;
        private ImageView imloge;
        private TextView tvNum;
        private TextView tvName;
        private TextView tvPrice;

        public MyViewHolder(View itemView) {
            super(itemView);
            imBack = (ImageView) itemView.findViewById(R.id.imBack);
            imloge = (ImageView) itemView.findViewById(R.id.imloge);
            tvNum = (TextView) itemView.findViewById(R.id.tvNum);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
        }
    }

}
