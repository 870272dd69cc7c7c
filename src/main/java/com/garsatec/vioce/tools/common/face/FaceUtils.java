/*
 * Shows a six-page emoji picker that writes bracketed codes such as "[face:12]" into an EditText,
 * and renders text holding such codes into TextViews as inline icons mixed with tappable text
 * pieces. setImage fills the page lists and the code-to-drawable map, and FaceShow and each of the
 * four render methods call it before any lookup. FaceShow wires the pager, its fragments and a
 * circle indicator, and a tap on a page cell reaches addFaceToEditText with a code. The render
 * methods share one scan: match codes with a regex, build one image Spanned per match, split the
 * content into text pieces, then append pieces and images in turn. They share the fields key, dp
 * and px with the image getters they create, and onDestroy drops the lists and the map.
 */
package com.garsatec.vioce.tools.common.face;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.Html.ImageGetter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.interfaces.FaceListener;
import com.garsatec.vioce.ui.adapter.FaceTitleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

/**
 * All state lives in instance fields: the picker views set by FaceShow, the lists and map built by
 * setImage, and scratch values that each render call overwrites as it runs.
 */
public class FaceUtils {
    /**
     * Page lists of drawable ids, filled by setImage in order: list1, list2, list3, list5 and
     * list6 get 21 ids each and list7 gets 2, together covering face_1 to face_107. FaceShow hands
     * one list to each of the six fragments.
     */
    private List<Integer> list1 = new ArrayList<>();
    private List<Integer> list2 = new ArrayList<>();
    private List<Integer> list3 = new ArrayList<>();
    private List<Integer> list5 = new ArrayList<>();
    private List<Integer> list6 = new ArrayList<>();
    private List<Integer> list7 = new ArrayList<>();
    /**
     * Assigned in FaceShow before setStyle runs, which binds it to the indicator and moves it to a
     * page when a circle is tapped.
     */
    private ViewPager viewPager;
    private MagicIndicator magicIndicator;
    private String[] faceCodes;
    /**
     * Maps each code "[face:n]" to drawable face_n for n from 1 to 107. setImage builds a new
     * HashMap on each call, and the map stays null after onDestroy because setImage then skips the
     * rebuild.
     */
    private Map<String, Integer> mFaceMap;
    private List<Fragment> fragments;
    private FaceTitleAdapter adapter;
    /**
     * The EditText that picker taps write into; addFaceToEditText does nothing while this is null.
     */
    private EditText et_context;
    /**
     * Scratch holder for the text piece being styled; every piece gets a fresh SpannableString
     * before it is read, so nothing carries from one piece or call to the next.
     */
    private SpannableString spannableInfo;
    /**
     * key0 holds the bare match "face:n" and key the bracketed "[face:n]". key is a field because
     * the ImageGetter made on each loop pass reads it when Html.fromHtml asks for the drawable.
     */
    private String key0;
    private String key;
    /**
     * dp is the icon size in density-independent pixels picked by each render method, and px the
     * pixel size the image getters use for bounds. For example 15 dp at density 2.0 gives (int)(30
     * + 0.5) = 30.
     */
    private float dp = 0;
    private int px = 0;
    /**
     * Saved by FaceShow so addFaceToEditText can load drawables and read the screen density.
     */
    private Context context;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * this object; that thread needs a looper for FaceShow's delayed post to run.
     */
    private Handler handler = new Handler();

