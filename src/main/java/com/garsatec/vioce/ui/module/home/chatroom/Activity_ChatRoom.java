/*
 * Runs the chat room screen. initData reads the room passed in the Intent, builds the helper
 * objects, fills the seat grid, title and banners, and then starts or reuses the voice engine.
 * Later updates arrive as numbered EventBus codes in receiveEvent. A room-change event snapshots
 * the current seat list, applies the new data and re-runs setData, so setAdapter can refresh only
 * the seats that changed. Mic, volume, the red-packet countdown and the LZ/TQ request chains keep
 * their state in fields of this class, many of them public. The room is left either through
 * exitRoom, which closes the engine and messaging and finishes, or through startFloatingWindowBiz,
 * which hands the room to a floating view while onStop posts a notification.
 */
package com.garsatec.vioce.ui.module.home.chatroom;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.entity.Away;
import com.garsatec.vioce.entity.ChatRoomData;
import com.garsatec.vioce.entity.GetGiftInfo;
import com.garsatec.vioce.entity.Main;
import com.garsatec.vioce.entity.MessageBean;
import com.garsatec.vioce.entity.PublicInfo;
import com.garsatec.vioce.entity.WebSocketDanmaku;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.interfaces.ChatRoom_AuditWait;
import com.garsatec.vioce.interfaces.ChatRoom_GoWheat;
import com.garsatec.vioce.interfaces.ChatRoom_leaveChat;
import com.garsatec.vioce.interfaces.MyDialogListener;
import com.garsatec.vioce.tools.common.Check;
import com.garsatec.vioce.tools.common.DanMuUtils;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;
import com.garsatec.vioce.tools.common.GlideImageLoader;
import com.garsatec.vioce.tools.common.ImageLoadUtils;
import com.garsatec.vioce.tools.common.SetEncrypt;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.SoftKeyBoardListener;
import com.garsatec.vioce.tools.common.SoftKeyboardUtils;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.tools.common.permission.PermissionTools;
import com.garsatec.vioce.tools.common.permission.SettingsCompat;
import com.garsatec.vioce.tools.common.time.TimeCount;
import com.garsatec.vioce.tools.home.agora.CreateRtcEngineTools;
import com.garsatec.vioce.tools.home.agora.RtcEngineTools;
import com.garsatec.vioce.tools.home.chatroom.ChatRoomBroadCast;
import com.garsatec.vioce.tools.home.chatroom.ChatRoomDraw;
import com.garsatec.vioce.tools.home.chatroom.ChatRoomDrawDoll;
import com.garsatec.vioce.tools.home.chatroom.ChatRoomHttp;
import com.garsatec.vioce.tools.home.chatroom.ChatRoomModle;
import com.garsatec.vioce.tools.home.chatroom.ChatRoomRank;
import com.garsatec.vioce.tools.home.chatroom.ChatRoomTools;
import com.garsatec.vioce.tools.home.chatroom.ChatRoomUserPop;
import com.garsatec.vioce.tools.home.chatroom.FaceModle;
import com.garsatec.vioce.tools.home.chatroom.MsgChatModle;
import com.garsatec.vioce.tools.home.xinglin.ChatRoomMsgTools;
import com.garsatec.vioce.ui.adapter.ChatRoomBoxAdapter;
import com.garsatec.vioce.ui.adapter.ChatRoomUserAdapter;
import com.garsatec.vioce.ui.module.common.Activity5WB;
import com.garsatec.vioce.ui.module.common.Activity_H5_Click;
import com.garsatec.vioce.ui.myview.MarqueeTextView;
import com.garsatec.vioce.ui.myview.VerticalSeekBar.DisplayUtils;
import com.garsatec.vioce.ui.myview.VerticalSeekBar.VerticalSeekBar;
import com.garsatec.vioce.ui.myview.dialog.MyDialog;
import com.garsatec.vioce.ui.myview.floatview.ChatRoomFloatView;
import com.garsatec.vioce.ui.myview.horizontalGift.periscope.GiftAnimLayout;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import io.agora.rtc.RtcEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 聊天大厅
 */
public class Activity_ChatRoom extends BaseActivity {

    /**
     * Root container. setTK adds and removes pop-up layouts on it, and MsgChatModle and FaceModle
     * receive it as their parent.
     */
    @InjectView(R.id.rlRoot)
    public RelativeLayout rlRoot;
    @InjectView(R.id.rlBigGiftAnimator)
    public RelativeLayout rlBigGiftAnimator;
    /**
     * Filled in initData with the room's back_image; chatroomback is used when that image fails to
     * load.
     */
    @InjectView(R.id.imChatRoomBack)
    ImageView imChatRoomBack;
    @InjectView(R.id.titleName)
    MarqueeTextView titleName;
    /**
     * Seat grid. setAdapter gives it a four-span GridLayoutManager where the first seat fills a
     * whole row.
     */
    @InjectView(R.id.mRv)
    RecyclerView mRv;
    @InjectView(R.id.tvRoomId)
    TextView tvRoomId;
    @InjectView(R.id.tvOnline)
    TextView tvOnline;
    @InjectView(R.id.imSC)
    ImageView imSC;
    @InjectView(R.id.imSmallGame)
    ImageView imSmallGame;
    /**
     * Lottery banner. setBanner shows it only when luck_draw has entries; keyBoardHide makes it
     * visible again.
     */
    @InjectView(R.id.banner)
    public Banner banner;
    /**
     * rlSeting and the rlSet* rows below are public and are not read anywhere in this class.
     */
    @InjectView(R.id.rlSeting)
    public RelativeLayout rlSeting;
    @InjectView(R.id.rlSetBF)
    public RelativeLayout rlSetBF;
    @InjectView(R.id.rlSetNameGG)
    public RelativeLayout rlSetNameGG;
    @InjectView(R.id.rlSetQX)
    public RelativeLayout rlSetQX;
    @InjectView(R.id.rlSetCloseTX)
    public RelativeLayout rlSetCloseTX;
    @InjectView(R.id.rlSetBlackList)
    public RelativeLayout rlSetBlackList;
    @InjectView(R.id.tvSetCloseTX)
    public TextView tvSetCloseTX;
    @InjectView(R.id.rlSetClearMLZ)
    public RelativeLayout rlSetClearMLZ;
    @InjectView(R.id.rlSetTC)
    public RelativeLayout rlSetTC;

    /**
     * Mic toggle. It shows chatroom_mai while RoomInfo.openMaiF is "1" and chatroom_mai_no
     * otherwise, and it is hidden while userListHave is false.
     */
    @InjectView(R.id.imMai)
    ImageView imMai;
    @InjectView(R.id.imVolume)
    ImageView imVolume;
    @InjectView(R.id.rlVolume)
    RelativeLayout rlVolume;
    /**
     * Volume slider. Its progress is multiplied by 4 to get the engine playback volume and is
     * stored under the key "chatroomvolume".
     */
    @InjectView(R.id.verticalSeekBar)
    VerticalSeekBar verticalSeekBar;
    @InjectView(R.id.imFace)
    ImageView imFace;
    @InjectView(R.id.imLaoBan)
    ImageView imLaoBan;

    /**
     * Badge. Event 1048647 shows it for any payload other than null, "" or "0".
     */
    @InjectView(R.id.tvXiaohongdain)
    TextView tvXiaohongdain;

    /**
     * Message list. It gets a semi-transparent black background while the keyboard or the gift
     * placeholder is up, and a transparent one otherwise.
     */
    @InjectView(R.id.msgRv)
    public RecyclerView msgRv;
    @InjectView(R.id.msgBack)
    public TextView msgBack;
    @InjectView(R.id.imMsg)
    public ImageView imMsg;

    @InjectView(R.id.rlBottom)
    public RelativeLayout rlBottom;
    @InjectView(R.id.rlInput)
    public RelativeLayout rlInput;
    @InjectView(R.id.etInput)
    public EditText etInput;
    @InjectView(R.id.btSendMSg)
    public Button btSendMSg;

    /**
     * Container handed to DanMuUtils in initData. It is typed as a plain View because nothing here
     * needs a concrete class.
     */
    @InjectView(R.id.includeDanMu)
    View includeDanMu;

    /**
     * Shown by checkXingLing when application.xingLinStatus is false. It is hidden again by the
     * btRectConnectXinLing click.
     */
    @InjectView(R.id.llXinLingStatus)
    LinearLayout llXinLingStatus;

    /**
     * Hidden by its own click, which also calls chatRoomMsgTools.setFastMsg.
     */
    @InjectView(R.id.imHaveMsg)
    public ImageView imHaveMsg;

    @InjectView(R.id.rlSmallGiftLayout)
    public RelativeLayout rlSmallGiftLayout;

    @InjectView(R.id.imLocation)
    public ImageView imLocation;
    @InjectView(R.id.tvSmallAnimatorNum)
    public TextView tvSmallAnimatorNum;
    @InjectView(R.id.imTitleHead)
    public ImageView imTitleHead;
    @InjectView(R.id.smallGift)
    public GiftAnimLayout smallGift;
    /**
     * Placeholder swapped with rlUserlayout by setGiftPlaceholder: "1" shows the placeholder, "0"
     * shows the seats again.
     */
    @InjectView(R.id.rlGiftPlaceholder)
    public RelativeLayout rlGiftPlaceholder;
    @InjectView(R.id.rlUserlayout)
    public RelativeLayout rlUserlayout;
    @InjectView(R.id.tvMingXi)
    public TextView tvMingXi;
    @InjectView(R.id.tvZhuBoGuanLi)
    public TextView tvZhuBoGuanLi;

