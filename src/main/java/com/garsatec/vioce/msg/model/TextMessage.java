/*
 * Renders a text chat message in a ChatAdapter row as plain text, inline emoticons or a room
 * invitation card. The constructors build the wrapped TIMMessage from an SDK message, a string, a
 * draft's elements or an edit field. showMessage clears the reused bubble and stops early on a
 * revoked message. Otherwise it merges the elements into a SpannableStringBuilder through
 * getString and picks the layout from marker text in the result. getSummary builds the preview
 * text from the same elements, and tapping a room card goes through inputGangUpRoom to a
 * permission request or the room screen.
 */
package com.garsatec.vioce.msg.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.andview.refreshview.utils.Utils;
import com.google.gson.Gson;
import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.ChatStateInfo;
import com.garsatec.vioce.entity.Chat_ChatRoomInfo;
import com.garsatec.vioce.msg.adapter.ChatAdapter;
import com.garsatec.vioce.tools.common.BaseTools;
import com.garsatec.vioce.tools.common.Check;
import com.garsatec.vioce.tools.common.ImageLoadUtils;
import com.garsatec.vioce.tools.common.face.FaceUtils;
import com.garsatec.vioce.tools.common.permission.PermissionTools;
import com.garsatec.vioce.tools.home.chatroom.ChatRoomTools;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFaceElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.ext.message.TIMMessageDraft;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 文本消息
 */

public class TextMessage extends Message {
    /**
     * Wraps an existing SDK message, such as one received or loaded from history.
     */
    public TextMessage(TIMMessage message){
        this.message = message;
    }

    /**
     * Builds a new outgoing message holding one text element.
     */
    public TextMessage(String text){
        message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
    }


    /**
     * Copies each element of a saved draft, in order, into a new message.
     */
    public TextMessage(TIMMessageDraft draft){
        message = new TIMMessage();
        for (TIMElem elem : draft.getElems()){
            message.addElement(elem);
        }
    }
    /**
     * 按位置先后排序EditText的Span列表
     */
    private List<ImageSpan> sortByIndex(final Editable editInput, ImageSpan[] spans) {
        // Returns a new list ordered by each span's start offset in editInput, so spans starting
        // at 8, 2 and 5 come back as 2, 5, 8; the passed array keeps its order.
        List<ImageSpan> imageSpanList = new ArrayList<ImageSpan>();
        for (ImageSpan sp : spans) {
            imageSpanList.add(sp);
        }

        Collections.sort(imageSpanList, new Comparator<ImageSpan>() {
            @Override
            public int compare(ImageSpan lhs, ImageSpan rhs) {
                return editInput.getSpanStart(lhs) - editInput.getSpanStart(rhs);
            }
        });
        return imageSpanList;
    }
    public TextMessage(Editable editInput){

        message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();

        // The whole field is sent as one text element; toString keeps only the characters, so
        // ImageSpans in the field are not carried into the message.
        elem.setText(editInput.subSequence(0,editInput.length()).toString());
        message.addElement(elem);






    }
    @Override
    public void save() {

    }

