/*
 * Shows a room's manager list, each row with a circular avatar, a nickname and a remove action.
 * Tapping remove hands the manager's user id, not the row position, to the registered listener,
 * which decides what to do with it.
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
import com.garsatec.vioce.entity.ChatChatSet;
import com.garsatec.vioce.tools.common.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class Adapter_RoomManage extends RecyclerView.Adapter<Adapter_RoomManage.MyViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor overwrites this empty default with the caller's list, so the default never
     * reaches getItemCount.
     */
    private List<ChatChatSet.ResultBean.ManagerBean> managerBean = new ArrayList<>();

    /**
     * Must be set before any remove tap, because the click handler calls it without a null check.
     */
    public OnItemClickListener mOnItemClickListerer;

    public void setmOnItemClickListerer(OnItemClickListener mOnItemClickListerer) {
        this.mOnItemClickListerer = mOnItemClickListerer;
    }

    public Adapter_RoomManage(Context context, List<ChatChatSet.ResultBean.ManagerBean> managerBean ) {
        this.context = context;
        this.managerBean = managerBean;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public Adapter_RoomManage.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_room_manage, parent, false);
        return new Adapter_RoomManage.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final Adapter_RoomManage.MyViewHolder holder, final int position) {

        // Avatar and nickname are re-set on every bind, so a recycled row never shows a previous
        // manager.
        ImageLoadUtils.setCirclePhoto(context, managerBean.get(position).getHead_pic(), holder.iv_icon);
        holder.tv_name.setText(managerBean.get(position).getNickname());

        holder.tv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks the manager up again at click time through the bound position, so it reads
                // whatever sits at that index when tapped.
                mOnItemClickListerer.onItemClick(managerBean.get(position).getUser_id());
            }
        });

    }

    @Override
    public int getItemCount() {
        return managerBean.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_icon;
        TextView tv_name;
        TextView tv_remove;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_remove = (TextView) itemView.findViewById(R.id.tv_remove);

        }
    }
    public interface OnItemClickListener {
        /**
         * Despite the parameter name, the value delivered is the manager's user id string.
         */
        void onItemClick(String position);
    }
}
