package com.garsatec.vioce.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.NewList;
import com.garsatec.vioce.interfaces.FaceListener;
import com.garsatec.vioce.tools.common.ImageLoadUtils;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.tools.common.face.FaceUtils;
import com.garsatec.vioce.ui.module.news.Activity_System;
import com.garsatec.vioce.ui.myview.SwipeMenuLayout;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.ext.message.TIMConversationExt;

/**
 * Conversation list with swipe-to-delete rows, one per entry of mDatas.getIm(); an entry whose id
 * is "system" is the system-message row.
 */
public class FullDelDemoAdapter extends RecyclerView.Adapter<FullDelDemoAdapter.FullDelDemoVH> {
    private Context mContext;
    private LayoutInflater mInfalter;
    private FaceUtils faceUtils = new FaceUtils();
    private NewList.DataBean mDatas;

    public FullDelDemoAdapter(Context context, NewList.DataBean datas) {
        mContext = context;
        mInfalter = LayoutInflater.from(context);
        mDatas = datas;
    }

    public void setmOnItemClickListerer(OnItemClickListener mOnItemClickListerer) {
        this.mOnItemClickListerer = mOnItemClickListerer;
    }

    public OnItemClickListener mOnItemClickListerer;

    public interface OnItemClickListener {
        void onItemClick(int position, String id);
    }

