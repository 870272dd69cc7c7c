/*
 * Binds the views of the chat room layout to the fields of Activity_ChatRoom and later clears them
 * again. inject looks up each view by resource id through the ButterKnife Finder on the given
 * source, casts it to the field's declared type and stores it on the target. reset sets exactly
 * the same fields back to null. inject has to run before any code reads these fields, and reset
 * only once the views are no longer used. The two methods must name the same fields, or a field
 * stays bound after reset or is never bound at all.
 */
package com.garsatec.vioce.ui.module.home.chatroom;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;
import com.garsatec.vioce.ui.myview.MarqueeTextView;
import com.garsatec.vioce.ui.myview.VerticalSeekBar.VerticalSeekBar;
import com.garsatec.vioce.ui.myview.horizontalGift.periscope.GiftAnimLayout;
import com.youth.banner.Banner;

/**
 * Holds no state; both methods are static and work only on the target passed in.
 */
public class Activity_ChatRoom$$ViewInjector {
    /**
     * Has an empty body and is never needed by the static methods, which take everything they use
     * as parameters.
     */
    public Activity_ChatRoom$$ViewInjector() {
    }

    /**
     * findRequiredView fails instead of returning null when an id is missing from the view tree
     * under source. The quoted "field '…'" text is only the description that ButterKnife puts into
     * that failure message. The assignments have no dependency on each other, so their order does
     * not matter, but each cast must match the real view class in the layout.
     */
    public static void inject(ButterKnife.Finder finder, final Activity_ChatRoom target, Object source) {
        // rlRoot is the container that the activity later adds pop-up views to and passes to its
        // message and face panels, so it must be bound like every other view.
        target.rlRoot = (RelativeLayout)finder.findRequiredView(source, R.id.rlRoot, "field \'rlRoot\'");
        target.rlBigGiftAnimator = (RelativeLayout)finder.findRequiredView(source, R.id.rlBigGiftAnimator, "field \'rlBigGiftAnimator\'");
        target.imChatRoomBack = (ImageView)finder.findRequiredView(source, R.id.imChatRoomBack, "field \'imChatRoomBack\'");
        // The cast is to the custom MarqueeTextView. If the layout declared a plain TextView under
        // this id, the cast would throw ClassCastException at inject time.
        target.titleName = (MarqueeTextView)finder.findRequiredView(source, R.id.titleName, "field \'titleName\'");
        target.mRv = (RecyclerView)finder.findRequiredView(source, R.id.mRv, "field \'mRv\'");
        target.tvRoomId = (TextView)finder.findRequiredView(source, R.id.tvRoomId, "field \'tvRoomId\'");
        target.tvOnline = (TextView)finder.findRequiredView(source, R.id.tvOnline, "field \'tvOnline\'");
        target.imSC = (ImageView)finder.findRequiredView(source, R.id.imSC, "field \'imSC\'");
        target.imSmallGame = (ImageView)finder.findRequiredView(source, R.id.imSmallGame, "field \'imSmallGame\'");
        // Both banner and bannerLZ use the same Banner class from the com.youth.banner library,
        // with different ids.
        target.banner = (Banner)finder.findRequiredView(source, R.id.banner, "field \'banner\'");
        target.rlSeting = (RelativeLayout)finder.findRequiredView(source, R.id.rlSeting, "field \'rlSeting\'");
        target.rlSetBF = (RelativeLayout)finder.findRequiredView(source, R.id.rlSetBF, "field \'rlSetBF\'");
        target.rlSetNameGG = (RelativeLayout)finder.findRequiredView(source, R.id.rlSetNameGG, "field \'rlSetNameGG\'");
        target.rlSetQX = (RelativeLayout)finder.findRequiredView(source, R.id.rlSetQX, "field \'rlSetQX\'");
        target.rlSetCloseTX = (RelativeLayout)finder.findRequiredView(source, R.id.rlSetCloseTX, "field \'rlSetCloseTX\'");
        target.rlSetBlackList = (RelativeLayout)finder.findRequiredView(source, R.id.rlSetBlackList, "field \'rlSetBlackList\'");
        target.tvSetCloseTX = (TextView)finder.findRequiredView(source, R.id.tvSetCloseTX, "field \'tvSetCloseTX\'");
        target.rlSetClearMLZ = (RelativeLayout)finder.findRequiredView(source, R.id.rlSetClearMLZ, "field \'rlSetClearMLZ\'");
        target.rlSetTC = (RelativeLayout)finder.findRequiredView(source, R.id.rlSetTC, "field \'rlSetTC\'");
        target.imMai = (ImageView)finder.findRequiredView(source, R.id.imMai, "field \'imMai\'");
        target.imVolume = (ImageView)finder.findRequiredView(source, R.id.imVolume, "field \'imVolume\'");
        target.rlVolume = (RelativeLayout)finder.findRequiredView(source, R.id.rlVolume, "field \'rlVolume\'");
        // The volume slider is a custom VerticalSeekBar. The activity attaches its slide listener
        // only after this binding exists.
        target.verticalSeekBar = (VerticalSeekBar)finder.findRequiredView(source, R.id.verticalSeekBar, "field \'verticalSeekBar\'");
        target.imFace = (ImageView)finder.findRequiredView(source, R.id.imFace, "field \'imFace\'");
        target.imLaoBan = (ImageView)finder.findRequiredView(source, R.id.imLaoBan, "field \'imLaoBan\'");
        target.tvXiaohongdain = (TextView)finder.findRequiredView(source, R.id.tvXiaohongdain, "field \'tvXiaohongdain\'");
        target.msgRv = (RecyclerView)finder.findRequiredView(source, R.id.msgRv, "field \'msgRv\'");
        target.msgBack = (TextView)finder.findRequiredView(source, R.id.msgBack, "field \'msgBack\'");
        target.imMsg = (ImageView)finder.findRequiredView(source, R.id.imMsg, "field \'imMsg\'");
        target.rlBottom = (RelativeLayout)finder.findRequiredView(source, R.id.rlBottom, "field \'rlBottom\'");
        target.rlInput = (RelativeLayout)finder.findRequiredView(source, R.id.rlInput, "field \'rlInput\'");
        target.etInput = (EditText)finder.findRequiredView(source, R.id.etInput, "field \'etInput\'");
        target.btSendMSg = (Button)finder.findRequiredView(source, R.id.btSendMSg, "field \'btSendMSg\'");
        // No cast here, because includeDanMu is declared as a plain View and is only handed on to
        // DanMuUtils as a container.
        target.includeDanMu = finder.findRequiredView(source, R.id.includeDanMu, "field \'includeDanMu\'");
        target.llXinLingStatus = (LinearLayout)finder.findRequiredView(source, R.id.llXinLingStatus, "field \'llXinLingStatus\'");
        target.imHaveMsg = (ImageView)finder.findRequiredView(source, R.id.imHaveMsg, "field \'imHaveMsg\'");
        target.rlSmallGiftLayout = (RelativeLayout)finder.findRequiredView(source, R.id.rlSmallGiftLayout, "field \'rlSmallGiftLayout\'");
        target.imLocation = (ImageView)finder.findRequiredView(source, R.id.imLocation, "field \'imLocation\'");
        target.tvSmallAnimatorNum = (TextView)finder.findRequiredView(source, R.id.tvSmallAnimatorNum, "field \'tvSmallAnimatorNum\'");
        target.imTitleHead = (ImageView)finder.findRequiredView(source, R.id.imTitleHead, "field \'imTitleHead\'");
        // smallGift uses the custom GiftAnimLayout type, so the layout must use that same class
        // under R.id.smallGift.
        target.smallGift = (GiftAnimLayout)finder.findRequiredView(source, R.id.smallGift, "field \'smallGift\'");
        target.rlGiftPlaceholder = (RelativeLayout)finder.findRequiredView(source, R.id.rlGiftPlaceholder, "field \'rlGiftPlaceholder\'");
        target.rlUserlayout = (RelativeLayout)finder.findRequiredView(source, R.id.rlUserlayout, "field \'rlUserlayout\'");
        target.tvMingXi = (TextView)finder.findRequiredView(source, R.id.tvMingXi, "field \'tvMingXi\'");
        target.tvZhuBoGuanLi = (TextView)finder.findRequiredView(source, R.id.tvZhuBoGuanLi, "field \'tvZhuBoGuanLi\'");
        target.rlRed = (RelativeLayout)finder.findRequiredView(source, R.id.rlRed, "field \'rlRed\'");
        target.tvRed = (TextView)finder.findRequiredView(source, R.id.tvRed, "field \'tvRed\'");
        target.imRedIcon = (ImageView)finder.findRequiredView(source, R.id.imRedIcon, "field \'imRedIcon\'");
        target.llLZ = (LinearLayout)finder.findRequiredView(source, R.id.llLZ, "field \'llLZ\'");
        target.tvLZ = (TextView)finder.findRequiredView(source, R.id.tvLZ, "field \'tvLZ\'");
        target.bannerLZ = (Banner)finder.findRequiredView(source, R.id.bannerLZ, "field \'bannerLZ\'");
        target.rlRedGet = (RelativeLayout)finder.findRequiredView(source, R.id.rlRedGet, "field \'rlRedGet\'");
        target.imRedJMIcon = (ImageView)finder.findRequiredView(source, R.id.imRedJMIcon, "field \'imRedJMIcon\'");
        target.tvRedGiftName = (TextView)finder.findRequiredView(source, R.id.tvRedGiftName, "field \'tvRedGiftName\'");
    }

