/*
 * Drives the chat room's gift panel, which names recipients in one of two modes: a horizontal list
 * of room members led by an all-mic entry (ShowAndHide), or one fixed user from a private chat
 * (ShowAndHideSendGift). Both modes open through setGift, which asks the GiftView to load its data
 * the first time and on request, and otherwise only shows the panel again; the GiftView's
 * load-finished callback makes it visible. When a gift is sent, the chosen recipients are packed
 * into id and name strings and handed to the OnItemClickListener. closeGift resets the recipient
 * state and hides everything.
 */
package com.garsatec.vioce.tools.home.chatroom;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.ChatRoomData;
import com.garsatec.vioce.entity.DaShangInfo;
import com.garsatec.vioce.entity.SendGiftInfo;
import com.garsatec.vioce.tools.common.ImageLoadUtils;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.tools.common.gift.GiftView;
import com.garsatec.vioce.ui.adapter.DaShangAdapter;
import com.garsatec.vioce.ui.module.home.chatroom.Activity_ChatRoom;

import java.util.ArrayList;
import java.util.List;

public class GiftModuleRoom {


    private Activity_ChatRoom activity;
    private RelativeLayout rlgiftall, rlgift;



    public LinearLayout llSingleUser; //单独发给某一个人

    public ImageView imUserHead;
    public TextView tvUsername;

    private RecyclerView mRVGift;


    /**
     * isShow tracks whether the panel is visible and decides whether the toggle methods open or
     * close it. isOpen turns true once the GiftView reports its first load and is never cleared
     * here, so later opens skip the reload.
     */
    boolean isShow = false;
    boolean isOpen = false;
    /**
     * Other code sets this to make the next setGift reload gift data even after the first load,
     * and setGift clears it again.
     */
    public  boolean isRestSendhttp = false;


    private DaShangAdapter daShangAdapter; //用户弹出框

    public TextView   tyGiftNum;
    /**
     * Recipient for private-chat mode. When it is non-null it wins over any list selection at send
     * time. closeGift and ShowAndHide clear it.
     */
    private DaShangInfo daShangsingleUser;


    public interface OnItemClickListener {
        public void onItemClick(final SendGiftInfo gift, String userid, String userName, final String userImg);
    }


    /**
     * This listener is called on every send without a null check, so it must be set before the
     * first gift is sent.
     */
    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public GiftView giftView;

    /**
     * @param activity
     */
    public GiftModuleRoom(Activity_ChatRoom activity) {
        this.activity = activity;

        rlgiftall = (RelativeLayout) activity.findViewById(R.id.rlgiftall);
        rlgift = (RelativeLayout) activity.findViewById(R.id.rlgift);
        mRVGift = (RecyclerView) activity.findViewById(R.id.mRVGift);
        llSingleUser = (LinearLayout) activity.findViewById(R.id.llSingleUser);

        imUserHead = (ImageView) activity.findViewById(R.id.imUserHead);
        tvUsername = (TextView) activity.findViewById(R.id.tvUsername);

        // The GiftView lives inside rlgift, and setlistener uses it, so it has to be built first.
        giftView = new GiftView(activity, rlgift);

        setlistener();


    }



