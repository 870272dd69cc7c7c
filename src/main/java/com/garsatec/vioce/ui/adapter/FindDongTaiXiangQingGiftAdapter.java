/*
 * Lists the gifts given on a detail page, one row per entry. Each row shows the sender's nickname,
 * a count prefixed with "X", the sender's head picture loaded as a circle, and the gift image.
 * Each bind sets a click listener on the row's root layout that reports the bound position to the
 * one OnItemClickListener, which must be set before a row is tapped.
 */
package com.garsatec.vioce.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.RecordRecordInfo;
import com.garsatec.vioce.tools.common.ImageLoadUtils;

import java.util.List;

public class FindDongTaiXiangQingGiftAdapter extends RecyclerView.Adapter<FindDongTaiXiangQingGiftAdapter.MyViewHolder>{
    private Context context;
    private LayoutInflater inflater;
    private List<RecordRecordInfo.ResultBean.GiftListBean> data;
    public OnItemClickListener mOnItemClickListerer;
    public FindDongTaiXiangQingGiftAdapter(Context context, List<RecordRecordInfo.ResultBean.GiftListBean> data) {
        this.data = data;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }
    public void setmOnItemClickListerer(OnItemClickListener onItemClickListerer) {
        mOnItemClickListerer = onItemClickListerer;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_find_gift, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tv_name.setText(data.get(position).getNickname());
        // Concatenation turns the count into text, so num 3 gives "X3". A bare int passed to
        // setText would be read as a string resource id.
        holder.tv_giftNum.setText("X"+data.get(position).getNum()+"");
        ImageLoadUtils.setCirclePhoto(context, data.get(position).getHead_pic(), holder.iv_icon);
        ImageLoadUtils.setPhoto(context,data.get(position).getGift_image(),holder.iv_giftIcon);
        // A new listener is attached on every bind and replaces the recycled holder's old one, so
        // the reported position is the one bound last.
        holder.rl_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListerer.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnItemClickListener{
        /**
         * Receives only the tapped view and the row position, with no entry data.
         */
        void onItemClick(View view, int position);
    }
    class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_icon, iv_giftIcon;
        TextView tv_name ,tv_giftNum;
        RelativeLayout rl_all;
        public MyViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_giftIcon=itemView.findViewById(R.id.iv_giftIcon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_giftNum=itemView.findViewById(R.id.tv_giftNum);
            rl_all=itemView.findViewById(R.id.rl_all);
        }
    }
}
