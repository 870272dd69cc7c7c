/*
 * Plays a queue of SVGA gift animations over a root layout and, for each one, shows a matching
 * overlay of two avatars, two names and, for one layout, a gift image. initAnimator must run
 * first: it inflates the overlay, finds its views, creates the parser and seven parallel lists,
 * and installs the finish callback. Index 0 of each list describes the item now playing. parseSVGA
 * loads the head entry, starts it and zooms in one of two view groups chosen by the head of
 * judgeType. When playback finishes or loading fails, the head is dropped from every list and the
 * next entry is parsed, until the queue runs empty.
 */
package com.garsatec.vioce.tools.home.chatroom;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.tools.common.ImageLoadUtils;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.util.ArrayList;
import java.util.List;

public class NiceAnimator {

    /**
     * Container that receives the inflated overlay; the caller passes it in and keeps it.
     */
    private RelativeLayout rlRoot;
    private BaseActivity activity;
    private SVGAImageView svgaImage;
    private SVGAParser parser;
    private ArrayList<String> stringList;
    /**
     * Overwritten by each zoom call and read only inside that same call, so no value carries over
     * between views.
     */
    private PropertyValuesHolder animatorX;
    private PropertyValuesHolder animatorY;

    private ImageView iv_icon1;
    private ImageView iv_icon2;
    private TextView tv_name1;
    private TextView tv_name2;
    private ImageView iv_1314;
    private ImageView iv_love_bg;
    private ImageView iv_icon1_bg;
    private ImageView iv_icon2_bg;
    private ImageView iv_gift;
    private ImageView iv_icon_1314bg;
    private ImageView iv_icon_1314;
    private TextView tv_name1314;
    private ImageView iv_icon2_1314bg;
    private ImageView iv_icon2_1314;
    private TextView tv_name2_1314;
    private TextView tv_give;

    /**
     * Parallel queues read by index 0: stringList feeds the parser, judgeType picks the layout,
     * nameList and toNameList fill the two name labels, iconList and toIconList the two round
     * avatars, giftList the gift image. Every removal takes index 0 from each list together, which
     * keeps one entry per item aligned across the seven lists.
     */
    private List<String> toNameList;
    private List<String> nameList;
    private List<String> iconList;
    private List<String> toIconList;
    private List<String> judgeType;
    private List<String> giftList;

    /**
     * Inflated once per initAnimator call and added to rlRoot; every view field below is looked up
     * inside it.
     */
    private View animatorView;

    public NiceAnimator(BaseActivity activity, RelativeLayout rlRoot) {
        this.activity = activity;
        this.rlRoot = rlRoot;
    }