    /**
     * Red-packet countdown area. setRed shows it when is_get_red is "false", and a successful
     * claim hides it.
     */
    @InjectView(R.id.rlRed)
    public RelativeLayout rlRed;
    @InjectView(R.id.tvRed)
    public TextView tvRed;
    @InjectView(R.id.imRedIcon)
    public ImageView imRedIcon;

    @InjectView(R.id.llLZ)
    public LinearLayout llLZ;
    @InjectView(R.id.tvLZ)
    public TextView tvLZ;
    /**
     * Banner for the LZ/TQ buttons. It has no autoplay, and setLZ rebuilds it with icons and
     * titles on every call.
     */
    @InjectView(R.id.bannerLZ)
    public Banner bannerLZ;

    /**
     * Claim-result panel. setRedView fills and shows it; redGet_close or tvRedGetJMTake hide it.
     */
    @InjectView(R.id.rlRedGet)
    public RelativeLayout rlRedGet;
    @InjectView(R.id.imRedJMIcon)
    public ImageView imRedJMIcon;
    @InjectView(R.id.tvRedGiftName)
    public TextView tvRedGiftName;

    /**
     * Read from the Intent extra "roomInfo" in initData, which then follows
     * data.mq_info.data.room_info with no null checks. The screen therefore needs that extra to be
     * present.
     */
    public ChatRoomData RoomInfo;/*房间信息*/
    public String userType = "1";//底下身份
    public String userId;/*我的ID*/
    public String isMai;
    /**
     * Read by setShowMaiAndFace, setBossView, setFaceStatus, setLZ and clickBoss to choose between
     * the on-seat and off-seat UI. Nothing in this class assigns it after its default.
     */
    public boolean userListHave = false;/*是否在麦上*/
    public ChatRoomModle chatRoomModle;
    public ChatRoomMsgTools chatRoomMsgTools;
    private MsgChatModle msgChatModle;/*聊天页面*/
    public ChatRoomUserPop userPop;/*头像点击弹框*/
    private ChatRoomRank roomRank;/*排行*/
    private ChatRoomDraw chatRoomDraw;/*抽奖*/
    private ChatRoomDrawDoll chatRoomDrawDoll;/*抽奖通知娃娃机*/
    private ChatRoomBroadCast chatRoomBroadCast;
    public FaceModle faceModle;  /*表情*/

    /**
     * Sent as the "position" parameter in all four LZ/TQ requests.
     */
    public String Mypos = "";//我的麦位
    /**
     * Starts at -1. clickLZ sends a request only for 0 (create) or 1 (update). While it is 1 or 2,
     * the face panel, TQ clicks and minimizing are refused, and clickBoss resets 1 or 2 to 0 when
     * leaving the seat.
     */
    public int LongZhuStatus = -1;//我的龙珠状态
    public String LongZhuId = "";//龙珠盘id
    /**
     * Same scheme as LongZhuStatus, with clickTQ and type "1". While it is 1 or 2, it blocks LZ
     * clicks, the face panel and minimizing.
     */
    public int TaiQiuStatus = -1;//我的台球状态
    public String TaiQiuId = "";//台球盘id
    public boolean userIsBoss = false;/*是不是老板自己*/
    public boolean isGag = false;/*这个房间的是否被该用户禁言*/
    public boolean isDele = false;/*这个房间的是否被该用户踢出*/
    /**
     * Snapshot of the seat list taken before a room change. setAdapter compares it with the new
     * list seat by seat.
     */
    private List<ChatRoomData.User_list> oldUserList = new ArrayList<>();/*用户*/
    /**
     * Start time of the current effect in milliseconds. setCheckTime treats up to 5000 ms after it
     * as still running. The default 0 never counts as running, because the current time is far
     * larger.
     */
    public long timeAnitator = 0;/*动画开始时间*/

    boolean isOpenLZ = false;/*龙珠界面是否已设置*/
    /**
     * When 0, setLZ lists the LZ item first; otherwise the TQ item comes first. Each accepted
     * banner click sets it, so the item last used appears first next time.
     */
    private int page = 0;//龙珠台球转盘Position

    /**
     * Stays false until the red-packet countdown ends. The tvRed click only sends the claim
     * request while it is true.
     */
    public boolean isShowRed = false;/*能否领取*/

    private boolean isShowVolume = false;/*音量调节是否显示*/
    /**
     * Set in onDestroy. The delayed checkXingLing task, the five-second refresh loop and the
     * engine listeners check it, so they stop touching views after the screen is gone.
     */
    public boolean isCloseActivity = false;/*是否关闭当前页面*/
    /**
     * Set only by exitRoom. onStop reads it to skip the room notification on a real exit.
     */
    private boolean isCloseRoom = false;/*是否主动关闭这个大厅  主动关闭的话则不涉及后台*/

    public ChatRoomUserAdapter mAdapter;
    private ChatRoomBoxAdapter chatRoomBoxAdapter;

    //配置声网
    private RtcEngine mRtcEngine;
    //房间id
    private String room_id;
    //房间声网工具设置
    private CreateRtcEngineTools createRtcEngineTools;
    private GridLayoutManager gridLayoutManager;

    //键盘监听
    private SoftKeyBoardListener softKeyBoardListener;

    //定时刷新说话状态
    private Handler mAHandler;
    //弹tk列表
    private ArrayList<WebSocketDanmaku.DataInfo> listDanMuPop = new ArrayList<>();
    /**
     * True while setTK has a pop-up on screen; it is reset when the animation ends or the setup
     * throws.
     */
    private boolean isBoFang = false;//是否在播放TK
    /**
     * Each of these four flags makes its request method return at once while a call of the same
     * kind is pending. Both onResponse and onFailure clear it, so a failed call does not block the
     * next one.
     */
    boolean isSendHttpLZ1 = false;
    boolean isSendHttpLZ2 = false;
    boolean isSendHttpTQ1 = false;
    boolean isSendHttpTQ2 = false;
    //弹幕工具类
    private DanMuUtils danMuUtils;

