/*
 * Shows room tiles in a plain RecyclerView, each with a square thumbnail, an optional color tag,
 * the type and room name, the room number and the member count. A tap hands the room id to the
 * OnItemClickListener set through setmOnItemClickListerer, but only after a fast-click check and
 * only when the id is non-empty.
 */
package com.garsatec.vioce.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.RoomList;
import com.garsatec.vioce.tools.common.Check;
import com.garsatec.vioce.tools.common.ImageLoadUtils;

import java.util.List;

public class AdapterHomeOther extends RecyclerView.Adapter<AdapterHomeOther.MyViewHolder> {
    private Context context;
    private List<RoomList.ResultBean.RoomListBean.ListBean> roomListBeans;
    private LayoutInflater inflater;
    private int screenWidth;

    public void setmOnItemClickListerer(OnItemClickListener mOnItemClickListerer) {
        this.mOnItemClickListerer = mOnItemClickListerer;
    }

    /**
     * Leaves context, list, inflater and width unset. onCreateViewHolder and getItemCount read
     * inflater and roomListBeans, so a working adapter needs the three-argument constructor.
     */
    public AdapterHomeOther() {
    }


    /**
     * LayoutParams take pixels, so screenWidth is the side length in pixels of every square
     * thumbnail.
     */
    public AdapterHomeOther(Context context, List<RoomList.ResultBean.RoomListBean.ListBean> roomListBeans, int screenWidth) {
        this.roomListBeans = roomListBeans;
        this.context = context;
        this.screenWidth = screenWidth;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_home_other_item, parent, false);
        return new AdapterHomeOther.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterHomeOther.MyViewHolder holder, final int position) {
        //宽高都设为screenWidth
        ViewGroup.LayoutParams param = holder.rl_icon.getLayoutParams();
        param.height = param.width = screenWidth;
        // setLayoutParams makes the view lay out again at the new size; recycled holders are given
        // the same size on each bind.
        holder.rl_icon.setLayoutParams(param);

        //加载缩略图
        ImageLoadUtils.setFilletPhoto(context, roomListBeans.get(position).getIcon(), holder.iv_icon, 10, 0);
        // Visibility is set in both branches because a recycled holder would otherwise keep the
        // tag hidden or shown from its last room.
        if (roomListBeans.get(position).getColor() == null || roomListBeans.get(position).getColor().equals("")) {
            holder.iv_type.setVisibility(View.GONE);
        } else {
            holder.iv_type.setVisibility(View.VISIBLE);
            // The filter tints the tag image with the room's color, for example "#3399FF". A
            // string parseColor cannot read throws IllegalArgumentException during binding.
            holder.iv_type.setColorFilter(Color.parseColor(roomListBeans.get(position).getColor()));
        }
        holder.tv_type.setText(roomListBeans.get(position).getType_name() + "");
        holder.tv_room_name.setText(roomListBeans.get(position).getName() + "");
        holder.tv_room_id.setText("ID：" + roomListBeans.get(position).getRoomNum());
        holder.tv_online.setText(roomListBeans.get(position).getMemberCount() + "");
        holder.linearLayout_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When Check.isFastClick() returns false, the tap is dropped without calling the
                // listener.
                if (!Check.isFastClick()) return;
                if (roomListBeans.get(position).getRoom_id() != null && !roomListBeans.get(position).getRoom_id().equals("")) {
                    // The listener must be set before any tap that passes these checks, or this
                    // call throws a NullPointerException.
                    mOnItemClickListerer.onItemClick(roomListBeans.get(position).getRoom_id());
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return roomListBeans.size();
    }

    /**
     * Receives only the room id of the tapped tile, not its position.
     */
    public interface OnItemClickListener {
        void onItemClick(String room_id);
    }

    public OnItemClickListener mOnItemClickListerer;


    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_type;
        TextView tv_room_name;
        TextView tv_room_id;
        TextView tv_online;
        ImageView iv_type;
        View viewBottom;
        LinearLayout linearLayout_all;
        RelativeLayout rl_icon;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_room_name = (TextView) itemView.findViewById(R.id.tv_room_name);
            tv_room_id = (TextView) itemView.findViewById(R.id.tv_room_id);
            tv_online = (TextView) itemView.findViewById(R.id.tv_online);
            iv_type = (ImageView) itemView.findViewById(R.id.iv_type);
            viewBottom = itemView.findViewById(R.id.viewBottom);
            linearLayout_all = (LinearLayout) itemView.findViewById(R.id.linearLayout_all);
            rl_icon = (RelativeLayout) itemView.findViewById(R.id.rl_icon);
        }
    }
}
