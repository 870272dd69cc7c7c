/*
 * Shows ranking rows in one of two forms chosen by the type string given at construction. Type "3"
 * shows room data (icon, room name and room number), and any other type shows user data (avatar,
 * nickname, level icon and account). The value line depends on whether the type is "1", "2" or
 * something else. Each field is set in its own try block, so an exception in one field, such as
 * from a null bean, leaves the other fields set.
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
import com.garsatec.vioce.entity.LinkData;
import com.garsatec.vioce.tools.common.Check;
import com.garsatec.vioce.tools.common.ImageLoadUtils;

import java.util.List;

public class ChatRoomRankListAdapter extends RecyclerView.Adapter<ChatRoomRankListAdapter.HolderRank> {
    private List<LinkData> rankListInfos;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    public OnItemClickListener mOnItemClickListerer;
    /**
     * Has no setter and is set only in the constructor, so every row of one adapter uses the same
     * branches.
     */
    private String type;

    public ChatRoomRankListAdapter(Context context, List<LinkData> rankListInfos, String type) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        this.type = type;
        this.rankListInfos = rankListInfos;
    }

    public void setmOnItemClickListerer(OnItemClickListener mOnItemClickListerer) {
        this.mOnItemClickListerer = mOnItemClickListerer;
    }

    @Override
    public int getItemCount() {
        return rankListInfos != null ? rankListInfos.size() : 0;
    }

    @Override
    public void onBindViewHolder(HolderRank rank, final int position) {
        LinkData.UserBean userBean = null;
        LinkData.RoomBean roomBean = null;

        // When getUser or getRoom fails, the beans stay null, and each later block that needs them
        // throws and is caught on its own.
        try {
            userBean = rankListInfos.get(position).getUser();
            roomBean = rankListInfos.get(position).getRoom();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Rank labels start at 4, so position 0 shows "4" and position 5 shows "9".
            rank.tvPos.setText(String.valueOf(position + 4));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A null type throws here and is caught, so the image is left as the recycled holder
            // had it.
            if (type.equals("3")) {
                ImageLoadUtils.setPhoto(mContext, roomBean.getIcon(), rank.imLoge);
            } else {
                ImageLoadUtils.setCirclePerchPhoto(mContext, userBean.getAvatar(), rank.imLoge);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (type.equals("3")) {
                rank.tvName.setText(roomBean.getRoom_name());
            } else {
                rank.tvName.setText(userBean.getNickname());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            //名字后边显示等级
            if (userBean.getLevel_icon() != null) {
                if (type.equals("3")) {
                    rank.tvName.setText(roomBean.getRoom_name());
                    rank.imLevel.setVisibility(View.GONE);
                } else {
                    rank.imLevel.setVisibility(View.VISIBLE);
                    // Uses the circular error drawable when the level icon cannot be loaded.
                    ImageLoadUtils.setPhotoError(mContext, userBean.getLevel_icon(), R.drawable.cat_error_circle, rank.imLevel);
                }
            } else {
                rank.imLevel.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (type.equals("1")) {
                // Type "1" adds a text label after the value, type "2" shows the bare value with
                // an icon, and every other type adds a different label.
                rank.tvNum.setText(rankListInfos.get(position).getValue() + " 贡献值");
            } else if (type.equals("2")) {
                rank.tvNum.setText(rankListInfos.get(position).getValue() + "");
                // Puts the icon at the start of the text; it is never cleared, which works only
                // because the type stays fixed for the adapter's lifetime.
                rank.tvNum.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.hh_cr_link_mlz, 0, 0, 0);
            } else {
                rank.tvNum.setText(rankListInfos.get(position).getValue() + " 热力值");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (type.equals("3")) {
                // Rooms show their room number after the ID prefix, and users show their account.
                rank.tvId.setText("ID：" + roomBean.getRoom_number());
            } else {
                rank.tvId.setText("ID：" + userBean.getAccount());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            rank.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Returns early when Check.isFastClick returns false, so only taps it allows
                    // reach the listener.
                    if (!Check.isFastClick()) {
                        return;
                    }
                    // Calls the listener with no null check, so it must be set before the first
                    // tap.
                    mOnItemClickListerer.onItemClick(position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public HolderRank onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HolderRank(mLayoutInflater.inflate(R.layout.item_rank, parent, false));
    }


    class HolderRank extends RecyclerView.ViewHolder {

        TextView tvPos;
        TextView tvName;
        TextView tvNum;
        ImageView imLoge;
        ImageView imLevel;
        TextView tvId;

        public HolderRank(View itemView) {
            super(itemView);
            tvPos = itemView.findViewById(R.id.tvPos);
            tvName = itemView.findViewById(R.id.tvName);
            tvNum = itemView.findViewById(R.id.tvNum);
            imLoge = itemView.findViewById(R.id.imLoge);
            imLevel = itemView.findViewById(R.id.imLevel);
            tvId = itemView.findViewById(R.id.tvId);
        }

    }

    /**
     * 设置点击事件的回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
