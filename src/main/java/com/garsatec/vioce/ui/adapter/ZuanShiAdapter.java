/*
 * Lists recharge packages, each showing the diamonds given and a price followed by ¥, and lets one
 * be chosen at a time. Selection is shown only by background: the first row starts highlighted,
 * and a click resets every layout recorded in hashMapLL to the plain background before
 * highlighting the clicked row and reporting it to the listener.
 */
package com.garsatec.vioce.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.RechargeList;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ZuanShiAdapter extends RecyclerView.Adapter<ZuanShiAdapter.RechargeHolder>{
    private Context context;
    private LayoutInflater mInflater;
    private List<RechargeList.DataBean.ListBean> list;
    /**
     * Must be set before any row is clicked, because the click handler calls it without a null
     * check.
     */
    public OnItemClickListener mOnItemClickListerer;


    public void setmOnItemClickListerer(OnItemClickListener mOnItemClickListerer) {
        this.mOnItemClickListerer = mOnItemClickListerer;
    }
    public ZuanShiAdapter(Context context, List<RechargeList.DataBean.ListBean> list) {
        this.context = context;
        this.list=list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // The list must not be null.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }



    /**
     * Keyed by bound position and holding that row's layout, so a click can reach rows other than
     * the clicked one.
     */
    private HashMap<Integer,LinearLayout> hashMapLL = new HashMap<Integer,LinearLayout>();
    @Override
    public void onBindViewHolder(final RechargeHolder holder, final int position) {
        hashMapLL.put(position,holder.ll_all);
        holder.tv_context.setText(list.get(position).getGive_amount()+"钻石");
        holder.tv_money.setText(list.get(position).getAmount()+"¥");
        // Each bind gives position 0 the highlighted background and every other row the plain one,
        // so a row highlighted by a click turns plain again when it is rebound.
        if(position==0){
            holder.ll_all.setBackgroundResource(R.drawable.cz_bt_cz);
        }else{
            holder.ll_all.setBackgroundResource(R.drawable.bt_cz_red);
        }
        holder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clicking row 2 sets bt_cz_red on every recorded layout, including row 0, then
                // sets cz_bt_cz on row 2 and reports position 2.
                for (Iterator<Map.Entry<Integer, LinearLayout>> iterator = hashMapLL.entrySet().iterator(); iterator.hasNext();) {
                    Map.Entry<Integer, LinearLayout> entry = iterator.next();
                    entry.getValue().setBackgroundResource(R.drawable.bt_cz_red);
                }

                holder.ll_all.setBackgroundResource(R.drawable.cz_bt_cz);
                mOnItemClickListerer.onItemClick(v,position);
            }
        });
    }


    @Override
    public RechargeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_zuanshi, parent, false);
        RechargeHolder holder = new RechargeHolder(view);
        return holder;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    class RechargeHolder extends RecyclerView.ViewHolder {
        TextView tv_context,tv_money;
        LinearLayout ll_all;
        public RechargeHolder(View itemView) {
            super(itemView);
            tv_context = (TextView) itemView.findViewById(R.id.tv_context);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            ll_all= (LinearLayout) itemView.findViewById(R.id.ll_all);

        }
    }


}
