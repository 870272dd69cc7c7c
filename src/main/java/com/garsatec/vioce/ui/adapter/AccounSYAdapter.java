/*
 * Binds account-income records to rows of a pull-to-refresh recycler list whose single row layout
 * holds several sections. The httpType string given to the constructor picks, for every row, which
 * section is made visible and which fields of Accoun.Data fill it. The holder looks up all section
 * views once, so the bind step only sets text, images and visibility. A type string that matches
 * none of the four branches leaves the row's views untouched.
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

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.Accoun;
import com.garsatec.vioce.tools.common.ImageLoadUtils;

import java.util.List;

public class AccounSYAdapter extends BaseRecyclerAdapter<AccounSYAdapter.AccountHolder> {
    private Context context;
    /**
     * Created once in the constructor from the given context and reused for every row this adapter
     * inflates.
     */
    private LayoutInflater mInflater;
    private List<Accoun.Data> list;
    /**
     * Fixed for the adapter's lifetime and compared by exact string equality on each bind, so
     * every row of one adapter uses the same section.
     */
    private String httpType;

    public AccounSYAdapter(Context context, List<Accoun.Data> list, String httpType) {
        this.context = context;
        this.list = list;
        this.httpType = httpType;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public AccountHolder getViewHolder(View view) {
        return new AccountHolder(view);
    }

    @Override
    public AccountHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean b) {
        // Passing false for attachToRoot lets the RecyclerView attach the row itself, while the
        // parent is still used to resolve the row's layout parameters.
        View view = mInflater.inflate(R.layout.item_account,
                parent, false);
        return new AccountHolder(view);
    }

    @Override
    public void onBindViewHolder(AccountHolder holder, int position, boolean isItem) {
        // The position indexes the list directly, and the list is the caller's own reference, so
        // changes the caller makes show up on the next bind.
        Accoun.Data data = list.get(position);
        if (httpType.equals("收益_今日收益")) {//今日
            holder.rl_ZS_CZ.setVisibility(View.VISIBLE);
            // Example: remark "A" and diamond_money 30 give "A 30钻石".
            holder.tv_ZS_CZ_Num.setText(data.remark + " " + data.diamond_money + "钻石");
            // Concatenating with an empty string turns the field into a String for setText,
            // whatever its declared type.
            holder.tv_ZS_CZ_Time.setText("" + data.time);
        } else if (httpType.equals("收益_本周收益")) {//本周
            holder.rl_ZS_SL.setVisibility(View.VISIBLE);
            holder.tv_ZS_SL_Content.setText("" + data.remark);
            holder.tv_ZS_SL_Time.setText(data.time);
            // The gift icon is passed as a String built the same way, together with the context
            // and the target ImageView.
            ImageLoadUtils.setNoErrorPhoto(context, "" + data.gift_icon, holder.im_ZS_SL);
        } else if (httpType.equals("收益_提现收益")) {//提现收益
            holder.rl_SR_TXJL.setVisibility(View.VISIBLE);
            holder.tv_SR_TXJL_ZH.setText("" + data.desc);
            holder.tv_SR_TXJL_TIME.setText("" + data.time);
            holder.tv_SR_TXJL_Num.setText(data.money + "元");
            // Only a status of exactly "1" takes this branch; any other value shows the other
            // status text and paints the title red instead of white.
            if (data.status.equals("1")) {
                holder.tv_SR_TXJL_Status.setText("已到账");
                holder.tv_SR_TXJL_Title.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holder.tv_SR_TXJL_Status.setText("交易失败");
                holder.tv_SR_TXJL_Title.setTextColor(context.getResources().getColor(R.color.red));
            }
            holder.tv_SR_TXJL_Title.setText("" + data.remark);
        } else if (httpType.equals("收益_兑换收益")) {//兑换收益
            holder.rl_SR_DHJL.setVisibility(View.VISIBLE);
            holder.tv_SR_DHJL_Title.setText("" + data.remark);
            holder.tv_SR_DHJL_TIME.setText("" + data.time);
            // Example: diamond_money 50 shows "50钻".
            holder.tv_SR_DHJL_Num.setText(data.diamond_money + "钻");
        }

    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    /**
     * Looks up every section view of item_account once when the holder is created, so each bind
     * only sets values on cached references.
     */
    class AccountHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_ZS_CZ, rl_ZS_SL, rl_SR_SR, rl_SR_TXZ, rl_SR_TXJL, rl_SR_DHJL;
        TextView tv_ZS_CZ_Num, tv_ZS_CZ_Time, tv_ZS_SL_Content, tv_ZS_SL_Time;
        ImageView im_ZS_SL;
        TextView tv_SR_SR_Content;
        ImageView im_SR_SR;
        TextView tv_SR_TXZ_Title, tv_SR_TXZ_TIME, tv_SR_TXZ_Num;
        TextView tv_SR_TXJL_Title, tv_SR_TXJL_ZH, tv_SR_TXJL_TIME, tv_SR_TXJL_Num, tv_SR_TXJL_Status;
        TextView tv_SR_DHJL_Title, tv_SR_DHJL_TIME, tv_SR_DHJL_Num;

        public AccountHolder(View view) {
            super(view);
            rl_ZS_CZ = (RelativeLayout) view.findViewById(R.id.rl_ZS_CZ);
            rl_ZS_SL = (RelativeLayout) view.findViewById(R.id.rl_ZS_SL);
            rl_SR_SR = (RelativeLayout) view.findViewById(R.id.rl_SR_SR);
            rl_SR_TXZ = (RelativeLayout) view.findViewById(R.id.rl_SR_TXZ);
            rl_SR_TXJL = (RelativeLayout) view.findViewById(R.id.rl_SR_TXJL);
            rl_SR_DHJL = (RelativeLayout) view.findViewById(R.id.rl_SR_DHJL);

            tv_ZS_CZ_Num = (TextView) view.findViewById(R.id.tv_ZS_CZ_Num);
            tv_ZS_CZ_Time = (TextView) view.findViewById(R.id.tv_ZS_CZ_Time);
            tv_ZS_SL_Content = (TextView) view.findViewById(R.id.tv_ZS_SL_Content);
            tv_ZS_SL_Time = (TextView) view.findViewById(R.id.tv_ZS_SL_Time);
            im_ZS_SL = (ImageView) view.findViewById(R.id.im_ZS_SL);
            tv_SR_SR_Content = (TextView) view.findViewById(R.id.tv_SR_SR_Content);
            im_SR_SR = (ImageView) view.findViewById(R.id.im_SR_SR);
            tv_SR_TXZ_Title = (TextView) view.findViewById(R.id.tv_SR_TXZ_Title);
            tv_SR_TXZ_TIME = (TextView) view.findViewById(R.id.tv_SR_TXZ_TIME);
            tv_SR_TXZ_Num = (TextView) view.findViewById(R.id.tv_SR_TXZ_Num);

            tv_SR_TXJL_Title = (TextView) view.findViewById(R.id.tv_SR_TXJL_Title);
            tv_SR_TXJL_ZH= (TextView) view.findViewById(R.id.tv_SR_TXJL_ZH);
            tv_SR_TXJL_TIME = (TextView) view.findViewById(R.id.tv_SR_TXJL_TIME);
            tv_SR_TXJL_Num = (TextView) view.findViewById(R.id.tv_SR_TXJL_Num);
            tv_SR_TXJL_Status= (TextView) view.findViewById(R.id.tv_SR_TXJL_Status);

            tv_SR_DHJL_Title = (TextView) view.findViewById(R.id.tv_SR_DHJL_Title);
            tv_SR_DHJL_TIME = (TextView) view.findViewById(R.id.tv_SR_DHJL_TIME);
            tv_SR_DHJL_Num = (TextView) view.findViewById(R.id.tv_SR_DHJL_Num);
        }
    }
}