    /**
     * Nulling drops the target's references to the view hierarchy, so the views can be freed with
     * the layout. Any access to these fields after reset throws NullPointerException.
     */
    public static void reset(Activity_ChatRoom target) {
        // Fields are cleared in the same order as in inject, which makes it easy to check that
        // both methods cover the same set of fields.
        target.rlRoot = null;
        target.rlBigGiftAnimator = null;
        target.imChatRoomBack = null;
        target.titleName = null;
        target.mRv = null;
        target.tvRoomId = null;
        target.tvOnline = null;
        target.imSC = null;
        target.imSmallGame = null;
        target.banner = null;
        target.rlSeting = null;
        target.rlSetBF = null;
        target.rlSetNameGG = null;
        target.rlSetQX = null;
        target.rlSetCloseTX = null;
        target.rlSetBlackList = null;
        target.tvSetCloseTX = null;
        target.rlSetClearMLZ = null;
        target.rlSetTC = null;
        target.imMai = null;
        target.imVolume = null;
        target.rlVolume = null;
        target.verticalSeekBar = null;
        target.imFace = null;
        target.imLaoBan = null;
        target.tvXiaohongdain = null;
        target.msgRv = null;
        target.msgBack = null;
        target.imMsg = null;
        target.rlBottom = null;
        target.rlInput = null;
        target.etInput = null;
        target.btSendMSg = null;
        target.includeDanMu = null;
        target.llXinLingStatus = null;
        target.imHaveMsg = null;
        target.rlSmallGiftLayout = null;
        target.imLocation = null;
        target.tvSmallAnimatorNum = null;
        target.imTitleHead = null;
        target.smallGift = null;
        target.rlGiftPlaceholder = null;
        target.rlUserlayout = null;
        target.tvMingXi = null;
        target.tvZhuBoGuanLi = null;
        target.rlRed = null;
        target.tvRed = null;
        target.imRedIcon = null;
        target.llLZ = null;
        target.tvLZ = null;
        target.bannerLZ = null;
        target.rlRedGet = null;
        target.imRedJMIcon = null;
        target.tvRedGiftName = null;
    }
}
