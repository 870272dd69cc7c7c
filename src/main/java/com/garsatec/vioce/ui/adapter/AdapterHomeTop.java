/*
 * Fills the three-column grid inside the home header with one tile per room bean, showing the
 * icon, category name, member count and room name. Tapping a tile opens that room's chat through
 * ChatRoomTools, using the Context as a BaseActivity.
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
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.entity.ShouYe;
import com.garsatec.vioce.tools.common.ImageLoadUtils;
import com.garsatec.vioce.tools.home.chatroom.ChatRoomTools;

import java.util.List;

public class AdapterHomeTop extends RecyclerView.Adapter<AdapterHomeTop.MyViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    private List<ShouYe.DataBean.RoomListBean> list;

    /**
     * AdapterHome makes a new instance on each header bind and passes its room list by reference,
     * without copying it.
     */
    public AdapterHomeTop(Context mContext, List<ShouYe.DataBean.RoomListBean> list) {
        this.mContext = mContext;
        this.list = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public AdapterHomeTop.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_home_top_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterHomeTop.MyViewHolder holder, int position) {
        final ShouYe.DataBean.RoomListBean date = list.get(position);
        // The icon loads outside the try, so it still shows when the text fields fail.
        ImageLoadUtils.setPhoto(mContext, date.getIcon() + "", holder.imHead);
        // A null category makes getCategory().getName() throw. The exception is caught, so the
        // tile keeps whatever text was set before the failure and still gets its click listener.
        try {
            holder.tvType.setText(date.getCategory().getName() + "");
            holder.tvLine.setText(date.getMember_count() + "");
            holder.tvName.setText(date.getRoom_name() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mContext must be a BaseActivity; any other Context makes the cast throw on tap.
                ChatRoomTools.startChatRoomActivity((BaseActivity) mContext, null, date.getRoom_id() + "");
            }
        });
    }

    @Override
    public int getItemCount() {
        // list must not be null; an empty list shows an empty grid.
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView imHead;
        private TextView tvType;
        private TextView tvLine;
        private TextView tvName;

        public MyViewHolder(View view) {
            super(view);
            imHead = (ImageView) view.findViewById(R.id.imHead);
            tvType = (TextView) view.findViewById(R.id.tvType);
            tvLine = (TextView) view.findViewById(R.id.tvLine);
            tvName = (TextView) view.findViewById(R.id.tvName);
        }
    }
}
