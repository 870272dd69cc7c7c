/*
 * Builds a two-row home list on top of a pull-to-refresh base adapter. Row 0 is an optional ad
 * banner, and row 1 is a nested two-column grid of rooms driven by `AdapterHomeOther`. The view
 * type picks the layout in `onCreateViewHolder` and the setup method in `onBindViewHolder`. Clicks
 * inside the grid are passed on to this adapter's own listener.
 */
package com.garsatec.vioce.ui.adapter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.RoomList;
import com.garsatec.vioce.tools.common.ImageLoadUtils;
import com.garsatec.vioce.tools.common.SetEncrypt;

import java.util.List;

public class Adapter_home extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    /**
     * The view type of the banner row, returned only for position 0; `type_one` covers the room
     * grid.
     */
    private final int type_zero = 0;
    private final int type_one = 1;
    private Context context;
    private AdapterHomeOther adapterHomeOther;
    /**
     * Not used here directly; it is passed on to each new inner grid adapter.
     */
    private int screenWidth;
    private List<RoomList.ResultBean.RoomListBean.ListBean> listBeans;
    private RoomList.ResultBean.AdImageBean adImageBean;
    public OnItemClickListener mOnItemClickListerer;

    public void setmOnItemClickListerer(OnItemClickListener mOnItemClickListerer) {
        this.mOnItemClickListerer = mOnItemClickListerer;
    }

    public Adapter_home(Context context, RoomList.ResultBean.AdImageBean adImageBean, List<RoomList.ResultBean.RoomListBean.ListBean> listBeans, int screenWidth) {
        this.context = context;
        this.adImageBean = adImageBean;
        this.listBeans = listBeans;
        this.screenWidth = screenWidth;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // Wraps any view passed in by the base adapter as a room-grid holder.
        return new MyViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        if (viewType == type_zero) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_one, parent, false);
            return new ZeroViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_other, parent, false);
            return new MyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        if (holder.getItemViewType() != type_zero) {
            setMyViewHolder((MyViewHolder) holder);
        } else {
            setZeroViewHolder((ZeroViewHolder) holder);
        }
    }

    private void setZeroViewHolder(ZeroViewHolder holder) {
        ViewGroup.LayoutParams layoutParams = holder.iv_ad.getLayoutParams();
        // The banner shows only when the ad bean, its image code and its link are all non-null.
        if (adImageBean != null && adImageBean.getAd_code() != null && adImageBean.getAd_link() != null) {
            // Converts 100dp to pixels with rounding: at density 3 this gives 300.5, which the
            // cast cuts to 300.
            layoutParams.height = (int) (100 * context.getResources().getDisplayMetrics().density + 0.5f);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            ImageLoadUtils.setFilletPhoto(context, adImageBean.getAd_code(), holder.iv_ad, 10, 10);
            holder.iv_ad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SetEncrypt.setH5Page(context, adImageBean.getAd_link(), "0");
                }
            });
        } else {
            // Without a complete ad, the banner is sized to zero, so the row collapses while still
            // counting as a row.
            layoutParams.height = 0;
            layoutParams.width = 0;
        }
        holder.iv_ad.setLayoutParams(layoutParams);
    }

    private void setMyViewHolder(MyViewHolder holder) {
        // A new inner adapter over the same room list is built each time this row is bound.
        adapterHomeOther = new AdapterHomeOther(context, listBeans, screenWidth);
        holder.rv_room.setAdapter(adapterHomeOther);
        holder.rv_room.setLayoutManager(new GridLayoutManager(context, 2));
        // Stops nested scrolling so the inner grid moves with the outer list instead of scrolling
        // on its own.
        holder.rv_room.setNestedScrollingEnabled(false);
        ((DefaultItemAnimator) holder.rv_room.getItemAnimator()).setSupportsChangeAnimations(false);
        adapterHomeOther.setmOnItemClickListerer(new AdapterHomeOther.OnItemClickListener() {
            @Override
            public void onItemClick(String id) {
                // Forwards grid clicks with position -1 and the room id; `mOnItemClickListerer`
                // must be set before any room is tapped.
                mOnItemClickListerer.onItemClick(-1, id);
            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        // Always exactly two rows: the banner at index 0 and the room grid at index 1.
        return 2;
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Position 0 maps to the banner type and every other position maps to the grid type.
        if (position == 0) {
            return type_zero;
        } else {
            return type_one;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int pos, String id);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rv_room;

        public MyViewHolder(View itemView) {
            super(itemView);
            rv_room = (RecyclerView) itemView.findViewById(R.id.rv_room);
        }
    }

    public class ZeroViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_ad;

        public ZeroViewHolder(View itemView) {
            super(itemView);
            iv_ad = (ImageView) itemView.findViewById(R.id.iv_ad);
        }
    }
}
