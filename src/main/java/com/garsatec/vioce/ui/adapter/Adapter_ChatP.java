/*
 * Shows chat messages in a row layout that holds both a self side and an other side, and displays
 * only the side that matches the sender. checkSelf compares the message's user id with the id
 * saved in shared preferences. setSelfView or setOtherView then fills the avatar, the name and a
 * content line built as HTML, with topics in a highlight color ahead of the text. Every piece of
 * message data passes through htmlText before Html.fromHtml, and taps on the avatar or name open
 * that user's profile.
 */
package com.garsatec.vioce.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.ChatPMsg;
import com.garsatec.vioce.tools.common.ImageLoadUtils;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.ui.module.home.Activity_UserHome;

import java.util.List;

public class Adapter_ChatP extends RecyclerView.Adapter<Adapter_ChatP.MyViewHolder> {
    private Context context;
    private List<ChatPMsg> list;
    private LayoutInflater inflater;


    public Adapter_ChatP(Context context, List<ChatPMsg> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public Adapter_ChatP.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_chatp, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final Adapter_ChatP.MyViewHolder holder, final int position) {
        final ChatPMsg chatPMsg = list.get(position);
        // Each bind switches the visible side, because a recycled holder may last have shown the
        // other one.
        if (checkSelf(context, chatPMsg.user.user_id)) {
            //自己
            setSelfView(holder, chatPMsg);
            holder.rlOther.setVisibility(View.GONE);
        } else {
            //别人
            setOtherView(holder, chatPMsg);
            holder.rlOther.setVisibility(View.VISIBLE);
        }
        // The time shows add_time exactly as given, so a null value prints "null".
        holder.tvTime.setText(chatPMsg.add_time + "");
    }

    private void setOtherView(MyViewHolder holder, final ChatPMsg chatPMsg) {
        holder.rlSelf.setVisibility(View.GONE);
        holder.rlOther.setVisibility(View.VISIBLE);
        ImageLoadUtils.setCirclePhoto(context, chatPMsg.user.head_pic + "", holder.imHeadOther);
        // When istop equals "1", a fixed label in #E62561 goes ahead of the escaped nickname; a
        // null istop counts as not flagged.
        if (chatPMsg.istop != null && chatPMsg.istop.equals("1")) {
            holder.tvNameOther.setText(Html.fromHtml("<font color='#E62561'>" + "弹幕" + "</font>" + "" + htmlText(chatPMsg.user.nickname)));
        } else {
            holder.tvNameOther.setText(chatPMsg.user.nickname + "");
        }

        // Topics are joined with no separator. For example, topics ["#a", "#b"] with text "hi"
        // give the content HTML "<font color='#E62561'>#a#b</font>hi".
        String top = "";
        if (chatPMsg.topic != null && chatPMsg.topic.size() > 0) {
            for (int i = 0; i < chatPMsg.topic.size(); i++) {
                top += htmlText(chatPMsg.topic.get(i));
            }
        }
        // With no topics the font tag is empty, so only the escaped text shows.
        holder.tvContOther.setText(Html.fromHtml("<font color='#E62561'>" + top + "</font>" + "" + htmlText(chatPMsg.text)));

        // Name and avatar taps both start Activity_UserHome with the sender's user id as
        // "seller_id".
        holder.tvNameOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Activity_UserHome.class);
                intent.putExtra("seller_id", chatPMsg.user.user_id + "");
                context.startActivity(intent);
            }
        });

        holder.imHeadOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Activity_UserHome.class);
                intent.putExtra("seller_id", chatPMsg.user.user_id + "");
                context.startActivity(intent);
            }
        });

    }

    /**
     * Mirrors setOtherView for the signed-in user's own messages, applying the same label, topic
     * and profile-link rules to the self-side views.
     */
    private void setSelfView(MyViewHolder holder, final ChatPMsg chatPMsg) {
        holder.rlSelf.setVisibility(View.VISIBLE);
        holder.rlOther.setVisibility(View.GONE);
        ImageLoadUtils.setCirclePhoto(context, chatPMsg.user.head_pic + "", holder.imHeadSelf);
        if (chatPMsg.istop != null && chatPMsg.istop.equals("1")) {
            holder.tvNameSelf.setText(Html.fromHtml("<font color='#E62561'>" + "弹幕" + "</font>" + "" + htmlText(chatPMsg.user.nickname)));
        } else {
            holder.tvNameSelf.setText(chatPMsg.user.nickname + "");
        }
        String top = "";
        if (chatPMsg.topic != null && chatPMsg.topic.size() > 0) {
            for (int i = 0; i < chatPMsg.topic.size(); i++) {
                top += htmlText(chatPMsg.topic.get(i));
            }
        }
        holder.tvContSelf.setText(Html.fromHtml("<font color='#E62561'>" + top + "</font>" + "" + htmlText(chatPMsg.text)));
        holder.imHeadSelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Activity_UserHome.class);
                intent.putExtra("seller_id", chatPMsg.user.user_id + "");
                context.startActivity(intent);
            }
        });
        holder.tvNameSelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Activity_UserHome.class);
                intent.putExtra("seller_id", chatPMsg.user.user_id + "");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * Escapes <, >, & and quotes so the value is shown literally inside Html.fromHtml. For
     * example, "<b>" becomes "&lt;b&gt;".
     */
    private static String htmlText(Object value) {
        // String.valueOf turns a null value into the text "null" before escaping.
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Holds the views of both sides; only one of rlSelf and rlOther is visible after a bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlOther;
        private ImageView imHeadOther;
        private TextView tvNameOther;
        private TextView tvContOther;
        private RelativeLayout rlSelf;
        private ImageView imHeadSelf;
        private TextView tvContSelf;
        private TextView tvNameSelf;
        private TextView tvTime;

        public MyViewHolder(View itemView) {
            super(itemView);
            rlOther = (RelativeLayout) itemView.findViewById(R.id.rlOther);
            imHeadOther = (ImageView) itemView.findViewById(R.id.imHeadOther);
            tvNameOther = (TextView) itemView.findViewById(R.id.tvNameOther);
            tvContOther = (TextView) itemView.findViewById(R.id.tvContOther);
            rlSelf = (RelativeLayout) itemView.findViewById(R.id.rlSelf);
            imHeadSelf = (ImageView) itemView.findViewById(R.id.imHeadSelf);
            tvNameSelf = (TextView) itemView.findViewById(R.id.tvNameSelf);
            tvContSelf = (TextView) itemView.findViewById(R.id.tvContSelf);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
        }
    }

    /**
     * Reads the saved user id from file "sp_userinfo", key "id", on every call and compares it
     * with user_id; equals gives false for a null user_id.
     */
    public boolean checkSelf(Context context, String user_id) {
        String myid = SharedPreferencesTools.getSP(context, "sp_userinfo", "id");

        if (myid.equals(user_id)) {
            return true;
        } else {
            return false;
        }
    }
}
