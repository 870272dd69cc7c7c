/*
 * Builds a plain preview string from an IM message's elements and plays the system notification
 * sound and a short vibration. getMsgText collects every element and passes them to getString,
 * which appends the text of text elements and a fixed placeholder for face elements. The sound and
 * vibration helpers use the application context, so callers need not pass one.
 */
package com.garsatec.vioce.msg.tools;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.text.SpannableStringBuilder;

import com.garsatec.vioce.common.manage.MyApplication;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.util.ArrayList;
import java.util.List;

public class MsgTools {



    public static String  getMsgText(Context context, TIMMessage message){
        String  str="";

        List<TIMElem> items = new ArrayList<>();
        // Records whether any element is text, so a message with no text element never yields an
        // empty string: an image-only message gives " ", and a single face gives " [表情]".
        boolean hasText = false;
        for (int i = 0; i < message.getElementCount(); i++){
            items.add(message.getElement(i));
            if (message.getElement(i).getType() == TIMElemType.Text){
                hasText = true;
            }
        }


        SpannableStringBuilder  spannableStringBuilder= getString(items, context);

        if (!hasText){
            spannableStringBuilder.insert(0, " ");
        }

        str=spannableStringBuilder.toString();
        return str;
    }

    /**
     * 在输出框中添加多个 elem
     *
     * @param items
     */
    public static SpannableStringBuilder getString(List<TIMElem> items, Context context) {

        final SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < items.size(); ++i) {
            TIMElem elem = items.get(i);
            // Only Text and Face contribute; every other element type, such as images or sound,
            // adds nothing to the result.
            switch (elem.getType()) {
                case Text:
                    TIMTextElem textElem = (TIMTextElem) elem;
                    builder.append(textElem.getText());
                    break;
                case Face:
                    builder.append("[表情]");
                    break;
                default:
                    break;
            }
        }
        return builder;
    }

    /**
     * 设置 系统默认铃声
     */
    public static void setSysVoice(){
        Uri systemDefultRingUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Ringtone rt = RingtoneManager.getRingtone(MyApplication.getContext(), systemDefultRingUri);
        rt.play();
    }
    /**
     * 系统默认震动
     */
    public static void setSysShake(){
        Vibrator vibrator = (Vibrator) MyApplication.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(300); //震动300毫秒，一次
    }
}
