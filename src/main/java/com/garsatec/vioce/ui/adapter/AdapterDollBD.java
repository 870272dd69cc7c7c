/*
 * Binds ranked gift records to rows, each showing its 1-based place, the sender's avatar,
 * nickname, account and the time, plus the gift icon with its count. The first three positions
 * also get a badge image.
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
import com.garsatec.vioce.entity.HeroList;
import com.garsatec.vioce.tools.common.ImageLoadUtils;

import java.util.List;

public class AdapterDollBD extends RecyclerView.Adapter<AdapterDollBD.MyViewHolder> {

    private Context mContext;
    private List<HeroList.DataBean.ListsBean> list;
    private LayoutInflater inflater;


    public AdapterDollBD(Context context, List<HeroList.DataBean.ListsBean> lists) {
        mContext = context;
        list = lists;
        inflater = LayoutInflater.from(mContext);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_doll_bd, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {
        HeroList.DataBean.ListsBean dataBean = list.get(i);
        // Positions 0, 1 and 2 get the three badge drawables; every later position hides the
        // badge, so a holder reused from a top-three row shows none.
        if (i == 0) {
            holder.imLink.setVisibility(View.VISIBLE);
            holder.imLink.setImageResource(R.drawable.doll_bd_1);
        } else if (i == 1) {
            holder.imLink.setVisibility(View.VISIBLE);
            holder.imLink.setImageResource(R.drawable.doll_bd_2);
        } else if (i == 2) {
            holder.imLink.setVisibility(View.VISIBLE);
            holder.imLink.setImageResource(R.drawable.doll_bd_3);
        } else {
            holder.imLink.setVisibility(View.GONE);
        }
        // Example: position 4 shows "5"; the empty-string prefix turns the sum into a String.
        holder.tvLink.setText("" + (i + 1));
        // Each entry must carry both a user and a gift object, since their getters are called
        // without checks.
        ImageLoadUtils.setCirclePhoto(mContext, dataBean.getUser().getAvatar(), holder.imHead);
        holder.tvName.setText(dataBean.getUser().getNickname());
        holder.tvTime.setText(dataBean.getCreated_at());
        // Example: account 1234 shows "ID1234".
        holder.tvID.setText("ID" + dataBean.getUser().getUser_account());
        ImageLoadUtils.setPhoto(mContext, dataBean.getGift().getGift_icon(), holder.imLevel);
        // Example: num 3 shows "x3".
        holder.tvValue.setText("x" + dataBean.getNum());
    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvLink;
        private ImageView imLink;
        private ImageView imHead;
        private TextView tvName;
        private TextView tvTime;
        private TextView tvID;
        private ImageView imLevel;
        private TextView tvValue;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvLink = (TextView) itemView.findViewById(R.id.tvLink);
            imLink = (ImageView) itemView.findViewById(R.id.imLink);
            imHead = (ImageView) itemView.findViewById(R.id.imHead);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvID = (TextView) itemView.findViewById(R.id.tvID);
            imLevel = (ImageView) itemView.findViewById(R.id.imLevel);
            tvValue = (TextView) itemView.findViewById(R.id.tvValue);
        }
    }

}