    @Override
    public FullDelDemoVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FullDelDemoVH(mInfalter.inflate(R.layout.item_cst_swipe, parent, false));
    }

    @Override
    public void onBindViewHolder(final FullDelDemoVH holder, final int position) {
        // Any exception while binding, e.g. a null user on a non-system entry, is only printed,
        // leaving the row partly bound.
        try {
            ((SwipeMenuLayout) holder.itemView).setIos(false).setLeftSwipe(true);
            // The system row takes its content from mDatas.getSystem(), not from its own im entry,
            // and shows no time.
            if (mDatas.getIm().get(position).getId().equals("system")) {
                holder.tvName.setText("系统消息");
                holder.tvTime.setVisibility(View.GONE);
                holder.tvContent.setText(mDatas.getSystem().getBody());
            } else {
                // Appending "" makes a null nickname display as "null" instead of throwing.
                holder.tvName.setText(mDatas.getIm().get(position).getUser().getNickname() + "");

                holder.tvTime.setVisibility(View.VISIBLE);
                holder.tvTime.setText(mDatas.getIm().get(position).getCreated_at() + "");
                if (mDatas.getIm().get(position).getBody() != null) {
                    // A body containing both "[face:" and "]" is rendered through FaceUtils; any
                    // other body is set as plain text, and a null body leaves tvContent as it was.
                    if (mDatas.getIm().get(position).getBody().contains("[face:") && mDatas.getIm().get(position).getBody().contains("]")) {
                        holder.tvContent.setText("");
                        faceUtils.addFacesToTextView(mContext, holder.tvContent, mDatas.getIm().get(position).getBody(), new FaceListener() {
                            @Override
                            public void Listener(int flag) {
                            }
                        }, "comment");
                    } else {
                        holder.tvContent.setText(mDatas.getIm().get(position).getBody());
                    }
                }
            }
            // The unread and top buttons are always hidden; delete is the only swipe action shown.
            holder.btnUnRead.setVisibility(View.GONE);
            holder.btnTop.setVisibility(View.GONE);

            // The separator is hidden on the last row only.
            if (position + 1 == mDatas.getIm().size()) {
                holder.fenjiexian.setVisibility(View.GONE);
            } else {
                holder.fenjiexian.setVisibility(View.VISIBLE);
            }
            if (mDatas.getIm().get(position).getId().equals("system")) {
                holder.btnDelete.setVisibility(View.GONE);
                // "0" makes setRedView hide the badge, so the system row never shows a count.
                setRedView("0", holder.tv_red);
                ImageLoadUtils.setThisPhoto(mContext, R.drawable.cz_xitongtongzhi, holder.imLoge);
                holder.rlItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After closeAdapter() every tap handler in this adapter does nothing.
                        if (!iscloseAdapter) {
                            mContext.startActivity(new Intent(mContext, Activity_System.class));
                        }
                    }
                });
            } else {
                ImageLoadUtils.setCirclePerchPhoto(mContext, mDatas.getIm().get(position).getUser().getAvatar(), holder.imLoge);
                holder.btnDelete.setVisibility(View.VISIBLE);

                // The unread count is read from the IM SDK's C2C conversation for the user's
                // account on every bind.
                TIMConversation mTIMConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, mDatas.getIm().get(position).getUser().getAccount());
                TIMConversationExt conExt = new TIMConversationExt(mTIMConversation);
                long unread = conExt.getUnreadMessageNum();
                // The long is turned into text so that setRedView can pick the badge by digit
                // count.
                setRedView(unread + "", holder.tv_red);
                holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!iscloseAdapter) {
                            if (mOnSwipeListener != null) {
                                // getAdapterPosition gives the holder's current position, so it
                                // stays right after earlier removals, unlike the captured
                                // position.
                                mOnSwipeListener.onDel(holder.getAdapterPosition());
                            }
                        }
                    }
                });
                holder.rlItem.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (!iscloseAdapter) {
                            ToastUtil.show("请侧滑点击删除");
                        }
                        // Returning true consumes the long press, so the row's click does not also
                        // fire.
                        return true;
                    }
                });

                // The click handler is attached only if a listener exists at bind time, so set it
                // before the list binds.
                if (mOnItemClickListerer != null) {
                    holder.rlItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!iscloseAdapter) {
                                try {
                                    mOnItemClickListerer.onItemClick(position, mDatas.getIm().get(position).getUser().getAccount());
                                } catch (Exception e) {
                                    ToastUtil.show("选择异常");
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Badge rule: null, "" or "0" hides it; more than two characters shows "99+" (e.g. "100"); two
     * characters ("12") and one character ("7") each get their own background.
     */
    public void setRedView(String num, TextView textView) {
        if (num==null ||  num.equals("") || num.equals("0")) {
            textView.setVisibility(View.GONE);
            textView.setText("");
            textView.setBackgroundResource(R.drawable.transparent);
        } else if (num.length() > 2) {
            textView.setVisibility(View.VISIBLE);
            textView.setText("99+");
            textView.setBackgroundResource(R.drawable.xiaoyuandian_hong_shape_aaa);
        } else if (num.length() == 2) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(num);
            textView.setBackgroundResource(R.drawable.xiaoyuandian_hong_shape_aa);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(num);
            textView.setBackgroundResource(R.drawable.xiaoyuandian_hong_shape_a);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the data or its im list is null.
        return mDatas != null && mDatas.getIm() != null ? mDatas.getIm().size() : 0;
    }

    class FullDelDemoVH extends RecyclerView.ViewHolder {
        TextView tvName, tv_red;
        ImageView imLoge;
        RelativeLayout rlItem;
        TextView tvContent;
        TextView tvTime;
        Button btnDelete;
        Button btnUnRead;
        Button btnTop;
        View fenjiexian;

        public FullDelDemoVH(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.name);
            tvTime = (TextView) itemView.findViewById(R.id.textView37);
            tv_red = itemView.findViewById(R.id.tvUnReader);
            imLoge = (ImageView) itemView.findViewById(R.id.imloge);
            rlItem = itemView.findViewById(R.id.rlItem);
            tvContent = (TextView) itemView.findViewById(R.id.content);
            btnDelete = (Button) itemView.findViewById(R.id.btnDelete);
            btnUnRead = (Button) itemView.findViewById(R.id.btnUnRead);
            btnTop = (Button) itemView.findViewById(R.id.btnTop);
            fenjiexian = itemView.findViewById(R.id.fenjiexian);
        }
    }

    public interface onSwipeListener {
        void onDel(int pos);
    }

    private onSwipeListener mOnSwipeListener;

    public void setOnDelListener(onSwipeListener onDelListener) {
        this.mOnSwipeListener = onDelListener;
    }

    private boolean iscloseAdapter = false;

    /**
     * Once called, the flag is never reset in this class.
     */
    public void closeAdapter() {
        iscloseAdapter = true;
    }
}
