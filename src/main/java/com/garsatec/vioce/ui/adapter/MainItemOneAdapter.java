/*
 * Fills recommended-room rows, each showing a room name, a member count, a rounded icon, an
 * optional type icon and a type name. A tap passes the row's room id to a listener. The row count
 * comes from the size given to the constructor rather than from the list length, so the caller can
 * show just the first entries, but every position below size must exist in data. A tap is
 * forwarded only when Check.isFastClick() returns true and a listener is set.
 */
package com.garsatec.vioce.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.MainInfo;
import com.garsatec.vioce.tools.common.Check;
import com.garsatec.vioce.tools.common.ImageLoadUtils;

import java.util.List;

/**
 * 推荐房间
 */
public class MainItemOneAdapter extends RecyclerView.Adapter<MainItemOneAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private List<MainInfo.ResultBean.RecomRoomBean> data;
    /**
     * Row count reported by getItemCount. For example, size 4 with a 10-item list shows entries 0
     * to 3.
     */
    private int size;

    public MainItemOneAdapter(Context context, List<MainInfo.ResultBean.RecomRoomBean> data, int size) {
        this.data = data;
        this.context = context;
        this.size = size;
        inflater = LayoutInflater.from(context);
    }

    public interface OnItemClickListener {
        void onItemClick(String roomId);
    }

    public OnItemClickListener mOnItemClickListerer;

    public void setmOnItemClickListerer(OnItemClickListener mOnItemClickListerer) {
        this.mOnItemClickListerer = mOnItemClickListerer;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_main_item_room, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.room_name.setText(data.get(position).getName());
        holder.tv_online.setText(data.get(position).getMemberCount());
        ImageLoadUtils.setFilletErrorPhoto(context, data.get(position).getIcon(), holder.imageView, R.drawable.cat_error_circle, 10, 0);
        holder.linearLayout_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click goes on only when this returns true; any other call returns without
                // notifying the listener.
                if (!Check.isFastClick()) {
                    return;
                }
                if (mOnItemClickListerer != null) {
                    // The room id is read from data at the bound position when the tap happens, so
                    // a list changed without rebinding yields whatever entry now sits at that
                    // index.
                    mOnItemClickListerer.onItemClick(data.get(position).getRoom_id());
                }
            }
        });
        //有颜色时显示类型图标
        if (data.get(position).getColor() != null && !data.get(position).getColor().equals("")) {
            holder.iv_type.setVisibility(View.VISIBLE);
        } else {
            // This branch is needed because a recycled holder may still show the icon from an
            // earlier room that had a color.
            holder.iv_type.setVisibility(View.GONE);
        }

        // tv_type shows the type name, and is cleared when the name is empty.
        if (data.get(position).getType_name() != null && !data.get(position).getType_name().equals("")) {
            holder.tv_type.setText(data.get(position).getType_name());
        } else {
            // Setting an empty string stops a recycled row from keeping the previous room's type
            // name.
            holder.tv_type.setText("");
        }

    }

    @Override
    public int getItemCount() {
        // Reports the constructor's size and ignores data's length, so size must not exceed the
        // list length or onBindViewHolder's data.get fails.
        return size;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linearLayout_all;
        private TextView tv_type;
        private TextView tv_online;
        private ImageView imageView;
        private TextView room_name;
        private ImageView iv_type;

        public MyViewHolder(View itemView) {
            super(itemView);
            room_name = (TextView) itemView.findViewById(R.id.tv_room_name);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);

            imageView = (ImageView) itemView.findViewById(R.id.iv_icon);
            // The explicit cast means the view with id linearLayout_all in adapter_main_item_room
            // must be a LinearLayout, otherwise building the holder throws ClassCastException.
            linearLayout_all = (LinearLayout) itemView.findViewById(R.id.linearLayout_all);
            iv_type = (ImageView) itemView.findViewById(R.id.iv_type);
            tv_online = (TextView) itemView.findViewById(R.id.tv_online);
        }
    }
}
