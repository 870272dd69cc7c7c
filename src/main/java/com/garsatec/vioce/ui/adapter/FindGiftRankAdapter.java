/*
 * Binds a list of ranking entries to RecyclerView rows and reports row taps through a listener the
 * caller supplies. Each row shows a nickname, a rank, a circular avatar, an "ID：" number and a
 * total-money value. The list passed to the constructor is the only data source: getItemCount and
 * every bind read it directly, so the caller must notify the adapter after changing it. After
 * filling a row, onBindViewHolder calls setMine, which picks the visibility of two marker views by
 * comparing the entry's user id with the id saved in SharedPreferences and by checking the row's
 * position.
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
import com.garsatec.vioce.entity.RankingBean;
import com.garsatec.vioce.tools.common.ImageLoadUtils;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;

import java.util.List;

public class FindGiftRankAdapter extends RecyclerView.Adapter<FindGiftRankAdapter.MyViewHolder> {
    /**
     * Stays null when the constructor gets a null context, and onCreateViewHolder then has no
     * inflater to build rows with.
     */
    private LayoutInflater inflater = null;
    private Context context;
    private List<RankingBean.ResultBean> richStarList;

    public FindGiftRankAdapter(Context context, List<RankingBean.ResultBean> richStarList) {
        this.context = context;
        this.richStarList = richStarList;
        if (context!=null){
            inflater = LayoutInflater.from(context);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public OnItemClickListener mOnItemClickListerer;

    /**
     * Set this before any row is tapped, because the row click handler calls the listener
     * directly.
     */
    public void setmOnItemClickListerer(OnItemClickListener mOnItemClickListerer) {
        this.mOnItemClickListerer = mOnItemClickListerer;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_find_gift_rank, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.name.setText(richStarList.get(position).getNickname());
        holder.tv_ranking.setText(richStarList.get(position).getRank());
        ImageLoadUtils.setCirclePhoto(context, richStarList.get(position).getHead_pic(), holder.iv_icon);
        holder.tv_Id.setText("ID：" + richStarList.get(position).getPerfect_number());
        holder.tvCharm.setText(richStarList.get(position).getTotal_money());
        setMine(position, holder);
        // The final position is captured when the row is bound, so a tap reports the index the row
        // had at that bind.
        holder.linearLayout_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListerer.onItemClick(v, position);
            }
        });

    }

    private int postion1;

    /**
     * Must run on every bind because holders are recycled and keep the visibility from their
     * earlier row. For a list of 5, only po 4 shows view.
     */
    private void setMine(int po, MyViewHolder holder) {
        // view1 is shown for entries whose user id differs from the "id" saved under
        // "sp_userinfo", and hidden for the matching entry.
        if (!SharedPreferencesTools.getSP(context, "sp_userinfo", "id").equals(richStarList.get(po).getUser_id())) {
            holder.view1.setVisibility(View.VISIBLE);
        } else {
            holder.view1.setVisibility(View.GONE);
        }
        // postion1 keeps Java's int default of 0 unless something assigns it, so row 0 hides view1
        // whatever the user check above decided.
        if (postion1 == po) {
            holder.view1.setVisibility(View.GONE);
        }
        if (po == richStarList.size() - 1) {
            holder.view.setVisibility(View.VISIBLE);
        } else {
            holder.view.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return richStarList.size();
    }

    /**
     * Looks up each child view once per inflated row, so later binds only set text, images and
     * visibility.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView tv_ranking;
        private ImageView iv_icon;
        private ImageView iv_logo_icon;
        private TextView tv_Id;
        private View view;
        private View view1;
        private RelativeLayout linearLayout_all;
        private TextView tvCharm;   //魅力值

        public MyViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_ranking = (TextView) itemView.findViewById(R.id.tv_ranking);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_Id = (TextView) itemView.findViewById(R.id.tv_Id);
            tvCharm = itemView.findViewById(R.id.tvCharm);  //魅力值
            iv_logo_icon = (ImageView) itemView.findViewById(R.id.iv_logo_icon);
            this.view = itemView.findViewById(R.id.view);
            view1 = itemView.findViewById(R.id.view1);
            linearLayout_all = itemView.findViewById(R.id.linearLayout_all);
        }
    }
}
