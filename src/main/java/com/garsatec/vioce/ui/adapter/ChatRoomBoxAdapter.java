/*
 * Shows a list of images, one per box entry. A tap sends that entry's url, width and height to the
 * listener as strings, once Check.isFastClick allows the tap. A tap with no listener set does
 * nothing.
 */
package com.garsatec.vioce.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.ChatRoomInfo;
import com.garsatec.vioce.tools.common.Check;
import com.garsatec.vioce.tools.common.ImageLoadUtils;

import java.util.List;

public class ChatRoomBoxAdapter extends RecyclerView.Adapter<ChatRoomBoxAdapter.ViewHolder> {
    protected Context mContext;
    protected List<ChatRoomInfo.boxInfo> mDatas;
    protected LayoutInflater mInflater;
    protected int position;
    public ChatRoomBoxAdapter.OnItemClickListner ItemClickListner;

    public ChatRoomBoxAdapter(Context context, List<ChatRoomInfo.boxInfo> list) {
        mContext = context;
        mDatas = list;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListner(ChatRoomBoxAdapter.OnItemClickListner onItemClickListner) {
        ItemClickListner = onItemClickListner;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_chatroom_box, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Adding an empty string turns the value into a String, so a null image becomes the text
        // "null" before it reaches the loader.
        ImageLoadUtils.setNoErrorPhoto(mContext, mDatas.get(position).image + "", holder.imLoge);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when Check.isFastClick returns false, so only taps that it allows
                // reach the listener.
                if (!Check.isFastClick()) {
                    return;
                }
                if (ItemClickListner != null) {
                    // Width and height are made into strings by concatenation, so a listener that
                    // needs numbers has to parse them again.
                    ItemClickListner.OnItemClick(mDatas.get(position).url + "", mDatas.get(position).width + "", mDatas.get(position).height + "");
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a NullPointerException.
        return mDatas != null ? mDatas.size() : 0;
    }

    public interface OnItemClickListner {
        public void OnItemClick(String url, String width, String height);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imLoge;

        public ViewHolder(View itemView) {
            super(itemView);
            imLoge = itemView.findViewById(R.id.imLoge);
        }

    }
}
