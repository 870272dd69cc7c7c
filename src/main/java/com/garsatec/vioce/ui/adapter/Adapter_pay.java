/*
 * Lists payment methods, each row showing a round icon, a name and a selected or unselected
 * marker. The marker follows only each bean's getIsClick flag, and the adapter never changes that
 * flag, so a new selection shows only once the affected rows are bound again. Taps are passed on
 * with the row view and its position.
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
import com.garsatec.vioce.entity.RechargeList;
import com.garsatec.vioce.tools.common.ImageLoadUtils;

import java.util.List;

public class Adapter_pay extends RecyclerView.Adapter<Adapter_pay.MyViewHolder> {

    private Context context;
    private List<RechargeList.DataBean.PayListBean> result;
    private LayoutInflater inflater;

    public Adapter_pay(Context context, List<RechargeList.DataBean.PayListBean> result) {
        this.context = context;
        this.result = result;
        inflater = LayoutInflater.from(context);
    }

    public OnItemClickListener mOnItemClickListerer;

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    public void setmOnItemClickListerer(OnItemClickListener mOnItemClickListerer) {
        this.mOnItemClickListerer = mOnItemClickListerer;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = inflater.inflate(R.layout.adapter_pay, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        RechargeList.DataBean.PayListBean payListBean = result.get(position);
        // Both branches set the marker, so a recycled row never keeps the selected image from its
        // previous bean.
        if (payListBean.getIsClick()) {
            holder.imType.setImageResource(R.drawable.icon_image_select);
        } else {
            holder.imType.setImageResource(R.drawable.unselector_sex);
        }
        ImageLoadUtils.setCirclePhoto(context, "" + payListBean.getIcon(), holder.imHead);
        // Prefixing "" turns a null name into the text "null" rather than throwing.
        holder.tvName.setText("" + payListBean.getPay_name());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when the row was bound. mOnItemClickListerer has
                // no null check here, so it must be set before the first tap.
                mOnItemClickListerer.onItemClick(v, position);

            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imHead;
        private TextView tvName;
        private ImageView imType;

        public MyViewHolder(View itemView) {
            super(itemView);
            imHead = (ImageView) itemView.findViewById(R.id.imHead);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            imType = (ImageView) itemView.findViewById(R.id.imType);
        }
    }

    @Override
    public int getItemCount() {
        // Follows the size of the list passed in, so that list must be non-null.
        return result.size();
    }

}
