/*
 * Binds lottery history records to rows showing an icon loaded through
 * ImageLoadUtils.setCirclePhoto, the prize name, its count with an x prefix and the creation time.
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
import com.garsatec.vioce.entity.LotteryRecord;
import com.garsatec.vioce.tools.common.ImageLoadUtils;

import java.util.List;

public class AdapterDollJL extends RecyclerView.Adapter<AdapterDollJL.MyViewHolder> {

    private Context mContext;
    private List<LotteryRecord.DataBean> list;
    private LayoutInflater inflater;

    public AdapterDollJL(Context context, List<LotteryRecord.DataBean> lists) {
        mContext = context;
        list = lists;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_doll_jl, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {
        // Each bind overwrites all four views, so a recycled holder keeps nothing from its
        // previous row.
        LotteryRecord.DataBean bean = list.get(i);
        ImageLoadUtils.setCirclePhoto(mContext, bean.getIcon(), holder.imHead);
        holder.tvName.setText(bean.getName());
        // Example: num 2 shows "x2".
        holder.tvValue.setText("x" + bean.getNum());
        holder.tvTime.setText(bean.getCreated_at());
    }

    @Override
    public int getItemCount() {
        // Counts the caller's own list, so after changing it the caller has to notify the adapter
        // for the RecyclerView to pick up the new size.
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imHead;
        private TextView tvName;
        private TextView tvValue;
        private TextView tvTime;

        public MyViewHolder(View itemView) {
            super(itemView);
            imHead = (ImageView) itemView.findViewById(R.id.imHead);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvValue = (TextView) itemView.findViewById(R.id.tvValue);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
        }
    }

}
