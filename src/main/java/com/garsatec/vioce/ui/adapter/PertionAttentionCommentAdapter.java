/*
 * Renders each comment of one record as a single TextView line built from clickable spans: the
 * commenter's nickname, then optionally "回复" and the replied-to nickname, then the content.
 * onBindViewHolder clears the text and picks one of four builders, depending on whether reply_name
 * is set and whether the content holds face markers. Every builder appends to the TextView, and
 * the face variants let FaceUtils append the content after the nickname prefix. Nickname taps
 * reach the registered OnItemClickListener. A content tap sends "delete_comment" for the signed-in
 * user's own comment and otherwise calls FindUtils.DongTaiXinagQing.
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
import com.garsatec.vioce.entity.MyRecordList;
import com.garsatec.vioce.interfaces.FaceListener;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.face.FaceUtils;
import com.garsatec.vioce.tools.find.dongtai.FindUtils;

import java.util.List;

/**
 * 评论
 */


public class PertionAttentionCommentAdapter extends RecyclerView.Adapter<PertionAttentionCommentAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The list is stored as passed. Every click handler rereads data.get(position) at tap time
     * rather than keeping a copy of the comment.
     */
    private List<MyRecordList.ResultBean.RecordListBean.RecordCommentBean> data;
    /**
     * Called from every nickname tap and from content taps on the user's own comments, so it must
     * be set before rows can be tapped.
     */
    public PertionAttentionCommentAdapter.OnItemClickListener mOnItemClickListerer;
    private FaceUtils faceUtils;
    /**
     * deletePosition (as a string), userID and fragment are only forwarded to
     * FindUtils.DongTaiXinagQing when another user's comment content is tapped. record_id is also
     * passed in every listener callback.
     */
    private int  deletePosition;
    private String userID;
    private String record_id;
    private String fragment="";

    /**
     * Takes the record these comments belong to plus the values forwarded on content taps. One
     * FaceUtils instance is created here and shared by all rows for face rendering.
     */
    public PertionAttentionCommentAdapter(Context context, List<MyRecordList.ResultBean.RecordListBean.RecordCommentBean> data, String record_id, String userID, int deletePosition,String fragmentName) {
        this.faceUtils=new FaceUtils();
        this.data = data;
        this.context=context;
        this.record_id=record_id;
        this.userID=userID;
        this.deletePosition=deletePosition;
        this.fragment=fragmentName;
        inflater = LayoutInflater.from(context);
    }

    public void setmOnItemClickListerer(PertionAttentionCommentAdapter.OnItemClickListener mOnItemClickListerer) {
        this.mOnItemClickListerer=mOnItemClickListerer;
    }

    @Override
    public PertionAttentionCommentAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row holds only a TextView, and all of its content comes from spans added in
        // onBindViewHolder.
        View view = inflater.inflate(R.layout.adapter_find_comment, parent, false);
        return new PertionAttentionCommentAdapter.MyViewHolder(view);
    }

    /**
     * Every builder uses append, so the text is cleared first. Otherwise a recycled row would show
     * the previous comment's text ahead of the new one.
     */
    @Override
    public void onBindViewHolder(PertionAttentionCommentAdapter.MyViewHolder holder, final int position) {
        // A null or empty reply_name gives "nickname：content". Otherwise the row reads
        // "nickname回复reply_name：content". A row whose nickname is null is left empty.
        holder.tv_name1.setText("");
        // A null or empty reply_name both count as a plain comment. A comment with a reply target
        // goes through setHuiFuDongtai.
        if (data.get(position).getReply_name()==null ||data.get(position).getReply_name().equals("")){
            if (data.get(position).getNickname()!=null){
                setHuiFuUser(position,holder); //没有回复对象的评论
            }
        }else{
            if (data.get(position).getNickname()!=null){
                setHuiFuDongtai(position,holder); //回复他人的评论
            }
        }
    }
    private void setHuiFuDongtai(final int position, PertionAttentionCommentAdapter.MyViewHolder holder) {
        // Face rendering is chosen when "[face:" and "]" both appear anywhere in the content.
        // Their order and pairing are not checked.
        if (data.get(position).getContent().contains("[face:") && data.get(position).getContent().contains("]")) {
            setHuiFuDongtaiFace(position,holder);
        } else {
            setHuiFuDongtaiNoFace(position,holder);
        }
    }
    //大神回复评论或别人回复动态的评论
    private void setHuiFuDongtaiNoFace(final int position, MyViewHolder holder) {
        // Span offsets come from string lengths in UTF-16 units. "回复" is always two units, so the
        // reply-name span starts at length+2.
        int length=data.get(position).getNickname().toString().length();  //昵称长度，第一个点击事件从0到昵称长度
        int length1=data.get(position).getReply_name().toString().length();//被回复昵称长度，第二个点击事件从“回复”到第二个：的长度
        // Example: nickname "Amy", reply_name "Bo" and content "hi" give "Amy回复Bo：hi", ten units
        // long. The spans cover 0-3, 3-5, 5-7 and 7-10, so the full-width colon belongs to the
        // clickable content.
        SpannableString spannableString = new SpannableString(data.get(position).getNickname()+"回复"+data.get(position).getReply_name()+"："+data.get(position).getContent());
        //评论者昵称的点击事件
        final ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF1D9AFF"));
                ds.setUnderlineText(false);
            }
            @Override
            public void onClick(View widget) {
                // Tapping the commenter's nickname reports user_id with the tag dashenORuser. All
                // four builders set up this span the same way.
                PertionAttentionCommentAdapter.this.mOnItemClickListerer.onItemClick(widget,position,"dashenORuser",record_id,data.get(position).getUser_id());
            }
        };
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at its edges.
        spannableString.setSpan(clickableSpan1, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //“回复”二字，不响应点击
        final ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF151515"));
                ds.setUnderlineText(false);
            }
            @Override
            public void onClick(View widget) {

            }
        };
        // This span has an empty onClick, so tapping "回复" does nothing. The span still applies its
        // dark color and removes the underline.
        spannableString.setSpan(clickableSpan3, length, length+2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //被回复者昵称点击事件
        final ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF1D9AFF"));
                ds.setUnderlineText(false);
            }
            @Override
            public void onClick(View widget) {
                // The replied-to nickname reports to_user_id, whereas the commenter's nickname
                // reports user_id.
                PertionAttentionCommentAdapter.this.mOnItemClickListerer.onItemClick(widget,position,"dashenORuser",record_id,data.get(position).getTo_user_id());
            }
        };
        spannableString.setSpan(clickableSpan2, length+2, length +2+ length1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //评论内容点击事件
        int  start=length +2+ length1;
        // The content span runs from the end of the reply name to the end of the text, colon
        // included.
        final ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF151515"));
                ds.setUnderlineText(false);
            }
            @Override
            public void onClick(View widget) {
                // The current user id is read from shared preferences at tap time, so a change of
                // signed-in account takes effect without rebinding.
                if (SharedPreferencesTools.getSP(context,"sp_userinfo","id").equals(data.get(position).getUser_id())){  //自己的直接删除
                    PertionAttentionCommentAdapter.this.mOnItemClickListerer.onItemClick(widget,position,"delete_comment",record_id,data.get(position).getId());
                }else {
                    // Another user's comment is passed to FindUtils.DongTaiXinagQing with the
                    // record, this comment's nickname, id and user id, and the forwarded
                    // deletePosition and fragment name.
                    FindUtils.getInstance().DongTaiXinagQing(context,userID,record_id,data.get(position).getNickname(),data.get(position).getId(),data.get(position).getUser_id(),deletePosition+"",fragment);
                }
            }
        };
        spannableString.setSpan(clickableSpan, start,spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Highlight color 0 is fully transparent, so tapping a span leaves no background behind.
        holder.tv_name1.setHighlightColor(0);  //去掉点击时的高亮背景
        holder.tv_name1.append(spannableString);
        holder.tv_name1.setMovementMethod(LinkMovementMethod.getInstance());//要想使TextView某一部分具有点击功能，需要为该TextView设置LinkMovementMethod方法。
    }
    //大神回复表情评论或别人回复动态表情评论
    private void setHuiFuDongtaiFace(final int position, MyViewHolder holder) {
        int length=data.get(position).getNickname().toString().length();  //昵称长度，第一个点击事件从0到昵称长度
        int length1=data.get(position).getReply_name().toString().length();//被回复昵称长度，第二个点击事件从“回复”到第二个：的长度
        // Builds the same prefix as the plain reply case, but it stops at the colon and FaceUtils
        // appends the content afterwards. The colon here sits outside every span.
        final SpannableString spannableString = new SpannableString(data.get(position).getNickname()+"回复"+data.get(position).getReply_name()+"：");

        //评论者昵称的点击事件
        final ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF1D9AFF"));
                ds.setUnderlineText(false);
            }
            @Override
            public void onClick(View widget) {
                PertionAttentionCommentAdapter.this.mOnItemClickListerer.onItemClick(widget,position,"dashenORuser",record_id,data.get(position).getUser_id());
            }
        };
        spannableString.setSpan(clickableSpan1, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //“回复”二字，不响应点击
        final ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF151515"));
                ds.setUnderlineText(false);
            }
            @Override
            public void onClick(View widget) {

            }
        };
        spannableString.setSpan(clickableSpan3, length, length+2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //被回复者昵称点击事件
        final ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF1D9AFF"));
                ds.setUnderlineText(false);
            }
            @Override
            public void onClick(View widget) {
                PertionAttentionCommentAdapter.this.mOnItemClickListerer.onItemClick(widget,position,"dashenORuser",record_id,data.get(position).getTo_user_id());
            }
        };
        spannableString.setSpan(clickableSpan2, length+2, length +2+ length1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tv_name1.setHighlightColor(0);  //去掉点击时的高亮背景
        holder.tv_name1.append(spannableString);
        holder.tv_name1.setMovementMethod(LinkMovementMethod.getInstance());//要想使TextView某一部分具有点击功能，需要为该TextView设置LinkMovementMethod方法。

        //评论内容（含表情）及其点击事件
        faceUtils.addFacesToTextView(context,holder.tv_name1,data.get(position).getContent(), new FaceListener() {
            // Callback handed to FaceUtils. Its int argument is ignored, and it runs the same
            // own-comment check as the plain content spans.
            @Override
            public void Listener(int i) {
                if (SharedPreferencesTools.getSP(context,"sp_userinfo","id").equals(data.get(position).getUser_id())){  //自己的直接删除
                    // No widget is available in this callback, so the listener receives a null
                    // view with delete_comment.
                    PertionAttentionCommentAdapter.this.mOnItemClickListerer.onItemClick(null,position,"delete_comment",record_id,data.get(position).getId());
                }else {
                    FindUtils.getInstance().DongTaiXinagQing(context,userID,record_id,data.get(position).getNickname(),data.get(position).getId(),data.get(position).getUser_id(),deletePosition+"",fragment);
                }
            }

        },"comment");
    }

    /**
     * Repeats the nickname check, then dispatches on face markers the same way setHuiFuDongtai
     * does.
     */
    private void setHuiFuUser(final int position, PertionAttentionCommentAdapter.MyViewHolder holder) {
        if (data.get(position).getNickname()!=null){
            if (data.get(position).getContent().contains("[face:") && data.get(position).getContent().contains("]")) {
                setHuiFuUserFace(position,holder);
            } else {
                setHuiFuUserNoFace(position,holder);
            }
        }
    }
    //用户的表情评论
    private void setHuiFuUserFace(final int position, PertionAttentionCommentAdapter.MyViewHolder holder) {
        int length=data.get(position).getNickname().toString().length();
        // Example: nickname "Amy" gives "Amy：" with the clickable span on 0-3. The colon stays
        // plain, and the face content is appended after it.
        final SpannableString firstWord = new SpannableString(data.get(position).getNickname()+"：");
        final ClickableSpan clickableSpan = new ClickableSpan() {   //评论者昵称
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF1D9AFF"));
                ds.setUnderlineText(false);
            }
            @Override
            public void onClick(View widget) {
                PertionAttentionCommentAdapter.this.mOnItemClickListerer.onItemClick(widget,position,"dashenORuser",record_id,data.get(position).getUser_id());
            }
        };
        firstWord.setSpan(clickableSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.tv_name1.setHighlightColor(0);  //去掉点击时的高亮背景
        holder.tv_name1.append(firstWord);
        holder.tv_name1.setMovementMethod(LinkMovementMethod.getInstance());//要想使TextView某一部分具有点击功能，需要为该TextView设置LinkMovementMethod方法。
        // Appends the content with faces after the prefix. Tapping it runs the same own-comment
        // check as the other content handlers, with the "comment" argument passed through to
        // FaceUtils.
        faceUtils.addFacesToTextView(context,holder.tv_name1,data.get(position).getContent(), new FaceListener() {
            @Override
            public void Listener(int i) {
                if (SharedPreferencesTools.getSP(context,"sp_userinfo","id").equals(data.get(position).getUser_id())){  //自己的直接删除
                    PertionAttentionCommentAdapter.this.mOnItemClickListerer.onItemClick(null,position,"delete_comment",record_id,data.get(position).getId());
                }else {
                    FindUtils.getInstance().DongTaiXinagQing(context,userID,record_id,data.get(position).getNickname(),data.get(position).getId(),data.get(position).getUser_id(),deletePosition+"",fragment);
                }
            }
        },"comment");
    }

    //用户的普通评论
    private void setHuiFuUserNoFace(final int position, MyViewHolder holder) {
        int length=data.get(position).getNickname().toString().length();
        // Example: "Amy" and "hi" give "Amy：hi". The nickname span covers 0-3 and the content span
        // covers 3-6, so the colon belongs to the content tap.
        SpannableString spannableString = new SpannableString(data.get(position).getNickname()+"："+data.get(position).getContent());
        ClickableSpan clickableSpan = new ClickableSpan() {   //评论者昵称
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF1D9AFF"));
                ds.setUnderlineText(false);
            }
            @Override
            public void onClick(View widget) {
                PertionAttentionCommentAdapter.this.mOnItemClickListerer.onItemClick(widget,position,"dashenORuser",record_id,data.get(position).getUser_id());
            }
        };
        spannableString.setSpan(clickableSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int start=length;
        final ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF151515"));
                ds.setUnderlineText(false);
            }
            @Override
            public void onClick(View widget) {
                if (SharedPreferencesTools.getSP(context,"sp_userinfo","id").equals(data.get(position).getUser_id())){  //自己的直接删除
                    PertionAttentionCommentAdapter.this.mOnItemClickListerer.onItemClick(widget,position,"delete_comment",record_id,data.get(position).getId());
                }else {
                    FindUtils.getInstance().DongTaiXinagQing(context,userID,record_id,data.get(position).getNickname(),data.get(position).getId(),data.get(position).getUser_id(),deletePosition+"",fragment);
                }
            }
        };
        // Content tap on a plain comment, using the same own-comment check as the reply builders.
        spannableString.setSpan(clickableSpan1, start,spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.tv_name1.setHighlightColor(0);
        holder.tv_name1.append(spannableString);
        holder.tv_name1.setMovementMethod(LinkMovementMethod.getInstance());//要想使TextView某一部分具有点击功能，需要为该TextView设置LinkMovementMethod方法。
    }

    @Override
    public int getItemCount() {
        // One row per comment, with the list size read on each call.
        return data.size();
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name1;

        public MyViewHolder(View view) {
            super(view);
            // The single TextView is looked up once per inflated row and reused on every bind.
            tv_name1 =  view.findViewById(R.id.tv_name1);

        }
    }
    /**
     * s is the action tag, either "dashenORuser" or "delete_comment". The last argument holds a
     * user id for the first and the comment id for the second.
     */
    public interface OnItemClickListener{
        void onItemClick(View view,int position,String s,String record_id, String to_user_id);
    }

}
