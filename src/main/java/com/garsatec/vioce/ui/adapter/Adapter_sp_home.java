/*
 * Lists messages in a refreshable list, each row showing the sender's round avatar, level badge,
 * nickname, text and time, with styling chosen by the sender's sex. Rows read directly from the
 * list given to the constructor, and the item count follows that list's size. Tapping a row opens
 * Activity_UserHome for the sender, whose id is passed as an extra.
 */
package com.garsatec.vioce.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.MessageBean;
import com.garsatec.vioce.tools.common.ImageLoadUtils;
import com.garsatec.vioce.ui.module.home.Activity_UserHome;

import java.util.List;

public class Adapter_sp_home extends BaseRecyclerAdapter<Adapter_sp_home.AccountHolder> {

    private Context context;
    private List<MessageBean> list;
    private LayoutInflater mInflater;

    public Adapter_sp_home(Context context, List<MessageBean> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public AccountHolder getViewHolder(View view) {
        return new AccountHolder(view);
    }

    @Override
    public AccountHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = mInflater.inflate(R.layout.item_sp_home, parent, false);
        return new AccountHolder(view);
    }

    @Override
    public void onBindViewHolder(AccountHolder holder, int position, boolean isItem) {

        MessageBean messageBean = list.get(position);
        // Unlike the other fields, head_pic is passed without a "" prefix, so a null value reaches
        // ImageLoadUtils as null instead of the text "null".
        ImageLoadUtils.setCirclePerchPhoto(context, messageBean.user.head_pic, holder.imHead);
        ImageLoadUtils.setPhoto(context, "" + messageBean.user.level_img, holder.imLevel);
        holder.tvName.setText("" + messageBean.user.nickname);
        holder.tvContent.setText("" + messageBean.text);
        holder.tvTime.setText("" + messageBean.add_time);
        // Sex "1" and "2" each pick an icon and a background. Any other value sets neither, so a
        // recycled row keeps the images from its previous message. A null user or sex throws
        // inside this try, and that failure is ignored.
        try {
            if (messageBean.user.sex.equals("1")) {
                holder.imSex.setImageResource(R.drawable.sq_sex_nan);
                holder.llBack.setBackgroundResource(R.drawable.sq_home_nan);
            } else if (messageBean.user.sex.equals("2")) {
                holder.imSex.setImageResource(R.drawable.sq_sex_nv);
                holder.llBack.setBackgroundResource(R.drawable.sq_home_nv);
            }
        } catch (Exception e) {
        }

        holder.itemView.setOnClickListener(view -> {
            try {
                Intent intent = new Intent(context, Activity_UserHome.class);
                // The sender's id is passed as a string extra named seller_id; prefixing "" turns
                // a null id into the text "null".
                intent.putExtra("seller_id", "" + messageBean.user.id);
                context.startActivity(intent);
            } catch (Exception e) {
                // Any failure while building the intent or starting the activity is printed, and
                // the tap has no other effect.
                e.printStackTrace();
            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        // Follows the size of the list passed in, so that list must be non-null.
        return list.size();
    }


    class AccountHolder extends RecyclerView.ViewHolder {
        ImageView imHead;
        ImageView imSex;
        TextView tvName;
        TextView tvContent;
        LinearLayout llBack;
        ImageView imLevel;
        TextView tvTime;

        public AccountHolder(View itemView) {
            super(itemView);
            imHead = (ImageView) itemView.findViewById(R.id.imHead);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            imSex = (ImageView) itemView.findViewById(R.id.imSex);
            llBack = (LinearLayout) itemView.findViewById(R.id.llBack);
            imLevel = (ImageView) itemView.findViewById(R.id.imLevel);
            llBack = (LinearLayout) itemView.findViewById(R.id.llBack);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
        }
    }
}