    /**
     * Sets up the picker inside view: finds the pager and indicator, shows view after 200 ms,
     * fills the lists, builds six fragments and binds the adapter and indicator. setImage must run
     * before the fragments are created because each fragment receives one of the lists it fills,
     * and setStyle runs last because it needs both viewPager and magicIndicator.
     */
    public void FaceShow(Context ctx, View view, FragmentManager manager, EditText editText) {
        et_context = editText;
        this.context = ctx;
        viewPager = view.findViewById(R.id.view_pager);
        magicIndicator = view.findViewById(R.id.magic_indicator3);
        // The panel turns visible only after the delay, on the handler's thread, while the pages
        // below are set up at once; the post is not removed anywhere in this class.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.VISIBLE);
            }
        }, 200);


        setImage();

        fragments = new ArrayList<>();
        // Each page's listener turns a tapped position into a code by adding that page's offset,
        // 0, 21, 42, 63, 84 or 105, the number of faces on the pages before it. Position 5 on the
        // third page gives "[face:47]", which maps to face_47. The map result is unboxed into
        // addFaceToEditText's int parameter, so the built code has to exist in mFaceMap.
        fragments.add(new FaceFragment(ctx, list1, new FaceListener() {
            @Override
            public void Listener(int position) {
                addFaceToEditText("[face:" + position + "]", mFaceMap.get("[face:" + position + "]"));
            }
        }));
        // Second page, offset 21: position 1 gives "[face:22]", whose drawable face_22 is the
        // first id in list2.
        fragments.add(new FaceFragment(ctx, list2, new FaceListener() {
            @Override
            public void Listener(int position) {
                addFaceToEditText("[face:" + (position + 21) + "]", mFaceMap.get("[face:" + (position + 21) + "]"));
            }
        }));
        // Third page, offset 42: position 1 gives "[face:43]", the first id in list3.
        fragments.add(new FaceFragment(ctx, list3, new FaceListener() {
            @Override
            public void Listener(int position) {
                addFaceToEditText("[face:" + (position + 42) + "]", mFaceMap.get("[face:" + (position + 42) + "]"));
            }
        }));
        // Fourth page uses list5 with offset 63: position 1 gives "[face:64]", the first id in
        // list5.
        fragments.add(new FaceFragment(ctx, list5, new FaceListener() {
            @Override
            public void Listener(int position) {
                addFaceToEditText("[face:" + (position + 63) + "]", mFaceMap.get("[face:" + (position + 63) + "]"));
            }
        }));
        // Fifth page, offset 84: position 1 gives "[face:85]", the first id in list6.
        fragments.add(new FaceFragment(ctx, list6, new FaceListener() {
            @Override
            public void Listener(int position) {
                addFaceToEditText("[face:" + (position + 84) + "]", mFaceMap.get("[face:" + (position + 84) + "]"));
            }
        }));
        // Last page holds only face_106 and face_107, reached as "[face:106]" and "[face:107]"
        // from positions 1 and 2 with offset 105.
        fragments.add(new FaceFragment(ctx, list7, new FaceListener() {
            @Override
            public void Listener(int position) {
                addFaceToEditText("[face:" + (position + 105) + "]", mFaceMap.get("[face:" + (position + 105) + "]"));
            }
        }));

        // The adapter gets the fragments in the order added, so page index 0 shows list1 and index
        // 5 shows list7; the six circles from setStyle refer to these indices.
        adapter = new FaceTitleAdapter(manager, fragments);
        viewPager.setAdapter(adapter);
        setStyle(ctx);
    }

    /**
     * Inserts the code text at the cursor, then covers exactly those characters with an image
     * span, so the editable still holds the plain code while it shows a 20 dp icon. resId is the
     * drawable the caller looked up for faceName.
     */
    private void addFaceToEditText(String faceName, int resId) {
        // 20 dp rounded to pixels: at density 3.0 this is (int)(60 + 0.5) = 60, used for both
        // width and height.
        int imgWidth = (int) (20 * context.getResources().getDisplayMetrics().density + 0.5f);
        if (et_context != null) {
            // The selection start is where the code goes and also where the span begins, so both
            // steps use the same index.
            int index = et_context.getSelectionStart();
            Editable edit = et_context.getText();
            edit.insert(index, faceName);
            Drawable drawable = context.getResources().getDrawable(resId);
            drawable.setBounds(0, 0, imgWidth, imgWidth);
            new ImageSpan(drawable, faceName, ImageSpan.ALIGN_BASELINE);
            try {
                // The span runs from index to index + faceName.length(), for example 3 to 12 when
                // "[face:47]" is inserted at 3. Exclusive-exclusive keeps text typed at either
                // edge out of the image. If setSpan throws, the exception is dropped and the code
                // stays as plain text.
                edit.setSpan(new MyImageSpan(drawable), index, index + faceName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception em) {
            }
        }

    }

    /**
     * Appends content to textView with each known code drawn as an icon and each text piece as a
     * tappable span that reports Listener(0); with a null faceListener, taps on text do nothing.
     * The view is not cleared first, so output follows whatever it already shows, except on the
     * paths that call setText. source must be non-null: "title" gives 20 dp icons, anything else
     * 15 dp.
     */
    public void addFacesToTextView(Context ctx, TextView textView, String content,
                                   final FaceListener faceListener, String source) {
        if (source.equals("title")) {
            // At density 2.0, 20 dp becomes (int)(40 + 0.5) = 40 px and 15 dp becomes 30 px.
            dp = 20;
            float scale = ctx.getResources().getDisplayMetrics().density;
            px = (int) (dp * scale + 0.5f);
        } else {
            dp = 15;
            float scale = ctx.getResources().getDisplayMetrics().density;
            px = (int) (dp * scale + 0.5f);
        }
        // Refills mFaceMap so the lookups below work even when FaceShow never ran on this
        // instance.
        setImage();
        String str = content;
        // One image Spanned per match, in match order; this local list shadows the page list field
        // of the same name.
        List<Spanned> list1 = new ArrayList<>();
        // 通过正则表达式来匹配字符串
        Pattern pattern = Pattern.compile("(?<=\\[)face:[0-9]+(?=\\])");
        // The lookbehind and lookahead require the brackets without taking them into the match, so
        // "x[face:7]y" yields the group "face:7", while a bare "face:7" is not matched.
        Matcher matcher = pattern.matcher(str);
        boolean match = false;// 表示没有找到相匹配的
        // first stays true until a code is met away from the start, or at the start of a longer
        // string; last turns true when a code sits at the start of the working string str with
        // more text after it. Each later match can overwrite both.
        boolean first = true;
        boolean last = false;
        // The matcher walks the original content while str is rewritten in the loop, so a code
        // that appears twice still adds one image per occurrence.
        while (matcher.find()) {
            key0 = matcher.group();
            key = "[" + matcher.group() + "]";// 获取到匹配的字符串
            // A code with no map entry, such as "[face:200]", shows the whole content as plain
            // text through setText and ends the call, even if other codes in it are valid. When
            // mFaceMap is null this test is skipped.
            if (mFaceMap != null && mFaceMap.get(key) == null) {// 这里是对一般的字符串的处理
                textView.setText(content);
                return;
            }
            // Html.fromHtml calls getDrawable while it parses, so the getter reads key and px as
            // they are for this match; it ignores the src value and looks the drawable up by key.
            ImageGetter imageGetter = new ImageGetter() {
                @Override
                public Drawable getDrawable(String arg0) {
                    Drawable drawable = ctx.getResources().getDrawable(mFaceMap.get(key));
                    drawable.setBounds(0, 0, px, px);
                    return drawable;
                }
            };


            // Position test on the working string: content of exactly "[face:3]" reaches the
            // innermost branch and shows one icon; "[face:3]hi" has the code at index 0 of a
            // longer string and sets last; "hi[face:3]" takes the outer else and clears both
            // flags.
            if (str.length() == key.length() || str.indexOf(key) == 0) {
                if (str.length() == key.length() || str.indexOf(key) != 0) {
                    // A working string as long as the code, seen while first is still true, ends
                    // the call here with one appended image and no text pieces.
                    if (str.length() == key.length() && first) {
                        if (faceListener != null) {
                            textView.append(Html.fromHtml("<img src='" + mFaceMap.get(key) + "'/>", imageGetter, new MTagHandler(ctx, faceListener)));
                        } else {
                            textView.append(Html.fromHtml("<img src='" + mFaceMap.get(key) + "'/>", imageGetter, new MTagHandler(ctx, null)));
                        }
                        return;
                    }
                } else {
                    first = false;
                    last = true;
                }
            } else {
                first = false;
                last = false;
            }


            // Every code that passed the checks adds one image in match order, so list1.get(i)
            // pairs with the i-th code in content; the tag handler gets the listener only when one
            // was passed.
            if (faceListener != null) {
                list1.add(Html.fromHtml("<img src='" + mFaceMap.get(key) + "'/>", imageGetter, new MTagHandler(ctx, faceListener)));
            } else {
                list1.add(Html.fromHtml("<img src='" + mFaceMap.get(key) + "'/>", imageGetter, new MTagHandler(ctx, null)));
            }
            // Replacing every copy of this code with "=" changes the length and start of str,
            // which is what the position test on the next match sees; in this method str feeds
            // only that test, since the split below works on content.
            str = str.replaceAll("\\[" + key0 + "\\]", "=");// 将其他表情转成其他符号存在新的List中并且记录有表情存在
            match = true;
        }
        if (match) {
            // String.split keeps a leading empty piece but drops trailing ones. Worked example:
            // "hi[face:1]yo[face:2]" splits on its codes to ["hi","yo"], two pieces for
            // two images. "[face:1]hi" splits to ["","hi"], two pieces for one
            // image.
            String[] texts = content.split("\\[face:[0-9]+\\]");
            // The loop runs over the longer of the pieces and the images, so one side can run out
            // first: "a[face:1]b[face:2]c" gives three pieces and two images, and ends with "c"
            // alone.
            int len = texts.length > list1.size() ? texts.length : list1.size();// 判断是那个大的
            for (int i = 0; i < len; i++) {
                // More pieces than images: each of the first list1.size() steps pairs a piece with
                // an image, and the steps after that append text only.
                if (texts.length > list1.size()) {
                    if (i < list1.size()) {
                        // With last set the image leads its piece, so "[face:1]hi" shows the icon
                        // and an empty first piece, then "hi" on the next step.
                        if (last) {
                            textView.append(list1.get(i));
                            spannableInfo = new SpannableString(texts[i]);
                            // Each piece gets a ClickableSpan that draws in the fixed dark color
                            // with no underline and reports Listener(0) on a tap, whichever piece
                            // it is.
                            spannableInfo.setSpan(new ClickableSpan() {
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setColor(Color.parseColor("#FF151515"));
                                    ds.setUnderlineText(false);
                                }

                                @Override
                                public void onClick(View widget) {
                                    if (faceListener != null) {
                                        faceListener.Listener(0);
                                    }
                                }
                            }, 0, texts[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            textView.append(spannableInfo);

                        } else {
                            // Without last the text comes before its image, as in "hi[face:1]yo":
                            // "hi", the icon, then "yo" on the next step.
                            spannableInfo = new SpannableString(texts[i]);
                            spannableInfo.setSpan(new ClickableSpan() {
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setColor(Color.parseColor("#FF151515"));
                                    ds.setUnderlineText(false);
                                }

                                @Override
                                public void onClick(View widget) {
                                    if (faceListener != null) {
                                        faceListener.Listener(0);
                                    }
                                }

                            }, 0, texts[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            textView.append(spannableInfo);
                            textView.append(list1.get(i));//此时顺序表情在后面
                        }
                    } else {
                        // Pieces beyond the image count, such as the trailing "c", get the same
                        // clickable styling with no image after them.
                        spannableInfo = new SpannableString(texts[i]);
                        spannableInfo.setSpan(new ClickableSpan() {
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor("#FF151515"));
                                ds.setUnderlineText(false);
                            }

                            @Override
                            public void onClick(View widget) {
                                if (faceListener != null) {
                                    faceListener.Listener(0);
                                }
                            }

                        }, 0, texts[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        textView.append(spannableInfo);
                    }
                } else {
                    // At least as many images as pieces: "hi[face:1]" splits to ["hi"] because
                    // split drops the trailing empty piece, so one piece meets one image and they
                    // go text first, then icon.
                    if (i < texts.length) {
                        if (last) {
                            textView.append(list1.get(i));
                            spannableInfo = new SpannableString(texts[i]);
                            spannableInfo.setSpan(new ClickableSpan() {
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setColor(Color.parseColor("#FF151515"));
                                    ds.setUnderlineText(false);
                                }

                                @Override
                                public void onClick(View widget) {
                                    if (faceListener != null) {
                                        faceListener.Listener(0);
                                    }
                                }

                            }, 0, texts[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            textView.append(spannableInfo);
                        } else {
                            spannableInfo = new SpannableString(texts[i]);
                            spannableInfo.setSpan(new ClickableSpan() {
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setColor(Color.parseColor("#FF151515"));
                                    ds.setUnderlineText(false);
                                }

                                @Override
                                public void onClick(View widget) {
                                    if (faceListener != null) {
                                        faceListener.Listener(0);
                                    }
                                }

                            }, 0, texts[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            textView.append(spannableInfo);
                            textView.append(list1.get(i));//此时顺序表情在后面
                        }
                    } else {
                        // Steps past the last piece add an image alone; "[face:1][face:2]" splits
                        // to no pieces at all, so both of its steps land here.
                        textView.append(list1.get(i));
                    }
                }
            }
        } else {
            // No code matched, so content is appended unchanged.
            textView.append(content);
        }
        // LinkMovementMethod routes taps on the text to the ClickableSpans; without it the
        // Listener(0) callbacks do not fire.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // The base color is the same dark color the text spans draw with.
        textView.setTextColor(Color.parseColor("#FF151515"));
    }

    //这里是对派单文本总体显示处理的
    public void addFacesToTextViewPaiDan(Context ctx, TextView textView, String content, int textWidth) {
        // Sets textView to content with codes as 15 dp icons and each text piece white, indented
        // on its first line by textWidth dp, and inert when tapped. The view is cleared first, and
        // there is no listener.
        dp = 15;
        float scale = ctx.getResources().getDisplayMetrics().density;
        px = (int) (dp * scale + 0.5f);
        textView.setText("");
        setImage();
        String str = content;
        List<Spanned> list1 = new ArrayList<>();
        // 通过正则表达式来匹配字符串
        Pattern pattern = Pattern.compile("face:[0-9]+");
        // This pattern has no bracket lookarounds, so it also matches "face:5" with no brackets
        // around it and looks it up as "[face:5]".
        Matcher matcher = pattern.matcher(str);
        boolean match = false;// 表示没有找到相匹配的
        boolean first = true;
        boolean last = false;
        while (matcher.find()) {
            key0 = matcher.group();
            key = "[" + matcher.group() + "]";// 获取到匹配的字符串
            // A code with no map entry shows the whole content as plain text and ends the call.
            if (mFaceMap.get(key) == null) {// 这里是对一般的字符串的处理
                textView.setText(content);
                return;
            }
            // Same getter as in addFacesToTextView, sized by the 15 dp px set above.
            ImageGetter imageGetter = new ImageGetter() {

                @Override
                public Drawable getDrawable(String arg0) {
                    Drawable drawable = ctx.getResources().getDrawable(mFaceMap.get(key));
                    drawable.setBounds(0, 0, px, px);
                    return drawable;
                }
            };


            // Same position test as in addFacesToTextView; content made of one code alone ends
            // with a single icon.
            if (str.length() == key.length() || str.indexOf(key) == 0) {
                if (str.length() == key.length() || str.indexOf(key) != 0) {
                    if (str.length() == key.length() && first) {

                        textView.append(Html.fromHtml("<img src='" + mFaceMap.get(key) + "'/>", imageGetter, new MTagHandler(ctx, null)));
                        return;
                    }
                } else {
                    first = false;
                    last = true;
                }
            } else {
                first = false;
                last = false;
            }


            // Images here always get a tag handler with no listener.
            list1.add(Html.fromHtml("<img src='" + mFaceMap.get(key) + "'/>", imageGetter, new MTagHandler(ctx, null)));

            // Here str also matters after the loop, since it is the string split on "=", so an "="
            // already in content starts a new piece too.
            str = str.replaceAll("\\[" + key0 + "\\]", "=");// 将其他表情转成其他符号存在新的List中并且记录有表情存在
            match = true;
        }
        if (match) {
            // "hi[face:1]yo" has become "hi=yo" and splits to ["hi","yo"]; "[face:1]hi" has become
            // "=hi" and splits to ["","hi"].
            String[] texts = str.split("=");
            int len = texts.length > list1.size() ? texts.length : list1.size();// 判断是那个大的
            for (int i = 0; i < len; i++) {
                if (texts.length > list1.size()) {
                    if (i < list1.size()) {
                        if (last) {
                            textView.append(list1.get(i));
                            spannableInfo = new SpannableString(texts[i]);
                            spannableInfo.setSpan(new ClickableSpan() {
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    // Text spans draw white with no underline, and their onClick
                                    // is empty, so tapping them does nothing.
                                    ds.setColor(Color.parseColor("#FFFFFFFF"));
                                    ds.setUnderlineText(false);
                                }

                                @Override
                                public void onClick(View widget) {
                                }
                            }, 0, texts[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            //文字一行缩进
                            LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(dp2px(ctx, textWidth), 0);
                            // LeadingMarginSpan.Standard indents the first line of the paragraph
                            // by dp2px(textWidth) and later lines by 0; textWidth 40 at density
                            // 2.0 gives 80 px. INCLUSIVE_EXCLUSIVE lets text inserted at the start
                            // join the span.
                            spannableInfo.setSpan(span, 0, spannableInfo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//设置行间距缩进
                            textView.append(spannableInfo);

                        } else {
                            spannableInfo = new SpannableString(texts[i]);
                            spannableInfo.setSpan(new ClickableSpan() {
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setColor(Color.parseColor("#FFFFFFFF"));
                                    ds.setUnderlineText(false);
                                }

                                @Override
                                public void onClick(View widget) {
                                }

                            }, 0, texts[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            //文字一行缩进
                            LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(dp2px(ctx, textWidth), 0);
                            spannableInfo.setSpan(span, 0, spannableInfo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//设置行间距缩进
                            textView.append(spannableInfo);
                            // Without last, the piece comes before its image, the same order as in
                            // addFacesToTextView.
                            textView.append(list1.get(i));//此时顺序表情在后面
                        }
                    } else {
                        spannableInfo = new SpannableString(texts[i]);
                        spannableInfo.setSpan(new ClickableSpan() {
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor("#FFFFFFFF"));
                                ds.setUnderlineText(false);
                            }

                            @Override
                            public void onClick(View widget) {
                            }

                        }, 0, texts[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        //文字一行缩进
                        LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(dp2px(ctx, textWidth), 0);
                        spannableInfo.setSpan(span, 0, spannableInfo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//设置行间距缩进
                        // Pieces past the image count are styled and indented the same way, with
                        // no image after them.
                        textView.append(spannableInfo);
                    }
                } else {
                    if (i < texts.length) {
                        if (last) {
                            // With last set, the image leads its piece, as in addFacesToTextView.
                            textView.append(list1.get(i));
                            spannableInfo = new SpannableString(texts[i]);
                            spannableInfo.setSpan(new ClickableSpan() {
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setColor(Color.parseColor("#FFFFFFFF"));
                                    ds.setUnderlineText(false);
                                }

                                @Override
                                public void onClick(View widget) {
                                }

                            }, 0, texts[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            //文字一行缩进
                            LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(dp2px(ctx, textWidth), 0);
                            spannableInfo.setSpan(span, 0, spannableInfo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//设置行间距缩进
                            textView.append(spannableInfo);
                        } else {
                            spannableInfo = new SpannableString(texts[i]);
                            spannableInfo.setSpan(new ClickableSpan() {
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setColor(Color.parseColor("#FFFFFFFF"));
                                    ds.setUnderlineText(false);
                                }

                                @Override
                                public void onClick(View widget) {
                                }

                            }, 0, texts[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            //文字一行缩进
                            LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(dp2px(ctx, textWidth), 0);
                            spannableInfo.setSpan(span, 0, spannableInfo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//设置行间距缩进
                            textView.append(spannableInfo);
                            textView.append(list1.get(i));//此时顺序表情在后面
                        }
                    } else {
                        // Images past the last piece are appended alone.
                        textView.append(list1.get(i));
                    }
                }
            }
        } else {
            // No code found, so the content is set as plain text.
            textView.setText(content);
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // White base color, matching the spans.
        textView.setTextColor(Color.parseColor("#FFFFFFFF"));
    }

    //这里聊天表情符号处理
    public void addFacesToTextViewChat(Context ctx, TextView textView, String content) {
        // Sets textView to content with codes as 23 dp icons and text pieces in black that do
        // nothing when tapped; at density 3.0 the icon is (int)(69 + 0.5) = 69 px. It clears the
        // view first and uses the bracketed pattern, splitting content itself.
        dp = 23;
        float scale = ctx.getResources().getDisplayMetrics().density;
        px = (int) (dp * scale + 0.5f);
        textView.setText("");
        setImage();
        String str = content;
        List<Spanned> list1 = new ArrayList<>();
        // 通过正则表达式来匹配字符串
        Pattern pattern = Pattern.compile("(?<=\\[)face:[0-9]+(?=\\])");
        // Bracketed pattern, as in addFacesToTextView, so bare "face:n" text is left alone.
        Matcher matcher = pattern.matcher(str);
        boolean match = false;// 表示没有找到相匹配的
        boolean first = true;
        boolean last = false;
        while (matcher.find()) {
            key0 = matcher.group();
            key = "[" + matcher.group() + "]";// 获取到匹配的字符串
            // Any unknown code falls back to the full content as plain text.
            if (mFaceMap.get(key) == null) {// 这里是对一般的字符串的处理
                textView.setText(content);
                return;
            }
            ImageGetter imageGetter = new ImageGetter() {

                @Override
                public Drawable getDrawable(String arg0) {
                    Drawable drawable = ctx.getResources().getDrawable(mFaceMap.get(key));
                    drawable.setBounds(0, 0, px, px);
                    return drawable;
                }
            };


            if (str.length() == key.length() || str.indexOf(key) == 0) {
                if (str.length() == key.length() || str.indexOf(key) != 0) {
                    // Content made of one code alone ends with one icon and no text.
                    if (str.length() == key.length() && first) {

                        textView.append(Html.fromHtml("<img src='" + mFaceMap.get(key) + "'/>", imageGetter, new MTagHandler(ctx, null)));
                        return;
                    }
                } else {
                    first = false;
                    last = true;
                }
            } else {
                first = false;
                last = false;
            }


            list1.add(Html.fromHtml("<img src='" + mFaceMap.get(key) + "'/>", imageGetter, new MTagHandler(ctx, null)));

            // str feeds only the position test here; the split below uses content.
            str = str.replaceAll("\\[" + key0 + "\\]", "=");// 将其他表情转成其他符号存在新的List中并且记录有表情存在
            match = true;
        }
        if (match) {
            // Splitting content on the codes gives the pieces between them; "ok[face:9]" gives
            // ["ok"], one piece for one image.
            String[] texts = content.split("\\[face:[0-9]+\\]");
            int len = texts.length > list1.size() ? texts.length : list1.size();// 判断是那个大的
            for (int i = 0; i < len; i++) {
                if (texts.length > list1.size()) {
                    if (i < list1.size()) {
                        if (last) {
                            textView.append(list1.get(i));
                            spannableInfo = new SpannableString(texts[i]);
                            // Black text spans with an empty onClick.
                            spannableInfo.setSpan(new ClickableSpan() {
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setColor(Color.parseColor("#000000"));
                                    ds.setUnderlineText(false);
                                }

                                @Override
                                public void onClick(View widget) {
                                }
                            }, 0, texts[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            textView.append(spannableInfo);

                        } else {
                            // Without last, the piece comes before its image.
                            spannableInfo = new SpannableString(texts[i]);
                            spannableInfo.setSpan(new ClickableSpan() {
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setColor(Color.parseColor("#000000"));
                                    ds.setUnderlineText(false);
                                }

                                @Override
                                public void onClick(View widget) {
                                }

                            }, 0, texts[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            textView.append(spannableInfo);
                            textView.append(list1.get(i));//此时顺序表情在后面
                        }
                    } else {
                        spannableInfo = new SpannableString(texts[i]);
                        spannableInfo.setSpan(new ClickableSpan() {
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor("#000000"));
                                ds.setUnderlineText(false);
                            }

                            @Override
                            public void onClick(View widget) {
                            }

                        }, 0, texts[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        textView.append(spannableInfo);
                    }
                } else {
                    if (i < texts.length) {
                        if (last) {
                            textView.append(list1.get(i));
                            spannableInfo = new SpannableString(texts[i]);
                            spannableInfo.setSpan(new ClickableSpan() {
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setColor(Color.parseColor("#000000"));
                                    ds.setUnderlineText(false);
                                }

                                @Override
                                public void onClick(View widget) {
                                }

                            }, 0, texts[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            textView.append(spannableInfo);
                        } else {
                            spannableInfo = new SpannableString(texts[i]);
                            spannableInfo.setSpan(new ClickableSpan() {
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setColor(Color.parseColor("#000000"));
                                    ds.setUnderlineText(false);
                                }

                                @Override
                                public void onClick(View widget) {
                                }

                            }, 0, texts[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            textView.append(spannableInfo);
                            textView.append(list1.get(i));//此时顺序表情在后面
                        }
                    } else {
                        // Images past the last piece are appended alone.
                        textView.append(list1.get(i));
                    }
                }
            }
        } else {
            // No code found, so content is set as plain text.
            textView.setText(content);
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Black base color, the same as the spans.
        textView.setTextColor(Color.parseColor("#000000"));
    }

    //这里是对提交内容的表情符处理
    public void addFacesToTextViewCommit(Context ctx, TextView textView, String content,
                                         final FaceListener faceListener, String source) {
        // Works like addFacesToTextView, but draws text white and clears textView before writing
        // icons. source must be non-null, with "title" picking 20 dp over 15 dp. Text spans report
        // Listener(0) on a tap when a listener was given.
        if (source.equals("title")) {
            dp = 20;
            float scale = ctx.getResources().getDisplayMetrics().density;
            px = (int) (dp * scale + 0.5f);
        } else {
            dp = 15;
            float scale = ctx.getResources().getDisplayMetrics().density;
            px = (int) (dp * scale + 0.5f);
        }
        setImage();
        String str = content;
        List<Spanned> list1 = new ArrayList<>();
        // 通过正则表达式来匹配字符串
        Pattern pattern = Pattern.compile("(?<=\\[)face:[0-9]+(?=\\])");
        Matcher matcher = pattern.matcher(str);
        boolean match = false;// 表示没有找到相匹配的
        boolean first = true;
        boolean last = false;
        while (matcher.find()) {
            key0 = matcher.group();
            key = "[" + matcher.group() + "]";// 获取到匹配的字符串
            // With the map present, an unknown code shows content as plain text and ends the call.
            if (mFaceMap != null && mFaceMap.get(key) == null) {// 这里是对一般的字符串的处理
                textView.setText(content);
                return;
            }
            ImageGetter imageGetter = new ImageGetter() {
                @Override
                public Drawable getDrawable(String arg0) {
                    Drawable drawable = ctx.getResources().getDrawable(mFaceMap.get(key));
                    drawable.setBounds(0, 0, px, px);
                    return drawable;
                }
            };


            if (str.length() == key.length() || str.indexOf(key) == 0) {
                if (str.length() == key.length() || str.indexOf(key) != 0) {
                    if (str.length() == key.length() && first) {
                        // The view is cleared on this single-icon path and before the interleaved
                        // output below, so both replace earlier text.
                        textView.setText("");
                        if (faceListener != null) {
                            textView.append(Html.fromHtml("<img src='" + mFaceMap.get(key) + "'/>", imageGetter, new MTagHandler(ctx, faceListener)));
                        } else {
                            textView.append(Html.fromHtml("<img src='" + mFaceMap.get(key) + "'/>", imageGetter, new MTagHandler(ctx, null)));
                        }
                        return;
                    }
                } else {
                    first = false;
                    last = true;
                }
            } else {
                first = false;
                last = false;
            }


            if (faceListener != null) {
                list1.add(Html.fromHtml("<img src='" + mFaceMap.get(key) + "'/>", imageGetter, new MTagHandler(ctx, faceListener)));
            } else {
                list1.add(Html.fromHtml("<img src='" + mFaceMap.get(key) + "'/>", imageGetter, new MTagHandler(ctx, null)));
            }

            str = str.replaceAll("\\[" + key0 + "\\]", "=");// 将其他表情转成其他符号存在新的List中并且记录有表情存在
            match = true;
        }
        // When no code matched, nothing is written, so the view keeps its previous text; only the
        // movement method and white color below apply.
        if (match) {
            textView.setText("");
            // Pieces come from content split on the codes; "[face:1]hi" gives ["","hi"], shown
            // with last set as the icon, then "hi".
            String[] texts = content.split("\\[face:[0-9]+\\]");
            int len = texts.length > list1.size() ? texts.length : list1.size();// 判断是那个大的
            for (int i = 0; i < len; i++) {
                if (texts.length > list1.size()) {
                    if (i < list1.size()) {
                        if (last) {
                            textView.append(list1.get(i));
                            spannableInfo = new SpannableString(texts[i]);
                            // White spans with no underline that report Listener(0) on a tap when
                            // a listener was given.
                            spannableInfo.setSpan(new ClickableSpan() {
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setColor(Color.parseColor("#FFFFFFFF"));
                                    ds.setUnderlineText(false);
                                }

                                @Override
                                public void onClick(View widget) {
                                    if (faceListener != null) {
                                        faceListener.Listener(0);
                                    }
                                }
                            }, 0, texts[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            textView.append(spannableInfo);

                        } else {
                            // Without last, the piece comes before its image.
                            spannableInfo = new SpannableString(texts[i]);
                            spannableInfo.setSpan(new ClickableSpan() {
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setColor(Color.parseColor("#FFFFFFFF"));
                                    ds.setUnderlineText(false);
                                }

                                @Override
                                public void onClick(View widget) {
                                    if (faceListener != null) {
                                        faceListener.Listener(0);
                                    }
                                }

                            }, 0, texts[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            textView.append(spannableInfo);
                            textView.append(list1.get(i));//此时顺序表情在后面
                        }
                    } else {
                        spannableInfo = new SpannableString(texts[i]);
                        spannableInfo.setSpan(new ClickableSpan() {
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor("#FFFFFFFF"));
                                ds.setUnderlineText(false);
                            }

                            @Override
                            public void onClick(View widget) {
                                if (faceListener != null) {
                                    faceListener.Listener(0);
                                }
                            }

                        }, 0, texts[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        textView.append(spannableInfo);
                    }
                } else {
                    if (i < texts.length) {
                        if (last) {
                            textView.append(list1.get(i));
                            spannableInfo = new SpannableString(texts[i]);
                            spannableInfo.setSpan(new ClickableSpan() {
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setColor(Color.parseColor("#FFFFFFFF"));
                                    ds.setUnderlineText(false);
                                }

                                @Override
                                public void onClick(View widget) {
                                    if (faceListener != null) {
                                        faceListener.Listener(0);
                                    }
                                }

                            }, 0, texts[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            textView.append(spannableInfo);
                        } else {
                            spannableInfo = new SpannableString(texts[i]);
                            spannableInfo.setSpan(new ClickableSpan() {
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setColor(Color.parseColor("#FFFFFFFF"));
                                    ds.setUnderlineText(false);
                                }

                                @Override
                                public void onClick(View widget) {
                                    if (faceListener != null) {
                                        faceListener.Listener(0);
                                    }
                                }

                            }, 0, texts[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            textView.append(spannableInfo);
                            textView.append(list1.get(i));//此时顺序表情在后面
                        }
                    } else {
                        // Images past the last piece are appended alone.
                        textView.append(list1.get(i));
                    }
                }
            }
        }
        // The movement method routes taps to the spans; it is set even when nothing was written.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setTextColor(Color.parseColor("#FFFFFFFF"));
    }


    /**
     * Converts dp to px with TypedValue.applyDimension and truncates, without the +0.5 rounding
     * used elsewhere; 15 dp at density 2.75 gives 41.25, returned as 41.
     */
    private int dp2px(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context
                .getResources().getDisplayMetrics()));
    }

    /**
     * Refills the six page lists in place and builds a new mFaceMap, clearing first so that
     * repeated calls, one per render, do not grow the lists. All filling sits under the list1 null
     * check, so after onDestroy nulls the lists nothing is rebuilt and mFaceMap stays null.
     */
    private void setImage() {
        // Lists are cleared, not replaced, so code that got these list objects, such as the
        // fragments built in FaceShow, keeps the same objects, refilled with the same ids.
        if (list2 != null) {
            list2.clear();
        }
        if (list3 != null) {
            list3.clear();
        }
        if (list5 != null) {
            list5.clear();
        }
        if (list6 != null) {
            list6.clear();
        }
        if (list7 != null) {
            list7.clear();
        }
        // list1 is cleared here, the others are already empty, and then all six lists are filled;
        // face_1 to face_21 go to list1.
        if (list1 != null) {
            list1.clear();
            list1.add(R.drawable.face_1);
            list1.add(R.drawable.face_2);
            list1.add(R.drawable.face_3);
            list1.add(R.drawable.face_4);
            list1.add(R.drawable.face_5);
            list1.add(R.drawable.face_6);
            list1.add(R.drawable.face_7);
            list1.add(R.drawable.face_8);
            list1.add(R.drawable.face_9);
            list1.add(R.drawable.face_10);
            list1.add(R.drawable.face_11);
            list1.add(R.drawable.face_12);
            list1.add(R.drawable.face_13);
            list1.add(R.drawable.face_14);
            list1.add(R.drawable.face_15);
            list1.add(R.drawable.face_16);
            list1.add(R.drawable.face_17);
            list1.add(R.drawable.face_18);
            list1.add(R.drawable.face_19);
            list1.add(R.drawable.face_20);
            list1.add(R.drawable.face_21);


            // list2: face_22 to face_42, the page FaceShow offsets by 21.
            list2.add(R.drawable.face_22);
            list2.add(R.drawable.face_23);
            list2.add(R.drawable.face_24);
            list2.add(R.drawable.face_25);
            list2.add(R.drawable.face_26);
            list2.add(R.drawable.face_27);
            list2.add(R.drawable.face_28);
            list2.add(R.drawable.face_29);
            list2.add(R.drawable.face_30);
            list2.add(R.drawable.face_31);
            list2.add(R.drawable.face_32);
            list2.add(R.drawable.face_33);
            list2.add(R.drawable.face_34);
            list2.add(R.drawable.face_35);
            list2.add(R.drawable.face_36);
            list2.add(R.drawable.face_37);
            list2.add(R.drawable.face_38);
            list2.add(R.drawable.face_39);
            list2.add(R.drawable.face_40);
            list2.add(R.drawable.face_41);
            list2.add(R.drawable.face_42);

            // list3: face_43 to face_63, offset 42.
            list3.add(R.drawable.face_43);
            list3.add(R.drawable.face_44);
            list3.add(R.drawable.face_45);
            list3.add(R.drawable.face_46);
            list3.add(R.drawable.face_47);
            list3.add(R.drawable.face_48);
            list3.add(R.drawable.face_49);
            list3.add(R.drawable.face_50);
            list3.add(R.drawable.face_51);
            list3.add(R.drawable.face_52);
            list3.add(R.drawable.face_53);
            list3.add(R.drawable.face_54);
            list3.add(R.drawable.face_55);
            list3.add(R.drawable.face_56);
            list3.add(R.drawable.face_57);
            list3.add(R.drawable.face_58);
            list3.add(R.drawable.face_59);
            list3.add(R.drawable.face_60);
            list3.add(R.drawable.face_61);
            list3.add(R.drawable.face_62);
            list3.add(R.drawable.face_63);

            // list5: face_64 to face_84, offset 63.
            list5.add(R.drawable.face_64);
            list5.add(R.drawable.face_65);
            list5.add(R.drawable.face_66);
            list5.add(R.drawable.face_67);
            list5.add(R.drawable.face_68);
            list5.add(R.drawable.face_69);
            list5.add(R.drawable.face_70);
            list5.add(R.drawable.face_71);
            list5.add(R.drawable.face_72);
            list5.add(R.drawable.face_73);
            list5.add(R.drawable.face_74);
            list5.add(R.drawable.face_75);
            list5.add(R.drawable.face_76);
            list5.add(R.drawable.face_77);
            list5.add(R.drawable.face_78);
            list5.add(R.drawable.face_79);
            list5.add(R.drawable.face_80);
            list5.add(R.drawable.face_81);
            list5.add(R.drawable.face_82);
            list5.add(R.drawable.face_83);
            list5.add(R.drawable.face_84);

            // list6: face_85 to face_105, offset 84.
            list6.add(R.drawable.face_85);
            list6.add(R.drawable.face_86);
            list6.add(R.drawable.face_87);
            list6.add(R.drawable.face_88);
            list6.add(R.drawable.face_89);
            list6.add(R.drawable.face_90);
            list6.add(R.drawable.face_91);
            list6.add(R.drawable.face_92);
            list6.add(R.drawable.face_93);
            list6.add(R.drawable.face_94);
            list6.add(R.drawable.face_95);
            list6.add(R.drawable.face_96);
            list6.add(R.drawable.face_97);
            list6.add(R.drawable.face_98);
            list6.add(R.drawable.face_99);
            list6.add(R.drawable.face_100);
            list6.add(R.drawable.face_101);
            list6.add(R.drawable.face_102);
            list6.add(R.drawable.face_103);
            list6.add(R.drawable.face_104);
            list6.add(R.drawable.face_105);

            // list7 holds just face_106 and face_107, offset 105.
            list7.add(R.drawable.face_106);
            list7.add(R.drawable.face_107);

            // All 107 codes in order, "[face:1]" to "[face:107]", rebuilt on every call.
            faceCodes = new String[]{"[face:1]", "[face:2]", "[face:3]", "[face:4]", "[face:5]",
                    "[face:6]", "[face:7]", "[face:8]", "[face:9]", "[face:10]", "[face:11]",
                    "[face:12]", "[face:13]", "[face:14]", "[face:15]", "[face:16]", "[face:17]",
                    "[face:18]", "[face:19]", "[face:20]", "[face:21]", "[face:22]", "[face:23]",
                    "[face:24]", "[face:25]", "[face:26]", "[face:27]", "[face:28]", "[face:29]",
                    "[face:30]", "[face:31]", "[face:32]", "[face:33]", "[face:34]", "[face:35]",
                    "[face:36]", "[face:37]", "[face:38]", "[face:39]", "[face:40]", "[face:41]",
                    "[face:42]", "[face:43]", "[face:44]", "[face:45]", "[face:46]", "[face:47]",
                    "[face:48]", "[face:49]", "[face:50]", "[face:51]", "[face:52]", "[face:53]",
                    "[face:54]", "[face:55]", "[face:56]", "[face:57]", "[face:58]", "[face:59]",
                    "[face:60]", "[face:61]", "[face:62]", "[face:63]", "[face:64]", "[face:65]",
                    "[face:66]", "[face:67]", "[face:68]", "[face:69]", "[face:70]", "[face:71]",
                    "[face:72]", "[face:73]", "[face:74]", "[face:75]", "[face:76]", "[face:77]",
                    "[face:78]", "[face:79]", "[face:80]", "[face:81]", "[face:82]", "[face:83]",
                    "[face:84]", "[face:85]", "[face:86]", "[face:87]", "[face:88]", "[face:89]",
                    "[face:90]", "[face:91]", "[face:92]", "[face:93]", "[face:94]", "[face:95]",
                    "[face:96]", "[face:97]", "[face:98]", "[face:99]", "[face:100]", "[face:101]",
                    "[face:102]", "[face:103]", "[face:104]", "[face:105]", "[face:106]",
                    "[face:107]"

            };


            // A fresh map on each call where "[face:n]" maps to face_n, so a key built from a page
            // tap or a regex match resolves directly. Keys are exact strings: "[face:07]" matches
            // the regex but has no entry.
            mFaceMap = new HashMap<>();
            mFaceMap.put("[face:1]", R.drawable.face_1);
            mFaceMap.put("[face:2]", R.drawable.face_2);
            mFaceMap.put("[face:3]", R.drawable.face_3);
            mFaceMap.put("[face:4]", R.drawable.face_4);
            mFaceMap.put("[face:5]", R.drawable.face_5);
            mFaceMap.put("[face:6]", R.drawable.face_6);
            mFaceMap.put("[face:7]", R.drawable.face_7);
            mFaceMap.put("[face:8]", R.drawable.face_8);
            mFaceMap.put("[face:9]", R.drawable.face_9);
            mFaceMap.put("[face:10]", R.drawable.face_10);
            mFaceMap.put("[face:11]", R.drawable.face_11);
            mFaceMap.put("[face:12]", R.drawable.face_12);
            mFaceMap.put("[face:13]", R.drawable.face_13);
            mFaceMap.put("[face:14]", R.drawable.face_14);
            mFaceMap.put("[face:15]", R.drawable.face_15);
            mFaceMap.put("[face:16]", R.drawable.face_16);
            mFaceMap.put("[face:17]", R.drawable.face_17);
            mFaceMap.put("[face:18]", R.drawable.face_18);
            mFaceMap.put("[face:19]", R.drawable.face_19);
            mFaceMap.put("[face:20]", R.drawable.face_20);
            mFaceMap.put("[face:21]", R.drawable.face_21);
            mFaceMap.put("[face:22]", R.drawable.face_22);
            mFaceMap.put("[face:23]", R.drawable.face_23);
            mFaceMap.put("[face:24]", R.drawable.face_24);
            mFaceMap.put("[face:25]", R.drawable.face_25);
            mFaceMap.put("[face:26]", R.drawable.face_26);
            mFaceMap.put("[face:27]", R.drawable.face_27);
            mFaceMap.put("[face:28]", R.drawable.face_28);
            mFaceMap.put("[face:29]", R.drawable.face_29);
            mFaceMap.put("[face:30]", R.drawable.face_30);
            mFaceMap.put("[face:31]", R.drawable.face_31);
            mFaceMap.put("[face:32]", R.drawable.face_32);
            mFaceMap.put("[face:33]", R.drawable.face_33);
            mFaceMap.put("[face:34]", R.drawable.face_34);
            mFaceMap.put("[face:35]", R.drawable.face_35);
            mFaceMap.put("[face:36]", R.drawable.face_36);
            mFaceMap.put("[face:37]", R.drawable.face_37);
            mFaceMap.put("[face:38]", R.drawable.face_38);
            mFaceMap.put("[face:39]", R.drawable.face_39);
            mFaceMap.put("[face:40]", R.drawable.face_40);
            mFaceMap.put("[face:41]", R.drawable.face_41);
            mFaceMap.put("[face:42]", R.drawable.face_42);
            mFaceMap.put("[face:43]", R.drawable.face_43);
            mFaceMap.put("[face:44]", R.drawable.face_44);
            mFaceMap.put("[face:45]", R.drawable.face_45);
            mFaceMap.put("[face:46]", R.drawable.face_46);
            mFaceMap.put("[face:47]", R.drawable.face_47);
            mFaceMap.put("[face:48]", R.drawable.face_48);
            mFaceMap.put("[face:49]", R.drawable.face_49);
            mFaceMap.put("[face:50]", R.drawable.face_50);
            mFaceMap.put("[face:51]", R.drawable.face_51);
            mFaceMap.put("[face:52]", R.drawable.face_52);
            mFaceMap.put("[face:53]", R.drawable.face_53);
            mFaceMap.put("[face:54]", R.drawable.face_54);
            mFaceMap.put("[face:55]", R.drawable.face_55);
            mFaceMap.put("[face:56]", R.drawable.face_56);
            mFaceMap.put("[face:57]", R.drawable.face_57);
            mFaceMap.put("[face:58]", R.drawable.face_58);
            mFaceMap.put("[face:59]", R.drawable.face_59);
            mFaceMap.put("[face:60]", R.drawable.face_60);
            mFaceMap.put("[face:61]", R.drawable.face_61);
            mFaceMap.put("[face:62]", R.drawable.face_62);
            mFaceMap.put("[face:63]", R.drawable.face_63);
            mFaceMap.put("[face:64]", R.drawable.face_64);
            mFaceMap.put("[face:65]", R.drawable.face_65);
            mFaceMap.put("[face:66]", R.drawable.face_66);
            mFaceMap.put("[face:67]", R.drawable.face_67);
            mFaceMap.put("[face:68]", R.drawable.face_68);
            mFaceMap.put("[face:69]", R.drawable.face_69);
            mFaceMap.put("[face:70]", R.drawable.face_70);
            mFaceMap.put("[face:71]", R.drawable.face_71);
            mFaceMap.put("[face:72]", R.drawable.face_72);
            mFaceMap.put("[face:73]", R.drawable.face_73);
            mFaceMap.put("[face:74]", R.drawable.face_74);
            mFaceMap.put("[face:75]", R.drawable.face_75);
            mFaceMap.put("[face:76]", R.drawable.face_76);
            mFaceMap.put("[face:77]", R.drawable.face_77);
            mFaceMap.put("[face:78]", R.drawable.face_78);
            mFaceMap.put("[face:79]", R.drawable.face_79);
            mFaceMap.put("[face:80]", R.drawable.face_80);
            mFaceMap.put("[face:81]", R.drawable.face_81);
            mFaceMap.put("[face:82]", R.drawable.face_82);
            mFaceMap.put("[face:83]", R.drawable.face_83);
            mFaceMap.put("[face:84]", R.drawable.face_84);
            mFaceMap.put("[face:85]", R.drawable.face_85);
            mFaceMap.put("[face:86]", R.drawable.face_86);
            mFaceMap.put("[face:87]", R.drawable.face_87);
            mFaceMap.put("[face:88]", R.drawable.face_88);
            mFaceMap.put("[face:89]", R.drawable.face_89);
            mFaceMap.put("[face:90]", R.drawable.face_90);
            mFaceMap.put("[face:91]", R.drawable.face_91);
            mFaceMap.put("[face:92]", R.drawable.face_92);
            mFaceMap.put("[face:93]", R.drawable.face_93);
            mFaceMap.put("[face:94]", R.drawable.face_94);
            mFaceMap.put("[face:95]", R.drawable.face_95);
            mFaceMap.put("[face:96]", R.drawable.face_96);
            mFaceMap.put("[face:97]", R.drawable.face_97);
            mFaceMap.put("[face:98]", R.drawable.face_98);
            mFaceMap.put("[face:99]", R.drawable.face_99);
            mFaceMap.put("[face:100]", R.drawable.face_100);
            mFaceMap.put("[face:101]", R.drawable.face_101);
            mFaceMap.put("[face:102]", R.drawable.face_102);
            mFaceMap.put("[face:103]", R.drawable.face_103);
            mFaceMap.put("[face:104]", R.drawable.face_104);
            mFaceMap.put("[face:105]", R.drawable.face_105);
            mFaceMap.put("[face:106]", R.drawable.face_106);
            // Codes above 107 have no entry, so the render methods show content holding them as
            // plain text.
            mFaceMap.put("[face:107]", R.drawable.face_107);
        }

    }

    /**
     * Shows one circle per page and jumps the pager to a tapped circle's index; the count of 6
     * matches the six fragments FaceShow adds. It needs viewPager and magicIndicator set by
     * FaceShow.
     */
    private void setStyle(Context context) {
        CircleNavigator commonNavigator = new CircleNavigator(context);
        commonNavigator.setCircleCount(6);
        commonNavigator.setCircleColor(Color.parseColor("#FF1D9AFF"));
        commonNavigator.setCircleClickListener(new CircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                // Circle index equals page index, 0 to 5.
                viewPager.setCurrentItem(index);
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // ViewPagerHelper.bind links the indicator to the pager's page changes, so swiping moves
        // the highlighted circle.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Drops the keys, page lists, code array and map. Afterwards setImage rebuilds nothing, since
     * it fills only while list1 is non-null, so mFaceMap stays null for later calls. Views, the
     * EditText and the pending post from FaceShow are left as they are.
     */
    public void onDestroy() {
        key0 = null;
        key = null;
        list1 = null;
        list2 = null;
        list3 = null;
        list5 = null;
        list6 = null;
        list7 = null;
        faceCodes = null;
        // The map is cleared before it is dropped; the null check covers onDestroy before any
        // setImage call or a second onDestroy.
        if (mFaceMap != null) {
            mFaceMap.clear();
            mFaceMap = null;
        }
    }
}
