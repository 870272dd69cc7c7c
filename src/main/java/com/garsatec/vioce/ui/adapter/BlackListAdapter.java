/*
 * Feeds a refreshable RecyclerView with a list of sellers: each row shows the seller's avatar,
 * nickname and an optional sex icon, plus a delete control. Tapping that control reports the row
 * position to an onSwipeListener, and the adapter itself never removes anything. The caller owns
 * the list and any removal, and the adapter reads it by index. Holder creation and binding follow
 * the BaseRecyclerAdapter contract, which adds a footer flag to the usual RecyclerView calls, and
 * getAdapterItemCount reports the list's current size.
 */
package com.garsatec.vioce.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.BlackListEntity;
import com.garsatec.vioce.tools.common.ImageLoadUtils;

import java.util.List;

public class BlackListAdapter extends BaseRecyclerAdapter<BlackListAdapter.MyHolder> {
    private Context context;
    private LayoutInflater mInflater;
    private List<BlackListEntity.DataBean> list;
    private onSwipeListener mOnSwipeListener;

    /**
     * May be set before or after rows are bound, because each click checks the field when the tap
     * happens, not when the row is bound.
     */
    public void setOnDelListener(onSwipeListener mOnSwipeListener) {
        this.mOnSwipeListener = mOnSwipeListener;
    }

    public BlackListAdapter(Context context, List<BlackListEntity.DataBean> list) {
        this.context = context;
        this.list = list;
        // Without a context mInflater stays null, so onCreateViewHolder needs the adapter to have
        // been built with a non-null context.
        if (context != null) {
            mInflater = LayoutInflater.from(context);
        }
    }
    /**
     * Wraps a view supplied by the caller in a MyHolder without inflating anything.
     */
    @Override
    public MyHolder getViewHolder(View view) {
        return new MyHolder(view);

    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean footer) {
        View view = mInflater.inflate(R.layout.adapter_black_list, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position, boolean footer) {
        //设置用户头像
        ImageLoadUtils.setCirclePhoto(context, list.get(position).getSeller().getAvatar(), holder.iv_icon);
        holder.tv_name.setText(list.get(position).getSeller().getNickname());

        // Appending "" turns any sex value, even null, into a string: "1" picks cz_nan, "2" picks
        // cz_nv, and anything else, such as "0" or "null", hides the icon. Every branch sets
        // visibility because holders are reused and may still carry a previous row's state.
        String sex = list.get(position).getSeller().getSex() + "";
        if (sex.equals("1")){
            holder.imSex.setVisibility(View.VISIBLE);
            holder.imSex.setImageResource(R.drawable.cz_nan);
        }else if (sex.equals("2")) {
            holder.imSex.setVisibility(View.VISIBLE);
            holder.imSex.setImageResource(R.drawable.cz_nv);
        }else {
            holder.imSex.setVisibility(View.GONE);
        }

        // The listener captures the position from bind time, so onDel receives the index this row
        // had when it was last bound.
        holder.tvDele.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onDel(position);
                }
            }
        });

        // Only the final row hides fenjiexian. With 3 items, positions 0 and 1 show it and
        // position 2 hides it.
        if (position == list.size()-1){
            holder.fenjiexian.setVisibility(View.GONE);
        }else {
            holder.fenjiexian.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private ImageView iv_icon;
        private ImageView imSex;
        private TextView tv_name;
        private TextView tvDele;
        private TextView fenjiexian;
        Button btnDelete;

        public MyHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            iv_icon = view.findViewById(R.id.iv_icon);
            imSex = view.findViewById(R.id.imSex);
            tvDele = view.findViewById(R.id.tvDele);
            btnDelete = view.findViewById(R.id.btnDelete);
            fenjiexian = view.findViewById(R.id.fenjiexian);

        }
    }

    public interface onSwipeListener {
        void onDel(int pos);
    }

}
