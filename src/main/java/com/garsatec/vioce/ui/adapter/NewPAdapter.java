/*
 * Shows newly registered users in a list built on the refreshview BaseRecyclerAdapter. Its
 * getAdapterItemCount and three-argument create and bind methods take the place of the plain
 * RecyclerView ones. Each row displays the user's head picture, sex, registration time and
 * nickname, and a tap opens Activity_UserHome for that user.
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

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.NewPBean;
import com.garsatec.vioce.tools.common.ImageLoadUtils;
import com.garsatec.vioce.ui.module.home.Activity_UserHome;

import java.util.List;

public class NewPAdapter extends BaseRecyclerAdapter<NewPAdapter.AccountHolder> {
    private Context context;
    private List<NewPBean.ResultInfo> list;
    private LayoutInflater mInflater;

    public NewPAdapter(Context context, List<NewPBean.ResultInfo> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }
    @Override
    public AccountHolder getViewHolder(View view) {
        // Wraps a view handed over by the base adapter in the same holder type as a row created
        // here.
        return new AccountHolder(view);
    }

    @Override
    public AccountHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = mInflater.inflate(R.layout.item_newp, parent, false);
        return new AccountHolder(view);
    }

    @Override
    public void onBindViewHolder(AccountHolder  holder, final int position, boolean isItem) {
        final NewPBean.ResultInfo info = list.get(position);
        ImageLoadUtils.setFilletPhoto(context, info.head_pic, holder.imHead, 10, 10);
        // Concatenating with "" shows these fields as text, and as "null" when a field is null.
        holder.tvType.setText(""+list.get(position).sex);
        holder.tvTime.setText(""+list.get(position).reg_time);
        holder.tvName.setText(""+list.get(position).nickname);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The user's user_id, turned into a string, goes under the "seller_id" extra;
                // position is the value captured at bind time.
                Intent intent=new Intent(context,Activity_UserHome.class);
                intent.putExtra("seller_id",""+list.get(position).user_id);
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getAdapterItemCount() {
        // list must stay non-null, because its size is the item count.
        return list.size();
    }

    class AccountHolder extends RecyclerView.ViewHolder
    {
        ImageView imHead;
        TextView tvTime;
        TextView tvType;
        TextView tvName;
        public AccountHolder(View view)
        {
            super(view);
            imHead = (ImageView) view.findViewById(R.id.imHead);
            tvTime = (TextView) view.findViewById(R.id.tvTime);
            tvType = (TextView) view.findViewById(R.id.tvType);
            tvName = (TextView) view.findViewById(R.id.tvName);
        }
    }
}
