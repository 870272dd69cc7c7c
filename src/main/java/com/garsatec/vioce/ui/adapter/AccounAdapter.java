/*
 * Adapts a list of Accoun.Data records into rows of a RecyclerView, inflating one layout,
 * item_account, that holds six RelativeLayout sections. The httpType string fixed at construction
 * picks which section onBindViewHolder makes visible and fills, so every row of one adapter uses
 * the same section. AccountHolder looks up all views of all sections once per inflated row, and
 * binding only sets text, colours and images. The item count comes straight from the list size.
 */
package com.garsatec.vioce.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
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

public class AccounAdapter extends BaseRecyclerAdapter<AccounAdapter.AccountHolder> {
    private List<Accoun.Data> list;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Matched exactly against the literal keys in onBindViewHolder; it must be non-null, and a
     * value matching no key leaves rows with no section filled.
     */
    private String httpType;

    public AccounAdapter(Context context, List<Accoun.Data> list, String httpType) {
        this.context = context;
        // Stored as given, so the adapter shows whatever the caller's list holds when it is next
        // bound.
        this.list = list;
        this.httpType = httpType;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public AccounAdapter.AccountHolder getViewHolder(View view) {
        return new AccounAdapter.AccountHolder(view);
    }

    @Override
    public AccounAdapter.AccountHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean footer) {
        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        View view = mInflater.inflate(R.layout.item_account, parent, false);
        AccounAdapter.AccountHolder holder = new AccounAdapter.AccountHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(AccounAdapter.AccountHolder holder, int position, boolean header) {
        // Position indexes the list directly; the header flag is not used.
        Accoun.Data data = list.get(position);
        // The 钻石_充值 and 钻石_消费 keys fill the same section identically: remark "x" with
        // diamond_money 10 shows "x 10钻石".
        if (httpType.equals("钻石_充值")) {
            holder.rl_ZS_CZ.setVisibility(View.VISIBLE);
            holder.tv_ZS_CZ_Num.setText(data.remark + " " + data.diamond_money + "钻石");
            // Appending "" turns the value into a string, so a null time shows as "null".
            holder.tv_ZS_CZ_Time.setText(data.time + "");
        } else if (httpType.equals("钻石_送礼")) {
            holder.rl_ZS_SL.setVisibility(View.VISIBLE);
            holder.tv_ZS_SL_Content.setText(data.remark + "");
            holder.tv_ZS_SL_Time.setText(data.time);
            // Appending "" gives the loader a string even when gift_icon is null, in which case it
            // receives "null".
            ImageLoadUtils.setNoErrorPhoto(context, data.gift_icon + "", holder.im_ZS_SL);
        } else if (httpType.equals("钻石_消费")) {
            holder.rl_ZS_CZ.setVisibility(View.VISIBLE);
            holder.tv_ZS_CZ_Num.setText(data.remark + " " + data.diamond_money + "钻石");
            holder.tv_ZS_CZ_Time.setText(data.time + "");
        } else if (httpType.equals("收入_收入")) {
            holder.rl_SR_SR.setVisibility(View.VISIBLE);
            // Html.fromHtml colours only the amount part: remark "礼物" with wages_money 5 shows "礼物
            // +5元", with " +5元" drawn in the given colour.
            Spanned spanned = Html.fromHtml(data.remark + "<font color='#FF8D5B'> +" + data.wages_money + "元</font>");
            holder.tv_SR_SR_Content.setText(spanned);
            ImageLoadUtils.setNoErrorPhoto(context, data.gift_icon + "", holder.im_SR_SR);
        } else if (httpType.equals("收入_提现中")) {
            holder.rl_SR_TXZ.setVisibility(View.VISIBLE);
            holder.tv_SR_TXZ_Title.setText(data.remark + "");
            holder.tv_SR_TXZ_TIME.setText(data.time + "");
            holder.tv_SR_TXZ_Num.setText(data.money + "元");
        } else if (httpType.equals("收入_提现记录")) {
            holder.rl_SR_TXJL.setVisibility(View.VISIBLE);
            holder.tv_SR_TXJL_ZH.setText(data.desc + "");
            holder.tv_SR_TXJL_TIME.setText(data.time + "");
            holder.tv_SR_TXJL_Num.setText(data.money + "元");
            // Only status "1" counts as arrived, with a white title; any other value shows 交易失败
            // with a red title, and a null status throws here.
            if (data.status.equals("1")) {
                holder.tv_SR_TXJL_Status.setText("已到账");
                holder.tv_SR_TXJL_Title.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holder.tv_SR_TXJL_Status.setText("交易失败");
                holder.tv_SR_TXJL_Title.setTextColor(context.getResources().getColor(R.color.red));
            }
            holder.tv_SR_TXJL_Title.setText(data.remark + "");
        } else if (httpType.equals("收入_兑换记录")) {
            holder.rl_SR_DHJL.setVisibility(View.VISIBLE);
            holder.tv_SR_DHJL_Title.setText(data.remark + "");
            holder.tv_SR_DHJL_TIME.setText(data.time + "");
            // This section uses the suffix "钻", while the diamond sections above use "钻石".
            holder.tv_SR_DHJL_Num.setText(data.diamond_money + "钻");
        }
    }

    /**
     * Holds references to every view of all six sections, since one layout serves every httpType
     * and only the matching section is shown.
     */
    class AccountHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_ZS_CZ;
        RelativeLayout rl_ZS_SL;
        RelativeLayout rl_SR_SR;
        RelativeLayout rl_SR_TXZ;
        RelativeLayout rl_SR_TXJL;
        RelativeLayout rl_SR_DHJL;
        TextView tv_ZS_CZ_Num, tv_ZS_CZ_Time;
        TextView tv_ZS_SL_Content, tv_ZS_SL_Time;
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
            tv_SR_TXJL_ZH = (TextView) view.findViewById(R.id.tv_SR_TXJL_ZH);
            tv_SR_TXJL_TIME = (TextView) view.findViewById(R.id.tv_SR_TXJL_TIME);
            tv_SR_TXJL_Num = (TextView) view.findViewById(R.id.tv_SR_TXJL_Num);
            tv_SR_TXJL_Status = (TextView) view.findViewById(R.id.tv_SR_TXJL_Status);
            tv_SR_DHJL_Title = (TextView) view.findViewById(R.id.tv_SR_DHJL_Title);
            tv_SR_DHJL_TIME = (TextView) view.findViewById(R.id.tv_SR_DHJL_TIME);
            tv_SR_DHJL_Num = (TextView) view.findViewById(R.id.tv_SR_DHJL_Num);
        }
    }

    @Override
    public int getAdapterItemCount() {
        // The count is read from the list on each call, so it reflects items added to or removed
        // from that list.
        return list.size();
    }
}
