/*
 * Configures a GiftAnimLayout once, in the constructor, and then turns each incoming gift event
 * into a series of single gift animations on it. The constructor applies every setting before any
 * gift can be shown, including the adapter, a 2500 ms display time and a key rule that joins gift
 * image and user id. animGiftHorizontal parses the count and calls showNewGift once per unit, each
 * time with a fresh user and gift object.
 */
package com.garsatec.vioce.ui.myview.horizontalGift;

import com.garsatec.vioce.R;
import com.garsatec.vioce.ui.myview.horizontalGift.bean.GiftDemoModel;
import com.garsatec.vioce.ui.myview.horizontalGift.bean.UserDemoInfo;
import com.garsatec.vioce.ui.myview.horizontalGift.interfacei.GiftModelI;
import com.garsatec.vioce.ui.myview.horizontalGift.interfacei.UserInfoI;
import com.garsatec.vioce.ui.myview.horizontalGift.periscope.GiftAnimLayout;

import java.util.ArrayList;

public class InitHorizontalGift {


    private GiftAnimLayout giftAnimLayout;
    private GiftModelI model;
    private GiftDemoModel giftModelI;
    private ArrayList<GiftDemoModel> selfControlShowList;
    private UserDemoInfo mSelfUserInfo;

    public InitHorizontalGift(GiftAnimLayout giftAnimLayout) {
        this.giftAnimLayout=giftAnimLayout;
        initGiftAnimLayout();
    }



    /**
     * 礼物设置
     */
    private void initGiftAnimLayout() {
        //点击了头像
        giftAnimLayout.setOnGiftBarFaceClick(new GiftAnimLayout.OnGiftBarFaceClick() {
            @Override
            public void onClick(UserInfoI userInfo) {
            }
        });
        //礼物展示Adapter设置，以及动画结束时回调
        giftAnimLayout.setGiftAdapterAndCallBack(new GiftBarAdapter(giftAnimLayout.getContext()));
        //同时能显示的最大个数
        giftAnimLayout.setMaxShowCount(4);
        //是否必须隐藏礼物条以后才能再次对那一个人的礼物进行动画（即使在动画线程中）
        giftAnimLayout.setMustAnimHide(true);
        //一人在异界礼物未结束的期间，多次出现礼物条，是否允许接着上一次未完成的显示
        giftAnimLayout.setAllowAcrossAnimBug(false);
        //当队列到达最大值的时候，队列是否应该清空
        giftAnimLayout.setThanQueueClearFirstAndNotAddQueue(false);
        //异界礼物的倍数增长基数
        giftAnimLayout.setAcrossDValue(1);
        giftAnimLayout.setHidenAnim(R.anim.follow_anim_from_left_to_right_hidden);
        //礼物展示时长
        giftAnimLayout.setShowDuration(2500);
        //key  生成规则
        giftAnimLayout.setKeyGenerationRuleHolder(new GiftAnimLayout.KeyGenerationRuleHolder() {
            @Override
            public String onRequestGenerationRule(GiftModelI giftModel, UserInfoI userInfo) {
                // The key is the image string followed directly by the user id, so image "a.png"
                // and user "7" give "a.png7"; gifts of the same image from the same user share one
                // key.
                return giftModel.getGiftImage() + userInfo.getUserId();
            }
        });
        giftAnimLayout.setThanMaxShowClearZero(true);
    }




    public void animGiftHorizontal(String nickName, String userId, String num, String giftgiftName, String giftImage) {

        // Integer.valueOf throws NumberFormatException when num is null or not an integer; "3"
        // yields three showNewGift calls, while "0" or a negative count shows nothing.
        Integer integer = Integer.valueOf(num);
        for (int i = 0; i <integer ; i++) {
            UserDemoInfo rightBean = new UserDemoInfo();
            rightBean.setName(nickName);
            rightBean.setUserId(userId);
            rightBean.setGiftName(giftgiftName);

            GiftDemoModel giftDemoModel=new GiftDemoModel(giftImage);
            giftAnimLayout.showNewGift(giftAnimLayout.getContext(), rightBean, giftDemoModel);
        }

    }
}