    //显示：默认右侧字为白色，左边为黑色
    @Override
    public void showMessage(ChatAdapter.ViewHolder holder, Context context, ChatStateInfo.data chatData) {
        Gson gson = new Gson();
        // Clearing comes first because holders are reused; checkRevoke then replaces the whole row
        // for revoked messages.
        clearView(holder);

        if(checkRevoke(holder, chatData))
            return;



        holder.tvToMiaoMiao.setVisibility(View.GONE);


        // containFace becomes true when any element is Text; when none is, a space is put in front
        // of the built text.
        boolean containFace = false;
        List<TIMElem> elemList = new ArrayList<>();
        for (int index = 0; index < message.getElementCount(); ++index) {
            TIMElem elem = message.getElement(index);
            elemList.add(elem);
            if (elem.getType() == TIMElemType.Text) {
                containFace = true;
            }
        }
        SpannableStringBuilder span = getString(elemList, context);
        if (!containFace) {
            span.insert(0, " ");
        }



        // The plain string picks the layout. Text with "[gift]" skips both branches below, so only
        // showStatus runs. Text with "[ltschatroom]" becomes a room card, and anything else is
        // shown as a text bubble.
        String s = span.toString();
        if(s.indexOf("[gift]")==-1){

            if(s.indexOf("[ltschatroom]")==-1) {

                if (isSelf()) {
                    holder.rightMessage.setVisibility(View.VISIBLE);
                    holder.rightGift.setVisibility(View.GONE);
                    holder.rlGangUp_R.setVisibility(View.GONE);
                    holder.rlTribe_R.setVisibility(View.GONE);
                } else {
                    holder.leftMessage.setVisibility(View.VISIBLE);
                    holder.leftGift.setVisibility(View.GONE);
                    holder.rlGangUp_L.setVisibility(View.GONE);
                    holder.rlTribe_L.setVisibility(View.GONE);
                }

                TextView textView = new TextView(MyApplication.getContext());
                // A fresh TextView is needed on each bind because clearView emptied the bubble.
                // Its width is capped at 43/60 of the screen: 1080 px gives 1080*43/60 = 774 px.
                textView.setMaxWidth(Utils.getScreenWidth(context) * 43 / 60);
                textView.setPadding(6, 9, 6, 9);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setTextColor(MyApplication.getContext().getResources().getColor(isSelf() ? R.color.white : R.color.black));
                // Text with a "[face:" code and a closing bracket is drawn by FaceUtils from the
                // plain string, which leaves out any ImageSpan from getString; otherwise the span
                // with its emoticon images is set.
                if (s.contains("[face:") && s.contains("]")) {
                    FaceUtils faceUtils = new FaceUtils();
                    faceUtils.addFacesToTextViewChat(context, textView, s);
                } else {
                    textView.setText(span);
                }

                getBubbleView(holder).addView(textView);
            }else {
                // Strips every marker and parses the rest as Chat_ChatRoomInfo JSON; the remainder
                // must be valid JSON, because Gson throws on malformed input and nothing here
                // catches it.
                final Chat_ChatRoomInfo chatRoomInfo = gson.fromJson(s.replaceAll("\\[ltschatroom\\]", ""), Chat_ChatRoomInfo.class);

                // Own invitations use the right-hand card and others the left, with that side's
                // text bubble and gift views hidden.
                if (isSelf()) {
                    holder.rightMessage.setVisibility(View.GONE);
                    holder.rightGift.setVisibility(View.GONE);
                    holder.rlTribe_R.setVisibility(View.GONE);
                    holder.rlGangUp_R.setVisibility(View.VISIBLE);
                    // Each field is set in its own try, so a failure in one still lets the others
                    // show; appending "" turns a null value into the text "null".
                    try {
                        ImageLoadUtils.setCirclePerchPhoto(context, chatRoomInfo.head_pic + "", holder.imGangupLoge_R);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        holder.tvGangupName_R.setText(chatRoomInfo.room_name + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        holder.tvGangupId_R.setText("房间id：" + chatRoomInfo.roomNum);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    holder.rlGangUp_R.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Check.isFastClick gates the tap; a false result ignores it.
                            if (!Check.isFastClick()) return;
                            // The room is opened by room_id, not by the roomNum shown on the card.
                            inputGangUpRoom(context, chatRoomInfo.room_id + "");
                        }
                    });

                } else {
                    holder.leftMessage.setVisibility(View.GONE);
                    holder.leftGift.setVisibility(View.GONE);
                    holder.rlTribe_L.setVisibility(View.GONE);
                    holder.rlGangUp_L.setVisibility(View.VISIBLE);
                    try {
                        ImageLoadUtils.setCirclePerchPhoto(context, chatRoomInfo.head_pic + "", holder.imGangupLoge_L);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        holder.tvGangupId_L.setText("房间id：" + chatRoomInfo.roomNum);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        holder.tvGangupName_L.setText(chatRoomInfo.room_name + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    holder.rlGangUp_L.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!Check.isFastClick()) return;
                            inputGangUpRoom(context, chatRoomInfo.room_id + "");
                        }
                    });

                }
            }
        }


        // Runs for every message that is not revoked, including the "[gift]" case.
        showStatus(holder);
    }
    //加入房间
    public void inputGangUpRoom(Context context,String room_id) {
        // The cast requires the row's context to be a BaseActivity; any other Context throws
        // ClassCastException. Without the permission from Check.isHasPermission, the microphone
        // permission is requested instead of opening the room.
        BaseActivity activity = (BaseActivity) context;
        if (!Check.isHasPermission(activity)) {
            PermissionTools.permission("麦克权限",activity);
        } else {
            ChatRoomTools.startChatRoomActivity(activity, null,room_id);
        }
    }


    @Override
    public String getSummary() {
        // A revoked message's summary wins over its content. Otherwise, in element order, Text
        // elements add their text and Face elements add their data bytes decoded as UTF-8; other
        // element types add nothing, so an image-only message gives an empty string.
        String revokeSummary = getRevokeSummary();
        if (revokeSummary != null) return revokeSummary;
        StringBuilder summary = new StringBuilder();
        for (int i = 0; i < message.getElementCount(); ++i){
            switch (message.getElement(i).getType()){
                case Text:
                    summary.append(((TIMTextElem) message.getElement(i)).getText());
                    break;
                case Face:
                    byte[] data = ((TIMFaceElem) message.getElement(i)).getData();
                    if (data !=null) {
                        String chars = new String(data, Charset.forName("UTF-8"));
                        summary.append(chars);
                    }
                    break;
            }
        }
        return summary.toString();
    }

    private static int getNumLength(int num) {
        // Digit count of the emoticon index used as placeholder text: 7 gives 1, 12 gives 2.
        return String.valueOf(num).length();
    }

    public static SpannableStringBuilder getString(List<TIMElem> list, Context context) {
        // Appends Text elements as plain text. Each Face element becomes its index digits covered
        // by an ImageSpan of the scaled asset emoticon/<index>.png, and other element types are
        // skipped.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String checkMetric= BaseTools.checkPhoneMetric(MyApplication.getContext());
        for (int i = 0; i < list.size(); ++i) {
            switch (list.get(i).getType()) {
                case Text:
                    TIMTextElem e = (TIMTextElem) list.get(i);
                    builder.append(e.getText());
                    break;
                case Face:
                    final TIMFaceElem elem = (TIMFaceElem) list.get(i);
                    int start = builder.length();
                    InputStream is;
                    try {
                        is = context.getAssets().open(String.format("emoticon/%d.png", elem.getIndex()));
                        if (is != null) {

                            Bitmap bitmap = BitmapFactory.decodeStream(is);
                            Matrix matrix = new Matrix();
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            // Scale by the phone metric: "1" keeps the size, "2" is 1.5x, "3" is
                            // 2x, and any other value is 1.3x, so a 40x40 asset becomes 60x60 for
                            // "2".
                            if (checkMetric.equals("1")){
                                matrix.postScale(1.0f, 1.0f);
                            }else if (checkMetric.equals("2")){
                                matrix.postScale(1.5f, 1.5f);
                            }else  if (checkMetric.equals("3")){
                                matrix.postScale(2.0f, 2.0f);
                            }else {
                                matrix.postScale(1.3f, 1.3f);
                            }

                            Bitmap newbitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                            //用缩放后的表情图片替换数字占位文本
                            ImageSpan imageSpan = new ImageSpan(context, newbitmap, ImageSpan.ALIGN_BASELINE);
                            builder.append(String.valueOf(elem.getIndex()));
                            // The span covers exactly the appended digits, so they are drawn as
                            // the image; index 12 appended at offset 5 spans 5 to 7.
                            builder.setSpan(imageSpan, start, start + getNumLength(elem.getIndex()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // Closing comes after the append, so an IOException here reaches the
                            // catch with the digits already added.
                            is.close();
                        }

                    }catch (IOException e1) {
                        e1.printStackTrace();
                        // Without an emoticon asset, the index digits stay as plain placeholder text.
                        if (builder.length() == start) {
                            builder.append(String.valueOf(elem.getIndex()));
                        }
                    }
                    break;
            }
        }

        return builder;
    }



}
