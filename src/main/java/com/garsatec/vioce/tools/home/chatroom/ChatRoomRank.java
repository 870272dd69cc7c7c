/*
 * Builds a ranking overlay for the chat room with two pages. Each page is a Fragment_ChatRoom_Rank
 * for this room, created with "1" or "2", shown in a ViewPager whose titles TitleListTools places
 * on the MagicIndicator. The constructor builds all of this once; show() makes it visible and asks
 * each fragment to refresh, and tapping the outer layout hides it.
 */
package com.garsatec.vioce.tools.home.chatroom;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.garsatec.vioce.R;
import com.garsatec.vioce.tools.common.CornerTransform;
import com.garsatec.vioce.tools.find.dongtai.TitleListTools;
import com.garsatec.vioce.ui.adapter.ExamplePagerAdapter;
import com.garsatec.vioce.ui.module.home.chatroom.Activity_ChatRoom;
import com.garsatec.vioce.ui.module.home.chatroom.Fragment_ChatRoom_Rank;
import com.garsatec.vioce.ui.myview.horizontalGift.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 房间内 排行版
 */
public class ChatRoomRank implements View.OnClickListener {
    private Activity_ChatRoom activity;
    private RelativeLayout cr_rank;//最外层的布局
    private ViewPager vPRank;//View
    private MagicIndicator mIRank;//标题

    private ExamplePagerAdapter mExamplePagerAdapter;
    private List<Fragment>   fragments;//Fragment集合
    private List<String>   mDataList;//标题集合

    private TitleListTools titleListTools;

    private ImageView imRankBg;

    private final String room_id;
    public ChatRoomRank(Activity_ChatRoom activity){
        this.activity=activity;
        // Read from the activity's room info and passed to both fragments.
        room_id=activity.RoomInfo.data.mq_info.data.room_info.room_id;

        initView();
    }

    private void initView() {
        cr_rank=activity.findViewById(R.id.cr_rank);
        mIRank=activity.findViewById(R.id.mIRank);
        imRankBg=activity.findViewById(R.id.imRankBg);
        vPRank=activity.findViewById(R.id.vPRank);

        cr_rank.setOnClickListener(this);

        // Called only from the constructor, so the fragments and adapter are created once per
        // ChatRoomRank.
        setView();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.cr_rank://点击消失
                cr_rank.setVisibility(View.GONE);
                break;

        }
    }

    public void setView() {
        //为了得到圆角的图片
        CornerTransform transformation = new CornerTransform(activity, DensityUtil.dip2px(activity,18));
        //只是绘制左上角和右上角圆角
        transformation.setExceptCorner(false, false, true, true);
        // Glide loads the background as a bitmap with an 18dp corner radius and skips the memory
        // cache, so each load decodes the image again.
        Glide.with(activity)
                .load(R.drawable.hh_link_back)
                .asBitmap()
                .skipMemoryCache(true)
                .transform(transformation)
                .into(imRankBg);


        fragments = new ArrayList<>();
        mDataList = new ArrayList<>();

        mDataList.add("贡献榜");
        mDataList.add("魅力榜");

        // Fragment order must match the title order above: "1" is the first page and "2" the
        // second.
        fragments.add(Fragment_ChatRoom_Rank.newInstance("1",room_id));
        fragments.add(Fragment_ChatRoom_Rank.newInstance("2",room_id));

        // The pager uses the activity's support fragment manager, so the fragments belong to the
        // activity.
        mExamplePagerAdapter = new ExamplePagerAdapter(activity.getSupportFragmentManager(), fragments);

        vPRank.setAdapter(mExamplePagerAdapter);

        titleListTools=new TitleListTools(activity, mIRank,"1");

        titleListTools.setTitleRoomRank(mDataList,vPRank);

    }

    /**
     * 显示排行版
     */
    public void show() {

        //显示主布局
        cr_rank.setVisibility(View.VISIBLE);

        //更新信息
        if (fragments!=null&&fragments.size()>0){

            // The cast holds because setView fills the list only with Fragment_ChatRoom_Rank
            // instances.
            for (int i = 0; i < fragments.size(); i++) {
                ((Fragment_ChatRoom_Rank)fragments.get(i)).upData();
            }

        }
    }
}
