/*
 * Binds a list of PublishInfo entries into item_public_im cells. For each cell it picks a fixed
 * drawable or a loaded image, and decides whether the close and play overlays show, using the
 * item's type, model, isAdd and isPlay strings. Taps on a cell and on its close icon go, with the
 * item and its bind-time position, to two listeners set through the setters; both must be set
 * before any tap, since the handlers call them without a null check. Progress TextViews of bound
 * picture cells are collected in the static ListTv, which each new adapter empties.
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
import com.garsatec.vioce.entity.PublishInfo;
import com.garsatec.vioce.tools.common.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class PublishAdapter extends RecyclerView.Adapter<PublishAdapter.MyViewHolder> {

    private List<PublishInfo> data;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Static, so it is shared by every PublishAdapter instance. It is appended to only for type
     * "1" items that are not the add cell, and each such bind appends again, so rebinding a
     * recycled holder can add the same TextView more than once.
     */
    public static List<TextView> ListTv = new ArrayList<>();
    public OnItemClickListener mOnItemClickListerer;

    public void setmOnItemClickListerer(OnItemClickListener mOnItemClickListerer) {
        this.mOnItemClickListerer = mOnItemClickListerer;
    }

    public OnCloseClickListener mOnCloseClickListerer;

    public void setmOnCloseClickListerer(OnCloseClickListener mOnCloseClickListerer) {
        this.mOnCloseClickListerer = mOnCloseClickListerer;
    }

    public interface OnItemClickListener {
        void onItemClick(PublishInfo item, int position);
    }

    public interface OnCloseClickListener {
        void onCloseClick(PublishInfo item, int position);
    }

    public PublishAdapter(Context context, List<PublishInfo> data) {
        if (null != ListTv) {
            // Clears progress views gathered by an earlier adapter, because the static list
            // outlives any single instance.
            ListTv.clear();
        }
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_public_im, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        final PublishInfo item = data.get(position);

        // The three branches are type "0", type "1" and anything else; a null type throws a
        // NullPointerException here.
        if (item.type.equals("0")) {

            if (null == item.model || !item.model.equals("video")) {

                holder.imClose.setVisibility(View.GONE);
                holder.startVideo.setVisibility(View.GONE);

                // Only the first non-video type "0" cell gets publish_up_im. Every other type "0"
                // cell, video or not, shows publish_vidoe.
                if (position == 0) {
                    holder.image.setImageResource(R.drawable.publish_up_im);
                } else {

                    holder.image.setImageResource(R.drawable.publish_vidoe);

                }

            } else {

                holder.imClose.setVisibility(View.GONE);//防止页面重用
                holder.startVideo.setVisibility(View.GONE);
                holder.image.setImageResource(R.drawable.publish_vidoe);

            }
        } else if (item.type.equals("1")) {

            // isAdd "1" marks the add-picture cell, which shows publish_add and has no close icon
            // to tap.
            if (null != item.isAdd && item.isAdd.equals("1")) {

                holder.imClose.setVisibility(View.GONE);
                holder.startVideo.setVisibility(View.GONE);
                holder.image.setImageResource(R.drawable.publish_add);

            } else {

                holder.imClose.setVisibility(View.VISIBLE);
                holder.startVideo.setVisibility(View.GONE);

                ImageLoadUtils.setNoErrorPhoto(context, item.url, holder.image);

                // Registers this cell's progress text so other code can reach it through ListTv.
                ListTv.add(holder.tvProgress);

            }

        } else {

            // Covers every type other than "0" and "1". The play overlay appears only when isPlay
            // is exactly "1"; a null isPlay counts as not playing.
            if (null != item.isPlay && item.isPlay.equals("1")) {

                holder.startVideo.setVisibility(View.VISIBLE);

            } else {

                holder.startVideo.setVisibility(View.GONE);

            }

            holder.imClose.setVisibility(View.VISIBLE);

            ImageLoadUtils.setNoErrorPhoto(context, item.url, holder.image);

        }

        // Both handlers capture the item and position of this bind. A recycled holder gets new
        // handlers on every bind, so a tap always reports the row it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListerer.onItemClick(item, position);
            }
        });

        holder.imClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnCloseClickListerer.onCloseClick(item, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imClose;
        ImageView image;
        ImageView startVideo;
        TextView tvProgress;

        public MyViewHolder(View itemView) {
            super(itemView);

            imClose = (ImageView) itemView.findViewById(R.id.imClose);
            image = (ImageView) itemView.findViewById(R.id.image);
            startVideo = (ImageView) itemView.findViewById(R.id.startVideo);
            tvProgress = (TextView) itemView.findViewById(R.id.tvProgress);
        }

    }

}