    /**
     * Must run before any other method: until it does, svgaImage, parser and the lists are null.
     * Calling it again adds a second overlay to rlRoot and replaces the lists, dropping any queued
     * entries.
     */
    public void initAnimator() {
		// Inflated with a null parent, so the layout params set below decide the overlay's size,
		// here filling the whole root.
		animatorView = LayoutInflater.from(activity).inflate(R.layout.pop_animator, null);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER;
		rlRoot.addView(animatorView, layoutParams);
		svgaImage = (SVGAImageView) animatorView.findViewById(R.id.svgaImage);

        iv_icon1 = (ImageView) animatorView.findViewById(R.id.iv_icon1);
        iv_icon2 = (ImageView) animatorView.findViewById(R.id.iv_icon2);
        tv_name1 = (TextView) animatorView.findViewById(R.id.tv_name1);
        tv_name2 = (TextView) animatorView.findViewById(R.id.tv_name2);
        iv_icon1_bg = (ImageView) animatorView.findViewById(R.id.iv_icon1_bg);
        iv_icon2_bg = (ImageView) animatorView.findViewById(R.id.iv_icon2_bg);
        iv_1314 = (ImageView) animatorView.findViewById(R.id.iv_1314);
        iv_gift = (ImageView) animatorView.findViewById(R.id.iv_gift);
        iv_icon_1314bg = (ImageView) animatorView.findViewById(R.id.iv_icon_1314bg);
        iv_icon_1314 = (ImageView) animatorView.findViewById(R.id.iv_icon_1314);
        tv_name1314 = (TextView) animatorView.findViewById(R.id.tv_name1314);
        iv_icon2_1314bg = (ImageView) animatorView.findViewById(R.id.iv_icon2_1314bg);
        iv_icon2_1314 = (ImageView) animatorView.findViewById(R.id.iv_icon2_1314);
        tv_name2_1314 = (TextView) animatorView.findViewById(R.id.tv_name2_1314);
        tv_give = (TextView) animatorView.findViewById(R.id.tv_give);
        iv_love_bg = (ImageView) animatorView.findViewById(R.id.iv_love_bg);

        parser = new SVGAParser(activity);
		stringList = new ArrayList<String>();
        nameList = new ArrayList<String>();
        toNameList = new ArrayList<String>();
        iconList = new ArrayList<String>();
        toIconList = new ArrayList<String>();
        judgeType = new ArrayList<String>();
        giftList = new ArrayList<String>();

		// The finish callback drives the queue: each finished animation shrinks its overlay, drops
		// the head entry and starts the next one.
		svgaImage.setCallback(new SVGACallback() {
			@Override
			public void onPause() {
			}

			@Override
			public void onFinished() {
                // The head entry still describes the item that just ended, so it picks which group
                // to shrink. Only "520" selects the first group; any other value shrinks the
                // second group.
                if (judgeType.get(0).equals("520")){
                    setZoomGone(iv_icon1);
                    setZoomGone(iv_icon2);
                    setZoomGone(iv_icon1_bg);
                    setZoomGone(iv_icon2_bg);
                    setZoomGone(tv_name1);
                    setZoomGone(tv_name2);
                }else {
                    setZoomGone(iv_icon_1314bg);
                    setZoomGone(iv_icon_1314);
                    setZoomGone(iv_icon2_1314bg);
                    setZoomGone(iv_icon2_1314);
                    setZoomGone(tv_name1314);
                    setZoomGone(tv_name2_1314);
                    setZoomGone(iv_gift);
                    setZoomGone(iv_1314);
                    setZoomGone(tv_give);
                    setZoomGone(iv_love_bg);
                }
				Log.e("setCallback","onFinished: stringList.size()="+stringList.size());
                // Only the string and the two name lists are checked here, yet the head is removed
                // from all seven, so the icon, type and gift lists need at least as many entries
                // as stringList.
                if (stringList!=null&&stringList.size()>0&&nameList.size()>0&&toNameList.size()>0){
                    stringList.remove(0);
                    nameList.remove(0);
                    toNameList.remove(0);
                    iconList.remove(0);
                    toIconList.remove(0);
                    judgeType.remove(0);
                    giftList.remove(0);

					// After the removal the new head, if any, is the next item; with an empty
					// queue the view is stopped instead.
					if (stringList!=null&&stringList.size()>0&&nameList.size()>0&&toNameList.size()>0){
						// Any exception thrown while the next parse starts is swallowed, and the
						// queue stays as it is.
						try {
						parseSVGA();
						}catch (Exception e){
                        }
					}else {
						stopSVGAAnima();
					}

                }else {
                    stopSVGAAnima();
                }
			}

			@Override
			public void onRepeat() {
				// A repeat only stops the view once the queue is empty; while entries remain,
				// stopSVGAAnima does nothing.
				stopSVGAAnima();
			}

			@Override
			public void onStep(int i, double v) {
			}
		});

	}
    /**
     * Stops the view only when it is animating and the string and name queues are all empty, so an
     * item still queued is never cut short.
     */
    private void stopSVGAAnima() {
        if (svgaImage.isAnimating()&&stringList.size()==0&&nameList.size()==0&&toNameList.size()==0) {
            svgaImage.stopAnimation();
        }
    }

