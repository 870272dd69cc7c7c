/*
 * Acts as the tag handler for Html.fromHtml, but only on a closing html or body tag. There it
 * walks the ImageSpans built so far and covers each one with a ClickableSpan over the same range.
 */
package com.garsatec.vioce.tools.common.face;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.garsatec.vioce.interfaces.FaceListener;

import org.xml.sax.XMLReader;

/**
 * Html.fromHtml 的标签处理：文档结束时给其中的每个表情图片加上点击，点击回调 faceListener.Listener(0)
 * （faceListener 为 null 时不加）。
 */
public class MTagHandler implements Html.TagHandler {

    private Context context;
    private FaceListener faceListener;

    public MTagHandler(Context context, FaceListener faceListener) {
        this.context = context;
        this.faceListener = faceListener;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Opening tags and all other tags return at once. With a null listener there is nothing to
        // call, so no spans are added.
        if (opening || faceListener == null || !(tag.equalsIgnoreCase("html") || tag.equalsIgnoreCase("body"))) {
            return;
        }
        for (ImageSpan span : output.getSpans(0, output.length(), ImageSpan.class)) {
            int start = output.getSpanStart(span);
            int end = output.getSpanEnd(span);
            // An image already covered by a ClickableSpan is skipped, so meeting both a closing
            // body and a closing html tag does not give one image two click handlers.
            if (output.getSpans(start, end, ClickableSpan.class).length > 0) {
                continue;
            }
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the click range.
            output.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    faceListener.Listener(0);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
