/*
 * Adapter that renders a list of comment records as rows, each a single TextView whose text is
 * built from clickable spans. For each row, onBindViewHolder picks a reply form (nickname, "回复",
 * reply name, "：", content) when a reply name is present, or a direct form (nickname, "：",
 * content) otherwise. It then picks a plain builder or a face builder depending on whether the
 * content holds face tags. Name spans report "dashenORuser" with a user id through
 * mOnItemClickListerer. Content taps compare the stored logged-in id with the commenter: a match
 * reports "delete_comment", and any other id goes to FindUtils.DongTaiXinagQing.
 */
package com.garsatec.vioce.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.RecordFindInfo;
import com.garsatec.vioce.interfaces.FaceListener;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.face.FaceUtils;
import com.garsatec.vioce.tools.find.dongtai.FindUtils;

import java.util.List;

public class FindCommentAdapter extends RecyclerView.Adapter<FindCommentAdapter.MyViewHolder> {
    /**
     * Held by reference as passed in, so getItemCount and every bind read the caller's current
     * list.
     */
    private List<RecordFindInfo.ResultBean.RecordListBean.RecordCommentBean> data;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Both values are only passed through, to the listener and to FindUtils, and are never read
     * here.
     */
    private String userID, record_id;
    /**
     * Holds the constructor's parentpostion value, passed on as a string to
     * FindUtils.DongTaiXinagQing when someone else's comment is tapped.
     */
    private int deletePosition;
    public OnItemClickListener mOnItemClickListerer;
    private String fragment = "";
    /**
     * One instance shared by every row of this adapter, used only by the two face builders.
     */
    private FaceUtils faceUtils = new FaceUtils();

    /**
     * Must be called before any span is tapped, because every span and face callback calls the
     * listener directly.
     */
    public void setmOnItemClickListerer(OnItemClickListener listener) {
        this.mOnItemClickListerer = listener;
    }

    /**
     * The action is "dashenORuser" or "delete_comment". For "dashenORuser" the last argument
     * carries a user id (user_id or to_user_id), not a comment id. For "delete_comment" it carries
     * the comment's own id.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position,
                         String action, String recordid, String commentid);
    }

    /**
     * Leaves data, context and inflater unset, while every binding method reads them.
     */
    public FindCommentAdapter() {
    }


