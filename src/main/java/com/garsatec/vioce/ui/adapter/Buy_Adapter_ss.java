/*
 * Lists search-result users in the adapter_buy_fs row layout, the same one Buy_Adapter_fs uses.
 * Each row has two tap targets. imBt hands the bound UsersBean to OnItemClickListener, and a tap
 * on the rest of the row starts Activity_UserHome with the user's id as the "seller_id" extra.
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
import com.garsatec.vioce.entity.Search;
import com.garsatec.vioce.tools.common.ImageLoadUtils;
import com.garsatec.vioce.ui.module.home.Activity_UserHome;

import java.util.List;

public class Buy_Adapter_ss extends RecyclerView.Adapter<Buy_Adapter_ss.MyViewHolder>{
    private LayoutInflater inflater;
    /**
     * The list is held by reference, and getItemCount and onBindViewHolder read it directly at
     * each call.
     */
    private List<Search.DataBean.UsersBean> resultList;
    private Context context;
    public OnItemClickListener mOnItemClickListerer;

    public Buy_Adapter_ss(Context context, List<Search.DataBean.UsersBean> resultList) {
        this.resultList = resultList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Buy_Adapter_ss.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_buy_fs, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final Buy_Adapter_ss.MyViewHolder holder, int position) {
        final Search.DataBean.UsersBean bean = resultList.get(position);
        // Only "1" selects sq_sex_nan, and any other value falls through to sq_sex_nv.
        if (bean.getSex().equals("1")){
            holder.imSex.setImageResource(R.drawable.sq_sex_nan);
        }else {
            holder.imSex.setImageResource(R.drawable.sq_sex_nv);
        }

        ImageLoadUtils.setCirclePhoto(context,bean.getAvatar(),holder.imHead);
        holder.tvName.setText(""+bean.getNickname());
        holder.tvId.setText("ID:"+bean.getAccount());
        // The listener field is looked up when imBt is tapped, so it must be set by then.
        holder.imBt.setOnClickListener(view->mOnItemClickListerer.onItemClick(bean));
        holder.itemView.setOnClickListener(view->{
            // The id is turned into a string before it goes into the Intent, so the opened screen
            // receives a String extra. An id of 42 is sent as "42".
            context.startActivity(new Intent(context, Activity_UserHome.class).putExtra("seller_id",""+bean.getId()));
        }

        );
    }

    public void setmOnItemClickListerer(OnItemClickListener mOnItemClickListerer) {
        this.mOnItemClickListerer = mOnItemClickListerer;
    }

    @Override
    public int getItemCount() {
        return resultList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imHead,imSex,imBt;
        TextView tvName,tvId;
        public MyViewHolder(View view) {
            super(view);
            imHead = view.findViewById(R.id.imHead);
            imSex = view.findViewById(R.id.imSex);
            tvName = view.findViewById(R.id.tvName);
            tvId = view.findViewById(R.id.tvId);
            imBt = view.findViewById(R.id.imBt);
        }
    }

    public interface  OnItemClickListener {
        void onItemClick(Search.DataBean.UsersBean bean);
    }
}
