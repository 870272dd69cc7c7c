/*
 * Runs the chat room's gift animations inside the activity's small-gift layout. For small gifts,
 * show works out each receiver's avatar position relative to a reference view, then
 * setScaleAnimator grows one icon per receiver in the layout centre and hands it to
 * setTranslationAnimator, which flies it to that avatar and removes it. A running "+N" counter
 * grows with every show call, and setGiftZero resets it once a flight ends two seconds or more
 * after the latest show. The middle banner runs two chained phases, slide-in then rise-and-fade,
 * while entry and seat effects are passed to SVGA helpers.
 */
package com.garsatec.vioce.tools.home.chatroom;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.ItemViewInfo;
import com.garsatec.vioce.entity.MessageBean;
import com.garsatec.vioce.entity.SmallGiftPosition;
import com.garsatec.vioce.entity.WebSocketDanmaku;
import com.garsatec.vioce.tools.common.GetPar;
import com.garsatec.vioce.tools.common.ImageLoadUtils;
import com.garsatec.vioce.tools.common.push.MyTools;
import com.garsatec.vioce.ui.module.home.chatroom.Activity_ChatRoom;
import com.garsatec.vioce.ui.myview.BitmapImageView;
import com.garsatec.vioce.ui.myview.VerticalSeekBar.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmallGiftAnimater {

    /**
     * Views are read from the activity once, here, so those activity fields must be set before
     * this object is built; reassigning them later has no effect on this instance.
     */
    private Activity_ChatRoom activity;
    private RelativeLayout rlView;
    private ImageView imTitleHead;
    private TextView tvSmallAnimatorNum;

    public SmallGiftAnimater(Activity_ChatRoom activity) {
        this.activity = activity;
        this.rlView = activity.rlSmallGiftLayout;
        this.imTitleHead = activity.imTitleHead;
        this.tvSmallAnimatorNum = activity.tvSmallAnimatorNum;
        objectList = new ArrayList<>();
    }

    /**
     * Screen position of activity.imLocation, the origin that every flight offset is measured
     * from; a zero in either value makes show measure it again.
     */
    private int x0 = 0;
    private int y0 = 0;

    //获取初始坐标
    private void getOriginalXY() {
        try {
            int[] localtions = new int[2];
            activity.imLocation.getLocationInWindow(localtions);
            activity.imLocation.getLocationOnScreen(localtions);
            x0 = localtions[0];
            y0 = localtions[1];
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //展示
    private long clickSysTime;
    /**
     * Total gift count shown as "+N"; it keeps adding across show calls until setGiftZero clears
     * it.
     */
    private int giftNum = 0;

    /**
     * Collects one target offset per receiver into objectList, starts the icons and adds num to
     * the counter; if no receiver can be placed it returns before touching the counter.
     */
    public void show(String userIds, String imgUrl, String num) {
        if (x0 == 0 || y0 == 0) {
            getOriginalXY();
        }
        // The list is rebuilt on every call; flights already running captured their x and y as
        // values and are unaffected.
        objectList.clear();
        HashMap<String, ItemViewInfo> mapFaceView = activity.mAdapter.mapFaceView;
        boolean isMeUserId = false;
        // "-1" targets every seat in mapFaceView; the room owner's title avatar is added only when
        // no seat belongs to the owner, so the owner never gets two icons.
        if (userIds.equals("-1")) {
            for (Map.Entry<String, ItemViewInfo> entry : mapFaceView.entrySet()) {
                ItemViewInfo itemViewInfo = entry.getValue();
                if (itemViewInfo.userId.equals(activity.RoomInfo.data.mq_info.data.room_info.owner.id)) {
                    isMeUserId = true;
                }
                getAddXY(itemViewInfo.imageView);
            }
            if (!isMeUserId) {
                getAddXY(imTitleHead);
            }
        } else {
            // For an explicit list, isMeUserId is set when an id is the owner and cleared again
            // when that owner id is found on a seat, so the title avatar is used only for an owner
            // who is not seated; ids not found on any seat are skipped.
            String[] userIdList = MyTools.splitString(",", userIds);
            for (int i = 0; i < userIdList.length; i++) {
                String palceUserId = "" + userIdList[i];
                if (palceUserId.equals("" + activity.RoomInfo.data.mq_info.data.room_info.owner.id)) {
                    isMeUserId = true;
                }
                for (Map.Entry<String, ItemViewInfo> entry : mapFaceView.entrySet()) {
                    ItemViewInfo itemViewInfo = entry.getValue();
                    if (palceUserId.equals("" + itemViewInfo.userId)) {
                        if (palceUserId.equals("" + activity.RoomInfo.data.mq_info.data.room_info.owner.id)) {
                            isMeUserId = false;
                        }
                        //添加
                        getAddXY(itemViewInfo.imageView);
                        // Stops at the first seat with this id, so one id yields at most one
                        // target.
                        break;
                    }
                }
            }
            if (isMeUserId) {
                getAddXY(imTitleHead);
            }
        }
        if (objectList == null || objectList.isEmpty()) {
            return;
        }
        setScaleAnimator(imgUrl);
        clickSysTime = System.currentTimeMillis();
        tvSmallAnimatorNum.setVisibility(View.VISIBLE);
        // The count is parsed after the icons have started, so a non-numeric num throws
        // NumberFormatException with the animation already running and the counter unchanged.
        int god = Integer.parseInt(num);
       giftNum += god;
        tvSmallAnimatorNum.setText("+" + giftNum);
    }


    /**
     * Offsets, in pixels, from the origin to each receiver avatar for the current show call.
     */
    private List<SmallGiftPosition> objectList;

    /**
     * Stores the avatar's screen position minus the origin; for example, an avatar at (300, 500)
     * with the origin at (100, 200) gives the offset (200, 300).
     */
    private void getAddXY(ImageView imageView) {
        int[] localtions3 = new int[2];
        imageView.getLocationInWindow(localtions3);
        imageView.getLocationOnScreen(localtions3);
        int x = localtions3[0];
        int y = localtions3[1];

        int thisX = x - x0;
        int thisY = y - y0;

        SmallGiftPosition giwtPosition = new SmallGiftPosition();
        giwtPosition.x = thisX;
        giwtPosition.y = thisY;
        objectList.add(giwtPosition);
    }

    /**
     * Adds one 100dp icon per stored offset, centred in rlView, and scales it from 0 to full size
     * over one second; when that ends, the flight to the offset starts for that icon alone.
     */
    private void setScaleAnimator(String imgUrl) {

        if (objectList == null || objectList.isEmpty()) {
            return;
        }

        if (objectList == null || objectList.size() == 0) {
            return;
        }
        for (int i = 0; i < objectList.size(); i++) {
            int x = objectList.get(i).x;
            int y = objectList.get(i).y;

            //礼物
            final BitmapImageView imageView = new BitmapImageView(activity);
            ImageLoadUtils.setNoErrorPhoto(activity, imgUrl, imageView);

            int sizeDp = DisplayUtils.dip2px(activity, 100);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(sizeDp, sizeDp);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            rlView.addView(imageView, params);

            AnimatorSet animatorSet2 = new AnimatorSet();
            //对象动画
            ObjectAnimator scaleXAnimato2a = ObjectAnimator.ofFloat(imageView, "scaleX", 0f, 1f);
            ObjectAnimator scaleYAnimator2a = ObjectAnimator.ofFloat(imageView, "scaleY", 0f, 1f);

            animatorSet2.setDuration(1000);
            animatorSet2.setInterpolator(new DecelerateInterpolator());
            animatorSet2.play(scaleXAnimato2a).with(scaleYAnimator2a);
            animatorSet2.start();
            animatorSet2.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    setTranslationAnimator(imageView, x, y);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }

    }

    /**
     * Over one second, shrinks the icon to half size while moving it by the offset plus 25dp. On a
     * 3x display 25dp is 75 px, so the offset (200, 300) ends at a translation of (275, 375).
     */
    private void setTranslationAnimator(final BitmapImageView imageView, int x, int y) {
        AnimatorSet animatorSet2 = new AnimatorSet();
        //对象动画
        ObjectAnimator scaleXAnimato2a = ObjectAnimator.ofFloat(imageView, "scaleX", 1f, 0.5f);
        ObjectAnimator scaleYAnimator2a = ObjectAnimator.ofFloat(imageView, "scaleY", 1f, 0.5f);

        int dp25 = DisplayUtils.dip2px(activity, 25);
        //虚头 头像的 一半  【100-50】/2=25
        ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(imageView, "translationX", 0, x + dp25);
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(imageView, "translationY", 0, y + dp25);
        animatorSet2.setDuration(1000);
        animatorSet2.setInterpolator(new DecelerateInterpolator());
        animatorSet2.play(scaleXAnimato2a).with(scaleYAnimator2a).with(translationXAnimator).with(translationYAnimator);
        animatorSet2.start();
        animatorSet2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The icon is detached from rlView once its flight ends, so each icon lives for
                // about two seconds in total.
                try {
                    releaseImageViewResouce(imageView);
                    rlView.removeView(imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                System.gc();


                // With the 1s scale and 1s flight, a single show call resets the counter at about
                // the 2000ms mark. If another show comes 500ms later, the first flight ends only
                // about 1500ms after it, so the count stays, and the later flight performs the
                // reset.
                if (System.currentTimeMillis() - clickSysTime >= 2000) {
                    setGiftZero();
                }

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Clears the count and hides the counter view; it is public, so callers outside this class can
     * also end the tally.
     */
    public void setGiftZero() {
        giftNum = 0;
        tvSmallAnimatorNum.setVisibility(View.GONE);
    }

    /**
     * Reads the bitmap of a BitmapDrawable, if any, and queries its recycled state; other drawable
     * types and a null view are ignored.
     */
    public static void releaseImageViewResouce(ImageView imageView) {
        if (imageView == null) return;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null) {
                bitmap.isRecycled();
            }
        }
    }


    //中景插画
    public void showMiddleGiftAnimator(MessageBean messageBean) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.gift_middle_layout, relativeLayout, false);
        BitmapImageView imHead = view.findViewById(R.id.imHead);
        TextView tvName = view.findViewById(R.id.tvName);
        TextView tvGiveName = view.findViewById(R.id.tvGiveName);
        BitmapImageView imLoge = view.findViewById(R.id.imLoge);
        TextView tvNum = view.findViewById(R.id.tvNum);
        tvName.setText(messageBean.user.nickname);
        tvGiveName.setText(messageBean.give_user.nickname);
        tvNum.setText("x" + messageBean.gift.num);
        ImageLoadUtils.setCirclePhoto(activity, messageBean.user.head_pic, imHead);
        ImageLoadUtils.setPhoto(activity, messageBean.gift.icon, imLoge);
        relativeLayout.addView(view);
        rlView.addView(relativeLayout, params);
        setMiddleTranslationAnimator(relativeLayout, imHead, imLoge);
    }

    /**
     * First phase: slides the wrapper from 315dp off the left edge to 16dp from it in one second,
     * holding it at half the screen height in pixels; after the end it waits a further 1000ms
     * through a Handler before starting the second phase.
     */
    private void setMiddleTranslationAnimator(RelativeLayout relativeLayout, BitmapImageView imHead, BitmapImageView imLoge) {
        AnimatorSet animatorSet2 = new AnimatorSet();
        //对象动画
        int dp315 = DisplayUtils.dip2px(activity, 315);
        int dp16 = DisplayUtils.dip2px(activity, 16);
        GetPar.getPhoneW();
        int height = GetPar.getPhoneH();
        ObjectAnimator scaleXAnimato2a = ObjectAnimator.ofFloat(relativeLayout, "translationX", -dp315, dp16);
        int centerY = height / 2;
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(relativeLayout, "translationY", centerY, centerY);
        animatorSet2.setDuration(1000);
        animatorSet2.setInterpolator(new DecelerateInterpolator());
        animatorSet2.play(scaleXAnimato2a).with(translationYAnimator);
        animatorSet2.start();
        animatorSet2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setMiddleTranslationAnimator2(relativeLayout, imHead, imLoge);
                    }
                }, 1000);

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Second phase: keeps x at 16dp and, over one second, raises the wrapper by 100 px from half
     * the screen height while fading alpha from 1 to 0, then removes it from rlView; the whole
     * banner is on screen for about three seconds.
     */
    private void setMiddleTranslationAnimator2(RelativeLayout relativeLayout, BitmapImageView imHead, BitmapImageView imLoge) {
        AnimatorSet animatorSet2 = new AnimatorSet();
        //对象动画
        DisplayUtils.dip2px(activity, 315);
        int dp16 = DisplayUtils.dip2px(activity, 16);
        GetPar.getPhoneW();
        int height = GetPar.getPhoneH();
        ObjectAnimator scaleXAnimato2a = ObjectAnimator.ofFloat(relativeLayout, "translationX", dp16, dp16);
        int centerY = height / 2;
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(relativeLayout, "translationY", centerY, centerY - 100);

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(relativeLayout, "alpha", 1.0f, 0f);

        animatorSet2.setDuration(1000);
        animatorSet2.setInterpolator(new DecelerateInterpolator());
        animatorSet2.play(scaleXAnimato2a).with(translationYAnimator).with(alphaAnimator);
        animatorSet2.start();
        animatorSet2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                try {
                    releaseImageViewResouce(imHead);
                    releaseImageViewResouce(imLoge);
                    rlView.removeView(relativeLayout);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                System.gc();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Stores the current time in the activity's timeAnitator before handing the sender's avatar,
     * level image, driver URL, nickname and driver name to the SVGA entry helper, which draws into
     * rlView.
     */
    public void setInputAnimator(MessageBean messageBean, Activity_ChatRoom mainActivity) {
        mainActivity.timeAnitator = System.currentTimeMillis();
        InputSetAnimatorSVGA.INSTANCE.
                inputSetAnimatorSVGA(messageBean.user.head_pic, messageBean.user.level_img, messageBean.driver.driver_url, messageBean.user.nickname, messageBean.driver.driver_name, mainActivity, rlView);
    }

    //上麦
    public void setPickAnimator(WebSocketDanmaku.DataInfo dataInfo, Activity_ChatRoom room) {
        // Both fields are turned into strings by concatenation, so a null value reaches the helper
        // as the text "null" rather than as null.
        PickAnimatorSVGA.INSTANCE.pickAnimatorSVGA(dataInfo.svga_url + "", dataInfo.msg + "", room, rlView);
    }
}