    /**
     * 根据在线人员的列表 设置打赏用户选择列表
     */
    public void setUserListView(List<ChatRoomData.User_list> userlist) {
        if (userlist == null || userlist.size() == 0) {
            return;
        }
        // Filtering works on a copy, so the room's own user list stays unchanged.
        List<ChatRoomData.User_list> userlistSSS = new ArrayList<>();
        userlistSSS.addAll(userlist);

        List<DaShangInfo> formatuserInfoList = filtrateUser(userlistSSS);


        if(activity.userId.equals(""+activity.RoomInfo.data.mq_info.data.room_info.owner.id)){

        }

        daShangAdapter = new DaShangAdapter(activity, formatuserInfoList);


        //默认选中 全麦之后的第一个用户
        if (formatuserInfoList != null && formatuserInfoList.size() > 1) {
            formatuserInfoList.get(1).isCheck = true;
            daShangAdapter.addOrRemove(1);
            daShangAdapter.notifyItemChanged(1);
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRVGift.setLayoutManager(mLayoutManager);
        mRVGift.setAdapter(daShangAdapter);

    }


    /**
     * 设置监听
     */
    private void setlistener() {


        //关闭全部布局
        rlgiftall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the outer layout closes the panel and calls setFastMsg on the
                // activity's message tools.
                closeGift();
                activity.chatRoomMsgTools.setFastMsg();
            }
        });



        //送礼物响应监听
        giftView.setOnSendGiftListener(new GiftView.OnSendGiftListener() {
            @Override
            public void onSendGift(SendGiftInfo gift) {


                // Private-chat mode sends to one user. Otherwise the list selection is used, and
                // when nothing is selected only a toast is shown.
                if (daShangsingleUser != null) {
                    onItemClickListener.onItemClick(gift, daShangsingleUser.userId, daShangsingleUser.name, daShangsingleUser.head);
                } else if (daShangAdapter != null && daShangAdapter.getSelectUsers() != null && daShangAdapter.getSelectUsers().size() > 0) {

                    //判断是否全麦   gift.isAllMai
                    if(daShangAdapter.checkIsAllMai()){
                        // isAllMai is only ever set to "2" here; in every other case the gift
                        // keeps its own value.
                        gift.isAllMai = "2";
                    }

                    String userids = "";
                    String userNames = "";
                    String userAvatar = "";

                    List<DaShangInfo> listUser = daShangAdapter.getSelectUsers();
                    // Only the first selected user's avatar is passed on.
                    userAvatar = listUser.get(0).head;
                    // Ids are joined with an ASCII comma and names with a full-width comma:
                    // members 5 (A) and 9 (B) give "5,9" and "A，B".
                    for (int u = 0; u < listUser.size(); u++) {
                        if (userids.equals("")) {
                            userids = listUser.get(u).userId;
                            userNames = listUser.get(u).name;
                        } else {
                            userids = userids + "," + listUser.get(u).userId;
                            userNames = userNames + "，" + listUser.get(u).name;
                        }
                    }

                    onItemClickListener.onItemClick(gift, userids, userNames, userAvatar);

                } else {
                    ToastUtil.show("请选择赠送人");
                }
            }
        });


        giftView.setOnHttpFinishListener(new GiftView.OnHttpFinishListener() {
            @Override
            public void onFinish() {
                // After the first load finishes, the panel is shown and marked as loaded and
                // visible, so later setGift calls only show it.
                rlgiftall.setVisibility(View.VISIBLE);
                activity.setGiftPlaceholder("1");
                isOpen = true;
                isShow = true;
            }
        });

    }




    /**
     * 根据在线人员 过滤人员
     *
     * @param userlist
     * @return
     */
    private List<DaShangInfo> filtrateUser(List<ChatRoomData.User_list> userlist) {

        List<DaShangInfo> formatuserInfoList = new ArrayList<>();


        // A synthetic all-mic entry with id "-1" and the room icon always comes first, even when
        // the user list is empty.
        DaShangInfo daShangGroup = new DaShangInfo();
        daShangGroup.userId = "-1";
        daShangGroup.positionName = "全麦";
        daShangGroup.name ="全麦";
        daShangGroup.head = activity.RoomInfo.data.mq_info.data.room_info.icon;

        formatuserInfoList.add(daShangGroup);

        if (userlist == null || userlist.size() <= 0) {
            return formatuserInfoList;
        }

        for (int i = 0; i < userlist.size(); i++) {

            ChatRoomData.User_list daShangInfoChatRoom = userlist.get(i);

            if(daShangInfoChatRoom!=null && daShangInfoChatRoom.user.id!=null){

                // Entries with an empty id, the current user's id or "0" are left out, and so are
                // null entries and null ids.
                if(daShangInfoChatRoom.user.id.equals("") || daShangInfoChatRoom.user.id.equals(""+activity.userId) || daShangInfoChatRoom.user.id.equals("0")){

                }else {
                    DaShangInfo daShangInfo = new DaShangInfo();

                    // Position "0" is shown as 主, and any other position is shown as its text,
                    // which becomes "null" when the position is absent. A null nickname likewise
                    // becomes "null".
                    if(daShangInfoChatRoom.position!=null && !daShangInfoChatRoom.position.equals("") && daShangInfoChatRoom.position.equals("0")){
                        daShangInfo.positionName = "主";
                        daShangInfo.name =""+daShangInfoChatRoom.user.nickname;
                    }else {
                        daShangInfo.positionName = ""+daShangInfoChatRoom.position;
                        daShangInfo.name =""+daShangInfoChatRoom.user.nickname;
                    }


                    daShangInfo.head =daShangInfoChatRoom.user.avatar;
                    daShangInfo.userId = daShangInfoChatRoom.user.id;
                    formatuserInfoList.add(daShangInfo);
                }

            }
        }

        return formatuserInfoList;
    }




    //打赏 弹出 (选择房间内用户)
    public void ShowAndHide() {
        if (isShow) {
            closeGift();
        } else {
            // A missing part of the room info throws here. The catch lets setGift still open the
            // panel, showing whatever adapter the list held before.
            try {
                mRVGift.setVisibility(View.VISIBLE);
                llSingleUser.setVisibility(View.GONE);
                daShangsingleUser = null;
                setUserListView(activity.RoomInfo.data.mq_info.data.user_list);
            } catch (Exception e) {
                e.printStackTrace();
            }

            setGift();
        }
    }

    //私信点击 打赏 弹出
    public void ShowAndHideSendGift(DaShangInfo daShangsingleUser) {
        if (isShow) {
            closeGift();
        } else {
            // Switches to single-user mode: the member list is hidden, and the target's avatar and
            // name are shown.
            this.daShangsingleUser = daShangsingleUser;

            mRVGift.setVisibility(View.GONE);
            llSingleUser.setVisibility(View.VISIBLE);

            ImageLoadUtils.setCirclePerchPhoto(activity, ""+daShangsingleUser.head, imUserHead);
            tvUsername.setText(""+daShangsingleUser.name);

            setGift();
        }
    }


    /**
     * 显示礼物面板
     */
    public void setGift() {
        // There are three cases. A requested reload fetches the data again and clears the flag.
        // After the first load, the panel is simply shown. Before the first load, data is fetched
        // and the panel appears in the load callback.
        if(isRestSendhttp){
            giftView.setData();
            isRestSendhttp = false;
        }else {
            if (isOpen) {
                rlgiftall.setVisibility(View.VISIBLE);
                isShow = true;
                activity.setGiftPlaceholder("1");
            } else {
                giftView.setData();
            }
        }
    }


    /**
     * 关闭礼物面板
     */
    public void closeGift() {
        // Clearing the single user here keeps a later list-mode send from going to an old
        // private-chat target. isOpen is kept, so the next open skips the reload.
        daShangsingleUser = null;
        llSingleUser.setVisibility(View.GONE);
        mRVGift.setVisibility(View.GONE);
        rlgiftall.setVisibility(View.INVISIBLE);
        isShow = false;
        activity.setGiftPlaceholder("0");
        if (giftView != null) {
            giftView.setCloseGiftCountListView();
        }
    }


    /**
     * 设置礼物数量
     */
    public void restData(String iFreeGiftSend, final String memberId, final String id) {
        // These wrappers forward to the GiftView and only print exceptions, so a bad value never
        // reaches the caller.
        if (giftView != null) {
            try{
                giftView.setGiftNumber(iFreeGiftSend, memberId, id);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置钻石余额
     *
     * @param zuanshi 钻石余额
     */
    public void DiamondYue(String zuanshi) {
        if (giftView != null) {
            try {
                giftView.setDiamondYue(zuanshi);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置金币余额
     *
     * @param zuanshi 金币余额
     */
    public void JingBiYue(String zuanshi) {
        if (giftView != null) {
            try {
                giftView.setJingBiYue(zuanshi);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    //设置余额
    public void setYue() {
        if (giftView != null) {
            giftView.setYue();
        }
    }


}