    /**
     * Overlay-permission prompt. A second minimize attempt while it is set only dismisses it and
     * clears the field.
     */
    private MyDialog myDialog;/*关闭房间提示框*/
    private MyDialog announcementdialog;
    /**
     * Red-packet countdown timer created by setRed and cancelled in onDestroy.
     */
    private TimeCount time;//领取红包计时

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        // Dispatches on the integer code carried by the Event. Codes not listed fall through to
        // default and are ignored.
        switch (event.getCode()) {
            case 1048613://初始化消息工具
                // onDestroy sets chatRoomMsgTools to null, so the tools are rebuilt here if needed
                // before receiveMag is called.
                if (chatRoomMsgTools != null) {
                    chatRoomMsgTools.receiveMag();
                } else {
                    chatRoomMsgTools = new ChatRoomMsgTools(this);
                    chatRoomMsgTools.receiveMag();
                }
                break;
            case 1048647:
                //有新消息进入 弹图标
                String pos = (String) event.getData();
                // Example: a payload of "5" shows the badge, while null, "" or "0" hide it.
                // INVISIBLE still keeps the badge's space in the layout.
                if (pos != null && !pos.equals("") && !pos.equals("0")) {
                    tvXiaohongdain.setVisibility(View.VISIBLE);
                } else {
                    tvXiaohongdain.setVisibility(View.INVISIBLE);
                }
                break;
            case 1048707:
                //主动退出房间 通知所有页面关闭
                exitRoom();
                break;
            case 1048644:
                //余额更新
                if (chatRoomModle.module != null) {
                    chatRoomModle.module.setYue();
                }
                break;
            case 1048677:
                //切换房间信息
                String json = (String) event.getData();
                ChatRoomData.Mq_info dataBean = mGson.fromJson(json, ChatRoomData.Mq_info.class);
                // The old seats must be copied before ChatRoomTools.setChangeRoomInfo applies the
                // new data. setData then runs setAdapter, which compares against this copy. addAll
                // copies the element references into oldUserList, so later changes to the list
                // inside RoomInfo do not alter it.
                oldUserList.clear();
                // RoomInfo is null only before initData has read it. In that case the snapshot
                // stays empty, which makes setAdapter rebuild the grid.
                if (RoomInfo != null) {
                    oldUserList.addAll(RoomInfo.data.mq_info.data.user_list);
                }
                ChatRoomTools.setChangeRoomInfo(Activity_ChatRoom.this, dataBean);
                setData();
                break;
            case 1048727:
                //检查信令状态
                checkXingLing();
                break;
            case 1048857:
                //发消息太快
                SoftKeyboardUtils.hideSoftKeyboard(this);
                break;
            case 1048704:
                //刷新弹幕
                if (danMuUtils != null) {
                    danMuUtils.setDanMu();
                }
                break;
            case 1048837:
                //赠送礼物消息
                WebSocketDanmaku.DataInfo dataInfo = (WebSocketDanmaku.DataInfo) event.getData();
                if (chatRoomMsgTools != null) {
                    // A failure while sending is printed and swallowed, so one bad payload does
                    // not stop later events from being handled.
                    try {
                        chatRoomMsgTools.sendAward(dataInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;


            case 1048855://有人赠送礼物 播放动画
                WebSocketDanmaku.DataInfo giftdataInfo;
                try {
                    // The cast sits inside the try as well, so a payload of the wrong type is
                    // caught and printed like any other failure.
                    giftdataInfo = (WebSocketDanmaku.DataInfo) event.getData();
                    chatRoomModle.setPickAnimator(giftdataInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1048856://给所有人赠送礼物的消息 与上面一个消息配合
                if (chatRoomMsgTools != null) {
                    try {
                        Away away = (Away) event.getData();
                        chatRoomMsgTools.sendAwardALl(away);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Waits 3000 ms before reading application.xingLinStatus. The isCloseActivity check keeps the
     * delayed task from touching the banner after onDestroy.
     */
    private void checkXingLing() {
        //检查信令
        new Handler().postDelayed(() -> {
            if (!isCloseActivity) {
                if (application.xingLinStatus) {
                    //如果在线
                    llXinLingStatus.setVisibility(View.GONE);
                } else {
                    //如果不在线
                    llXinLingStatus.setVisibility(View.VISIBLE);
                }

            }
        }, 3000);
    }

    /**
     * Returns true while at most 5000 ms have passed since startTime. Example: with startTime
     * 10000 and a current time of 14000, the difference is 4000, so it returns true. At 15001 the
     * difference is 5001, so it returns false.
     */
    public boolean setCheckTime(long startTime) {
        if (System.currentTimeMillis() - startTime > 5000) {
            //没有在执行动画
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_chat_room;
    }


    /**
     * Without a network it shows a toast and finishes before any helper exists; onDestroy checks
     * each helper for null before using it. chatRoomModle and faceModle are created before
     * setData, because setData's view methods call into both. setData runs before seteRtcEngine,
     * so mAdapter exists when the volume setup calls closeAllImLvseView.
     */
    @Override
    protected void initData() {
        if (!Check.isNetworkConnected(mContext)) {
            ToastUtil.show("请检查网络");
            finish();
            return;
        }
        application.setGiftDanMu(true);
        chatRoomModle = new ChatRoomModle(this);
        RoomInfo = (ChatRoomData) getIntent().getSerializableExtra("roomInfo");
        room_id = RoomInfo.data.mq_info.data.room_info.room_id;
        application.roomId = room_id;
        // Read from the "sp_userinfo" preferences. setAdmin later calls equals on it, so a missing
        // id there would throw.
        userId = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "id");
        ImageLoadUtils.setPhotoError(mContext, RoomInfo.data.mq_info.data.room_info.back_image, R.drawable.chatroomback, imChatRoomBack);
        String topic = RoomInfo.data.topic;
        // Subscribes only when the room carries a non-empty topic.
        if (topic != null && !topic.equals("")) {
            application.addSubscribe(topic);
        }
        chatRoomMsgTools = new ChatRoomMsgTools(this);
        msgChatModle = new MsgChatModle(Activity_ChatRoom.this, rlRoot);
        userPop = new ChatRoomUserPop(Activity_ChatRoom.this);
        roomRank = new ChatRoomRank(Activity_ChatRoom.this);
        setBanner(banner, RoomInfo.data.luck_draw);
        chatRoomDraw = new ChatRoomDraw(this);
        chatRoomDrawDoll = new ChatRoomDrawDoll(this);
        chatRoomModle.setGiftAdapter();
        faceModle = new FaceModle(this, rlRoot);
        //初始化大厅消息
        if (RoomInfo.isHaveMsg) {
            List<MessageBean> messageList = application.getMessageList();
            if (messageList != null && messageList.size() > 0) {
                application.getXingLinBiz().messageBeanList.addAll(messageList);
                msgRv.scrollToPosition(application.getXingLinBiz().messageBeanList.size() - 1);
                application.clearMessageList();
            }
            RoomInfo.isHaveMsg = false;
        }

        chatRoomBroadCast = new ChatRoomBroadCast(this);

        // Only prompts for the permission here. setMaiOpen checks it again before opening the mic.
        if (!Check.isHasPermission(mContext)) {
            PermissionTools.permission("麦克权限", Activity_ChatRoom.this);
        }
        setRed();
        setData();
        seteRtcEngine(false);
        setSoftKeyBoardListener();//键盘监听
        initSeekBar();
        setSCView();
        setAdmin();
        // danMuUtils exists only from this point on, so the refresh event handler skips its call
        // until initData has reached here.
        danMuUtils = new DanMuUtils(this, includeDanMu);
        danMuUtils.setDanMu();
        EventBusUtil.sendEvent(new Event(1048853));
        ImageLoadUtils.setPhoto(mContext, RoomInfo.data.game_icon, imSmallGame);
    }

    private void setAdmin() {
        // On the user's own room, imSC and imLaoBan are hidden. For everyone else they keep the
        // visibility set by the layout.
        if (userId.equals(RoomInfo.data.mq_info.data.room_info.owner.id)) {
            //是我的房间
            imSC.setVisibility(View.GONE);
            imLaoBan.setVisibility(View.GONE);
        }
    }

    private void setSCView() {
        //设置房间关注
        if (RoomInfo.data.is_collect != null && RoomInfo.data.is_collect.equals("1")) {
            //已经关注
            imSC.setImageResource(R.drawable.hh_sc_no);
        } else {
            //没有关注
            imSC.setImageResource(R.drawable.hh_sc);
        }
    }

    /**
     * The ad_img values become image strings through "" + …, so a null image becomes the text
     * "null". A null or empty list hides the banner. Otherwise the banner rotates every 2000 ms
     * with a scale transition.
     */
    private void setBanner(Banner banner, List<ChatRoomData.Luck_draw> luck_drawList) {
        if (luck_drawList != null && luck_drawList.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            List images = new ArrayList();
            for (int j = 0; j < luck_drawList.size(); j++) {
                images.add("" + luck_drawList.get(j).ad_img);
            }
            //设置图片加载器
            banner.setImageLoader(new GlideImageLoader());
            //设置图片集合
            banner.setImages(images);
            //设置轮播时间
            banner.setDelayTime(2000);
            //设置自动轮播
            banner.isAutoPlay(true);
            //设置banner动画效果
            banner.setBannerAnimation(Transformer.ScaleInOut);
            //设置点击事件
            banner.setOnBannerListener(position -> {
                try {
                    ChatRoomData.Luck_draw luck_draw = luck_drawList.get(position);
                    // contains matches any id with a 3 in it, so "3", "13" and "30" all open the
                    // same dialog. Only the exact id "5" opens the other one; every other id opens
                    // ad_link as an H5 page with the room id. Any exception, such as a null ad_id,
                    // is printed and ignored.
                    if (luck_draw.ad_id.contains("3")) {
                        chatRoomDrawDoll.open("1");
                    } else if (luck_draw.ad_id.equals("5")) {
                        chatRoomDrawDoll.open("2");
                    } else {
                        SetEncrypt.setH5Page(mContext, luck_draw.ad_link, "2", RoomInfo.data.mq_info.data.room_info.room_id + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            //设置指示器位置
            banner.setIndicatorGravity(6);
            //开始轮播
            banner.start();
        } else {
            banner.setVisibility(View.GONE);
        }
    }


    /**
     * 重连拉流和信令
     */
    public void reNetworkConnected() {
        seteRtcEngine(true);
        chatRoomMsgTools.reconnection();
    }

    /**
     * 展示信息
     */
    private void setData() {
        // checkUserStatus runs first, and then setView's helpers act on userListHave, isGag and
        // isDele.
        chatRoomModle.checkUserStatus();
        setView();
    }

    /**
     * 展示界面及相关交互
     */
    private void setView() {
        // setView ends in setDeleUser; when isDele is set, that can finish the activity while the
        // calls after it still run once.
        titleName.setText(RoomInfo.data.mq_info.data.room_info.room_name);
        tvRoomId.setText("ID：" + RoomInfo.data.mq_info.data.room_info.room_number);
        // The online count is shown exactly as the server string gives it, between the prefix "在线
        // " and the suffix "人".
        tvOnline.setText("在线 " + RoomInfo.data.mq_info.data.room_info.member_count + "人");
        setShowMaiAndFace();
        setBossView();
        setAdapter();
        setGag();
        setDeleUser();
        setFaceStatus();
        setTimeCountDown();
        chatRoomModle.setLink();
        setMingXi();
        setLZ();
    }

    /**
     * Builds two parallel lists, icons and titles, in the order chosen by page. An item is added
     * only when userListHave is true and the room's is_dragon or is_billiard flag is exactly "1".
     * Status 1 switches each title to its follow-up wording. The banner is shown only when at
     * least one item exists. Autoplay is off, so the user swipes between the two items.
     */
    public void setLZ() {
        //设置龙珠界面
        List<Integer> lzicon = new ArrayList<>();
        lzicon.clear();
        List<String> lztitle = new ArrayList<>();
        lztitle.clear();
        if (page == 0) {
            if (userListHave) {
                if (RoomInfo.data.mq_info.data.room_info.is_dragon.equals("1")) {
                    String msg = LongZhuStatus == 1 ? "发送龙珠" : "召唤龙珠";
                    lzicon.add(R.drawable.qilongzhu);
                    lztitle.add(msg);
                }
                if (RoomInfo.data.mq_info.data.room_info.is_billiard.equals("1")) {
                    String msg1 = TaiQiuStatus == 1 ? "打台球" : "开球";
                    lzicon.add(R.drawable.taiqiu);
                    lztitle.add(msg1);
                }
            }
        } else {//台球龙珠切换显示顺序
            if (userListHave) {
                if (RoomInfo.data.mq_info.data.room_info.is_billiard.equals("1")) {
                    String msg1 = TaiQiuStatus == 1 ? "打台球" : "开球";
                    lzicon.add(R.drawable.taiqiu);
                    lztitle.add(msg1);
                }
                if (RoomInfo.data.mq_info.data.room_info.is_dragon.equals("1")) {
                    String msg = LongZhuStatus == 1 ? "发送龙珠" : "召唤龙珠";
                    lzicon.add(R.drawable.qilongzhu);
                    lztitle.add(msg);
                }
            }
        }
        // Example: on seat, with only is_billiard set to "1", one TQ item is shown. Off seat, the
        // lists stay empty and the banner is hidden.
        if (userListHave && lzicon.size() > 0) {
            bannerLZ.setVisibility(View.VISIBLE);
        } else {
            bannerLZ.setVisibility(View.GONE);
        }

        //设置龙珠界面
        bannerLZ.setBannerStyle(5);
        //设置图片加载器
        bannerLZ.setImageLoader(new GlideImageLoader());
        //设置图片集合
        bannerLZ.setImages(lzicon);
        //设置banner动画效果
        bannerLZ.setBannerAnimation(Transformer.ScaleInOut);
        //设置标题
        bannerLZ.setBannerTitles(lztitle);
        bannerLZ.setDelayTime(0);
        bannerLZ.isAutoPlay(false);
        //设置点击事件
        bannerLZ.setIndicatorGravity(6).setOnBannerListener(position -> {
            // The click is routed by a character in the title at that position, not by the
            // position itself. So with page set to 1 and both items present, position 0 is the TQ
            // item.
            String msg = lztitle.get(position);
            if (msg.contains("珠")) {
                //点击的是龙珠
                if (!Check.isFastClick()) {
                    return;
                }
                // An LZ click is refused while TQ is in state 1 or 2, so only one of the two flows
                // runs at a time.
                if (TaiQiuStatus == 1 || TaiQiuStatus == 2) {
                    ToastUtil.show("你正在召唤台球，请稍后");
                } else {
                    clickLZ();
                    // Recording the item used keeps it first when setLZ rebuilds the banner.
                    page = 0;
                }
            } else if (msg.contains("球")) {
                //点击的是台球
                if (!Check.isFastClick()) {
                    return;
                }
                if (LongZhuStatus == 1 || LongZhuStatus == 2) {
                    ToastUtil.show("你正在召唤龙珠，请稍后");
                } else {
                    clickTQ();
                    page = 1;
                }
            }
        }).start();
        bannerLZ.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        isOpenLZ = true;
    }

    private void setMingXi() {
        // Only the exact string "true" shows the two manager entries; null or any other value
        // hides them.
        if (RoomInfo.data.show_manage != null && RoomInfo.data.show_manage.equals("true")) {
            //有管理员权限显示
            tvMingXi.setVisibility(View.VISIBLE);
            tvZhuBoGuanLi.setVisibility(View.VISIBLE);
        } else {
            tvMingXi.setVisibility(View.GONE);
            tvZhuBoGuanLi.setVisibility(View.GONE);
        }
    }

    private void setBossView() {
        //老板显示
        if (userListHave) {
            //是底下麦上成员
            imLaoBan.setImageResource(R.drawable.chatroom_laoban);
        } else {
            //不是麦上成员
            imLaoBan.setImageResource(R.drawable.chatroom_laoban_no);
        }
    }

    /**
     * 有麦待表情状态设置
     */
    private void setFaceStatus() {
        //看到表情
        if (userListHave) {
            // clickTrue is called only when the face panel's isClick is still false, so repeated
            // setView calls do not call it again.
            if (!faceModle.isClick) {
                faceModle.clickTrue();
            }
        }
    }

    /**
     * 结束所有伴奏
     */
    private void setStopAccompany() {
        /*停止所有伴奏*/
        if (mRtcEngine != null) {
            // Stops the mixed music and records music status "0" while keeping the current name
            // and URL. The last argument mirrors openMaiF, "1" or "0". Without an engine nothing
            // changes.
            mRtcEngine.stopAudioMixing();
            if (RoomInfo.openMaiF.equals("1")) {
                application.setMusicStatus("0", application.getMusicName(), application.getMusicUrl(), "1");
            } else {
                application.setMusicStatus("0", application.getMusicName(), application.getMusicUrl(), "0");
            }
        }
    }

    /**
     * 判断是否被踢出房间
     */
    private void setDeleUser() {
        //退出了这个房间
        if (isDele) {
            ToastUtil.show("您已经被移除房间了");
            exitRoom();
        }
    }

    /**
     * 判断是否被禁言
     */
    private void setGag() {
        // The event with RoomInfo is sent on every call. A gagged user also has the accompaniment
        // stopped and the mic closed. The adapter receives speak_stop_list so it can mark muted
        // seats.
        EventBusUtil.sendEvent(new Event<>(1048726, RoomInfo));
        if (isGag) {
            setStopAccompany();
            setMaiOff();
        }
        if (mAdapter != null) {
            mAdapter.setMapGag(RoomInfo.data.mq_info.data.speak_stop_list);
        }
    }

    /**
     * Activity生命周期rtc设置
     */
    private void seteRtcEngine(boolean isNet) {
        // A room entered from the floating view keeps its running engine unless isNet is true.
        // Otherwise any existing engine is closed and a new one is started for this room. If the
        // engine is still null, a toast is shown and the volume, mic and listener setup below is
        // skipped.
        mRtcEngine = application.getAgora();
        /*只有不是小窗进的才重新初始声网*/
        if (!RoomInfo.isFloatView || isNet) {
            if (mRtcEngine != null) {
                /*退出*/
                application.closeAgora();
            }
            mRtcEngine = application.startAgora(RoomInfo);
        }
        createRtcEngineTools = application.createRtcEngineTools;
        if (mRtcEngine == null) {
            ToastUtil.show("数据异常，请重新进入该大厅");
            return;
        }

        // The stored slider progress is multiplied by 4 to get the playback volume. Example: 50
        // becomes 200, the same as the default used when nothing is stored. A stored 0 mutes all
        // remote streams. A stored value that is not a number makes parseInt throw
        // NumberFormatException.
        String volume = SharedPreferencesTools.getSignSP(mContext, "chatroomvolume");
        if (!volume.equals("")) {
            //有缓存音量
            int voluem2 = Integer.parseInt(volume);
            int voluem1 = voluem2 * 4;
            verticalSeekBar.setProgress(voluem2);
            if (voluem2 < 1) {
                imVolume.setBackgroundResource(R.drawable.chatroom_volume_no);
                if (mRtcEngine != null) {
                    mRtcEngine.muteAllRemoteAudioStreams(true);
                    if (mAdapter != null) {
                        mAdapter.closeAllImLvseView(true);
                    }
                    mRtcEngine.adjustPlaybackSignalVolume(voluem1);
                }
            } else {
                imVolume.setBackgroundResource(R.drawable.chatroom_volume);
                if (mRtcEngine != null) {
                    mRtcEngine.muteAllRemoteAudioStreams(false);
                    if (mAdapter != null) {
                        mAdapter.closeAllImLvseView(true);
                    }
                    mRtcEngine.adjustPlaybackSignalVolume(voluem1);
                }
            }
        } else {
            //没有缓存
            if (mRtcEngine != null) {
                imVolume.setBackgroundResource(R.drawable.chatroom_volume);
                mRtcEngine.muteAllRemoteAudioStreams(false);
                if (mAdapter != null) {
                    mAdapter.closeAllImLvseView(true);
                }
                /*单个设置为200*/
                mRtcEngine.adjustPlaybackSignalVolume(200);
            }
        }
        // The mic opens when openMaiF is "1", or when music status is "1" with a non-empty URL so
        // that the accompaniment reaches the room. In every other case the mic stays off.
        if (RoomInfo.openMaiF != null && RoomInfo.openMaiF.equals("1")) {
            RtcEngineTools.openMai(mRtcEngine);
        } else {
            String musicStatus = application.getMusicStatus();
            String musicUrl = application.getMusicUrl();
            if (musicStatus.equals("1") && musicUrl != null && !musicUrl.equals("")) {
                //带mai开启音乐
                RtcEngineTools.openMai(mRtcEngine);
            } else {
                RtcEngineTools.offMai(mRtcEngine);
            }
        }
        //监听绿点回掉
        createRtcEngineTools.setmOnClickListerer(infos -> {
            if (!isCloseActivity) {
                if (mAdapter != null) {
                    mAdapter.setImLvseView(infos);
                }
            }
        });
        createRtcEngineTools.setmUserChangeOnClickListerer(bundle -> {
            if (!isCloseActivity) {
                if (mAdapter != null) {
                    mAdapter.setUserChangeImLvseView(bundle);
                }
            }
        });

    }


    /**
     * 设置麦、表情
     */
    private void setShowMaiAndFace() {
        /*设置麦、表情*/
        if (userListHave) {
            /*设置麦克*/
            imMai.setVisibility(View.VISIBLE);
            imFace.setVisibility(View.VISIBLE);
            /*不麦开着说话*/
            if (RoomInfo.openMaiF.equals("1")) {
                imMai.setBackgroundResource(R.drawable.chatroom_mai);
            } else {
                imMai.setBackgroundResource(R.drawable.chatroom_mai_no);
            }
        } else {
            imMai.setVisibility(View.GONE);
            imFace.setVisibility(View.GONE);
            faceModle.hide();
            application.setMusicStatus("0", application.getMusicName(), application.getMusicUrl(), "0");
            setStopAccompany();
            setMaiOff();
        }
    }

    /**
     * 开麦
     */
    public void setMaiOpen() {
        // Without the mic permission, only a toast is shown and openMaiF keeps its old value. The
        // music block below still runs in either case.
        if (!Check.isHasPermission(mContext)) {
            ToastUtil.show("请先开启麦克风权限");
        } else {
            imMai.setBackgroundResource(R.drawable.chatroom_mai);
            RoomInfo.openMaiF = "1";
            if (mRtcEngine != null) {
                RtcEngineTools.openMai(mRtcEngine);
            }
        }
        String musicStatus = application.getMusicStatus();
        String musicUrl = application.getMusicUrl();
        // Restarts the current track from where it was: it reads the position, restarts the track
        // with loopback false so remote users hear it, plays it once, and seeks back to that
        // position. Music status is then recorded as "1" with the mic flag "1".
        if (mRtcEngine != null && musicStatus != null && musicStatus.equals("1") && musicUrl != null && !musicUrl.equals("")) {
            int CurrentPosition = mRtcEngine.getAudioMixingCurrentPosition();
            mRtcEngine.startAudioMixing(musicUrl, false, false, 1);
            mRtcEngine.setAudioMixingPosition(CurrentPosition);
            RtcEngineTools.openMai(mRtcEngine);
            application.setMusicStatus("1", application.getMusicName(), application.getMusicUrl(), "1");
        }
    }

    /**
     * 关麦
     */
    public void setMaiOff() {
        /*关麦*/
        imMai.setBackgroundResource(R.drawable.chatroom_mai_no);
        RoomInfo.openMaiF = "0";
        if (mRtcEngine != null) {
            RtcEngineTools.offMai(mRtcEngine);
        }
        if (mAdapter != null) {
            // A bundle with the user's own uid and muted "true" updates this user's seat indicator
            // at once, without waiting for the engine callback.
            Bundle bundle = new Bundle();
            bundle.putString("uid", userId);
            bundle.putString("muted", "true");
            mAdapter.setUserChangeImLvseView(bundle);
        }

        String musicStatus = application.getMusicStatus();
        String musicUrl = application.getMusicUrl();
        if (mRtcEngine != null && musicStatus != null && musicStatus.equals("1") && musicUrl != null && !musicUrl.equals("")) {
            int CurrentPosition = mRtcEngine.getAudioMixingCurrentPosition();
            // Same resume sequence as in setMaiOpen, but with loopback true, so with the mic off
            // the music plays only on this device.
            mRtcEngine.startAudioMixing(musicUrl, false, true, 1);
            mRtcEngine.setAudioMixingPosition(CurrentPosition);
            RtcEngineTools.offMai(mRtcEngine);
            application.setMusicStatus("1", application.getMusicName(), application.getMusicUrl(), "0");
        }

    }

    /**
     * 配置键盘监听
     */
    private void setSoftKeyBoardListener() {
        //软键盘监听
        softKeyBoardListener = new SoftKeyBoardListener(this);
        //软键盘监听
        softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // While chatRoomModle.etPermissionNub is visible, the keyboard belongs to that
                // field, so the layout is left unchanged.
                if (chatRoomModle.etPermissionNub.getVisibility() == View.VISIBLE) {
                    return;
                }
                banner.setVisibility(View.GONE);
                rlUserlayout.setVisibility(View.GONE);
                rlInput.setVisibility(View.VISIBLE);
                rlBottom.setVisibility(View.GONE);
                etInput.requestFocus();
                msgBack.setVisibility(View.VISIBLE);
                // Re-setting the same text and selecting its length puts the cursor at the end.
                // Example: for "hello", the selection becomes 5.
                if (!etInput.getText().toString().equals("")) {
                    etInput.setText(etInput.getText().toString());
                    etInput.setSelection(etInput.getText().toString().length());
                }
                // Both keyboard callbacks call setFastMsg after switching the layout.
                msgRv.setBackgroundColor(Color.parseColor("#89000000"));
                chatRoomMsgTools.setFastMsg();
            }

            @Override
            public void keyBoardHide(int height) {
                banner.setVisibility(View.VISIBLE);
                rlUserlayout.setVisibility(View.VISIBLE);
                rlInput.setVisibility(View.GONE);
                rlBottom.setVisibility(View.VISIBLE);
                msgBack.setVisibility(View.GONE);
                msgRv.setBackgroundColor(Color.parseColor("#00000000"));
                chatRoomMsgTools.setFastMsg();
            }
        });

    }

    /**
     * 设置麦和前位UI
     */
    private void setAdapter() {
        // The seat-by-seat path is used only when an adapter already exists and the seat count is
        // unchanged. Otherwise the grid is rebuilt. Example: going from 8 to 9 seats, or the first
        // call with mAdapter still null, takes the rebuild path.
        if (mAdapter != null && oldUserList != null && oldUserList.size() == RoomInfo.data.mq_info.data.user_list.size()) {
            //麦位数量没变，逐个刷新有变化的麦位
            List<ChatRoomData.User_list> newUsers = RoomInfo.data.mq_info.data.user_list;
            for (int i = 0; i < newUsers.size(); i++) {
                boolean isChange = false;
                ChatRoomData.User_list oldUser = oldUserList.get(i);
                ChatRoomData.User_list newUser = newUsers.get(i);
                // The "" + form turns null into "null" before comparing, so two null ids count as
                // equal and no NullPointerException occurs. A changed occupant also calls
                // setMsgFaceShow with 10 and the old user's id.
                if (!("" + newUser.user.id).equals("" + oldUser.user.id)) {
                    ChatRoomTools.setMsgFaceShow(chatRoomMsgTools, Activity_ChatRoom.this, 10, oldUser.user.id);
                    isChange = true;
                } else {
                    // These fields are compared only when the occupant is the same user. The first
                    // difference found marks the seat as changed, and only that item is redrawn.
                    if (!("" + newUser.status).equals("" + oldUser.status)) {
                        isChange = true;
                    } else if (!("" + newUser.online).equals("" + oldUser.online)) {
                        isChange = true;
                    } else if (!("" + newUser.charm).equals("" + oldUser.charm)) {
                        isChange = true;
                    } else if (!("" + newUser.dragon.status).equals("" + oldUser.dragon.status)) {
                        isChange = true;
                    } else if (!("" + newUser.billiard.status).equals("" + oldUser.billiard.status)) {
                        isChange = true;
                    } else if (!("" + newUser.charm).equals("" + oldUser.charm)) {
                        isChange = true;
                    }

                }
                if (isChange) {
                    mAdapter.notifyItemChanged(i);
                }
            }

        } else {
            //需要重新设置
            ChatRoomTools.setMsgFaceShow(chatRoomMsgTools, Activity_ChatRoom.this, 30, null);
            // A full rebuild first calls setMsgFaceShow with 30 and null, then replaces the
            // adapter and layout manager.
            mAdapter = new ChatRoomUserAdapter(this);
            mRv.setAdapter(mAdapter);
            gridLayoutManager = new GridLayoutManager(mContext, 4);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Position 0 takes all four spans and every other seat takes one. Example: 9
                    // seats lay out as 1, then 4, then 4.
                    return position == 0 ? 4 : 1;
                }
            });
            mRv.setLayoutManager(gridLayoutManager);
            mRv.setNestedScrollingEnabled(false);
            // A seat holding a real user (id not null, not empty, not "0") opens that user's
            // dialog. An empty first seat goes to clickAdminNull; any other empty seat goes to
            // clickUserNull.
            mAdapter.setmOnItemClickListerer((view, position, users1) -> {
                //设置点击事件
                if (users1.user != null && users1.user.id != null && !users1.user.id.equals("") && !users1.user.id.equals("0")) {
                    //点击的人有效
                    chatRoomModle.showDialogView(users1.user.id, users1.user.is_robot);
                } else {
                    //如果点击麦位无效
                    if (position == 0) {//老板麦位无效点击
                        chatRoomModle.clickAdminNull();
                    } else {
                        //点击其他麦位无效
                        chatRoomModle.clickUserNull(position, users1);
                    }
                }
            });
        }
    }


    public void doClick(View view) {
        // Routes clicks by view id. In the cases that check Check.isFastShortClick, isFastClick or
        // isFastTowClick, the click is dropped when that check returns false.
        switch (view.getId()) {
            case R.id.btRectConnectXinLing:
                //重连信令回掉
                if (!Check.isFastShortClick()) {
                    return;
                }
                // Reconnects and hides the banner right away; the banner does not wait for the
                // connection to come back.
                chatRoomMsgTools.reconnection();
                llXinLingStatus.setVisibility(View.GONE);
                break;
            case R.id.imHaveMsg:
                //查看历史消息
                if (!Check.isFastShortClick()) {
                    return;
                }
                imHaveMsg.setVisibility(View.GONE);
                if (chatRoomMsgTools != null) {
                    chatRoomMsgTools.setFastMsg();
                }
                break;
            case R.id.imSC:
                //设置房间关注
                setSC();
                break;
            case R.id.imLaoBan:
                //老板坑位
                clickBoss();
                break;
            case R.id.rlRank:
                //显示排行榜
                roomRank.show();
                break;
            case R.id.imFX:
                //房间分享
                chatRoomModle.setShare();
                break;
            case R.id.imMai:
                //房间禁麦
                if (!Check.isFastShortClick()) {
                    return;
                }
                onClickJinMai();
                break;
            case R.id.imVolume:
                //音量调节
                if (!Check.isFastShortClick()) {
                    return;
                }
                onClickVoice();
                break;
            case R.id.imVolumeClose:
                //关闭音量调节
                rlVolume.setVisibility(View.GONE);
                isShowVolume = false;
                break;
            case R.id.tvGongGao:
                //房间公告
                clickGongGao();
                break;
            case R.id.rlBack:
                //最小化窗口
                if (!Check.isFastShortClick()) {
                    return;
                }
                startFloatingWindowBiz();
                break;
            case R.id.llOnLine:
                //在线人数列表
                chatRoomModle.setOnlineView("0", null);
                break;
            case R.id.imGift:
                //打开赠送礼物页面
                if (!Check.isFastShortClick()) {
                    return;
                }
                // module may still be null, in which case the gift panel toggle is skipped.
                if (chatRoomModle.module != null) {
                    chatRoomModle.module.ShowAndHide();
                }
                break;
            case R.id.imChat:
                //公屏消息界面
                if (!Check.isFastShortClick()) {
                    return;
                }
                msgChatModle.showAndHide();
                break;
            case R.id.imLZ:
                //龙珠
                if (!Check.isFastClick()) {
                    return;
                }
                clickLZ();
                break;
            case R.id.imFace:

                //表情界面
                if ((LongZhuStatus == 1 || LongZhuStatus == 2)) {
                    ToastUtil.show("你正在召唤龙珠，请稍后");
                } else if ((TaiQiuStatus == 1 || TaiQiuStatus == 2)) {
                    ToastUtil.show("你正在召唤台球，请稍后");
                } else {
                    faceModle.showAndHide();
                }
                break;
            case R.id.imSet:
                //系统设置
                chatRoomModle.clickSysSetting();
                // The settings click also hides the soft keyboard after opening the settings
                // panel.
                SoftKeyboardUtils.hideSoftKeyboard(this);
                break;
            case R.id.tvRed:
                //红包倒计时领取
            {
                if (!Check.isFastTowClick()) {
                    return;
                }
                // The claim request is sent only after the countdown has set isShowRed. A null
                // result only hides the progress, leaving rlRed visible so the user can try again.
                // A result hides rlRed, clears isShowRed, sets module.isRestSendhttp and shows the
                // reward panel.
                if (isShowRed) {
                    showProgress();
                    /*红包倒计时结束*/
                    ChatRoomHttp.getRedGift(mContext, RoomInfo.data.mq_info.data.room_info.room_id + "", info -> {
                        hideProgress();
                        if (info != null) {
                            rlRed.setVisibility(View.GONE);
                            isShowRed = false;
                            chatRoomModle.module.isRestSendhttp = true;
                            setRedView(info);
                        }
                    });

                } else {
                    ToastUtil.show("红包暂不能领取");
                }
            }
            break;
            case R.id.tvMingXi:
                //流水
                if (!Check.isFastShortClick()) {
                    return;
                }
                try {
                    // The H5 address comes from the signed preference "finance_h5" here and
                    // "guild_h5" below; both pass the room id. Any exception while building or
                    // starting the Intent is printed and ignored.
                    String reconnection = SharedPreferencesTools.getSignSP(mContext, "finance_h5");
                    Intent m = new Intent(mContext, Activity_H5_Click.class);
                    m.putExtra("Url", reconnection);
                    m.putExtra("room_id", RoomInfo.data.mq_info.data.room_info.room_id + "");
                    startActivity(m);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tvZhuBoGuanLi:
                //代理中心
                if (!Check.isFastShortClick()) {
                    return;
                }
                try {
                    String reconnection = SharedPreferencesTools.getSignSP(mContext, "guild_h5");
                    Intent m = new Intent(mContext, Activity_H5_Click.class);
                    m.putExtra("Url", reconnection);
                    m.putExtra("room_id", RoomInfo.data.mq_info.data.room_info.room_id + "");
                    startActivity(m);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.redGet_close:
            case R.id.tvRedGetJMTake:
                //关闭领取红包界面
                rlRedGet.setVisibility(View.GONE);
                break;
            case R.id.imSmallGame:
                //h5游戏
                try {
                    // The game URL is passed under the extra key "url". An exception while
                    // starting the activity is printed and ignored.
                    startActivity(new Intent(Activity_ChatRoom.this, Activity5WB.class).putExtra("url", RoomInfo.data.game_url));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    public void setTest() {
        WebSocketDanmaku.DataInfo dataInfo = new WebSocketDanmaku.DataInfo();
        dataInfo.msg = "欢迎手机的风口浪尖阿拉山口大锅饭世纪东方";
        dataInfo.svga_url = "欢迎手机的风口浪尖阿拉山口大锅饭世纪东方";
        chatRoomModle.setPickAnimator(dataInfo);
    }

    /**
     * 设置红包界面
     */
    private void setRedView(GetGiftInfo getGiftInfo) {
        // The label joins the name, "X" and the count. Example: "Rose" with number 3 shows
        // "RoseX3".
        String icon = getGiftInfo.getData().getGift_icon();
        String gift_name = getGiftInfo.getData().getGift_name();
        rlRedGet.setVisibility(View.VISIBLE);
        ImageLoadUtils.setNoErrorPhoto(mContext, icon + "", imRedJMIcon);
        tvRedGiftName.setText(gift_name + "X" + getGiftInfo.getData().getNumber());
    }

    /**
     * 设置红包
     */
    public void setRed() {
        // Runs only when is_get_red is exactly "false". The timer counts 300000 ms, which is five
        // minutes, ticking every 1000 ms on tvRed, and calls finishTime at the end. Any other
        // value leaves rlRed as the layout set it.
        if (RoomInfo.data.is_get_red != null && RoomInfo.data.is_get_red.equals("false")) {
            //没有领取红包
            isShowRed = false;
            rlRed.setVisibility(View.VISIBLE);
            imRedIcon.setVisibility(View.VISIBLE);
            time = new TimeCount("minute", 300000L, 1000L, tvRed, this::finishTime);
            time.start();
        }

    }


    /**
     * Unlocks the claim: the tvRed click can now send the request, the text changes to "领取" and
     * the icon is hidden.
     */
    private void finishTime() {
        /*红包倒计时结束*/
        isShowRed = true;
        tvRed.setText("领取");
        imRedIcon.setVisibility(View.GONE);
    }

    /**
     * 老板坑位
     */
    private void clickBoss() {
        // On seat, this leaves the seat. When leavewait completes, any LZ or TQ flow in state 1 or
        // 2 is reset to 0 and announced with type "0" or "1". Off seat, it asks for the seat with
        // the argument "8".
        if (userListHave) {
            ChatRoomHttp.leavewait(mContext, RoomInfo.data.mq_info.data.room_info.room_id, new ChatRoom_AuditWait() {
                @Override
                public void Complete(Main main) {
                    /*结束监听*/
                    if (LongZhuStatus == 1 || LongZhuStatus == 2) {
                        LongZhuStatus = 0;
                        chatRoomMsgTools.sendMSG3("0");
                    }
                    if (TaiQiuStatus == 1 || TaiQiuStatus == 2) {
                        TaiQiuStatus = 0;
                        chatRoomMsgTools.sendMSG3("1");
                    }
                    hideProgress();
                }
            });
        } else {
            ChatRoomHttp.goWheat(mContext, RoomInfo.data.mq_info.data.room_info.room_id, "8", new ChatRoom_GoWheat() {
                @Override
                public void Complete(Main main) {
                    hideProgress();
                }
            });
        }
    }

    /**
     * 设置room关注
     */
    private void setSC() {
        showProgress();
        // is_collect is flipped only when the server returns a result. The follow message is sent
        // only when the room changes to collected.
        ChatRoomHttp.setChatRoomSC(mContext, RoomInfo.data.mq_info.data.room_info.room_id, main -> {
            hideProgress();
            if (main != null) {
                if (RoomInfo.data.is_collect != null && RoomInfo.data.is_collect.equals("1")) {
                    //已经关注
                    RoomInfo.data.is_collect = "0";
                } else {
                    RoomInfo.data.is_collect = "1";
                    chatRoomMsgTools.sendFollowMsg();
                }
                setSCView();
            }
        });
    }

    /**
     * 麦克关闭
     */
    private void onClickJinMai() {
        /*禁麦*/
        if (RoomInfo.openMaiF != null && RoomInfo.openMaiF.equals("1")) {
            setMaiOff();
        } else {
            if (isGag) {
                ToastUtil.show("您已被管理员禁言");
            } else {
                setMaiOpen();
            }
        }
    }

    /**
     * 音量调节
     */
    private void initSeekBar() {
        //设置进度条宽度
        verticalSeekBar.setmInnerProgressWidth(4);
        // Only onStop acts, so dragging changes nothing until the slider is released. Example:
        // progress 25 is saved as "25" and gives playback volume 100. Progress 0 mutes all remote
        // audio and clears the seat indicators. Without an engine, the progress is not saved
        // either.
        verticalSeekBar.setOnSlideChangeListener(new VerticalSeekBar.SlideChangeListener() {
            @Override
            public void onStart(VerticalSeekBar slideView, int progress) {

            }

            @Override
            public void onProgress(VerticalSeekBar slideView, int progress) {

            }

            @Override
            public void onStop(VerticalSeekBar slideView, int progress) {
                if (mRtcEngine != null) {
                    int voluem = progress * 4;
                    SharedPreferencesTools.saveSignSP(mContext, "chatroomvolume", progress + "");
                    if (progress < 1) {
                        imVolume.setBackgroundResource(R.drawable.chatroom_volume_no);
                        mRtcEngine.muteAllRemoteAudioStreams(true);
                        if (mAdapter != null) {
                            mAdapter.closeAllImLvseView(true);
                        }
                        mRtcEngine.adjustPlaybackSignalVolume(voluem);
                    } else {
                        imVolume.setBackgroundResource(R.drawable.chatroom_volume);
                        mRtcEngine.muteAllRemoteAudioStreams(false);
                        mRtcEngine.adjustPlaybackSignalVolume(voluem);
                    }
                }
            }
        });
    }

    /**
     * 音量设置控制
     */
    private void onClickVoice() {
        // Toggles the slider panel and keeps isShowVolume in step with its visibility.
        if (isShowVolume) {
            rlVolume.setVisibility(View.GONE);
            isShowVolume = false;
        } else {
            rlVolume.setVisibility(View.VISIBLE);
            isShowVolume = true;
        }
    }

    /**
     * 退出房间
     */
    public void exitRoom() {
        // The engine and room messaging are closed first. isCloseRoom is set before finish, so the
        // onStop that follows does not post the room notification.
        application.closeAgora();
        if (chatRoomMsgTools != null) {
            chatRoomMsgTools.closeRoom();
        }
        isCloseRoom = true;
        finish();
    }

    /**
     * 回收资源
     */
    @Override
    protected void onDestroy() {
        // isCloseActivity stops the delayed tasks and the engine callbacks from touching views.
        // After that, listeners are detached, dialogs dismissed and the timer cancelled.
        // chatRoomMsgTools is only dropped here; closing it is left to exitRoom.
        super.onDestroy();
        if (createRtcEngineTools != null) {
            createRtcEngineTools.setmOnClickListerer(null);
            createRtcEngineTools.setmUserChangeOnClickListerer(null);
        }

        /*停止播放动画*/
        isCloseActivity = true;
        if (mAdapter != null) {
            mAdapter.setmOnItemClickListerer(null);
            mAdapter = null;
        }
        if (chatRoomBoxAdapter != null) {
            chatRoomBoxAdapter.setOnItemClickListner(null);
        }
        if (chatRoomMsgTools != null) {
            chatRoomMsgTools = null;
        }
        if (chatRoomBroadCast != null) {
            chatRoomBroadCast.closeReceiver();
            chatRoomBroadCast = null;
        }
        if (mAHandler != null) {
            mAHandler.postDelayed(null, 0);
            mAHandler.removeCallbacksAndMessages(null);
            mAHandler = null;
        }

        if (softKeyBoardListener != null) {
            softKeyBoardListener.setListener(null);
        }
        if (chatRoomModle != null) {
            chatRoomModle.closevgaPlayer();
        }
        if (verticalSeekBar != null) {
            verticalSeekBar.setOnSlideChangeListener(null);
            verticalSeekBar = null;
        }
        if (myDialog != null) {
            myDialog.dismiss();
            myDialog = null;
        }
        if (announcementdialog != null) {
            announcementdialog.dismiss();
            announcementdialog = null;
        }
        if (gridLayoutManager != null) {
            gridLayoutManager.setSpanSizeLookup(null);
            gridLayoutManager = null;
        }
        if (time != null) {
            time.onFinish();
            time.cancel();
            time = null;
        }
    }

    /**
     * 房间公告 游戏攻略
     */
    private void clickGongGao() {
        // A room with no note shows a toast instead of a dialog. Any earlier dialog is dismissed
        // before a new one replaces it, and onKeyDown uses this same field.
        try {
            if (RoomInfo.data.mq_info.data.room_info.note == null || RoomInfo.data.mq_info.data.room_info.note.equals("")) {
                ToastUtil.show("暂无玩法");
                return;
            }
            if (announcementdialog != null) {
                announcementdialog.dismiss();
                announcementdialog = null;
            }
            announcementdialog = new MyDialog(mContext, "玩法", RoomInfo.data.mq_info.data.room_info.note, "知道了", null, null, R.color.colorHei, R.color.colerTextHui, R.color.hh_text, 0, true, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed, even when the throttle drops the press. It first closes
        // the rules dialog, and minimizes only when no such dialog is open.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (Check.isFastShortClick()) {
                if (announcementdialog != null) {
                    announcementdialog.dismiss();
                    announcementdialog = null;
                } else {
                    startFloatingWindowBiz();
                }
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Coming back to the screen hides the floating view and closes the room notification
            // that onStop posted.
            chatRoomFloatView = application.getChatRoomFloatView();
            if (chatRoomFloatView != null) {
                chatRoomFloatView.hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        application.myNotification.closNotification();
        /*检查界面上是否还有透明的遮罩 如果有 删除 视为动画结束*/
        ChatRoomTools.msgZhaDanMaiXuRefresh(chatRoomMsgTools, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unless exitRoom has run, the room stays joined in the background, and a notification is
        // posted for it.
        if (!isCloseRoom) {
            application.myNotification.setData(RoomInfo);
            application.myNotification.openNotification();
        }
    }

    private ChatRoomFloatView chatRoomFloatView;

    private void startFloatingWindowBiz() {
        // The checks run in this order: an LZ flow in state 1 or 2, a TQ flow in state 1 or 2, an
        // effect less than 5000 ms old, then the overlay permission. With the permission, the
        // floating view is shown and the activity finishes without setting isCloseRoom, so onStop
        // still posts the notification.
        if (LongZhuStatus == 1 || LongZhuStatus == 2) {
            ToastUtil.show("你正在召唤龙珠，请稍后");
        } else if (TaiQiuStatus == 1 || TaiQiuStatus == 2) {
            ToastUtil.show("你正在召唤台球，请稍后");
        } else {
            if (setCheckTime(timeAnitator)) {
                //正在执行
                ToastUtil.show("正在执行动效，请稍后");
            } else {
                if (SettingsCompat.canDrawOverlays(Activity_ChatRoom.this)) {
                    /*小窗弹起*/
                    startFloatingWindow();
                    finish();
                } else {
                    if (myDialog != null) {
                        myDialog.dismiss();
                        myDialog = null;
                    } else {
                        myDialog = new MyDialog(mContext, null, "是否要开启悬浮窗权限？", "暂不开启", "开启", new MyDialogListener() {
                            @Override
                            public void onClick(int pos) {
                                // Declining the permission leaves the room. The request is sent
                                // only when showProgress returns true, and exitRoom runs only for
                                // response code "2000".
                                if (pos == 0) {//取消
                                    if (showProgress()) {
                                        ChatRoomHttp.leaveChat(Activity_ChatRoom.this, RoomInfo.data.mq_info.data.room_info.room_id, new ChatRoom_leaveChat() {
                                            @Override
                                            public void Complete(Main main) {
                                                hideProgress();
                                                if (main != null && main.getCode().equals("2000")) {
                                                    exitRoom();
                                                }
                                            }
                                        });
                                    }
                                } else if (pos == 1) {
                                    ToastUtil.show("您需要去设置界面手动打开浮窗权限");
                                    try {
                                        SettingsCompat.manageDrawOverlays(mContext);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }

                }
            }
        }
    }

    public void startFloatingWindow() {
        try {
            // Reuses the application's floating view when there is one; otherwise one is created
            // for this room. Either way it is shown with RoomInfo.
            chatRoomFloatView = application.getChatRoomFloatView();
            if (chatRoomFloatView != null) {
                chatRoomFloatView.show(RoomInfo);
            } else {
                chatRoomFloatView = application.creatChatRoomFloatView(RoomInfo);
                chatRoomFloatView.show(RoomInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showAnimaterFace(MessageBean messageBean) {
        // Forwards the face message to the seat adapter.
        mAdapter.setMapFace(messageBean);
    }

    public void setGiftPlaceholder(String status) {
        // "1" swaps the seats for the gift placeholder and dims the message list. "0" restores
        // them. Any other value changes nothing.
        if (status.equals("1")) {
            rlGiftPlaceholder.setVisibility(View.VISIBLE);
            rlUserlayout.setVisibility(View.GONE);
            msgRv.setBackgroundColor(Color.parseColor("#89000000"));
            if (chatRoomMsgTools != null) {
                chatRoomMsgTools.setFastMsg();
            }

        } else if (status.equals("0")) {
            rlGiftPlaceholder.setVisibility(View.GONE);
            rlUserlayout.setVisibility(View.VISIBLE);
            msgRv.setBackgroundColor(Color.parseColor("#00000000"));
            if (chatRoomMsgTools != null) {
                chatRoomMsgTools.setFastMsg();
            }
        }


    }

    private void setTimeCountDown() {
        if (mAHandler == null) {
            mAHandler = new Handler();
        }
        // A single Runnable clears the seat indicators now and then every 5000 ms. It stops
        // reposting itself once isCloseActivity is set.
        mAHandler.post(new Runnable() {
            @Override
            public void run() {
                //每5秒刷新一次说话状态
                if (mAdapter != null) {
                    mAdapter.closeAllImLvseView(false);
                }
                if (!isCloseActivity) {
                    mAHandler.postDelayed(this, 5 * 1000);
                }
            }
        });

    }

    /**
     * Plays the first queued pop-up. At least one entry must be queued when this is called. The
     * layout fills rlRoot. llPop slides down over 500 ms, waits 3000 ms, then slides back over 500
     * ms, about 4000 ms per entry. The end of the animation removes the view, dequeues the entry
     * and starts the next one. A setup failure dequeues the entry as well.
     */
    private void setTK() {
        isBoFang = true;
        try {
            WebSocketDanmaku.DataInfo dataInfo = listDanMuPop.get(0);
            LayoutInflater inflater = LayoutInflater.from(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.activity_danmupop, null);
            LinearLayout llPop = (LinearLayout) rl.findViewById(R.id.llPop);
            rlRoot.addView(rl, layoutParams);

            ImageView imHead = (ImageView) rl.findViewById(R.id.imHead);
            TextView tvName = (TextView) rl.findViewById(R.id.tvName);
            ImageView imGift = (ImageView) rl.findViewById(R.id.imGift);
            TextView tv = (TextView) rl.findViewById(R.id.tv);
            ImageLoadUtils.setCirclePerchPhoto(mContext, dataInfo.avatar + "", imHead);
            tvName.setText(dataInfo.nickname + "");
            ImageLoadUtils.setNoErrorPhoto(mContext, dataInfo.gift_icon + "", imGift);
            tv.setText(dataInfo.msg + "");

            // The slide distance is 220 dp in pixels. Example: at density 3 this is 660 px.
            int dimenPic = DisplayUtils.dip2px(this, 220);
            //创建动画
            ObjectAnimator f_anim = ObjectAnimator.ofFloat(llPop, "translationY", 0, dimenPic);
            ObjectAnimator s_anim = ObjectAnimator.ofFloat(llPop, "translationY", dimenPic, 0);

            AnimatorSet set = new AnimatorSet();
            f_anim.setDuration(500);
            s_anim.setDuration(500);
            s_anim.setStartDelay(3000);
            // before makes the return slide start only after the first one ends, and its 3000 ms
            // delay counts from that point.
            set.play(f_anim).before(s_anim);
            set.start();
            //设置动画监听
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    rlRoot.removeView(rl);
                    listDanMuPop.remove(0);
                    isBoFang = false;
                    if (listDanMuPop.size() > 0) {
                        setTK();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            listDanMuPop.remove(0);
            isBoFang = false;
            if (listDanMuPop.size() > 0) {
                setTK();
            }
        }

    }

    /*龙珠开始*/
    private void clickLZ() {
        //点击龙珠
        if (LongZhuStatus == 0) {
            sendHttpLZ1();
        } else if (LongZhuStatus == 1) {
            sendHttpLZ2(LongZhuId);
        }
    }

    /**
     * Sends room_id and Mypos as a multipart body built by HttpEncrypt. On code "2000", it
     * announces the new id with type "0" and moves LongZhuStatus to 1. On any other result the
     * status stays unchanged.
     */
    public void sendHttpLZ1() {
        if (isSendHttpLZ1) {
            return;
        }
        isSendHttpLZ1 = true;
        showProgress();
        HashMap<String, String> map = new HashMap<>(); //创建Map集合
        map.put("room_id", room_id); //添加Map集合元素
        map.put("position", Mypos); //添加Map集合元素
        MultipartBody requestBody = HttpEncrypt.sendArgumentString(map, Activity_ChatRoom.this);
        Call<PublicInfo> call = apiService.create(requestBody);
        call.enqueue(new Callback<PublicInfo>() {
            @Override
            public void onResponse(Call<PublicInfo> call1, Response<PublicInfo> response) {
                if (response.body() != null && "2000".equals(response.body().code) && chatRoomMsgTools != null) {
                    chatRoomMsgTools.sendMSG1(response.body().data.id, "0");
                    LongZhuStatus = 1;
                }
                call1.cancel();
                hideProgress();
                isSendHttpLZ1 = false;
            }

            @Override
            public void onFailure(Call<PublicInfo> call1, Throwable t) {
                call1.cancel();
                hideProgress();
                isSendHttpLZ1 = false;
            }
        });
    }

    /**
     * Sends the round id along with room_id and Mypos. On code "2000", it announces the returned
     * number under LongZhuId with type "0". LongZhuStatus is not changed here.
     */
    public void sendHttpLZ2(String id) {
        if (isSendHttpLZ2) {
            return;
        }
        isSendHttpLZ2 = true;
        showProgress();
        HashMap<String, String> map = new HashMap<>(); //创建Map集合
        map.put("room_id", room_id); //添加Map集合元素
        map.put("position", Mypos); //添加Map集合元素
        map.put("id", id); //添加Map集合元素
        MultipartBody requestBody = HttpEncrypt.sendArgumentString(map, Activity_ChatRoom.this);
        Call<PublicInfo> call = apiService.update(requestBody);
        call.enqueue(new Callback<PublicInfo>() {
            @Override
            public void onResponse(Call<PublicInfo> call1, Response<PublicInfo> response) {
                if (response.body() != null && "2000".equals(response.body().code) && chatRoomMsgTools != null) {
                    chatRoomMsgTools.sendMSG2(LongZhuId, response.body().data.number, "0");
                }
                call1.cancel();
                hideProgress();
                isSendHttpLZ2 = false;
            }

            @Override
            public void onFailure(Call<PublicInfo> call1, Throwable t) {
                call1.cancel();
                hideProgress();
                isSendHttpLZ2 = false;
            }
        });
    }

    /*台球开始*/
    private void clickTQ() {
        // TQ counterpart of clickLZ: state 0 creates, state 1 updates using TaiQiuId, any other
        // state does nothing.
        if (TaiQiuStatus == 0) {
            sendHttpTQ1();
        } else if (TaiQiuStatus == 1) {
            sendHttpTQ2(TaiQiuId);
        }
    }

    /**
     * Same flow as sendHttpLZ1, but through Ballcreate, with type "1", and setting TaiQiuStatus to
     * 1.
     */
    public void sendHttpTQ1() {
        if (isSendHttpTQ1) {
            return;
        }
        isSendHttpTQ1 = true;
        showProgress();
        HashMap<String, String> map = new HashMap<>(); //创建Map集合
        map.put("room_id", room_id); //添加Map集合元素
        map.put("position", Mypos); //添加Map集合元素
        MultipartBody requestBody = HttpEncrypt.sendArgumentString(map, Activity_ChatRoom.this);
        Call<PublicInfo> call = apiService.Ballcreate(requestBody);
        call.enqueue(new Callback<PublicInfo>() {
            @Override
            public void onResponse(Call<PublicInfo> call1, Response<PublicInfo> response) {
                if (response.body() != null && "2000".equals(response.body().code) && chatRoomMsgTools != null) {
                    chatRoomMsgTools.sendMSG1(response.body().data.id, "1");
                    TaiQiuStatus = 1;
                }
                call1.cancel();
                hideProgress();
                isSendHttpTQ1 = false;
            }

            @Override
            public void onFailure(Call<PublicInfo> call1, Throwable t) {
                call1.cancel();
                hideProgress();
                isSendHttpTQ1 = false;
            }
        });
    }

    /**
     * Same flow as sendHttpLZ2, but through Ballupdate, announcing under TaiQiuId with type "1".
     */
    public void sendHttpTQ2(String id) {
        if (isSendHttpTQ2) {
            return;
        }
        isSendHttpTQ2 = true;
        showProgress();
        HashMap<String, String> map = new HashMap<>(); //创建Map集合
        map.put("room_id", room_id); //添加Map集合元素
        map.put("position", Mypos); //添加Map集合元素
        map.put("id", id); //添加Map集合元素
        MultipartBody requestBody = HttpEncrypt.sendArgumentString(map, Activity_ChatRoom.this);
        Call<PublicInfo> call = apiService.Ballupdate(requestBody);
        call.enqueue(new Callback<PublicInfo>() {
            @Override
            public void onResponse(Call<PublicInfo> call1, Response<PublicInfo> response) {
                if (response.body() != null && "2000".equals(response.body().code) && chatRoomMsgTools != null) {
                    chatRoomMsgTools.sendMSG2(TaiQiuId, response.body().data.number, "1");
                }
                call1.cancel();
                hideProgress();
                isSendHttpTQ2 = false;
            }

            @Override
            public void onFailure(Call<PublicInfo> call1, Throwable t) {
                call1.cancel();
                hideProgress();
                isSendHttpTQ2 = false;
            }
        });
    }

    /**
     * The body is empty, so nothing is written to outState and the superclass is never called; the
     * MissingSuperCall lint warning is suppressed for that reason.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {
    }
}
