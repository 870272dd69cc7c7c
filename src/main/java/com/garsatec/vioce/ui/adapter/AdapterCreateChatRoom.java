/*
 * Shows chat-room categories as a single-selection list of text chips. Each bind records the row's
 * TextView in textViewMap under its position and paints it blue or gray by comparing the position
 * with selectedPosition. A click repaints every recorded TextView gray, paints the clicked one
 * blue, stores the new selection and reports the position and category id to the listener.
 */
package com.garsatec.vioce.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.ChatChatCate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterCreateChatRoom extends RecyclerView.Adapter<AdapterCreateChatRoom.MyViewHolder> {
    private LayoutInflater mInflater;
    private Context context;
    private List<ChatChatCate.ResultBean> list;
    /**
     * Must be set before rows are bound, because the click handler is attached only when this is
     * non-null at bind time.
     */
    public OnItemClickListener mOnItemClickListerer;
    /**
     * Maps each bound position to the TextView last bound for it, so a click can repaint all of
     * them directly.
     */
    private HashMap<Integer, TextView> textViewMap = new HashMap<>();
    /**
     * Starts at 0, so the first category shows as selected before any click.
     */
    private int selectedPosition = 0;

    public void setmOnItemClickListerer(OnItemClickListener mOnItemClickListerer) {
        this.mOnItemClickListerer = mOnItemClickListerer;
    }

    public AdapterCreateChatRoom(Context context, List<ChatChatCate.ResultBean> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = mInflater.inflate(R.layout.adapter_create_chat_room,
                parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tv_context.setText(list.get(position).getName());
        textViewMap.put(position, holder.tv_context);
        //item点击事件
        if (mOnItemClickListerer != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (Map.Entry<Integer, TextView> entry : textViewMap.entrySet()) {
                        entry.getValue().setBackgroundResource(R.drawable.shape_gray_rec_fillet1);
                        entry.getValue().setTextColor(Color.parseColor("#FF666666"));
                    }
                    holder.tv_context.setBackgroundResource(R.drawable.shape_blue_rec_fillet1);
                    holder.tv_context.setTextColor(Color.parseColor("#FFFFFFFF"));
                    // Stored so that later binds, such as after scrolling, paint this position
                    // blue and all others gray.
                    selectedPosition = position;
                    mOnItemClickListerer.onItemClick(position, list.get(position).getId());
                }
            });
        }
        // Repainted on every bind because holders are reused; a view that was blue for another
        // position would otherwise keep that look.
        if (position == selectedPosition) {
            holder.tv_context.setBackgroundResource(R.drawable.shape_blue_rec_fillet1);
            holder.tv_context.setTextColor(Color.parseColor("#FFFFFFFF"));
        } else {
            holder.tv_context.setBackgroundResource(R.drawable.shape_gray_rec_fillet1);
            holder.tv_context.setTextColor(Color.parseColor("#FF666666"));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_context;

        public MyViewHolder(View view) {
            super(view);
            tv_context = (TextView) view.findViewById(R.id.tv_context);
        }
    }

    /**
     * 自定义监听事件
     */
    public interface OnItemClickListener {

        void onItemClick(int position, String id);

    }

}
