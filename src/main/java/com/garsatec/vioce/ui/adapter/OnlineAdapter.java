/*
 * Binds a list of online-user entries into RecyclerView rows inflated from adapter_online, one row
 * per list element. Each bind sets a badge from the entry's type. When the entry carries a user,
 * it then loads the avatar and level icon through ImageLoadUtils, sets the nickname and sex icon,
 * and installs a click handler. That handler passes the row position to the OnItemClickListener
 * registered with setOnItemClickListerer. Rows are recycled, so both the no-user branch and the
 * user branch assign every view of the row instead of relying on what the previous item left
 * there.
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

/**
 * 在线用户列表
 */

public class OnlineAdapter extends RecyclerView.Adapter<OnlineAdapter.MyViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this empty default with the caller's list reference. getItemCount
     * and onBindViewHolder read that list directly, so the caller must notify the adapter after
     * changing it.
     */
    private List<onlineusers.DataBean> resultBeanList = new ArrayList<>();
    /**
     * Must be set before a row that has a user is tapped, because the row's click handler calls it
     * without a null check.
     */
    public OnItemClickListener mOnItemClickListerer;

//    构造
    public OnlineAdapter(Context context, List<onlineusers.DataBean> resultBeanList){
        // Keeps the context for ImageLoadUtils calls and creates one LayoutInflater that is reused
        // for every row.
        this.context=context;
        this.resultBeanList = resultBeanList;
        inflater = LayoutInflater.from(context);
    }
    public void setOnItemClickListerer(OnItemClickListener mOnItemClickListerer){
        this.mOnItemClickListerer=mOnItemClickListerer;
    }
    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself. The parent is
     * still passed so that the layout's params are resolved against it.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =inflater.inflate(R.layout.adapter_online, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        onlineusers.DataBean dataBean=resultBeanList.get(position);

        onlineusers.DataBean.UserBean userBean=dataBean.getUser();
        // Types "1" and "2" select the two badge drawables. Any other value clears the badge with
        // resource id 0, so a recycled row does not keep the previous badge.
        if(dataBean.getType().equals("1")){
            holder.imTage.setImageResource(R.drawable.hf_fz);
        }else if(dataBean.getType().equals("2")){
            holder.imTage.setImageResource(R.drawable.hf_gl);
        }else{
            holder.imTage.setImageResource(0);
        }
        // The badge is bound before this return. A row with no user gets its badge set, and its
        // other views and click listener are cleared.
        if (userBean==null){
            holder.imLoge.setImageDrawable(null);
            holder.tvName.setText("");
            holder.imSex.setImageResource(0);
            holder.imLevel.setImageDrawable(null);
            holder.itemView.setOnClickListener(null);
            return;
        }
        //头像
        ImageLoadUtils.setCirclePerchPhoto(context,dataBean.getUser().getAvatar(),holder.imLoge);
        //昵称
        holder.tvName.setText(userBean.getNickname());
        //性别
        if(userBean.getSex().equals("1")){
            // A sex value other than "1" or "2" clears the icon.
            holder.imSex.setImageResource(R.drawable.cz_nan);
        }else if(userBean.getSex().equals("2")){
            holder.imSex.setImageResource(R.drawable.cz_nv);
        }else{
            holder.imSex.setImageResource(0);
        }
        //用户等级
        ImageLoadUtils.setPhoto(context,dataBean.getUser().getLevel_icon(),holder.imLevel);
        //item点击
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound, not the holder's current
                // adapter position.
                mOnItemClickListerer.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the stored list, so an empty list shows no rows.
        return resultBeanList.size();
    }

    //自定义holder，继承RecyclerView.ViewHolder
    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once per inflated row and then reused on every bind of that holder.
         */
        ImageView imLoge;
        ImageView imSex;
        ImageView imLevel;
        ImageView imTage;
        TextView tvName;

        public MyViewHolder(View view) {
            super(view);
            imLoge=view.findViewById(R.id.imLoge);
            imSex=view.findViewById(R.id.imSex);
            imLevel=view.findViewById(R.id.imLevel);
            imTage=view.findViewById(R.id.imTage);
            tvName=view.findViewById(R.id.tvName);
        }
    }
    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
