/*
 * Shows a draggable overlay window that stands for an open chat room. It displays the room's icon
 * and name, reopens the room screen on a tap, and leaves the room through the close button. The
 * constructor inflates the layout, adds the view to the WindowManager and hides it at once; show()
 * and hide() then toggle it. Dragging moves the window through mWmParams, and on release it snaps
 * the window to the left or right edge and arms a Timer task that posts a hide message to
 * mTimerHandler, which dims the window. A socket listener registered at creation parses room state
 * and stops local audio when the current user is removed, muted or no longer listed; destroy()
 * tears all of this down.
 */
package com.garsatec.vioce.ui.myview.floatview;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.garsatec.vioce.R;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.ChatRoomData;
import com.garsatec.vioce.entity.Main;
import com.garsatec.vioce.entity.MessageBean;
import com.garsatec.vioce.interfaces.ChatRoom_leaveChat;
import com.garsatec.vioce.tools.common.Check;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;
import com.garsatec.vioce.tools.common.ImageLoadUtils;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.tools.common.biz.MqttRecvDemo;
import com.garsatec.vioce.tools.home.agora.RtcEngineTools;
import com.garsatec.vioce.tools.home.chatroom.ChatRoomHttp;
import com.garsatec.vioce.tools.home.chatroom.ChatRoomTools;

import io.agora.rtc.RtcEngine;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Doubles as its own touch listener: onTouch sees every event on the inflated root view before the
 * click listener fires.
 */
public class ChatRoomFloatView extends FrameLayout implements View.OnTouchListener {
    private int mScreenWidth;
    private int mScreenHeight;
    //x,y坐标是按下控件的坐标
    private float mTouchStartY;
    private float mTouchStartX;
    /**
     * Set only on ACTION_UP: true when the window was snapped to the right edge. Read by the
     * handler, by onConfigurationChanged and by refreshFloatMenu.
     */
    private boolean mIsRight;
    private WindowManager.LayoutParams mWmParams;
    private WindowManager mWindowManager;
    /**
     * Reset on ACTION_DOWN and set once a move exceeds 3 px, so the root click listener can ignore
     * the click that ends a drag.
     */
    private boolean mDraging;
    /**
     * The single repeating hide task; timerForHide replaces it and removeTimerTask cancels it.
     */
    private TimerTask mTimerTask;
    private Timer mTimer;
    /**
     * Lets a HANDLER_TYPE_HIDE_LOGO message act only once per timerForHide call, because the
     * handler clears it after dimming.
     */
    private boolean mCanHide;
    private Context mContext;


    /**
     * What codes for mTimerHandler: 100 dims the window and closes the menu, 101 removes the
     * loader image.
     */
    private final int HANDLER_TYPE_HIDE_LOGO = 100;
    private final int HANDLER_TYPE_CANCEL_ANIM = 101;
    private final int HANDLER_TYPE_acceptMSG = 102;
    private LinearLayout mLlFloatMenu;
    private TextView mTvAccount;
    private TextView mTvFeedback;
    private FrameLayout mFlFloatLogo;
    private ImageView mIvFloatLogo;
    private ImageView mIvFloatLoader;
    private View rootFloatView;
    /**
     * True until the first show(), so the loader setup and its 3-second removal happen only once
     * per view.
     */
    private boolean mShowLoader = true;
    private ImageView im_loge;
    private TextView tvCRName;
    private Dialog dialog;
    private View inflate;
    private TextView tv_cancle;
    private TextView tv_ture;
    /**
     * Current user id read from shared preferences in createView and compared as a string against
     * the socket lists.
     */
    private String userId;
    private String oldHeadUrl;
    private RelativeLayout rlClose;
    private AnimationDrawable animationDrawable;

