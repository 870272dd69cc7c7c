/*
 * Shows a list of online-user entries as rows with avatar, nickname, sex icon and level icon, plus
 * a remove button on each row. Clicking the remove button passes the row position to the add-click
 * listener, which the caller must set before the first click. The adapter reads the caller's list
 * directly, so the caller has to notify the adapter after changing that list.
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
import com.garsatec.vioce.entity.onlineusers;
import com.garsatec.vioce.tools.common.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class CRBlackAdapter extends RecyclerView.Adapter<CRBlackAdapter.MyViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<onlineusers.DataBean> resultBeanList = new ArrayList<>();
    public OnItemClickListener mOnItemClickListerer;
    public OnAddClickListener mOnAddClickListerer;

    public CRBlackAdapter(Context context, List<onlineusers.DataBean> resultBeanList) {
        super();
        this.context = context;
        // Replaces the empty list from the field initializer with the caller's list, so a null
        // argument makes getItemCount throw.
        this.resultBeanList = resultBeanList;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListerer(OnItemClickListener mOnItemClickListerer) {
        this.mOnItemClickListerer = mOnItemClickListerer;
    }

    public void setOnAddClickListerer(OnAddClickListener mOnAddClickListerer) {
        this.mOnAddClickListerer = mOnAddClickListerer;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_black, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Each entry wraps a user object; only that object supplies the values shown on the row.
        final onlineusers.DataBean resultBean = resultBeanList.get(position);
        onlineusers.DataBean.UserBean user = resultBean.getUser();
        // Clears the avatar, name and icons before returning, so a recycled holder bound to a
        // null user shows nothing from the previous row.
        if (user==null){
            holder.imLoge.setImageDrawable(null);
            holder.tvName.setText("");
            holder.imSex.setVisibility(View.GONE);
            holder.imLevel.setImageDrawable(null);
            holder.tvRemove.setOnClickListener(null);
            return;
        }
        // The avatar goes through the circular loader, while the level icon below uses the plain
        // loader.
        ImageLoadUtils.setCirclePerchPhoto(context, resultBean.getUser().getAvatar(), holder.imLoge);
        holder.tvName.setText(user.getNickname());

        // Only "1" and "2" show a sex icon; any other value hides it. A null sex throws here and
        // hides the icon; the next bind makes it visible again.
        holder.imSex.setVisibility(View.VISIBLE);
        try {
            if(user.getSex().equals("1")){
                holder.imSex.setImageResource(R.drawable.cz_nan);
            }else if(user.getSex().equals("2")){
                holder.imSex.setImageResource(R.drawable.cz_nv);
            }else {
                holder.imSex.setVisibility(View.GONE);
            }
        }catch (Exception e){
            holder.imSex.setVisibility(View.GONE);
            e.printStackTrace();
        }

        ImageLoadUtils.setPhoto(context, resultBean.getUser().getLevel_icon(), holder.imLevel);
        // The lambda keeps the position from bind time, so after an insert or remove without a
        // rebind it reports the old index; a click with no add-click listener set throws a
        // NullPointerException.
        holder.tvRemove.setOnClickListener((view) -> {
            mOnAddClickListerer.onAddClick(position);
        });
    }


    @Override
    public int getItemCount() {
        return resultBeanList.size();
    }


    /**
     * Looks up the row's child views once per holder, so binding does not search the view tree
     * again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imLoge,imSex,imLevel;
        TextView tvRemove,tvName;

        public MyViewHolder(View view) {
            super(view);
            imLoge = view.findViewById(R.id.imLoge);
            imSex = view.findViewById(R.id.imSex);
            imLevel = view.findViewById(R.id.imLevel);
            tvRemove = view.findViewById(R.id.tvRemove);
            tvName = view.findViewById(R.id.tvName);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    /**
     * Receives the adapter position of the row whose remove button was tapped.
     */
    public interface OnAddClickListener {
        public void onAddClick(int position);
    }
}
