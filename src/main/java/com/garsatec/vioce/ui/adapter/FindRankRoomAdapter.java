/*
 * Binds a list of chat-room rank entries to RecyclerView rows and forwards row taps to a listener.
 * Each row shows a room name, a circular room image, an "ID：" chat number, a rank-money value and
 * a rank number. The constructor stores the caller's list, and getItemCount and onBindViewHolder
 * read it directly. On each bind, view1 is hidden on the first row only and view is shown on the
 * last row only.
 */
package com.garsatec.vioce.ui.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.ChatRoomrank;
import com.garsatec.vioce.tools.common.ImageLoadUtils;

import java.util.List;

public class FindRankRoomAdapter extends RecyclerView.Adapter<FindRankRoomAdapter.MyViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Public, and also settable through setmOnItemClickListerer. The click handler calls it
     * directly, so it must be set before a row is tapped.
     */
    public OnItemClickListener mOnItemClickListerer;

    public void setmOnItemClickListerer(OnItemClickListener mOnItemClickListerer) {
        this.mOnItemClickListerer = mOnItemClickListerer;
    }

    private LayoutInflater inflater;
    private Context context;
    private List<ChatRoomrank.ResultBean> roomList;
    private GradientDrawable drawable;

    public FindRankRoomAdapter(Context context, List<ChatRoomrank.ResultBean> roomList) {
        this.context = context;
        this.roomList = roomList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_find_rank_room, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.tv_name.setText(roomList.get(position).getRoom_name());
        ImageLoadUtils.setCirclePhoto(context, roomList.get(position).getRoom_img(), holder.iv_icon);
        holder.tv_room_id.setText("ID：" + roomList.get(position).getChat_number());
        holder.tv_money.setText(roomList.get(position).getRank_money());
        holder.tv_ranking.setText(roomList.get(position).getRank_num());


        // Both branches set the visibility because a recycled holder keeps its state from an
        // earlier position. For example, a holder last used at position 0 with view1 GONE and
        // rebound at position 3 needs view1 made VISIBLE again.
        if (position == 0) {
            holder.view1.setVisibility(View.GONE);
        }else {
            holder.view1.setVisibility(View.VISIBLE);
        }

        // With 6 rooms only position 5 shows view. In a one-item list, row 0 both hides view1 and
        // shows view.
        if (position==roomList.size()-1){
            holder.view.setVisibility(View.VISIBLE);
        }else {
            holder.view.setVisibility(View.GONE);
        }


        // The whole item view is the tap target, and position is the index fixed when the row was
        // bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListerer.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return roomList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_ranking, tv_name, tv_room_id, tv_money;
        ImageView iv_icon;
        View view, view1;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_ranking = itemView.findViewById(R.id.tv_ranking);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_room_id = itemView.findViewById(R.id.tv_room_id);
            tv_money = itemView.findViewById(R.id.tv_money);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            view = itemView.findViewById(R.id.view);
            view1 = itemView.findViewById(R.id.view1);
        }
    }
}
