/*
 * Shows a list of HomeList entries, each as a round avatar beside a text bubble, with backgrounds
 * chosen by the user's sex. Binding reads directly from the list passed in, and getItemCount
 * follows its size. There is no click handling.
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
import com.garsatec.vioce.entity.HomeList;
import com.garsatec.vioce.tools.common.ImageLoadUtils;

import java.util.List;

public class Adapter_sq extends RecyclerView.Adapter<Adapter_sq.MyViewHolder> {

    private Context mContext;
    private List<HomeList.DataBean> list;
    private LayoutInflater inflater;

    public Adapter_sq(Context mContext, List<HomeList.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = inflater.inflate(R.layout.item_home_radio, viewGroup, false);
        MyViewHolder viewHolder = new MyViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        HomeList.DataBean dataBean = list.get(i);
        myViewHolder.tv_content.setText("" + dataBean.getText());
        // Each entry's getUser() must be non-null, because its avatar and sex are read without a
        // check.
        ImageLoadUtils.setCirclePerchPhoto(mContext, "" + dataBean.getUser().getAvatar(), myViewHolder.iv_userIcon);
        // Sex 2 picks one pair of backgrounds and every other value picks the other pair, so each
        // bind sets both backgrounds and a recycled row never keeps the styling of a previous
        // entry.
        if (dataBean.getUser().getSex() == 2) {
            myViewHolder.iv_userIcon.setBackgroundResource(R.drawable.sq_nv_1);
            myViewHolder.tv_content.setBackgroundResource(R.drawable.side_4);
        } else {
            myViewHolder.tv_content.setBackgroundResource(R.drawable.side_3);
            myViewHolder.iv_userIcon.setBackgroundResource(R.drawable.sq_nan_1);
        }
    }

    @Override
    public int getItemCount() {
        // Follows the size of the list passed in, so that list must be non-null.
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_content;
        private ImageView iv_userIcon;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            iv_userIcon = (ImageView) itemView.findViewById(R.id.iv_userIcon);
        }

    }
}
