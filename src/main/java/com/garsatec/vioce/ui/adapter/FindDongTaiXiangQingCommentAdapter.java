/*
 * Renders the comments of one detail page as RecyclerView rows, each a single TextView built from
 * clickable spans. onBindViewHolder clears the row, then picks one of four builders. Rows with a
 * non-empty reply_name start with "nickname回复reply_name：" and other rows start with "nickname：".
 * The content is either inlined as a span or, when it holds a face marker, handed to FaceUtils.
 * Every tap goes to the one OnItemClickListener with an action string: "dashenORuser" for a name,
 * and "delete_comment" or "huifu_comment" for the body, chosen by whether the stored login id
 * matches the commenter's user_id.
 */
package com.garsatec.vioce.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.RecordRecordInfo;
import com.garsatec.vioce.interfaces.FaceListener;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.face.FaceUtils;

import java.util.List;

/**
 * Keeps the caller's list by reference and reads it by position on every bind and every tap, so a
 * change to the list must be followed by a notify call for rows and taps to line up.
 */
public class FindDongTaiXiangQingCommentAdapter extends RecyclerView.Adapter<FindDongTaiXiangQingCommentAdapter.MyViewHolder>{
    private Context context;
    private LayoutInflater inflater;
    private List<RecordRecordInfo.ResultBean.RecordCommentBean> data;
    /**
     * One FaceUtils instance, shared by every row whose content holds face markers.
     */
    private FaceUtils faceUtils;
    private String record_id;
    /**
     * Receives every span tap and face callback without a null check, so it must be set through
     * setmOnItemClickListerer before any row can be tapped.
     */
    public OnItemClickListener mOnItemClickListerer;
    public FindDongTaiXiangQingCommentAdapter(Context context, List<RecordRecordInfo.ResultBean.RecordCommentBean> data,String record_id) {
        this.faceUtils=new FaceUtils();
        this.data = data;
        this.context = context;
        this.record_id=record_id;
        this.inflater = LayoutInflater.from(this.context);
    }
    public void setmOnItemClickListerer(OnItemClickListener onItemClickListerer) {
        mOnItemClickListerer = onItemClickListerer;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_find_comment, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position)  {
        // recycled holders still carry the previous item's text
        holder.tv_name1.setText("");
        // Every builder below uses append rather than setText, so the clearing above is what keeps
        // each row to one comment. A null or empty reply_name selects the plain "nickname："
        // layout.
        if (data.get(position).getReply_name() != null&&!data.get(position).getReply_name().equals("")) {



            //回复动态
            setHuiFuDongtai(position,holder);



        } else {

            //回复评论用户
            setHuiFuUser(position,holder);

        }
        // Returning true consumes the long press, so no default long-press action follows on the
        // row's text.
        holder.tv_name1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
    }

    /**
     * 回复动态
     * @param position
     * @param holder
     */
    private void setHuiFuDongtai(int position,MyViewHolder holder){
        // Only checks that "[face:" and "]" each occur somewhere in the content, not their order,
        // so "]x[face:" also takes the face path.
        if (data.get(position).getContent().contains("[face:") && data.get(position).getContent().contains("]")) {
                //回复动态并且有表情
                setHuiFuDongtaiFace(position,holder);
        }else{
                //回复动态的文字
                setHuiFuDongtaiNoFace(position,holder);
        }

    }

