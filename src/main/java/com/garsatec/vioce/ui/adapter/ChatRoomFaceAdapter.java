/*
 * Shows a grid of expression entries, each with a name and an icon. Entries with id "14" and "15"
 * get fixed drawables through ImageLoadUtils, and every other id is drawn by
 * ChatRoomTools.setFaceImageView. A tap sends the clicked view and the row position to the
 * listener, which must be set before the first tap.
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
import com.garsatec.vioce.entity.ExpressionInfo;
import com.garsatec.vioce.tools.common.ImageLoadUtils;
import com.garsatec.vioce.tools.home.chatroom.ChatRoomTools;

import java.util.List;

public class ChatRoomFaceAdapter extends RecyclerView.Adapter<ChatRoomFaceAdapter.MyViewHolder> {

    private List<ExpressionInfo.resultInfo> list;
    private Context context;
    private LayoutInflater inflater;
    public OnItemClickListener mOnItemClickListerer;

    public ChatRoomFaceAdapter(Context context, List<ExpressionInfo.resultInfo> list) {
        super();
        this.context = context;
        // Keeps the caller's list, so changes made there show up after the caller notifies the
        // adapter.
        this.list = list;
        inflater = LayoutInflater.from(this.context);
    }

    public void setmOnItemClickListerer(OnItemClickListener mOnItemClickListerer) {
        this.mOnItemClickListerer = mOnItemClickListerer;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.chatroom_adapter_face, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        ExpressionInfo.resultInfo info = list.get(position);
        holder.tvName.setText(info.name);

        // Calls equals on info.id, so every entry needs a non-null id. The comparison is on the
        // string, so "14" matches but "014" falls through to the general case.
        if (info.id.equals("14")) {
            ImageLoadUtils.setThisPhoto(context, R.drawable.face_zhadan_1, holder.imIcon);
        } else if (info.id.equals("15")) {
            ImageLoadUtils.setThisPhoto(context, R.drawable.face_shaizi_1, holder.imIcon);
        } else {
            // Any id other than the two special cases, including ids with no matching face, is
            // handled by ChatRoomTools.
            ChatRoomTools.setFaceImageView(context, holder.imIcon, info.id);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls the listener with no null check, so a tap before setmOnItemClickListerer
                // throws a NullPointerException.
                mOnItemClickListerer.onItemClick(view, position);
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return list == null ? 0 : list.size();
    }


    /**
     * 设置点击事件的回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imIcon;
        TextView tvName;

        public MyViewHolder(View view) {
            super(view);
            imIcon = view.findViewById(R.id.imIcon);
            tvName = view.findViewById(R.id.tvName);
        }
    }
}
