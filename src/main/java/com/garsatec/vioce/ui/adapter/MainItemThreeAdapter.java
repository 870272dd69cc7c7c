/*
 * Shows a list of rooms as RecyclerView rows and pads the last row so that a short list still
 * fills a given height. The creator passes the room list and the RecyclerView's height in pixels.
 * onCreateViewHolder inflates a row, MyViewHolder looks up its views once, and onBindViewHolder
 * fills them from the room at that position. A click on a row sends that room's room_id to the
 * listener set through setmOnItemClickListerer. The list is read on every bind and every count, so
 * it must stay non-null and match what the RecyclerView was last told.
 */
package com.garsatec.vioce.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.MainInfo;
import com.garsatec.vioce.tools.common.Check;
import com.garsatec.vioce.tools.common.ImageLoadUtils;

import java.util.List;

public class MainItemThreeAdapter extends RecyclerView.Adapter<MainItemThreeAdapter.MyViewHolder>
{
    private List<MainInfo.ResultBean.RoomListBean.ListBean> roomListBeans;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Height in pixels that the rows plus the bottom spacer should fill; it is compared with the
     * rows' total height when the last row is bound.
     */
    private int rvHeight;
    /**
     * Pixel height of one row, 95dp scaled by screen density; it is set only while the last row is
     * bound.
     */
    private int strPX;
    private float scale;
    /**
     * Receives the room_id of a clicked row; it must be set before any click, because the click
     * handler calls it without a null check.
     */
    public OnItemClickListener mOnItemClickListerer;
    public MainItemThreeAdapter(){

    }
    public interface OnItemClickListener
    {
        void onItemClick(String room_id);
    }

    public void setmOnItemClickListerer(OnItemClickListener mOnItemClickListerer)
    {
        this.mOnItemClickListerer = mOnItemClickListerer;
    }

    public MainItemThreeAdapter(Context context, List<MainInfo.ResultBean.RoomListBean.ListBean> roomListBeans , int rvHeight)
    {
        this.roomListBeans = roomListBeans;
        this.context = context;
        this.rvHeight = rvHeight;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = inflater.inflate(R.layout.adapter_main_item_three, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position)
    {
        // Loads the head picture with rounded corners; the two 10s are passed straight through to
        // ImageLoadUtils.
        ImageLoadUtils.setFilletPhoto(context, roomListBeans.get(position).getHead_pic(), holder.iv_icon,10,10);
        // The colour value only decides whether the type badge is shown; an empty string counts as
        // no colour.
        if(roomListBeans.get(position).getColor() != null && !roomListBeans.get(position).getColor().equals("")){
            holder.iv_type.setVisibility(View.VISIBLE);
        }else{
            holder.iv_type.setVisibility(View.GONE);
        }

        holder.tv_paidan.setText(roomListBeans.get(position).getType_name());
        holder.tv_room_name.setText(roomListBeans.get(position).getName());
        holder.tv_room_id.setText("ID："+roomListBeans.get(position).getRoomNum());
        // Adding "" turns the count into a string, so it is displayed as text.
        holder.tv_man_number.setText(roomListBeans.get(position).getMemberCount()+"");
        holder.rl_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click goes on only when Check.isFastClick() returns true; otherwise it is
                // dropped.
                if (!Check.isFastClick())
                {
                    return;
                }

                // A null or empty room_id makes the click do nothing; position is the value
                // captured at bind time.
                if(roomListBeans.get(position).getRoom_id() != null && !roomListBeans.get(position).getRoom_id().equals("")){
                    mOnItemClickListerer.onItemClick(roomListBeans.get(position).getRoom_id());
                }
            }
        });
        // Only the last row carries the spacer. Every other row hides it, so a recycled holder
        // that was once last loses its spacer.
        if(position==roomListBeans.size()-1){

            // Stretch the bottom spacer so the list fills the RecyclerView height (95dp per item)
            scale = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before the cast rounds to the nearest pixel: at density 1.5, 95*1.5 =
            // 142.5, plus 0.5 gives 143.
            strPX = (int)(95*scale + 0.5f);
            // Example: density 2 gives strPX 190, so three rooms take 570px. With rvHeight 1000
            // the spacer gets 430px; with rvHeight 500 it is hidden.
            if(rvHeight>roomListBeans.size()*strPX){
                holder.viewBottom.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = holder.viewBottom.getLayoutParams();
                layoutParams.height =rvHeight - roomListBeans.size()*strPX ;
                holder.viewBottom.setLayoutParams(layoutParams);
            }else{
                holder.viewBottom.setVisibility(View.GONE);
            }

        }else{
            holder.viewBottom.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount()
    {
        return roomListBeans.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder
    {
        ImageView iv_icon;
        TextView tv_paidan;
        TextView tv_room_name;
        TextView tv_room_id;
        TextView tv_man_number;
        ImageView iv_type;
        View viewBottom;
        RelativeLayout rl_all;

        public MyViewHolder(View view)
        {
            super(view);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            tv_paidan = (TextView) view.findViewById(R.id.tv_paidan);
            tv_room_name = (TextView) view.findViewById(R.id.tv_room_name);
            tv_room_id = (TextView) view.findViewById(R.id.tv_room_id);
            tv_man_number = (TextView) view.findViewById(R.id.tv_man_number);
            iv_type = (ImageView) view.findViewById(R.id.iv_type);
            viewBottom = (View) view.findViewById(R.id.viewBottom);
            rl_all = (RelativeLayout) view.findViewById(R.id.rl_all);
        }
    }
}
