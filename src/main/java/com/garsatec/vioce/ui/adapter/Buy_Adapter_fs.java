/*
 * Binds Fans.DataBean entries to adapter_buy_fs rows showing avatar, sex icon, nickname and an
 * "ID:" line. Taps on imBt are forwarded to an OnItemClickListener along with that row's bean. The
 * constructor keeps the list reference without copying it, so later changes to the list appear
 * once the adapter is notified.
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

public class Buy_Adapter_fs extends RecyclerView.Adapter<Buy_Adapter_fs.MyViewHolder>{
    private LayoutInflater inflater;
    private List<Fans.DataBean> resultList;
    private Context context;
    public OnItemClickListener mOnItemClickListerer;

    public Buy_Adapter_fs(Context context, List<Fans.DataBean> resultList) {
        this.resultList = resultList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Buy_Adapter_fs.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_buy_fs, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final Buy_Adapter_fs.MyViewHolder holder, int position) {
        // Sex is a two-way choice here: "1" gives sq_sex_nan and every other value gives
        // sq_sex_nv, so the icon is never hidden.
        final Fans.DataBean bean = resultList.get(position);
        if (bean.getSex().equals("1")){
            holder.imSex.setImageResource(R.drawable.sq_sex_nan);
        }else {
            holder.imSex.setImageResource(R.drawable.sq_sex_nv);
        }

        ImageLoadUtils.setCirclePhoto(context,bean.getAvatar(),holder.imHead);
        // Prefixing "" makes a null nickname display as the text "null". An account of 1024
        // displays as "ID:1024".
        holder.tvName.setText(""+bean.getNickname());
        holder.tvId.setText("ID:"+bean.getAccount());
        // The listener field is read only when the button is tapped, so setmOnItemClickListerer
        // must have run before the first tap. The listener receives the bean captured at bind
        // time.
        holder.imBt.setOnClickListener(view->mOnItemClickListerer.onItemClick(bean));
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
        void onItemClick(Fans.DataBean bean);
    }
}
