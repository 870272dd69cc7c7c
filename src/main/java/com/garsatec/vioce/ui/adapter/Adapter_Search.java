/*
 * Binds search results for one of two lists, chosen by the type given at construction: 0 shows
 * rooms from Search.DataBean, and any other value shows users. Both modes share the item_search
 * layout, so each bind sets the sex and level icons for its mode. getAdapterItemCount reads the
 * size of the same list that onBindViewHolder indexes. Taps go to two separate listeners: room
 * taps carry a room id and user taps a user id. The class extends the refresh view library's
 * BaseRecyclerAdapter and supplies counts and holders through its variants of the RecyclerView
 * callbacks.
 */
package com.garsatec.vioce.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.Search;
import com.garsatec.vioce.tools.common.ImageLoadUtils;

/**
 * 搜索适配器
 */

public class Adapter_Search extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    private final LayoutInflater mInflater;
    private Context mContext;
    /**
     * One result object holds both the rooms and the users list. type decides which one is shown,
     * and the matching getter must return a non-null list.
     */
    private final Search.DataBean data;
    /**
     * Has no setter, so switching between rooms and users needs a new adapter.
     */
    private int type;

    public Adapter_Search(Context context, Search.DataBean data, int type) {
        mContext = context;
        this.data = data;
        this.type = type;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Must be set before any tap when type is 0, because the room click handler calls it without a
     * null check.
     */
    public OnItem0ClickListener mOnItem0ClickListerer;

    public void setmOnItem0ClickListerer(OnItem0ClickListener mOnItem0ClickListerer) {
        this.mOnItem0ClickListerer = mOnItem0ClickListerer;
    }

    /**
     * Must be set before any tap when type is not 0, because the user click handler calls it
     * without a null check.
     */
    public OnItem1ClickListener mOnItem1ClickListerer;

    public void setmOnItem1ClickListerer(OnItem1ClickListener mOnItem1ClickListerer) {
        this.mOnItem1ClickListerer = mOnItem1ClickListerer;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // Wraps an already inflated view in the same ViewHolder class as onCreateViewHolder, so
        // the casts in onBindViewHolder hold for holders from either path.
        return new Adapter_Search.ViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isVertical) {
        return new Adapter_Search.ViewHolder(mInflater.inflate(R.layout.item_search, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos, boolean isVertical) {

        if (type == 0) {
            Adapter_Search.ViewHolder viewHolder = (Adapter_Search.ViewHolder) holder;

            // Rooms have no sex or level, so both icons are hidden in this mode.
            viewHolder.imSex.setVisibility(View.GONE);
            viewHolder.imLevel.setVisibility(View.GONE);
            final Search.DataBean.RoomsBean roomsBean = data.getRooms().get(pos);

            ImageLoadUtils.setCirclePhoto(mContext, roomsBean.getIcon(), viewHolder.ivAvatar);

            viewHolder.tvName.setText(roomsBean.getRoom_name() + "");

            // For example, free_mic 3 and room_number 1001 give "在线 3 | ID 1001".
            viewHolder.tvContent.setText("在线 " + roomsBean.getFree_mic() + " | ID " + roomsBean.getRoom_number());


            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The room id is read from the element captured at bind time, not looked up
                    // again on click.
                    mOnItem0ClickListerer.onItem0Click(roomsBean.getRoom_id());

                }
            });

        } else {

            Adapter_Search.ViewHolder viewHolder = (Adapter_Search.ViewHolder) holder;

            // Made visible explicitly on every user bind, so the user rows never depend on the
            // visibility the layout or an earlier bind left.
            viewHolder.imSex.setVisibility(View.VISIBLE);
            viewHolder.imLevel.setVisibility(View.VISIBLE);

            final Search.DataBean.UsersBean usersBean = data.getUsers().get(pos);

            ImageLoadUtils.setCirclePhoto(mContext, usersBean.getAvatar(), viewHolder.ivAvatar);

            viewHolder.tvName.setText(usersBean.getNickname() + "");


            // getSex must not be null. Values other than "1" and "2" clear the image.
            if(usersBean.getSex().equals("1")){
                viewHolder.imSex.setImageResource(R.drawable.cz_nan);
            }else if (usersBean.getSex().equals("2")){
                viewHolder.imSex.setImageResource(R.drawable.cz_nv);
            }else {
                viewHolder.imSex.setImageDrawable(null);
            }

            // Appending "" turns a null level icon into the string "null" before it reaches the
            // loader.
            ImageLoadUtils.setNoErrorPhoto(mContext, usersBean.getLevel_icon()+"", viewHolder.imLevel);

            // Displays getAccount(), while a tap reports getId(), so the shown ID and the reported
            // id come from different fields.
            viewHolder.tvContent.setText("ID " + usersBean.getAccount());


            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mOnItem1ClickListerer.onItem1Click(usersBean.getId());

                }
            });


        }


    }

    @Override
    public int getAdapterItemCount() {

        // Must branch on type exactly as onBindViewHolder does; otherwise pos could run past the
        // end of the list being bound.
        if (type == 0) {
            return data.getRooms().size();
        } else {
            return data.getUsers().size();
        }

    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvName;
        TextView tvContent;
        ImageView imSex;
        ImageView imLevel;

        public ViewHolder(View itemView) {
            super(itemView);

            ivAvatar = (ImageView) itemView.findViewById(R.id.ivAvatar);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            imSex= (ImageView) itemView.findViewById(R.id.imSex);
            imLevel= (ImageView) itemView.findViewById(R.id.imLevel);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
        }
    }


    public interface OnItem0ClickListener {
        void onItem0Click(String roomId);
    }

    public interface OnItem1ClickListener {
        void onItem1Click(String id);
    }

}
