/*
 * Provides a bottom-anchored expression panel that is added to a root view and fills a five-column
 * grid from ChatRoomHttp.getExpression. isShow tracks three states: "0" not shown yet, "1"
 * visible, "2" hidden; showAndHide fetches on "0" and toggles visibility otherwise. Picking an
 * item, or calling sendSaiZhi or sendMaiXu, stamps a random value and a time on the matching
 * expression. It then sends the expression as a type "4" message through the chat room's message
 * tools and plays its animation, and these steps only act when the context is an
 * Activity_ChatRoom.
 */
package com.garsatec.vioce.tools.home.chatroom;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.entity.ExpressionInfo;
import com.garsatec.vioce.entity.MessageBean;
import com.garsatec.vioce.interfaces.ChatRoom_Expression;
import com.garsatec.vioce.tools.common.Check;
import com.garsatec.vioce.tools.common.push.MyTools;
import com.garsatec.vioce.ui.adapter.ChatRoomFaceAdapter;
import com.garsatec.vioce.ui.module.home.chatroom.Activity_ChatRoom;

import java.util.Random;

public class FaceModle {
    private ViewGroup rootView;
    private BaseActivity context;
    private RelativeLayout rlFaceRoot;
    private RecyclerView mRv;
    private RelativeLayout rlbBack;
    /**
     * Panel state: "0" before the first successful show, "1" visible, "2" hidden after being
     * shown.
     */
    private String isShow = "0";
    /**
     * Set by clickTrue and clickNo together with the rlbBack view; this class does not read it.
     */
    public boolean isClick = true;
    private View contentView;//主布局
    /**
     * Last expression list received; filled by the constructor's prefetch or by sendHttp, and read
     * by the adapter, sendSaiZhi and sendMaiXu.
     */
    private ExpressionInfo data;

    public FaceModle(BaseActivity context, ViewGroup rootView) {
        this.context = context;
        this.rootView = rootView;
        // The layout is attached first; the prefetch only fills data and leaves isShow at "0", so
        // the first showAndHide still fetches and builds the grid.
        initLayout();
        ChatRoomHttp.getExpression(context, new ChatRoom_Expression() {
            @Override
            public void Complete(ExpressionInfo expressionInfo) {
                if (expressionInfo != null) {
                    data = expressionInfo;
                }
            }
        });
    }

    /**
     * 发送请求
     */
    private void sendHttp() {
        // A false result from showProgress ends the call without a request.
        if (!context.showProgress()) {//加loading
            return;
        }
        ChatRoomHttp.getExpression(context, new ChatRoom_Expression() {
            @Override
            public void Complete(ExpressionInfo expressionInfo) {
                // The indicator is hidden even when no data comes back; the panel then stays
                // hidden and isShow stays "0".
                context.hideProgress();
                if (expressionInfo != null) {
                    data = expressionInfo;
                    setAdapter();
                    rlFaceRoot.setVisibility(View.VISIBLE);
                    isShow = "1";
                }
            }
        });
    }


    /**
     * 初始化布局
     */
    private void initLayout() {
        contentView = LayoutInflater.from(context).inflate(R.layout.popface_room, null);//大布局
        // Full-size FrameLayout params, given bottom gravity below, are used to add the panel to
        // rootView.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//通用布局参数
        rlFaceRoot = contentView.findViewById(R.id.rlFaceRoot);
        mRv = contentView.findViewById(R.id.mRv);
        rlbBack = contentView.findViewById(R.id.rlbBack);

        // Tapping the panel root hides it.
        rlFaceRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        layoutParams.gravity = Gravity.BOTTOM;//参数
        rootView.addView(contentView, layoutParams);//加载布局
    }

