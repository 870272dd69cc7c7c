/*
 * Binds a list of Fans.DataBean entries to rows showing a round avatar, a nickname with a sex
 * icon, a remark and a follow label. Taps on the follow label go to OnFansGZClickListner and taps
 * elsewhere on the row go to OnFansItemClickListner, each receiving the entry's id rather than its
 * position. Both listeners are set through their setters and must be set before the matching view
 * is tapped. A null data list yields zero rows, so no binding is attempted.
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
import com.garsatec.vioce.entity.Fans;
import com.garsatec.vioce.tools.common.ImageLoadUtils;

import java.util.List;

public class FansAdapter extends RecyclerView.Adapter<FansAdapter.ViewHolder> {
    protected LayoutInflater mInflater;
    protected Context mContext;
    protected List<Fans.DataBean> mDatas;

    protected int position;
    public FansAdapter(Context context, List<Fans.DataBean> datas) {
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(mContext);
    }
    public OnFansItemClickListner onFansItemClickListner;
    public OnFansGZClickListner onFansGZClickListner;


    public  void setOnFansItemClickListner(OnFansItemClickListner onFansItemClickListner){
        this.onFansItemClickListner = onFansItemClickListner;
    }
    public  void setOnFansGZClickListner(OnFansGZClickListner onFansGZClickListner){
        this.onFansGZClickListner = onFansGZClickListner;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is passed
        // so layout params from item_fans_follow apply.
        return new ViewHolder(mInflater.inflate(R.layout.item_fans_follow, parent,
                false));
    }
    /**
     * Looks up the four child views once per row so each later bind reuses them instead of
     * searching the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView avatar;//头像
        TextView tvName;//名字
        TextView tvContent;//备注
        TextView tvAttention;//是否关注
        public ViewHolder(View view) {
            super(view);
            avatar = (ImageView) view.findViewById(R.id.ivAvatar);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvContent = (TextView) view.findViewById(R.id.tvContent);
            tvAttention = (TextView) view.findViewById(R.id.tvAttention);
        }

    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ImageLoadUtils.setCirclePhoto(mContext,mDatas.get(position).getAvatar(),holder.avatar);
        holder.tvName.setText(mDatas.get(position).getNickname());
        // sex must be non-null, since equals is called on it directly.
        String sex = mDatas.get(position).getSex();
        // Only "1" and "2" set an end drawable on the name; other values clear the icon in this
        // method.
        if(sex.equals("1")){
            holder.tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.cz_nan, 0);
        }else if(sex.equals("2")){
            holder.tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.cz_nv, 0);
        }else{
            holder.tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }

        holder.tvContent.setText(mDatas.get(position).getRemark());
        // "0" shows the follow label with button_bianji and "1" shows the cancel label with
        // button_bianji2; any other value changes neither the text nor the background. is_follow
        // must be non-null, as equals is called on it.
        String is_follow = mDatas.get(position).getIs_follow();
        if(is_follow.equals("0")){                   //0是未关注
            holder.tvAttention.setText("+关注");
            holder.tvAttention.setBackgroundResource(R.drawable.button_bianji);
        }else if(is_follow.equals("1")){
            holder.tvAttention.setText("取消关注");
            holder.tvAttention.setBackgroundResource(R.drawable.button_bianji2);
        }
        holder.tvAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The entry is read from mDatas at click time, so the id comes from whatever entry
               // is at the bound position when the tap happens.
               onFansGZClickListner.OnItemClick(mDatas.get(position).getId());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              onFansItemClickListner.OnItemClick(mDatas.get(position).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list means onBindViewHolder is never called on it.
        return mDatas != null ? mDatas.size() : 0;
    }


    /**
     * Receives the tapped entry's getId() value for a tap on the row.
     */
    public interface OnFansItemClickListner{
        void OnItemClick(String id);
    }
    /**
     * Receives the entry's getId() value when its follow label is tapped.
     */
    public interface OnFansGZClickListner{
        void OnItemClick(String id);
    }

}
