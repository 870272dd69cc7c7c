/*
 * Shows the room list on its own, using the same layout and the same nested MainItemThreeAdapter
 * setup as row 2 of Adapter_main. onCreateViewHolder always inflates that one layout, and
 * onBindViewHolder always casts to MyViewHolder, so every item is a room-list holder. Room taps
 * are forwarded to mOnItemClickListerer with type -1 and the room text.
 */
package com.garsatec.vioce.ui.adapter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.MainInfo;

import java.util.List;

public class Adapter_main2 extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    private MainItemThreeAdapter threeAdapter;
    private Context context;
    private List<MainInfo.ResultBean.RoomListBean.ListBean> roomListBeans;
    private int rvHeight;


    public Adapter_main2(Context context, List<MainInfo.ResultBean.RoomListBean.ListBean> roomListBeans, int rvHeight) {

        this.context = context;
        this.roomListBeans = roomListBeans;
        this.rvHeight = rvHeight;
    }

    public OnItemClickListener mOnItemClickListerer;

    public interface OnItemClickListener {
        void onItemClick(int type, String text);
    }

    public void setmOnItemClickListerer(OnItemClickListener mOnItemClickListerer) {
        this.mOnItemClickListerer = mOnItemClickListerer;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new MyViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_main_item, parent, false); //导入布局
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, boolean isItem) {
        MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
        setMyViewHolder(myViewHolder, position);
    }

    /**
     * Each bind creates a new MainItemThreeAdapter over roomListBeans and rvHeight and replaces
     * the one held in threeAdapter; the position argument is unused.
     */
    private void setMyViewHolder(MyViewHolder holder, int position) {
        threeAdapter = new MainItemThreeAdapter(context, roomListBeans, rvHeight);

        holder.rv_room.setAdapter(threeAdapter);
        holder.rv_room.setLayoutManager(new LinearLayoutManager(context));
        holder.rv_room.setNestedScrollingEnabled(false);
        // The cast relies on the default DefaultItemAnimator. With change animations off, an
        // updated room redraws without a cross-fade.
        DefaultItemAnimator animator = (DefaultItemAnimator) holder.rv_room.getItemAnimator();
        animator.setSupportsChangeAnimations(false);

        threeAdapter.setmOnItemClickListerer(new MainItemThreeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String text) {
                // The listener is called without a null check, so it must be set before a room is
                // tapped.
                mOnItemClickListerer.onItemClick(-1, text);
            }
        });
    }


    @Override
    public int getAdapterItemCount() {
        return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rv_room;

        public MyViewHolder(View itemView) {
            super(itemView);
            rv_room = (RecyclerView) itemView.findViewById(R.id.rv_room);
        }
    }
}
