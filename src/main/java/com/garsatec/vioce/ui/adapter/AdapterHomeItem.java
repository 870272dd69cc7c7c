/*
 * Binds room cards from a list of room beans to a refreshable RecyclerView, all in one layout, and
 * reports taps to an outside listener with the position and room id. The listener is set through
 * setmOnItemClickListerer and is read only when a card is tapped.
 */
package com.garsatec.vioce.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.MainInfo;
import com.garsatec.vioce.tools.common.ImageLoadUtils;

import java.util.List;

public class AdapterHomeItem extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    private List<MainInfo.ResultBean.RoomListBean.ListBean> list;
    private Context context;

    public AdapterHomeItem(Context context, List<MainInfo.ResultBean.RoomListBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as empty, so no cards show instead of the adapter failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new MyViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean fromItem) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home2_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean fromItem) {
        // Every holder here is a MyViewHolder, because both holder factories build only that type.
        MyViewHolder holder1 = (MyViewHolder) holder;
        setMyViewHolder(holder1, position);
    }

    private void setMyViewHolder(MyViewHolder holder, final int position) {
        final MainInfo.ResultBean.RoomListBean.ListBean listBean = list.get(position);
        ImageLoadUtils.setNoErrorPhoto(context, listBean.getHead_pic() + "", holder.imloge);
        ImageLoadUtils.setNoErrorPhoto(context, listBean.getBg_img() + "", holder.imBack);
        // mutate() gives this view its own drawable state, so setting the color does not recolor
        // other views that share the same background. The cast needs the layout to give iv_type a
        // GradientDrawable background.
        GradientDrawable myGrad = (GradientDrawable) holder.iv_type.getBackground().mutate();
        // parseColor accepts forms such as "#FF5500". A null color becomes the text "null", which
        // it rejects with IllegalArgumentException.
        myGrad.setColor(Color.parseColor(listBean.getColor() + ""));
        holder.tvNum.setText(listBean.getMemberCount() + "人");
        holder.tvName.setText(listBean.getName());
        holder.tv_paidan.setText(listBean.getType_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener must be set before the first tap, or this call throws. The position
                // is the one captured when the card was bound.
                mOnItemClickListerer.onItemClick(position, listBean.getRoom_id());

            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView imloge;
        private ImageView imBack;
        private TextView tvNum;
        private TextView tvName;
        private TextView tv_paidan;
        private ImageView iv_type;

        public MyViewHolder(View view) {
            super(view);
            imloge = (ImageView) view.findViewById(R.id.imloge);
            imBack = (ImageView) view.findViewById(R.id.imBack);
            tvNum = (TextView) view.findViewById(R.id.tvNum);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tv_paidan = (TextView) view.findViewById(R.id.tv_paidan);
            iv_type = (ImageView) view.findViewById(R.id.iv_type);
        }
    }

    /**
     * Implemented by whoever owns the list, to react to a tapped room.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String room_id);
    }

    public OnItemClickListener mOnItemClickListerer;

    public void setmOnItemClickListerer(OnItemClickListener mOnItemClickListerer) {
        this.mOnItemClickListerer = mOnItemClickListerer;
    }
}
