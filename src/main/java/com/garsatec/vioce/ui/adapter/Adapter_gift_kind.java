/*
 * Draws a horizontal row of gift category tabs and keeps exactly one tab highlighted. Indexes 0
 * and 1 have fixed labels and icons, while later tabs take their names from the list. Each bind
 * records the tab's text and icon views. A tap calls the listener, stores the new selection, then
 * repaints every recorded view without rebinding.
 */
package com.garsatec.vioce.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.GitGift;

import java.util.ArrayList;
import java.util.List;

public class Adapter_gift_kind extends RecyclerView.Adapter<Adapter_gift_kind.MyViewHolder> {

    private LayoutInflater inflater;
    private List<GitGift.DataBean.GiftBean> list;
    public OnItemClickListener mOnItemClickListerer;
    /**
     * Text and icon views from every bind, added in pairs so index i in `listTv` matches index i
     * in `listIm`; a click walks them to reset every tab to purple.
     */
    private List<TextView> listTv;
    private List<ImageView> listIm;
    /**
     * Index of the highlighted tab; starts at 0 and is read again on later binds so recycled rows
     * get the right color.
     */
    private int selectedPosition = 0;

    public void setmOnItemClickListerer(OnItemClickListener mOnItemClickListerer) {
        this.mOnItemClickListerer = mOnItemClickListerer;
    }

    public Adapter_gift_kind(Context context, List<GitGift.DataBean.GiftBean> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
        listTv = new ArrayList<>();
        listIm = new ArrayList<>();

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_item_gift, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Indexes 0 and 1 use fixed labels and icons whatever the list holds, but the list still
        // needs entries there because it sets the count; from index 2 on, the label is the entry's
        // category name and no icon is drawn.
        if (position == 0) {
            holder.tvName.setText("礼物");
            holder.imIcon.setImageResource(R.drawable.hh_gt_lw);
            holder.imIcon.setColorFilter(Color.parseColor("#FFFFFF"));

        } else if (position == 1) {
            holder.tvName.setText("背包");
            holder.imIcon.setImageResource(R.drawable.hh_gt_bao);
            holder.imIcon.setColorFilter(Color.parseColor("#A48AFE"));
        } else {
            holder.tvName.setText(list.get(position).getCat_name()+"");
            holder.imIcon.setImageResource(0);
            holder.imIcon.setColorFilter(R.color.transparent);
        }

        // The divider after a tab is hidden only on the last one, e.g. with 5 entries only index 4
        // has none.
        if (position==list.size()-1){
            holder.tvGTDVICE.setVisibility(View.GONE);
        }else {
            holder.tvGTDVICE.setVisibility(View.VISIBLE);
        }

        // The selected tab (tab 0 at first) is drawn white, the selected color. Every other tab
        // is purple.
        if (position == selectedPosition) {
            holder.tvName.setTextColor(Color.parseColor("#FFFFFF"));
            holder.imIcon.setColorFilter(Color.parseColor("#FFFFFF"));
        } else {
            holder.tvName.setTextColor(Color.parseColor("#A48AFE"));
            holder.imIcon.setColorFilter(Color.parseColor("#A48AFE"));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener is called before the selection changes and without a null check, so
                // `setmOnItemClickListerer` must be called before any tap.
                mOnItemClickListerer.onItemClick( position);
                selectedPosition = position;
                // Paints every recorded view purple, then the tapped holder white, so exactly one
                // visible tab looks selected without a rebind.
                for (int i = 0; i < listTv.size(); i++) {
                    listTv.get(i).setTextColor(Color.parseColor("#A48AFE"));
                    listIm.get(i).setColorFilter(Color.parseColor("#A48AFE"));

                }
                holder.tvName.setTextColor(Color.parseColor("#FFFFFF"));
                holder.imIcon.setColorFilter(Color.parseColor("#FFFFFF"));
            }
        });
        // Recorded after binding so a later click on any tab can repaint this holder's views.
        listTv.add(holder.tvName);
        listIm.add(holder.imIcon);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onItemClick( int position);
    }

    /**
     * 缓存界面控件的实例，加快UI刷新速度
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private ImageView imIcon;
        private TextView tvGTDVICE;

        public MyViewHolder(View view) {
            super(view);

            tvName = (TextView) view.findViewById(R.id.tvName);
            imIcon = (ImageView) view.findViewById(R.id.imIcon);
            tvGTDVICE = (TextView) view.findViewById(R.id.tvGTDVICE);
        }
    }

}