    /**
     * 回复动态且有表情
     * @param position
     * @param holder
     */
    private void setHuiFuDongtaiFace(final int position,MyViewHolder holder){
        // Offsets are counted in chars of the built string, and "回复" is two chars, hence the +2
        // below. Example: nickname "Ann" and reply_name "Bo" give "Ann回复Bo：", with the sender span
        // at 0–3, the connective at 3–5 and the reply target at 5–7. The "：" at 7 stays unspanned
        // here.
        int nickLen = data.get(position).getNickname().toString().length();
        int toNickLen = data.get(position).getReply_name().toString().length();
        SpannableString ss = new SpannableString(data.get(position).getNickname() + "回复" + data.get(position).getReply_name() + "：");
        // The sender's name reports the commenter's getUser_id and getNickname under
        // "dashenORuser".
        ss.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF1D9AFF"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                mOnItemClickListerer.onItemClick(widget, position, "dashenORuser", data.get(position).getId(), data.get(position).getUser_id(), data.get(position).getNickname());
            }
        }, 0,nickLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Covers only the two-char connective, so it is drawn in the body colour. Its click does
        // nothing.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF151515"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
            }
        }, nickLen, nickLen + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The reply target's name reports getTo_user_id and getReply_name instead of the
        // commenter's.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF1D9AFF"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                mOnItemClickListerer.onItemClick(widget, position, "dashenORuser", data.get(position).getId(), data.get(position).getTo_user_id(), data.get(position).getReply_name());
            }
        }, nickLen + 2, nickLen + toNickLen + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the tint that a tapped ClickableSpan would otherwise
        // paint.
        holder.tv_name1.setHighlightColor(Color.TRANSPARENT);
        holder.tv_name1.append(ss);
        // LinkMovementMethod dispatches touches to the ClickableSpans. Without it, none of the
        // onClick methods above would fire.
        holder.tv_name1.setMovementMethod(LinkMovementMethod.getInstance());
        // The content is not part of ss here. It goes to FaceUtils along with this TextView, and
        // the callback applies the same own-comment rule as the body spans, but it passes a null
        // view.
        faceUtils.addFacesToTextView(context, holder.tv_name1, data.get(position).getContent(),new FaceListener() {
            @Override
            public void Listener(int pos) {
                // The logged-in id read from the "sp_userinfo" preferences is compared with the
                // commenter's user_id. A match reports "delete_comment" and anything else reports
                // "huifu_comment".
                if (SharedPreferencesTools.getSP(context,"sp_userinfo","id").equals(data.get(position).getUser_id())){
                    mOnItemClickListerer.onItemClick(null, position,"delete_comment", data.get(position).getId(), data.get(position).getUser_id(), data.get(position).getNickname());
                }else{
                    mOnItemClickListerer.onItemClick(null,position,"huifu_comment",data.get(position).getId(),data.get(position).getUser_id(),data.get(position).getNickname());
                }

            }
        },"comment");
    }

    /**
     * 回复动态且没有表情
     * @param position
     * @param holder
     */
    private void setHuiFuDongtaiNoFace(final int position,MyViewHolder holder){
        int nickLen = data.get(position).getNickname().length();
        int toNickLen = data.get(position).getReply_name().toString().length();
        // Unlike the face path, the content is part of the string itself, so a fourth span can
        // cover it.
        SpannableString ss = new SpannableString(data.get(position).getNickname() + "回复" + data.get(position).getReply_name() + "：" + data.get(position).getContent());
        ss.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF1D9AFF"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                mOnItemClickListerer.onItemClick(widget, position, "dashenORuser", data.get(position).getId(), data.get(position).getUser_id(), data.get(position).getNickname());
            }
        }, 0,nickLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF151515"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
            }
        }, nickLen, nickLen + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF1D9AFF"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                mOnItemClickListerer.onItemClick(widget, position, "dashenORuser", data.get(position).getId(), data.get(position).getTo_user_id(), data.get(position).getReply_name());
            }
        }, nickLen + 2, nickLen + toNickLen + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Starts at nickLen + toNickLen + 2, which is the "：" itself, so a tap on the colon acts
        // like a tap on the body. With the "Ann"/"Bo" example this span runs from 7 to the end.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF151515"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                if (SharedPreferencesTools.getSP(context,"sp_userinfo","id").equals(data.get(position).getUser_id())){
                    mOnItemClickListerer.onItemClick(widget, position,"delete_comment", data.get(position).getId(), data.get(position).getUser_id(), data.get(position).getNickname());
                }else{
                    mOnItemClickListerer.onItemClick(widget,position,"huifu_comment",data.get(position).getId(),data.get(position).getUser_id(),data.get(position).getNickname());
                }


            }
        }, nickLen + toNickLen + 2, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tv_name1.setHighlightColor(Color.TRANSPARENT);
        holder.tv_name1.append(ss);
        holder.tv_name1.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 回复评论的用户
     * @param position
     * @param holder
     */
    private void setHuiFuUser(int position,MyViewHolder holder){
        // With a null nickname neither builder runs, so the row stays empty after the clearing in
        // onBindViewHolder.
        if (data.get(position).getNickname() != null ) {
            if (data.get(position).getContent().contains("[face:") && data.get(position).getContent().contains("]")) {
                setHuiFuUserfACE(position,holder);
            }else{
                setHuiFuUserNOFACE(position,holder);
            }
        }
    }

    /**
     * 回复评论用户有表情
     * @param position
     * @param holder
     */
    private void setHuiFuUserfACE(final int position,final MyViewHolder holder){
        // Only "nickname：" is built here. The name span covers 0 to nickLen and leaves the colon
        // plain, and the content follows through FaceUtils.
        int nickLen = data.get(position).getNickname().toString().length();
        SpannableString ss = new SpannableString(data.get(position).getNickname() + "：");
        ss.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF1D9AFF"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                mOnItemClickListerer.onItemClick(widget, position, "dashenORuser", data.get(position).getId(), data.get(position).getUser_id(), data.get(position).getNickname());
            }
        }, 0,nickLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tv_name1.setHighlightColor(Color.TRANSPARENT);
        holder.tv_name1.append(ss);
        holder.tv_name1.setMovementMethod(LinkMovementMethod.getInstance());
        faceUtils.addFacesToTextView(context, holder.tv_name1, data.get(position).getContent(),new FaceListener() {
            @Override
            public void Listener(int pos) {
                if (SharedPreferencesTools.getSP(context,"sp_userinfo","id").equals(data.get(position).getUser_id())){
                    mOnItemClickListerer.onItemClick(null, position,"delete_comment", data.get(position).getId(), data.get(position).getUser_id(), data.get(position).getNickname());
                }else{
                    mOnItemClickListerer.onItemClick(null,position,"huifu_comment",data.get(position).getId(),data.get(position).getUser_id(),data.get(position).getNickname());
                }


            }
        },"comment");

    }
    private void setHuiFuUserNOFACE(final int position, final MyViewHolder holder){
        int nickLen = data.get(position).getNickname().toString().length();
        // Example: nickname "Ann" and content "hi" give "Ann：hi", with the name span at 0–3.
        SpannableString ss = new SpannableString(data.get(position).getNickname() + "：" + data.get(position).getContent());
        ss.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF1D9AFF"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                mOnItemClickListerer.onItemClick(widget, position, "dashenORuser", data.get(position).getId(), data.get(position).getUser_id(), data.get(position).getNickname());
            }
        }, 0,nickLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Runs from nickLen to the end, which is 3–6 in the example, so it takes in the colon as
        // well as the content.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF151515"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                if (SharedPreferencesTools.getSP(context,"sp_userinfo","id").equals(data.get(position).getUser_id())){
                    mOnItemClickListerer.onItemClick(widget, position,"delete_comment", data.get(position).getId(), data.get(position).getUser_id(), data.get(position).getNickname());
                }else{
                    mOnItemClickListerer.onItemClick(widget,position,"huifu_comment",data.get(position).getId(),data.get(position).getUser_id(),data.get(position).getNickname());
                }


            }
        }, nickLen, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tv_name1.setHighlightColor(Color.TRANSPARENT);
        holder.tv_name1.append(ss);
        holder.tv_name1.setMovementMethod(LinkMovementMethod.getInstance());
    }
    @Override
    public int getItemCount() {
        // Counts rows from the same list that binding and taps read by position.
        return data.size();
    }

    public interface OnItemClickListener{
        /**
         * view is the tapped widget, or null when the tap came through the face callback. string
         * is one of "dashenORuser", "delete_comment" or "huifu_comment". id is always the
         * comment's getId(), while user_id and nickname name either the commenter or the reply
         * target.
         */
        void onItemClick(View view, int position,String string,String id,String user_id,String nickname);
    }
    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv_name1;
        public MyViewHolder(View itemView) {
            super(itemView);
            // Each row is one TextView that holds the whole formatted comment.
            tv_name1=itemView.findViewById(R.id.tv_name1);
        }
    }
}