    @SuppressLint("HandlerLeak")
    private Handler mTimerHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == HANDLER_TYPE_HIDE_LOGO) {
                if (mCanHide) {
                    mCanHide = false;
                    if (mIsRight) {
                        setImg();
                    } else {
                        setImg();
                    }
                    // Dimmed to 70% opacity; ACTION_DOWN and the first show() restore 1.0.
                    mWmParams.alpha = 0.7f;
                    mWindowManager.updateViewLayout(ChatRoomFloatView.this, mWmParams);
                    refreshFloatMenu(mIsRight);
                    mLlFloatMenu.setVisibility(GONE);
                }
            } else if (msg.what == HANDLER_TYPE_CANCEL_ANIM) {
                // Runs 3000 ms after the first show(); it also clears mShowLoader, which show()
                // has already set false.
                mIvFloatLoader.clearAnimation();
                mIvFloatLoader.setVisibility(GONE);
                mShowLoader = false;
            }
            super.handleMessage(msg);
        }
    };
    private final Context context;
    /**
     * Replaced by show() and setChatRoomInfo(); read when closing or reopening the room, and its
     * openMaiF is set to "0" when the socket listener stops audio.
     */
    public ChatRoomData RoomInfo;
    private ObjectAnimator objectAnimator;


    /**
     * RoomInfo must be non-null down to data.mq_info.data.room_info, because createView reads the
     * room id, icon and name from it.
     */
    public ChatRoomFloatView(Context context, ChatRoomData RoomInfo) {
        super(context);
        this.context = context;
        this.RoomInfo = RoomInfo;
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(metrics);
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        mWmParams = new WindowManager.LayoutParams();
        // API 19–23 uses TYPE_TOAST, API 26 and up TYPE_APPLICATION_OVERLAY, and everything else
        // (below 19, or 24 and 25) TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 24) {
            mWmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else if (Build.VERSION.SDK_INT >= 26) {
            mWmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mWmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        mWmParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input and the soft keyboard stay with the windows behind the
        // overlay.
        mWmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // With LEFT|TOP gravity, x and y are offsets from the top-left corner, so x = 0 is the
        // left edge and x = screen width pushes the window to the right edge.
        mWmParams.gravity = Gravity.LEFT | Gravity.TOP;

        // Overwrites the metrics height with the display height; on a 1920-px-high display the
        // window starts at x 0, y 960.
        mScreenHeight = mWindowManager.getDefaultDisplay().getHeight();
        mWmParams.x = 0;
        mWmParams.y = mScreenHeight / 2;
        mWmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // The content must be added before the window is attached so the WRAP_CONTENT window gets
        // its size from it.
        addView(createView(context));
        try {
            // If the window manager rejects the window, the exception is only printed and
            // construction goes on with the view unattached.
            mWindowManager.addView(this, mWmParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The timer must exist before hide() and before any show(), because both schedule work on
        // it.
        mTimer = new Timer();
        // mCanHide is still false here, so the hide message posted by hide() changes nothing but
        // visibility.
        hide();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DisplayMetrics metrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(metrics);
        //横竖屏切换的时候宽和高切换，所以更新一下
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        int x = mWmParams.x;
        int y = mWmParams.y;
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                if (mIsRight) {
                    mWmParams.x = mScreenWidth;
                    mWmParams.y = y;
                } else {
                    mWmParams.x = x;
                    mWmParams.y = y;
                }
                break;

            case Configuration.ORIENTATION_LANDSCAPE:
                if (mIsRight) {
                    mWmParams.x = mScreenWidth;
                    mWmParams.y = y;
                } else {
                    mWmParams.x = x;
                    mWmParams.y = y;
                }
                break;
            default:
                break;
        }
        mWindowManager.updateViewLayout(this, mWmParams);
    }

    private View createView(final Context context) {
        //加载布局
        rootFloatView = View.inflate(mContext, R.layout.chatroom_widget_float_view, null);
        // Read once per view; a user switch needs a new view for the socket checks to match.
        userId = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "id");
        //获取视图
        mFlFloatLogo = (FrameLayout) rootFloatView.findViewById(R.id.pj_float_view);
        mIvFloatLogo = (ImageView) rootFloatView.findViewById(R.id.pj_float_view_icon_imageView);

        im_loge = (ImageView) rootFloatView.findViewById(R.id.im_loge);
        tvCRName = (TextView) rootFloatView.findViewById(R.id.tvCRName);
        mIvFloatLoader = (ImageView) rootFloatView.findViewById(R.id.pj_float_view_icon_notify);
        mLlFloatMenu = (LinearLayout) rootFloatView.findViewById(R.id.ll_menu);
        mTvAccount = (TextView) rootFloatView.findViewById(R.id.tv_account);
        rlClose = (RelativeLayout) rootFloatView.findViewById(R.id.rlClose);
        //数据填充
        rlClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the room on the server first; the local Agora engine is closed, the room
                // left and event 1048707 posted only when the response is non-null and its code
                // equals "2000".
                ChatRoomHttp.leaveChat(context, RoomInfo.data.mq_info.data.room_info.room_id, new ChatRoom_leaveChat() {
                    @Override
                    public void Complete(Main resp) {
                        if (null != resp) {
                            if (resp.getCode().equals("2000")) {
                                //关闭当前房间
                                ((MyApplication) mContext.getApplicationContext()).closeAgora();
                                ((MyApplication) mContext.getApplicationContext()).getXingLinBiz().leaveRoom();
                                EventBusUtil.sendEvent(new Event(1048707));
                            }
                        }
                    }
                });
            }
        });
        ImageLoadUtils.setCirclePerchPhoto(context, RoomInfo.data.mq_info.data.room_info.icon, im_loge);
        tvCRName.setText(RoomInfo.data.mq_info.data.room_info.room_name);

        mTvAccount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlFloatMenu.setVisibility(GONE);
                openUserCenter();
            }
        });
        mTvFeedback = (TextView) rootFloatView.findViewById(R.id.tv_feedback);
        mTvFeedback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openFeedback();
                mLlFloatMenu.setVisibility(GONE);
            }
        });

        //点击事件
        rootFloatView.setOnTouchListener(this);
        rootFloatView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap goes on only when Check.isFastClick() returns true, then only if no drag
                // happened and the network is connected.
                if (!Check.isFastClick()) {
                    return;
                }
                if (!mDraging) {
                    if (Check.isNetworkConnected(context)) {
                        inputChatRoom();
                    } else {
                        ToastUtil.show("请检查网络");
                    }
                }
            }
        });
        // Measured with UNSPECIFIED specs so the inflated view has its natural size before it is
        // added.
        rootFloatView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        setListener();
        return rootFloatView;
    }

    /**
     * Prepares the shared message list and opens the chat-room screen. It marks emoji faces in
     * recent messages as selected, removes type "4" messages whose face id is not "14" or "15",
     * then passes the list and the music state to ChatRoomTools. The list belongs to the
     * application's biz object and is changed in place.
     */
    public void inputChatRoom() {
        MyApplication application = (MyApplication) context.getApplicationContext();
        List<MessageBean> messageBeanList = application.getXingLinBiz().messageBeanList;
//标记最近消息中的表情为已选中
        if (null != messageBeanList && messageBeanList.size() > 0) {
            // Up to 8 messages are all scanned; with more, only the last 9 are. For 12 messages
            // the loop reads indices 11 down to 3.
            if (messageBeanList.size() <= 8) {
                for (int i = 0; i < messageBeanList.size(); i++) {
                    MessageBean bean = messageBeanList.get(i);
                    if (null != bean.type && bean.type.equals("4")) {
                        if (null != bean.face) {
                            bean.face.isSelect = true;
                        }
                    }
                }
            } else {
                for (int i = 0; i < 9; i++) {
                    MessageBean bean = messageBeanList.get(messageBeanList.size() - i - 1);
                    if (null != bean.type && bean.type.equals("4")) {
                        if (null != bean.face) {
                            bean.face.isSelect = true;
                        }
                    }
                }
            }
        }
//剔除特殊礼物
        if (null != messageBeanList && messageBeanList.size() > 0) {
            // After each remove, i is stepped back so the element that shifted into slot i is
            // checked too; for [x, y] where both are removed, i goes 0 → −1 → 0 and y is removed
            // from slot 0.
            for (int i = 0; i < messageBeanList.size(); i++) {
                MessageBean bean = messageBeanList.get(i);
                if (null != bean.type && bean.type.equals("4")) {
                    if (null != bean.face && null != bean.face.id) {
                        // A type "4" message stays only if its face id is "14" or "15"; a missing
                        // face or face id removes it.
                        if (!bean.face.id.equals("14") && !bean.face.id.equals("15")) {
                            messageBeanList.remove(i);
                            i--;
                        }
                    } else {
                        messageBeanList.remove(i);
                        i--;
                    }
                }
            }
        }

        String musicStatus = application.getMusicStatus();

        // With status "1", a mixing position above 0 counts as already playing and that position
        // is passed on; otherwise the screen gets false and −1.
        if (null != musicStatus && musicStatus.equals("1")) {
            int audioMixingCurrentPosition = application.getAgora().getAudioMixingCurrentPosition();
            boolean isStartPlay = false;
            if (audioMixingCurrentPosition > 0) {
                isStartPlay = true;
            }
            ChatRoomTools.startChatRoomActivity(context, RoomInfo, messageBeanList, isStartPlay, audioMixingCurrentPosition, true);
        } else {
            ChatRoomTools.startChatRoomActivity(context, RoomInfo, messageBeanList, false, -1, true);
        }
    }

    /**
     * Registers this view as the application's only chat-room socket listener, replacing any
     * earlier one; destroy() sets it back to null.
     */
    private void setListener() {
        ((MyApplication) mContext.getApplicationContext()).mqttRecvDemo.setChatRoomSocketListerer(new MqttRecvDemo.OnChatRoomSocketListener() {
            @Override
            public void onChatRoomSocket(String chatRoomString) {
                try {
                    // Only malformed JSON is caught; a message without data reaches the field
                    // reads below unguarded.
                    ChatRoomData.Mq_info chatRoomData = new Gson().fromJson(chatRoomString, ChatRoomData.Mq_info.class);
                    boolean removedFromRoom = false;
                    if (chatRoomData.data.out_list != null && chatRoomData.data.out_list.size() > 0) {
                        for (int i = 0; i < chatRoomData.data.out_list.size(); i++) {
                            if (chatRoomData.data.out_list.get(i).equals(userId)) {
                                removedFromRoom = true;
                                break;
                            }
                        }
                    }
                    // Removal only shows a toast and closes the Agora engine; the mute and
                    // presence checks below still run on the same message.
                    if (removedFromRoom) {
                        ToastUtil.show("您已经被移除房间了");
                        exitRoom();
                    }
                    boolean StopSpeaking = false;
                    if (chatRoomData.data.speak_stop_list != null && chatRoomData.data.speak_stop_list.size() > 0) {
                        for (int i = 0; i < chatRoomData.data.speak_stop_list.size(); i++) {
                            if (chatRoomData.data.speak_stop_list.get(i).equals(userId)) {
                                StopSpeaking = true;
                                break;
                            }
                        }
                    }
                    if (StopSpeaking) {
                        //如果在说话，则停止
                        MyApplication application = (MyApplication) mContext.getApplicationContext();
                        RtcEngine agora = application.getAgora();
                        if (null != agora) {
                            agora.stopAudioMixing();
                            // Resets the music status to "0" while keeping the current music name
                            // and URL.
                            application.setMusicStatus("0", application.getMusicName(), application.getMusicUrl(), "0");
                            RtcEngineTools.offMai(agora);
                            // Whenever audio is stopped, the room is marked as off the mic so
                            // later screens see the change.
                            RoomInfo.openMaiF = "0";
                        }
                    }
                    boolean isInTheRoom = false;
                    if (chatRoomData.data.user_list != null && chatRoomData.data.user_list.size() > 0) {
                        for (int i = 0; i < chatRoomData.data.user_list.size(); i++) {
                            // The user id is turned into a string so it can be compared with the
                            // stored string id.
                            if (("" + chatRoomData.data.user_list.get(i).user.id).equals(userId)) {
                                isInTheRoom = true;
                                break;
                            }
                        }
                    }
                    // A missing or empty user list counts as not being in the room, so audio is
                    // stopped in that case too.
                    if (!isInTheRoom) {
                        //如果不在房间了默认下麦，如果在说话，则停止
                        MyApplication application = (MyApplication) mContext.getApplicationContext();
                        RtcEngine agora = application.getAgora();
                        if (null != agora) {
                            if (null != agora) {
                                agora.stopAudioMixing();
                                application.setMusicStatus("0", application.getMusicName(), application.getMusicUrl(), "0");
                                RtcEngineTools.offMai(agora);
                                RoomInfo.openMaiF = "0";
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Appends a type "7" message with the given text and the current user to the shared message
     * list; any exception is printed and the message dropped.
     */
    public void sendAward(String share) {
        try {
            MessageBean message = new MessageBean();
            message.type = 7 + "";
            message.text = "" + share;
            message.user = new MessageBean.User();
            message.user.user_id = userId;
            ((MyApplication) (context.getApplicationContext())).getXingLinBiz().messageBeanList.add(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only closes the Agora engine; the window stays until destroy() is called.
     */
    private void exitRoom() {
        ((MyApplication) mContext.getApplicationContext()).closeAgora();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch cancels the pending hide task; ACTION_UP arms a new one.
        removeTimerTask();
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                setImg();
                //恢复Alpha为不透明
                mWmParams.alpha = 1.0f;
                mWindowManager.updateViewLayout(this, mWmParams);
                mDraging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float mMoveStartX = event.getX();
                float mMoveStartY = event.getY();
                //如果移动量大于3才移动
                if (Math.abs(mTouchStartX - mMoveStartX) > 3
                        || Math.abs(mTouchStartY - mMoveStartY) > 3) {
                    mDraging = true;
                    //更新浮动窗口位置参数
                    mWmParams.x = (int) (rawX - mTouchStartX);
                    mWmParams.y = (int) (rawY - mTouchStartY);
                    mWindowManager.updateViewLayout(this, mWmParams);
                    mLlFloatMenu.setVisibility(GONE);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //贴靠到最近的屏幕边缘
                if (mWmParams.x >= mScreenWidth / 2) {
                    mWmParams.x = mScreenWidth;
                    mIsRight = true;
                } else if (mWmParams.x < mScreenWidth / 2) {
                    mIsRight = false;
                    mWmParams.x = 0;
                }
                setImg();
                refreshFloatMenu(mIsRight);
                timerForHide();
                mWindowManager.updateViewLayout(this, mWmParams);
                // Cleared so a later gesture cannot reuse this one's offsets.
                mTouchStartY = mTouchStartX = 0;

                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Cancelling a TimerTask stops its future runs, but a hide message already posted to the
     * handler is still delivered.
     */
    private void removeTimerTask() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    private void removeFloatView() {
        try {
            mWindowManager.removeView(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the hide message only after making the view GONE; the message dims the window just if
     * a timerForHide call has armed mCanHide.
     */
    public void hide() {

        setVisibility(GONE);
        Message msg = mTimerHandler.obtainMessage();
        msg.what = HANDLER_TYPE_HIDE_LOGO;
        mTimerHandler.sendMessage(msg);
        removeTimerTask();
        AnimatorPause();

    }

    /**
     * Stores the new room data on every call, but the one-time alpha reset, hide timer and loader
     * cancel run only when the view was hidden and this is the first show.
     */
    public void show(ChatRoomData data) {

        RoomInfo = data;
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
            if (mShowLoader) {
                //初始化加载进度

                setImg();
                mWmParams.alpha = 1.0f;
                mWindowManager.updateViewLayout(this, mWmParams);

                timerForHide();

                mShowLoader = false;
                // One-shot task on the shared timer; destroy() cancels the timer and any pending
                // run with it.
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        //时间到了之后发送cancel的消息
                        mTimerHandler.sendEmptyMessage(HANDLER_TYPE_CANCEL_ANIM);
                    }
                }, 3000);
            }
        }

        AnimatorResume();
    }

    /**
     * Updates only the stored room data; the icon and name set in createView stay as they are.
     */
    public void setChatRoomInfo(ChatRoomData data) {

        RoomInfo = data;

    }

    private void openUserCenter() {
    }

    private void openFeedback() {
    }

    public void setImg() {
    }

    public void AnimatorResume() {
    }

    public void AnimatorPause() {
        // ObjectAnimator.pause() exists from API 19 on, hence the version check.
        if (Build.VERSION.SDK_INT >= 19) {
            if (null != objectAnimator)
                objectAnimator.pause();
        }

    }

    /**
     * 6秒后开始隐藏，之后每3秒重复
     */
    private void timerForHide() {
        // Sets the flag before scheduling so the first tick, after 6000 ms, dims the window; later
        // ticks every 3000 ms find it cleared and do nothing.
        mCanHide = true;
        if (mTimerTask != null) {
            try {
                mTimerTask.cancel();
                mTimerTask = null;
            } catch (Exception e) {

            }

        }
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = mTimerHandler.obtainMessage();
                msg.what = HANDLER_TYPE_HIDE_LOGO;
                mTimerHandler.sendMessage(msg);
            }
        };
        // mTimer is null after destroy(), which keeps schedule() from being called on a cancelled
        // timer.
        if (mCanHide && null != mTimer) {
            mTimer.schedule(mTimerTask, 6000, 3000);//6秒后开始执行mTimerTask，每3秒重复
        }
    }

    /**
     * 更新悬浮窗位置
     */
    private void refreshFloatMenu(boolean isRight) {
        // Turns the logo and menu toward the docked side. On the right, the feedback item gets a
        // 52 dp right margin; on the left, the account item gets a 52 dp left margin. Other
        // margins are 4 dp; at density 3 that is 156 px and 12 px.
        int margin2, margin30;
        if (isRight) {
            //悬浮窗logo靠右
            FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) mIvFloatLogo.getLayoutParams();
            params1.gravity = Gravity.RIGHT;
            mIvFloatLogo.setLayoutParams(params1);

            FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) mFlFloatLogo.getLayoutParams();
            params2.gravity = Gravity.RIGHT;
            mFlFloatLogo.setLayoutParams(params2);

            //处理文本外边距
            margin2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, mContext.getResources().getDisplayMetrics());
            margin30 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, mContext.getResources().getDisplayMetrics());
            LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) mTvAccount.getLayoutParams();
            lp1.rightMargin = margin2;
            lp1.leftMargin = margin2;
            mTvAccount.setLayoutParams(lp1);
            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) mTvFeedback.getLayoutParams();
            lp2.rightMargin = margin30;
            lp2.leftMargin = margin2;
            mTvFeedback.setLayoutParams(lp2);
        } else {
            //悬浮窗logo靠左
            FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) mIvFloatLogo.getLayoutParams();
            // Only the left branch clears the logo's margins; the right branch leaves them as they
            // are.
            params1.setMargins(0, 0, 0, 0);
            params1.gravity = Gravity.LEFT;
            mIvFloatLogo.setLayoutParams(params1);

            FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) mFlFloatLogo.getLayoutParams();
            params2.gravity = Gravity.LEFT;
            mFlFloatLogo.setLayoutParams(params2);

            //处理文本外边距
            margin2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, mContext.getResources().getDisplayMetrics());
            margin30 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, mContext.getResources().getDisplayMetrics());
            LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) mTvAccount.getLayoutParams();
            lp1.rightMargin = margin2;
            lp1.leftMargin = margin30;
            mTvAccount.setLayoutParams(lp1);
            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) mTvFeedback.getLayoutParams();
            lp2.rightMargin = margin2;
            lp2.leftMargin = margin2;
            mTvFeedback.setLayoutParams(lp2);
        }
    }

    /**
     * 销毁
     */
    public void destroy() {
        // hide() runs first, while mTimerHandler still exists.
        hide();
        removeFloatView();
        removeTimerTask();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        try {
            ((MyApplication) mContext.getApplicationContext()).mqttRecvDemo.setChatRoomSocketListerer(null);
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            rlClose.setOnClickListener(null);
        } catch (Exception e) {
        }

        try {
            mTvAccount.setOnClickListener(null);
        } catch (Exception e) {
        }

        try {
            mTvFeedback.setOnClickListener(null);
        } catch (Exception e) {
        }

        try {
            rootFloatView.setOnClickListener(null);
            rootFloatView.setOnTouchListener(null);
        } catch (Exception e) {
        }


        // Dropping all queued messages keeps an already-posted hide or cancel message from
        // touching the view after it is removed.
        try {
            if (null != mTimerHandler) {
                mTimerHandler.removeCallbacksAndMessages(null);
                mTimerHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null != objectAnimator) {
            objectAnimator.cancel();
            objectAnimator.clone();
            objectAnimator = null;
        }

    }
}
