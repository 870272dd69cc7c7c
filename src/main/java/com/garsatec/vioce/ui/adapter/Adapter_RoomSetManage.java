/*
 * Lists room managers from a user search result, each with an avatar, a nickname and a delete
 * button. Binding compares each entry's id with the current user's id stored in shared preferences
 * and hides the delete button on that row, so no delete action is offered for the user's own
 * entry. On other rows, tapping delete reports the entry's account to the listener.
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
import com.garsatec.vioce.entity.ChatSeachUserLnfo;
import com.garsatec.vioce.tools.common.ImageLoadUtils;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;

import java.util.List;

/**
 * 房间设置-管理列表
 */
public class Adapter_RoomSetManage extends RecyclerView.Adapter<Adapter_RoomSetManage.MyViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private List<ChatSeachUserLnfo.ListInfo> list;

    /**
     * Must be set before any delete tap, because the click handler calls it without a null check.
     */
    public OnItemClickListener mOnItemClickListerer;

    public void setmOnItemClickListerer(OnItemClickListener mOnItemClickListerer) {
        this.mOnItemClickListerer = mOnItemClickListerer;
    }

    public Adapter_RoomSetManage(Context context, List<ChatSeachUserLnfo.ListInfo> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);

    }


    @Override
    public Adapter_RoomSetManage.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_room_set_manage, parent, false);

        return new Adapter_RoomSetManage.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final Adapter_RoomSetManage.MyViewHolder holder, final int position) {

        // Appending "" keeps null away from setCirclePhoto and setText; a missing avatar or
        // nickname becomes the string "null".
        ImageLoadUtils.setCirclePhoto(context, list.get(position).avatar + "", holder.imHead);
        holder.tvName.setText(list.get(position).nickname + "");

        // The entry's id must not be null, since equals is called on it. The compared value is
        // read from the "sp_userinfo" preferences under key "id".
        if (!list.get(position).id.equals(SharedPreferencesTools.getSP(context, "sp_userinfo", "id"))) {

            // Visibility is set in both branches because holders are recycled; otherwise a row
            // reused for the current user could keep a visible button.
            holder.tvDele.setVisibility(View.VISIBLE);
            holder.tvDele.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The listener receives the account, not the id used in the comparison above.
                    mOnItemClickListerer.onItemClick(list.get(position).account+"");

                }
            });
        } else {
            // A listener set on an earlier bind stays attached, but the button is GONE and cannot
            // be tapped.
            holder.tvDele.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imHead;
        TextView tvName;
        TextView tvDele;

        public MyViewHolder(View itemView) {
            super(itemView);

            imHead = (ImageView) itemView.findViewById(R.id.imHead);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvDele = (TextView) itemView.findViewById(R.id.tvDele);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String position);
    }
}
