/*
 * Shows each RechargeInfo.ListInfo entry as an item_recharge cell. A cell holds the give_amount
 * text, the amount followed by the yuan sign, and a fixed small diamond icon, while its mark icon
 * and mark text are hidden. Row taps go to an optional listener with the row view and bind-time
 * position. The handler is attached only if the listener is already set when the row is bound, so
 * set it before the list is first shown.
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
import com.garsatec.vioce.entity.RechargeInfo;
import com.garsatec.vioce.tools.common.ImageLoadUtils;

import java.util.List;

public class RechargeDiamondsAdapter extends RecyclerView.Adapter<RechargeDiamondsAdapter.RechargeHolder> {

    private Context context;

    private List<RechargeInfo.ListInfo> list;

    private LayoutInflater mInflater;

    public RechargeDiamondsAdapter(Context context, List<RechargeInfo.ListInfo> list) {
        super();
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Read at bind time; setting it later does not affect rows that are already bound until they
     * bind again.
     */
    public OnItemClickListener mOnItemClickListerer;

    public void setmOnItemClickListerer(OnItemClickListener mOnItemClickListerer) {
        this.mOnItemClickListerer = mOnItemClickListerer;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Keeps the default single view type, so every row uses the one item_recharge layout.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final RechargeHolder holder, final int position) {

            holder.tv_recharge_rmb.setText(list.get(position).give_amount);
            // amount is shown as the server sent it, followed by the yuan sign.
            holder.tv_recharge_cat_money.setText(list.get(position).amount + "元");
            ImageLoadUtils.setThisPhoto(context, R.drawable.diamond_little, holder.iv_recharge_diamond);
            // Every bind hides both mark views, so a recycled cell can never carry a visible mark
            // over from another row.
            holder.iv_recharge_mark.setVisibility(View.GONE);
            holder.tv_recharge_mark.setVisibility(View.GONE);


        // A row bound while the listener is null gets no new handler, and a recycled holder keeps
        // whatever handler an earlier bind gave it.
        if (null != mOnItemClickListerer) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Passes the whole cell view and the position captured when the row was bound.
                    mOnItemClickListerer.onItemClick(holder.itemView, position);

                }
            });
        }

    }

    @Override
    public RechargeHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.item_recharge, parent, false);
        return new RechargeHolder(view);

    }

    class RechargeHolder extends RecyclerView.ViewHolder {

        TextView tv_recharge_rmb;
        TextView tv_recharge_cat_money;
        RelativeLayout rl_recharge;
        ImageView iv_recharge_mark;
        TextView tv_recharge_mark;
        ImageView iv_recharge_background;
        ImageView iv_recharge_diamond;

        public RechargeHolder(View view) {
            super(view);
            tv_recharge_rmb = (TextView) view.findViewById(R.id.tv_recharge_rmb);
            tv_recharge_cat_money = (TextView) view.findViewById(R.id.tv_recharge_cat_money);
            rl_recharge = (RelativeLayout) view.findViewById(R.id.rl_recharge);
            iv_recharge_mark = (ImageView) view.findViewById(R.id.iv_recharge_mark);
            tv_recharge_mark = (TextView) view.findViewById(R.id.tv_recharge_mark);
            iv_recharge_background = (ImageView) view.findViewById(R.id.iv_recharge_background);
            iv_recharge_diamond = (ImageView) view.findViewById(R.id.iv_recharge_diamond);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