    public FindCommentAdapter(Context ctx,
                              List<RecordFindInfo.ResultBean.RecordListBean.RecordCommentBean> data,
                              String record_id,
                              String userid,
                              int parentpostion,
                              String fragments) {
        this.data = data;
        this.context = ctx;
        this.record_id = record_id;
        this.userID = userid;
        this.deletePosition = parentpostion;
        this.fragment = fragments;
        // Built once from the given context and reused for every row created by
        // onCreateViewHolder.
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = inflater.inflate(R.layout.adapter_find_comment, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The builders append rather than set text, so a recycled holder would otherwise show the
        // previous row's text before the new one.
        holder.tv_name1.setText("");
        // A non-null, non-empty reply name selects the reply form. Otherwise the direct form is
        // used. Either way, a null nickname leaves the row blank after the reset above.
        if (data.get(position).getReply_name() != null && !data.get(position).getReply_name().equals("")) {
            if (data.get(position).getNickname() != null) {
                setHuiFuDongtai(position, holder);//恢复动态
            }

        } else {
            if (data.get(position).getNickname() != null) {
                setHuiFuUser(position, holder);//恢复用户
            }
        }


        // Consumes the long press and does nothing else.
        holder.tv_name1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
    }

    /**
     * Face detection only checks that "[face:" and "]" both occur somewhere in the content, in any
     * order.
     */
    private void setHuiFuDongtai(int position, MyViewHolder holder) {
        //恢复动态
        if (data.get(position).getContent().contains("[face:") && data.get(position).getContent().contains("]")) {
            setHuiFuDongtaiFace(position, holder);//恢复动态的表情
        } else {
            setHuiFuDongtaiNoFace(position, holder);//恢复动态的字符
        }
    }


    /**
     * Span layout, traced for nickname "Ann" (j=3), reply name "Bo" (k=2) and content "hi", giving
     * "Ann回复Bo：hi". [0,3) reports user_id, [3,5) covers "回复" and does nothing, [5,7) reports
     * to_user_id, and [7,end) covers "：hi" and deletes or replies. The j+2 offsets depend on "回复"
     * being exactly two characters.
     */
    private void setHuiFuDongtaiNoFace(final int position, MyViewHolder holder) {
        int j = data.get(position).getNickname().toString().length();
        int k = data.get(position).getReply_name().toString().length();
        String A = "回复";
        SpannableString sp = new SpannableString(data.get(position).getNickname() + A + data.get(position).getReply_name() + "：" + data.get(position).getContent());
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View arg0) {
                // Tapping the commenter's name reports the commenter's user_id.
                mOnItemClickListerer.onItemClick(arg0, position, "dashenORuser", record_id, data.get(position).getUser_id());

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF1D9AFF"));
                //取消下划线
                ds.setUnderlineText(false);
            }
        }, 0, j, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A clickable span with an empty onClick. It only fixes the separator's colour and makes a
        // tap on it do nothing.
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View arg0) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF151515"));
                //取消下划线
                ds.setUnderlineText(false);
            }
        }, j, j + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View arg0) {
                // Tapping the reply name reports to_user_id, the user being replied to.
                mOnItemClickListerer.onItemClick(arg0, position, "dashenORuser", record_id, data.get(position).getTo_user_id());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF1D9AFF"));
                //取消下划线
                ds.setUnderlineText(false);
            }
        }, j + 2, k + (j + 2), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The logged-in id is read from "sp_userinfo"/"id" at tap time, not at bind time, so it
        // reflects the current stored value.
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View arg0) {

                //我自己回复别人的回复
                String myid = SharedPreferencesTools.getSP(context, "sp_userinfo", "id");
                if (myid.equals(data.get(position).getUser_id())) {
                    //删除自己的评论
                    mOnItemClickListerer.onItemClick(arg0, position, "delete_comment", record_id, data.get(position).getId());
                } else {
                    //回复别人的评论
                    FindUtils.getInstance().DongTaiXinagQing(context, userID, record_id, data.get(position).getNickname(), data.get(position).getId(), data.get(position).getUser_id(),String.valueOf(deletePosition),fragment);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF151515"));
                //取消下划线
                ds.setUnderlineText(false);
            }
        }, k + (j + 2), sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // A highlight colour of 0 is transparent, so tapping a span does not tint the text.
        holder.tv_name1.setHighlightColor(0);
        holder.tv_name1.append(sp);
        // LinkMovementMethod is what delivers touches to the ClickableSpans; without it, none of
        // the onClick methods run.
        holder.tv_name1.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Differs from the plain reply builder in that the spannable ends after "：". The content is
     * added by faceUtils, and its tap arrives through FaceListener.Listener instead of a span.
     */
    private void setHuiFuDongtaiFace(final int position, MyViewHolder holder) {
        int j = data.get(position).getNickname().toString().length();
        int k = data.get(position).getReply_name().toString().length();
        String A = "回复";
        SpannableString sp = new SpannableString(data.get(position).getNickname() + A + data.get(position).getReply_name() + "：");
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View arg0) {
                mOnItemClickListerer.onItemClick(arg0, position, "dashenORuser", record_id, data.get(position).getUser_id());

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF1D9AFF"));
                //取消下划线
                ds.setUnderlineText(false);
            }
        }, 0, j, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View arg0) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF151515"));
                //取消下划线
                ds.setUnderlineText(false);
            }
        }, j, j + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View arg0) {
                mOnItemClickListerer.onItemClick(arg0, position, "dashenORuser", record_id, data.get(position).getTo_user_id());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF1D9AFF"));
                //取消下划线
                ds.setUnderlineText(false);
            }
        }, j + 2, k + (j + 2), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.tv_name1.setHighlightColor(0);
        holder.tv_name1.append(sp);
        holder.tv_name1.setMovementMethod(LinkMovementMethod.getInstance());

        // The int passed to Listener is ignored. Only the commenter's id decides between delete
        // and reply.
        faceUtils.addFacesToTextView(context, holder.tv_name1, data.get(position).getContent(), new FaceListener() {

            @Override
            public void Listener(int Spannablefont) {

                //我自己回复别人的回复
                String myid = SharedPreferencesTools.getSP(context, "sp_userinfo", "id");
                if (myid.equals(data.get(position).getUser_id())) {
                    //删除自己的评论
                    mOnItemClickListerer.onItemClick(null, position, "delete_comment", record_id, data.get(position).getId());
                } else {
                    //回复别人的评论
                    FindUtils.getInstance().DongTaiXinagQing(context, userID, record_id, data.get(position).getNickname(), data.get(position).getId(), data.get(position).getUser_id(),String.valueOf(deletePosition),fragment);
                }
            }
        }, "comment");
    }


    /**
     * The nickname check repeats the one in onBindViewHolder and has no effect when called from
     * there.
     */
    private void setHuiFuUser(final int position, MyViewHolder holder) {
        if (data.get(position).getNickname() != null) {
            if (data.get(position).getContent().contains("[face:") && data.get(position).getContent().contains("]")) {
                setHuiFuUserFace(position, holder);//恢复用户的表情
            } else {
                setHuiFuUserNoFace(position, holder);//恢复用户的字符
            }
        }
    }


    /**
     * Only the nickname gets a span, so the trailing "：" is drawn with the TextView's own style.
     * The content and its tap handling come from faceUtils, as in setHuiFuDongtaiFace.
     */
    private void setHuiFuUserFace(final int position, MyViewHolder holder) {
        int j = data.get(position).getNickname().length();
        SpannableString sp = new SpannableString(data.get(position).getNickname() + "：");
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View arg0) {

                mOnItemClickListerer.onItemClick(arg0, position, "dashenORuser", record_id, data.get(position).getUser_id());

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF1D9AFF"));
                //取消下划线
                ds.setUnderlineText(false);
            }
        }, 0, j, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.tv_name1.setHighlightColor(0);
        holder.tv_name1.append(sp);
        holder.tv_name1.setMovementMethod(LinkMovementMethod.getInstance());

        faceUtils.addFacesToTextView(context, holder.tv_name1, data.get(position).getContent(), new FaceListener() {

            @Override
            public void Listener(int Spannablefont) {

                //我自己回复别人的回复
                String myid = SharedPreferencesTools.getSP(context, "sp_userinfo", "id");
                if (myid.equals(data.get(position).getUser_id())) {
                    //删除自己的评论
                    mOnItemClickListerer.onItemClick(null, position, "delete_comment", record_id, data.get(position).getId());
                } else {
                    //回复别人的评论
                    FindUtils.getInstance().DongTaiXinagQing(context, userID, record_id, data.get(position).getNickname(), data.get(position).getId(), data.get(position).getUser_id(),String.valueOf(deletePosition),fragment);
                }

            }
        }, "comment");
    }

    /**
     * Traced for nickname "Ann" (j=3) and content "hi", giving "Ann：hi". [0,3) reports user_id,
     * and [3,end) covers "：hi" and deletes or replies.
     */
    private void setHuiFuUserNoFace(final int position, MyViewHolder holder) {
        int j = data.get(position).getNickname().toString().length();
        SpannableString sp = new SpannableString(data.get(position).getNickname() + "：" + data.get(position).getContent());
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View arg0) {
                mOnItemClickListerer.onItemClick(arg0, position, "dashenORuser", record_id, data.get(position).getUser_id());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF1D9AFF"));
                //取消下划线
                ds.setUnderlineText(false);
            }
        }, 0, j, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // This span runs to sp.length(), so the "：" is part of the tappable content area.
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View arg0) {
                //我自己回复别人的回复
                String myid = SharedPreferencesTools.getSP(context, "sp_userinfo", "id");
                if (myid.equals(data.get(position).getUser_id())) {
                    //删除自己的评论
                    mOnItemClickListerer.onItemClick(arg0, position, "delete_comment", record_id, data.get(position).getId());
                } else {
                    //回复别人的评论
                    FindUtils.getInstance().DongTaiXinagQing(context, userID, record_id, data.get(position).getNickname(), data.get(position).getId(), data.get(position).getUser_id(),String.valueOf(deletePosition),fragment);
                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF151515"));
                //取消下划线
                ds.setUnderlineText(false);
            }
        }, j, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.tv_name1.setHighlightColor(0);
        holder.tv_name1.append(sp);
        holder.tv_name1.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    public int getItemCount() {
        // Reads the held list's size on every call, so changes to the caller's list show once the
        // adapter is notified.
        return data.size();
    }

    /**
     * Caches the single TextView so findViewById runs once per holder rather than once per bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name1;
        public MyViewHolder(View view) {
            super(view);
            tv_name1 = (TextView) view.findViewById(R.id.tv_name1);
        }
    }
}
