/*
 * Feeds a two-part home feed to a refreshable RecyclerView. Position 0 is a header whose nested
 * three-column grid shows the room beans in hall_room through AdapterHomeTop, and every later
 * position is a card for one hall room from list. The constructor puts a blank bean at index 0 of
 * the list so that list positions match adapter positions. getAdapterItemViewType picks the type
 * by position, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it.
 * Card taps open either the owner's profile or the chat room.
 */
package com.garsatec.vioce.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.entity.ShouYe;
import com.garsatec.vioce.tools.common.ImageLoadUtils;
import com.garsatec.vioce.tools.home.chatroom.ChatRoomTools;
import com.garsatec.vioce.ui.module.home.Activity_UserHome;

import java.util.List;

public class AdapterHome extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    private List<ShouYe.DataBean.HallRoomBean> list;
    private List<ShouYe.DataBean.RoomListBean> hall_room;

    private final int type_zero = 0;
    private final int type_one = 1;

    /**
     * The blank bean is added to the caller's own list object, which is then stored as is, so the
     * caller sees one extra leading element; a second adapter built on the same list would add
     * another.
     */
    public AdapterHome(Context mContext, List<ShouYe.DataBean.HallRoomBean> list, List<ShouYe.DataBean.RoomListBean> hall_room) {
        this.mContext = mContext;
        list.add(0, new ShouYe.DataBean.HallRoomBean());
        this.list = list;
        this.hall_room = hall_room;
        inflater = LayoutInflater.from(mContext);
    }

    //返回自定义的ViewHolder
    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // Builds a card holder, never a ZeroViewHolder, whatever the view contains.
        return new MyViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean fromItem) {
        // type_zero comes only from position 0, which gets the top layout with the nested grid;
        // every other position gets the card layout.
        if (viewType == type_zero) {
            View view = inflater.inflate(R.layout.item_home_top, parent, false);
            return new ZeroViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_home_bottom, parent, false);
            return new MyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean fromItem) {
        // Position 0 holds the blank placeholder and is never read as a card; from position 1 on,
        // list is indexed directly.
        if (holder.getItemViewType() != type_zero) {
            // Any exception here, such as one from a null owner, is caught and printed. Binding
            // stops at that point, so later views and listeners keep what they had from the
            // holder's previous binding.
            try {
                MyViewHolder myViewHolder = (MyViewHolder) holder;
                final ShouYe.DataBean.HallRoomBean date = list.get(position);
                // Only "1" and "2" restyle the card. Any other value clears the sex icon and leaves
                // the backgrounds from the holder's previous binding.
                if (date.getOwner().getSex().equals("1")) {
                    //男
                    myViewHolder.tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.cz_nan, 0);
                    myViewHolder.rlBack.setBackgroundResource(R.drawable.hh_item1);
                    myViewHolder.rlHeadBack.setBackgroundResource(R.drawable.hh_home_item1);
                    myViewHolder.imType.setImageResource(R.drawable.hh_gs_nan);
                } else if (date.getOwner().getSex().equals("2")) {
                    //女
                    myViewHolder.tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.cz_nv, 0);
                    myViewHolder.rlBack.setBackgroundResource(R.drawable.hh_item2);
                    myViewHolder.rlHeadBack.setBackgroundResource(R.drawable.hh_home_item2);
                    myViewHolder.imType.setImageResource(R.drawable.hh_gs_nv);
                } else {
                    myViewHolder.tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                }
                // String concatenation turns a null avatar or nickname into the text "null"
                // instead of throwing.
                ImageLoadUtils.setCirclePerchPhoto(mContext, date.getOwner().getAvatar() + "", myViewHolder.imHead);
                myViewHolder.tvName.setText(date.getOwner().getNickname() + "");
                // For example, a member count of 12 shows as "12" followed by the fixed suffix.
                myViewHolder.tvLine.setText(date.getMember_count() + "人在玩");

                // Tapping the avatar area opens the owner's profile and passes the owner id as a
                // string under "seller_id".
                myViewHolder.rlHeadBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, Activity_UserHome.class);
                        intent.putExtra("seller_id", date.getOwner().getId() + "");
                        mContext.startActivity(intent);
                    }
                });

                myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The cast needs mContext to be a BaseActivity; it runs at tap time,
                        // outside the try, so any other Context type throws there.
                        ChatRoomTools.startChatRoomActivity((BaseActivity) mContext, null, date.getRoom_id() + "");
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Each bind of the header makes a new grid layout manager and a new AdapterHomeTop
                // over hall_room, so a changed hall_room shows up whenever position 0 is bound
                // again.
                ZeroViewHolder zeroViewHolder = (ZeroViewHolder) holder;
                zeroViewHolder.mRvTop.setLayoutManager(new GridLayoutManager(mContext, 3));
                AdapterHomeTop adapter = new AdapterHomeTop(mContext, hall_room);
                zeroViewHolder.mRvTop.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getAdapterItemCount() {
        // Counts the placeholder at index 0, so an empty feed still reports one item, the header.
        return list.size();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        if (position == 0) {
            return type_zero;
        } else {
            return type_one;
        }
    }

    class ZeroViewHolder extends RecyclerView.ViewHolder {

        //声明top布局，初始化

        private RecyclerView mRvTop;

        public ZeroViewHolder(View itemView) {

            super(itemView);
            mRvTop = (RecyclerView) itemView.findViewById(R.id.mRvTop);

        }
    }

    /**
     * Holds one hall-room card's views: rlHeadBack is the tap target for the owner's profile, and
     * the whole itemView is the tap target for the room.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlBack;
        private ImageView imType;
        private RelativeLayout rlHeadBack;
        private ImageView imHead;
        private TextView tvName;
        private TextView tvLine;

        public MyViewHolder(View view) {
            super(view);
            rlBack = (RelativeLayout) view.findViewById(R.id.rlBack);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvLine = (TextView) view.findViewById(R.id.tvLine);
            imType = (ImageView) view.findViewById(R.id.imType);
            rlHeadBack = (RelativeLayout) view.findViewById(R.id.rlHeadBack);
            imHead = (ImageView) view.findViewById(R.id.imHead);
        }
    }
}