    /**
     * 设置适配器
     */
    private void setAdapter() {
        // A new adapter is built over the current data.data on every successful sendHttp.
        ChatRoomFaceAdapter faceAdapter = new ChatRoomFaceAdapter(context, data.data);
        GridLayoutManager line2 = new GridLayoutManager(context, 5);
        mRv.setLayoutManager(line2);
        mRv.setAdapter(faceAdapter);
        faceAdapter.setmOnItemClickListerer(new ChatRoomFaceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Clicks are dropped whenever Check.isFastShortClick returns false.
                if (!Check.isFastShortClick()) {
                    return;
                }
                boolean isChatRoom = true;
                if (!(context instanceof Activity_ChatRoom)) {
                    isChatRoom = false;
                }
                ExpressionInfo.resultInfo resultInfo = data.data.get(pos);
                Random random = new Random();
                // Expression "14" gets a random 0 to 8 and "15" a random 1 to 6; these values and
                // the timestamp are written onto the shared list item itself.
                if (resultInfo.id.equals("14")) {
                    resultInfo.random = "" + random.nextInt(9);
                } else if (resultInfo.id.equals("15")) {
                    resultInfo.random = "" + (random.nextInt(6) + 1);
                }
                resultInfo.time = MyTools.getTimeStame();

                MessageBean facemsg = sendExpressionMsg(resultInfo);

                showAnimaterFace(facemsg);
                hide();
            }
        });
    }


    /**
     * 发送骰子
     */
    public void sendSaiZhi(MessageBean.User user) {
        ExpressionInfo.resultInfo resultInfo = null;
        try {
            // If data is not loaded, the loop throws, the catch logs it and resultInfo stays null,
            // so nothing is sent; with several id "15" entries the last one wins.
            for (int i = 0; i < data.data.size(); i++) {
                if (data.data.get(i).id.equals("15")) {
                    Random random = new Random();
                    String nums = "" + (random.nextInt(6) + 1);
                    resultInfo = data.data.get(i);
                    resultInfo.random = nums;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (resultInfo == null) {
            return;
        }
        resultInfo.time = MyTools.getTimeStame();
        MessageBean message = new MessageBean();
        boolean isChatRoom = true;
        if (!(context instanceof Activity_ChatRoom)) {
            isChatRoom = false;
        }
        // Outside Activity_ChatRoom the message stays empty and is neither sent nor animated.
        if (isChatRoom) {
            Activity_ChatRoom activity_chatRoom = (Activity_ChatRoom) context;
            message.type = "4";//表情
            message.text = "表情消息";
            message.user = user;
            message.face = new MessageBean.chatroomFaceInfo();
            message.face.id = resultInfo.id;
            message.face.name = resultInfo.name;
            message.face.icon = resultInfo.icon;
            message.face.randomNum = resultInfo.random;
            message.face.time = resultInfo.time;
            activity_chatRoom.chatRoomMsgTools.sendMsg(message);//发送消息，刷新
        }
        showAnimaterFace(message);
    }


    /**
     * 发送炸弹麦序
     */
    public void sendMaiXu(MessageBean.User user) {
        ExpressionInfo.resultInfo resultInfo = null;
        try {
            // Same lookup as sendSaiZhi but for id "14", with a random value from 0 to 8.
            for (int i = 0; i < data.data.size(); i++) {
                if (data.data.get(i).id.equals("14")) {
                    Random random = new Random();
                    String nums = "" + random.nextInt(9);
                    resultInfo = data.data.get(i);
                    resultInfo.random = nums;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (resultInfo == null) {
            return;
        }
        resultInfo.time = MyTools.getTimeStame();
        MessageBean facemsg = new MessageBean();
        boolean isChatRoom = true;
        if (!(context instanceof Activity_ChatRoom)) {
            isChatRoom = false;
        }
        if (isChatRoom) {
            Activity_ChatRoom activity_chatRoom = (Activity_ChatRoom) context;
            facemsg.type = "4";//表情
            facemsg.text = "表情消息";
            facemsg.user = user;
            facemsg.face = new MessageBean.chatroomFaceInfo();
            facemsg.face.id = resultInfo.id;
            facemsg.face.name = resultInfo.name;
            facemsg.face.icon = resultInfo.icon;
            facemsg.face.randomNum = resultInfo.random;
            facemsg.face.time = resultInfo.time;
            activity_chatRoom.chatRoomMsgTools.sendMsg(facemsg);//发送消息，刷新
        }
        showAnimaterFace(facemsg);
    }

    /**
     * 播放表情动画
     */
    private void showAnimaterFace(MessageBean facemsg) {
        // Animation is delegated to Activity_ChatRoom; any other context gets none.
        boolean isChatRoom = true;
        if (!(context instanceof Activity_ChatRoom)) {
            isChatRoom = false;
        }
        if (isChatRoom) {
            Activity_ChatRoom activity_chatRoom = (Activity_ChatRoom) context;
            activity_chatRoom.showAnimaterFace(facemsg);
        }
    }


    /**
     * 发送表情消息
     */
    public MessageBean sendExpressionMsg(ExpressionInfo.resultInfo resultInfo) {
        MessageBean facemsg = new MessageBean();
        boolean isChatRoom = true;
        if (!(context instanceof Activity_ChatRoom)) {
            isChatRoom = false;
        }
        if (isChatRoom) {
            Activity_ChatRoom activity_chatRoom = (Activity_ChatRoom) context;
            facemsg.type = "4";//表情
            facemsg.text = "表情消息";
            // Unlike sendSaiZhi and sendMaiXu, the sender is filled in by chatRoomMsgTools.setUser
            // instead of being passed in.
            activity_chatRoom.chatRoomMsgTools.setUser(facemsg);
            facemsg.face = new MessageBean.chatroomFaceInfo();
            facemsg.face.id = resultInfo.id;
            facemsg.face.name = resultInfo.name;
            facemsg.face.icon = resultInfo.icon;
            facemsg.face.randomNum = resultInfo.random;
            facemsg.face.time = resultInfo.time;
            activity_chatRoom.chatRoomMsgTools.sendMsg(facemsg);//发送消息，刷新
        }
        // Returned even outside a chat room, where it is blank.
        return facemsg;
    }

    /**
     * 显示/隐藏
     */
    public void showAndHide() {
        // From "1" it hides, from "2" it shows, and from "0" it fetches through sendHttp, which
        // shows the panel and sets "1" on success.
        if (isShow.equals("1")) {
            rlFaceRoot.setVisibility(View.INVISIBLE);
            isShow = "2";
        } else if (isShow.equals("2")) {
            rlFaceRoot.setVisibility(View.VISIBLE);
            isShow = "1";
        } else {
            sendHttp();
        }
    }


    /**
     * 关闭弹窗
     */
    public void hide() {
        // Always hides the view, but only "1" moves to "2"; from "0" the state stays, so the next
        // showAndHide still loads.
        rlFaceRoot.setVisibility(View.INVISIBLE);
        if (isShow.equals("1")) {
            isShow = "2";
        }
    }


    /**
     * 可以点击
     */
    public void clickTrue() {
        // Hides rlbBack and sets isClick.
        rlbBack.setVisibility(View.GONE);
        isClick = true;
    }


    /**
     * 不能点击
     */
    public void clickNo() {
        // Shows rlbBack and clears isClick.
        rlbBack.setVisibility(View.VISIBLE);
        isClick = false;
    }

}