    /**
     * Passes the head string to the parser; on success the drawable is shown and started, and the
     * overlay is filled from the same head. With an empty queue it only tries to stop the view.
     */
    private void parseSVGA() {
        if (stringList.size()>0&&nameList.size()>0&&toNameList.size()>0) {
            try {
                parser.parse(stringList.get(0), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        svgaImage.setImageDrawable(drawable);
                        svgaImage.startAnimation();
                        // A null or non-"520" type falls through to the 1314 layout.
                        if (judgeType.get(0)!=null&&judgeType.get(0).equals("520")){
                            set520Visible();
                        }else {
                            set1314Visible();
                        }
                    }

                    @Override
                    public void onError() {
						// A failed load skips the head item and retries with the next one,
						// recursing until one loads or the queue empties. For example, with three
						// entries where the first fails, the lists shrink to two and the second is
						// parsed.
						if (stringList.size()>0&&nameList.size()>0&&toNameList.size()>0){
							stringList.remove(0);
							nameList.remove(0);
							toNameList.remove(0);
							// These three lists are removed from only when not empty, so this path
							// tolerates them being shorter than stringList.
							if (iconList.size()>0) iconList.remove(0);
							if (toIconList.size()>0) toIconList.remove(0);
							judgeType.remove(0);
							if (giftList.size()>0) giftList.remove(0);
							parseSVGA();
						}else {
							stopSVGAAnima();
						}
                    }
                });
            } catch (Exception e) {
            }
        }else {
            stopSVGAAnima();
        }
    }
    /**
     * Hides the 520 group at once, then zooms in the 1314 group and fills it from the head
     * entries: both names, both round avatars and the gift image.
     */
    private void set1314Visible() {
        iv_icon1.setVisibility(View.GONE);
        iv_icon2.setVisibility(View.GONE);
        iv_icon1_bg.setVisibility(View.GONE);
        iv_icon2_bg.setVisibility(View.GONE);
        tv_name1.setVisibility(View.GONE);
        tv_name2.setVisibility(View.GONE);


        // Each view scales from 0 to 1, so a view left at scale 0 by setZoomGone grows back to
        // full size as it reappears.
        setZoomVisible(iv_icon_1314bg);
        setZoomVisible(iv_icon_1314);
        setZoomVisible(iv_icon2_1314bg);
        setZoomVisible(iv_icon2_1314);
        setZoomVisible(tv_name1314);
        setZoomVisible(tv_name2_1314);
        setZoomVisible(iv_gift);
        setZoomVisible(iv_1314);
        setZoomVisible(tv_give);
        setZoomVisible(iv_love_bg);

        iv_icon_1314bg.setVisibility(View.VISIBLE);
        iv_icon_1314.setVisibility(View.VISIBLE);
        iv_icon2_1314bg.setVisibility(View.VISIBLE);
        iv_icon2_1314.setVisibility(View.VISIBLE);
        tv_name1314.setVisibility(View.VISIBLE);
        tv_name2_1314.setVisibility(View.VISIBLE);
        iv_gift.setVisibility(View.VISIBLE);
        iv_1314.setVisibility(View.VISIBLE);
        tv_give.setVisibility(View.VISIBLE);
        iv_love_bg.setVisibility(View.VISIBLE);

        // All five head entries are read here, so iconList, toIconList and giftList must not be
        // empty when this layout is chosen.
        tv_name1314.setText(nameList.get(0));
        tv_name2_1314.setText(toNameList.get(0));
        ImageLoadUtils.setCirclePhoto(activity,iconList.get(0),iv_icon_1314);
        ImageLoadUtils.setCirclePhoto(activity,toIconList.get(0),iv_icon2_1314);
        ImageLoadUtils.setPhoto(activity,giftList.get(0),iv_gift);

    }

    /**
     * Mirror of set1314Visible: the 1314 group, including the gift image, is hidden and only the
     * two avatars, their backgrounds and the two names are zoomed in and filled.
     */
    private void set520Visible() {
        iv_gift.setVisibility(View.GONE);
        iv_1314.setVisibility(View.GONE);
        iv_icon_1314bg.setVisibility(View.GONE);
        iv_icon_1314.setVisibility(View.GONE);
        iv_icon2_1314bg.setVisibility(View.GONE);
        iv_icon2_1314.setVisibility(View.GONE);
        tv_name1314.setVisibility(View.GONE);
        tv_name2_1314.setVisibility(View.GONE);
        tv_give.setVisibility(View.GONE);
        iv_love_bg.setVisibility(View.GONE);

        setZoomVisible(iv_icon1);
        setZoomVisible(iv_icon2);
        setZoomVisible(iv_icon1_bg);
        setZoomVisible(iv_icon2_bg);
        setZoomVisible(tv_name1);
        setZoomVisible(tv_name2);

        iv_icon1.setVisibility(View.VISIBLE);
        iv_icon2.setVisibility(View.VISIBLE);
        iv_icon1_bg.setVisibility(View.VISIBLE);
        iv_icon2_bg.setVisibility(View.VISIBLE);
        tv_name1.setVisibility(View.VISIBLE);
        tv_name2.setVisibility(View.VISIBLE);

        tv_name1.setText(nameList.get(0));
        tv_name2.setText(toNameList.get(0));
        ImageLoadUtils.setCirclePhoto(activity,iconList.get(0),iv_icon1);
        ImageLoadUtils.setCirclePhoto(activity,toIconList.get(0),iv_icon2);

    }
    /**
     * Animates scaleX and scaleY together from 0 to 1 with ObjectAnimator's default duration;
     * visibility is not changed here.
     */
    private void setZoomVisible(View view) {
        animatorX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1);
        animatorY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1);
        ObjectAnimator.ofPropertyValuesHolder(view, animatorX, animatorY).start();
    }

    /**
     * Shrinks the view to scale 0 but leaves its visibility as it is, so the view still takes up
     * layout space while invisible at zero size.
     */
    private void setZoomGone(View view) {
        animatorX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0);
        animatorY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0);
        ObjectAnimator.ofPropertyValuesHolder(view, animatorX, animatorY).start();
    }


	/**
	 * Stops and clears the view, then drops the parser; a new initAnimator call is needed to
	 * create a parser before anything else is parsed.
	 */
	public void closeSVGAAnima() {
		if (svgaImage!=null){
			svgaImage.stopAnimation();
			svgaImage.clearAnimation();
		}
        if (parser!=null){
            parser=null;
        }
	}
}
