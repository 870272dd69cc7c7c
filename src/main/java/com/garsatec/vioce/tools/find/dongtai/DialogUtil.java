/*
 * Builds and shows the chat-room app's dialogs from one lazily created shared instance. They are a
 * member card fetched from the server, two bottom share sheets, a two-button confirm dialog, a
 * "more" action sheet and a six-digit password prompt. Every dialog is stored in the same `dialog`
 * and `inflate` fields, so each show call replaces the previous reference, and close() dismisses
 * whichever dialog was stored last. The member card runs showCenterDialog, then a network request,
 * then showDialog. showDialog reads the fetched resultBean and the room's state to choose visible
 * button groups and wires them to room actions, gifts, chat and follow toggling. The generic
 * dialogs report the user's choice back through DialogListener as string codes.
 */
package com.garsatec.vioce.tools.find.dongtai;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.manage.AppManager;
import com.garsatec.vioce.entity.BlackroomUserInfo;
import com.garsatec.vioce.entity.DaShangInfo;
import com.garsatec.vioce.entity.Main;
import com.garsatec.vioce.entity.PublicInfo;
import com.garsatec.vioce.http.Api;
import com.garsatec.vioce.http.ApiService;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.interfaces.ChatRoom_AuditWait;
import com.garsatec.vioce.interfaces.ChatRoom_delWait;
import com.garsatec.vioce.interfaces.ChatRoom_delusers;
import com.garsatec.vioce.interfaces.ChatRoom_holdWheat;
import com.garsatec.vioce.interfaces.DialogListener;
import com.garsatec.vioce.msg.IntoChatTools;
import com.garsatec.vioce.tools.common.Check;
import com.garsatec.vioce.tools.common.ImageLoadUtils;
import com.garsatec.vioce.tools.common.LogUtil;
import com.garsatec.vioce.tools.common.ShareUtils;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.tools.home.chatroom.ChatRoomHttp;
import com.garsatec.vioce.ui.module.home.Activity_UserHome;
import com.garsatec.vioce.ui.module.home.chatroom.Activity_ChatRoom;

import java.util.HashMap;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @类描述: 弹框
 */
public class DialogUtil {

    /**
     * Created on the first getInstance call and reused after that, so every field below is shared
     * by all callers of every show method.
     */
    private static DialogUtil findUtils;
    public static DialogUtil getInstance() {
        if (findUtils == null) {
            findUtils = new DialogUtil();
        }
        return findUtils;
    }

    /**
     * The dialog most recently built by any show method. Some click handlers and close() set it to
     * null after dismissing it.
     */
    Dialog dialog;
    View inflate;
    /**
     * Views of the member card. Each showDialog call inflates a new layout and rebinds them.
     */
    ImageView iv_icon, iv_vip, iv_sVip,iv_ex,iv_noSpeck,iv_maiXu;
    ImageButton imClose;
    TextView tvName, tvThree, tvTwo, tvOne, tvUID,tv_sendGift,tv_goHome,tv_xiaMai,tv_sendGiftOwn,tv_naming,tv_noSpeck,tv_maiXu,
            tv_home;

    /**
     * Button groups of the member card. showDialog hides them all and then reveals only the ones
     * that fit the viewer and the member.
     */
    LinearLayout ll_bottom,ll_room,ll_noSpeck,ll_maiXu,ll_room_manager,ll_xiaMai,ll_own;

    /**
     * Member data from the last successful card request. It starts as an empty bean, so it is
     * never null. Click handlers read this field when tapped rather than keeping a copy, so a
     * newer fetch changes what an already open card acts on.
     */
    BlackroomUserInfo.ResultBean resultBean = new BlackroomUserInfo.ResultBean();
    /**
     * The logged-in user's id, read from shared preferences in showCenterDialog. It identifies the
     * viewer's own card and is sent as user_id in the follow request.
     */
    String userId = "";
    /**
     * True when the viewed member's id appears in the room's speak_stop_list. It is recomputed
     * each time the manager view of a card is built.
     */
    private boolean isSpeck = false;
    /**
     * True when the viewed member is found in the room's user_list. The mic-order button flips it
     * after a successful request, so the next tap calls the opposite request.
     */
    private boolean isMaiXu = false;

    /**
     * Posts room_id, the viewer's id and the member id, and on status "1" stores the result and
     * builds the card. The isHttp flag keeps a second request from starting while one is still
     * pending.
     */
    public void showCenterDialog(final Activity_ChatRoom context, String id,final Activity_ChatRoom roomActivity) {
        roomActivity.showProgress();
        // isHttp is cleared only in onResponse and onFailure, so repeated taps during one request
        // produce a single request and a single card.
        if (isHttp){
            return;
        }
        isHttp = true;
        userId = SharedPreferencesTools.getSP(context, "sp_userinfo", "id");
        HashMap<String, String> map = new HashMap<>();
        // The room id is reached through the RoomInfo chain of the activity. A null link anywhere
        // in that chain throws before any request is sent.
        map.put("room_id", context.RoomInfo.data.mq_info.data.room_info.room_id);
        map.put("user_id", userId);
        map.put("member_id",id);
        // HttpEncrypt.sendArgumentString turns the parameter map into the multipart body that the
        // service call takes.
        MultipartBody body = HttpEncrypt.sendArgumentString(map, context);
        apiService.getBlackroomUserInfo(body).enqueue(new Callback<BlackroomUserInfo>() {
            @Override
            public void onResponse(Call<BlackroomUserInfo> call, Response<BlackroomUserInfo> response) {
                if (response.isSuccessful()) {
                    // The server signals success with status "1". Any other status shows the
                    // server's text and builds no card.
                    if (response.body().getStatus().equals("1")) {
                        resultBean = response.body().getResult();
                        if (context!=null){
                            showDialog(context,roomActivity);
                        }

                    } else {
                        ToastUtil.show(response.body().getText());
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                // Both the success and error paths clear the guard and hide progress, so a
                // rejected request still frees the next tap. onFailure does the same but shows no
                // toast.
                call.cancel();
                isHttp = false;
                roomActivity.hideProgress();
            }

            @Override
            public void onFailure(Call<BlackroomUserInfo> call, Throwable t) {
                call.cancel();
                isHttp = false;
                roomActivity.hideProgress();
            }
        });
    }

    /**
     * Inflates dialog_type1 fresh, binds its views into the fields and shows the card centred at
     * wrap-content width. There are three cases. On the viewer's own card, either ll_xiaMai or
     * ll_own is shown. For another member with userType "1", only ll_bottom is shown. For another
     * member with any other userType, ll_bottom and the manager row are shown, with mute,
     * mic-order and remove buttons.
     */
    private void showDialog(final Context context, final Activity_ChatRoom roomActivity) {
        inflate = LayoutInflater.from(context).inflate(R.layout.dialog_type1, null);
        dialog = new Dialog(context, R.style.dialogstyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        imClose = dialog.findViewById(R.id.imClose);
        iv_icon = dialog.findViewById(R.id.iv_icon);
        tvName = dialog.findViewById(R.id.tvName);
        tv_naming= dialog.findViewById(R.id.tv_naming);
        tvUID = dialog.findViewById(R.id.tvUID);
        tvThree = dialog.findViewById(R.id.tvAdd);
        tvTwo = dialog.findViewById(R.id.tvHome);
        tvOne = dialog.findViewById(R.id.tvSendMSG);
        ll_bottom = dialog.findViewById(R.id.ll_bottom);
        iv_vip = dialog.findViewById(R.id.iv_vip);
        iv_sVip = dialog.findViewById(R.id.iv_sVip);
        iv_ex = dialog.findViewById(R.id.iv_ex);
        ll_noSpeck = dialog.findViewById(R.id.ll_noSpeck);
        ll_maiXu = dialog.findViewById(R.id.ll_maiXu);
        ll_room = dialog.findViewById(R.id.ll_room);
        iv_noSpeck = dialog.findViewById(R.id.iv_noSpeck);
        iv_maiXu = dialog.findViewById(R.id.iv_maiXu);
        tv_noSpeck = dialog.findViewById(R.id.tv_noSpeck);
        tv_maiXu = dialog.findViewById(R.id.tv_maiXu);
        ll_room_manager = dialog.findViewById(R.id.ll_room_manager);
        tv_xiaMai = dialog.findViewById(R.id.tv_xiaMai);
        tv_home = dialog.findViewById(R.id.tv_home);
        ll_xiaMai = dialog.findViewById(R.id.ll_xiaMai);
        tv_goHome = dialog.findViewById(R.id.tv_goHome);
        tv_sendGiftOwn = dialog.findViewById(R.id.tv_sendGiftOwn);
        ll_own = dialog.findViewById(R.id.ll_own);
        tv_sendGift = dialog.findViewById(R.id.tv_sendGift);


        // Every optional group is hidden first because each branch below only turns on the groups
        // it needs.
        ll_xiaMai.setVisibility(View.GONE);
        ll_bottom.setVisibility(View.GONE);
        ll_own.setVisibility(View.GONE);
        ll_room_manager.setVisibility(View.GONE);
        tvOne.setText("送礼物");
        // The VIP icon is shown only for a non-null, non-empty icon URL. The crown name below
        // follows the same rule.
        if (resultBean.getIcon()!=null && !resultBean.getIcon().equals("")){
            iv_vip.setVisibility(View.VISIBLE);
            ImageLoadUtils.setPhoto(context,resultBean.getIcon(),iv_vip);
        }else {
            iv_vip.setVisibility(View.GONE);
        }
        iv_sVip.setVisibility(View.GONE);
        if (resultBean.getCrown_name()!=null && !resultBean.getCrown_name().equals("")){
            tv_naming.setVisibility(View.VISIBLE);
            tv_naming.setText(resultBean.getCrown_name());
        }else{
            tv_naming.setVisibility(View.GONE);
        }
        iv_ex.setVisibility(View.GONE);
        // The server's user id is compared with the stored viewer id. A null user_id from the
        // server would throw a NullPointerException here.
        if (resultBean.getUser_id().equals(userId)){   //自己
            tvThree.setVisibility(View.GONE);
            // userListHave chooses between the step-down row (ll_xiaMai) and the viewer's own gift
            // row (ll_own).
            if (roomActivity.userListHave){
                ll_xiaMai.setVisibility(View.VISIBLE);
            }else{
                ll_own.setVisibility(View.VISIBLE);
            }

        }else{
            // For example, userType "1" gets only the bottom row, while "2" also gets the manager
            // row with its three buttons.
            if (roomActivity.userType.equals("1")){  //去除管理功能
                ll_bottom.setVisibility(View.VISIBLE);
            }else{
                ll_bottom.setVisibility(View.VISIBLE);
                ll_room_manager.setVisibility(View.VISIBLE);

                isSpeck = false;
                // The member counts as muted if any id in speak_stop_list equals theirs. The loop
                // does not stop early, but later matches leave the result the same.
                if (roomActivity.RoomInfo.data.mq_info.data.speak_stop_list!=null
                        && roomActivity.RoomInfo.data.mq_info.data.speak_stop_list.size()>0){   //查询禁言
                    for (int i = 0; i < roomActivity.RoomInfo.data.mq_info.data.speak_stop_list.size(); i++) {
                        if (roomActivity.RoomInfo.data.mq_info.data.speak_stop_list.get(i)
                                .equals(resultBean.getUser_id())){
                            isSpeck = true;
                        }
                    }
                }
                // The label and the icon are chosen together from isSpeck, so they always show the
                // same state.
                if (isSpeck){
                    tv_noSpeck.setText("取消禁言");
                    ImageLoadUtils.setThisPhoto(context,R.drawable.dialog_quxiaojinyan,iv_noSpeck);
                }else{
                    tv_noSpeck.setText("设为禁言");
                    ImageLoadUtils.setThisPhoto(context,R.drawable.dialog_sheweijinyan,iv_noSpeck);
                }

                isMaiXu = false;
                // Entries whose user.id is null are skipped. An empty or null user_list leaves
                // isMaiXu false and shows the "add to mic order" label.
                if (roomActivity.RoomInfo.data.mq_info.data.user_list!=null){   //查询麦序

                    for (int i = 0; i < roomActivity.RoomInfo.data.mq_info.data.user_list.size(); i++) {
                        if (roomActivity.RoomInfo.data.mq_info.data.user_list.get(i).user.id!=null){
                            if (roomActivity.RoomInfo.data.mq_info.data.user_list
                                    .get(i).user.id.equals(resultBean.getUser_id())){
                                isMaiXu = true;
                            }
                        }
                    }
                }
                if (isMaiXu){
                    tv_maiXu.setText("移出麦序");
                    ImageLoadUtils.setThisPhoto(context,R.drawable.dialog_yichumaixu,iv_maiXu);
                }else{
                    tv_maiXu.setText("抱上麦序");
                    ImageLoadUtils.setThisPhoto(context,R.drawable.dialog_baoshangmaixu,iv_maiXu);
                }

                ll_noSpeck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Check.isFastShortClick returning false drops the tap. The same gate
                        // guards the mic-order, remove and gift buttons.
                        if (!Check.isFastShortClick()){
                            return;
                        }
                        roomActivity.showProgress();
                    }
                });

                ll_maiXu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!Check.isFastShortClick()){
                            return;
                        }
                        // The card stays open during the request. A non-null result flips isMaiXu,
                        // the label and the icon together, so the same button now offers the
                        // opposite action. A null result only hides progress.
                        if (isMaiXu){
                            // 判断移除麦序
                            roomActivity.showProgress();
                            ChatRoomHttp.delWait(roomActivity,
                                    roomActivity.RoomInfo.data.mq_info.data.room_info.room_id,
                                    resultBean.getUser_id(),
                                    new ChatRoom_delWait() {
                                @Override
                                public void Complete(Main delWaitMain) {
                                    roomActivity.hideProgress();
                                    if (delWaitMain!=null){
                                        isMaiXu = false;
                                        tv_maiXu.setText("抱上麦序");
                                        ImageLoadUtils.setThisPhoto(context,R.drawable.dialog_baoshangmaixu,iv_maiXu);
                                    }
                                }
                            });


                        }else{
                            //判断抱上麦序
                            roomActivity.showProgress();
                            // holdWheat receives the room id, the member id and an empty string as
                            // its fourth argument. Its callback mirrors delWait but moves the
                            // state the other way.
                            ChatRoomHttp.holdWheat(roomActivity,
                                    roomActivity.RoomInfo.data.mq_info.data.room_info.room_id,
                                    resultBean.getUser_id(),"",new ChatRoom_holdWheat() {
                                @Override
                                public void Complete(Main holdWheatMain) {
                                    roomActivity.hideProgress();
                                    if (holdWheatMain!=null){
                                        isMaiXu = true;
                                        tv_maiXu.setText("移出麦序");
                                        ImageLoadUtils.setThisPhoto(context,R.drawable.dialog_yichumaixu,iv_maiXu);
                                    }
                                }
                            });
                        }
                    }
                });

                // Dismisses the card first, then calls ChatRoomHttp.delusers for this member in
                // the room. The callback only hides progress.
                ll_room.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!Check.isFastShortClick()){
                            return;
                        }
                        dialog.dismiss();
                        roomActivity.showProgress();
                        ChatRoomHttp.delusers(roomActivity,
                                roomActivity.RoomInfo.data.mq_info.data.room_info.room_id,
                                resultBean.getUser_id(),new ChatRoom_delusers() {
                            @Override
                            public void Complete(Main main) {
                                roomActivity.hideProgress();
                                if (main!=null){
                                    if (main.getCode().equals("2000")){
                                    }
                                }
                            }
                        });

                    }
                });


            }
        }


        // Tapping the avatar opens Activity_UserHome for this member with isRoom "1". The card
        // stays open underneath.
        iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Activity_UserHome.class);
                intent.putExtra("seller_id", resultBean.getUser_id());
                intent.putExtra("isRoom", "1");
                context.startActivity(intent);
            }
        });

        // This button only closes the card. Unlike imClose, it keeps the dialog reference.
        tv_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Builds a DaShangInfo from the member's id, nickname and avatar and passes it to the room
        // module's gift panel. When the module is null, no panel opens, but the card is still
        // dismissed.
        tv_sendGiftOwn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Check.isFastShortClick()){
                    return;
                }
                if (roomActivity.chatRoomModle.module!=null){
                    String id = resultBean.getUser_id();
                    String name = resultBean.getNickname();
                    String head = resultBean.getHead_pic();
                    DaShangInfo daShangInfo = new DaShangInfo();
                    daShangInfo.head = head;
                    daShangInfo.userId = id;
                    daShangInfo.name = name;
                    roomActivity.chatRoomModle.module.ShowAndHideSendGift(daShangInfo);
                }

                dialog.dismiss();
            }
        });

        // The perfect number is turned into a string by concatenation, so a null value reaches
        // goChat as "null". Any exception goChat throws is printed and swallowed.
        tv_goHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    IntoChatTools.goChat(context,resultBean.getPerfect_number()+"","0");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // The card closes either way. The leavewait request is sent only when showProgress returns
        // true, and its callback just hides progress.
        tv_xiaMai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (roomActivity.showProgress()){
                    ChatRoomHttp.leavewait(roomActivity,roomActivity.RoomInfo.data.mq_info.data.room_info.room_id
                            ,new ChatRoom_AuditWait() {
                        @Override
                        public void Complete(Main main) {
                            roomActivity.hideProgress();

                        }
                    });

                }

            }
        });

        // The label tests is_follow for "0". sendHttpAddRemoveFollow tests it for "1" when
        // choosing between removing and adding the follow.
        if (resultBean.getIs_follow().equals("0")) {
            tvThree.setText("关注");
        } else {
            tvThree.setText("已关注");
        }
        tvTwo.setText("发消息");
        if (resultBean.getNickname()!=null && !resultBean.getNickname().equals("")){
            tvName.setText(resultBean.getNickname());
            tvName.setVisibility(View.VISIBLE);
        }else{
            tvName.setVisibility(View.GONE);
        }
        if (resultBean.getPerfect_number()!=null && !resultBean.getPerfect_number().equals("")){
            tvUID.setText("ID:"+resultBean.getPerfect_number());
            tvUID.setVisibility(View.GONE);
        }else{
            tvUID.setVisibility(View.GONE);
        }
        if (resultBean.getHead_pic()!=null && !resultBean.getHead_pic().equals("")){
            iv_icon.setVisibility(View.VISIBLE);
            ImageLoadUtils.setCirclePhoto(context,resultBean.getHead_pic(),iv_icon);
        }else {
            iv_icon.setVisibility(View.GONE);
        }

        // Besides dismissing, sets the shared reference to null so a later close() call does
        // nothing.
        imClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });

        // Same gift flow as tv_sendGiftOwn, bound to the other member's gift button.
        tv_sendGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Check.isFastShortClick()){
                    return;
                }
                if (roomActivity.chatRoomModle.module!=null){
                    String id = resultBean.getUser_id();
                    String name = resultBean.getNickname();
                    String head = resultBean.getHead_pic();
                    DaShangInfo daShangInfo = new DaShangInfo();
                    daShangInfo.head = head;
                    daShangInfo.userId = id;
                    daShangInfo.name = name;
                    roomActivity.chatRoomModle.module.ShowAndHideSendGift(daShangInfo);
                }

                dialog.dismiss();
            }
        });

        // tvOne is relabelled "送礼物" above, so it runs the same gift flow as the other gift
        // buttons.
        tvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Check.isFastShortClick()){
                    return;
                }

                if (roomActivity.chatRoomModle.module!=null){
                    String id = resultBean.getUser_id();
                    String name = resultBean.getNickname();
                    String head = resultBean.getHead_pic();
                    DaShangInfo daShangInfo = new DaShangInfo();
                    daShangInfo.head = head;
                    daShangInfo.userId = id;
                    daShangInfo.name = name;
                    roomActivity.chatRoomModle.module.ShowAndHideSendGift(daShangInfo);
                }

                dialog.dismiss();
            }
        });

        // Opens the chat first and then closes the card. Clearing the reference afterward makes
        // close() a no-op.
        tvTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    IntoChatTools.goChat(context,resultBean.getPerfect_number()+"","0");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (dialog != null) {
                    dialog = null;
                }
            }
        });

        // The follow request is fired and the card is dismissed at once, so the server's toast
        // appears after the card is gone.
        tvThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendHttpAddRemoveFollow(context);
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (dialog != null) {
                    dialog = null;
                }
            }
        });

        // Any exception while showing the card leads to an immediate dismiss instead of a crash.
        try {
            dialog.show();
        } catch (Exception e) {
            dialog.dismiss();
        }

    }

    /**
     * Bottom sheet at full width, with WeChat, WeChat Moments and QQ buttons and a cancel button.
     * The views are bound into the share fields at the end of the class. Each platform button
     * passes the same image, title, content and URL to ShareUtils with that platform's NAME
     * constant and then dismisses the sheet. Listeners are attached after show(), which still
     * works because taps arrive later on the UI thread.
     */
    public void showShareDialog(final Context context, final String ShareImage, final String ShareTitle,
                                final String ShareContent, final String ShareUrl) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(context).inflate(R.layout.dialog_game_home_layout, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = android.view.ViewGroup.LayoutParams.FILL_PARENT;
        window.setAttributes(params);
        tv_title = dialog.findViewById(R.id.tv_title);
        ll_weixin = dialog.findViewById(R.id.ll_weixin);
        ll_friend = dialog.findViewById(R.id.ll_friend);
        ll_qq = dialog.findViewById(R.id.ll_qq);
        tv_cancelShare = dialog.findViewById(R.id.tv_cancel);
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
            dialog.dismiss();
        }

        tv_cancelShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ll_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.getInstance().shareUtils(context, Wechat.NAME, ShareImage, ShareTitle, ShareContent, ShareUrl);
                dialog.dismiss();
            }
        });
        ll_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.getInstance().shareUtils(context, WechatMoments.NAME, ShareImage, ShareTitle, ShareContent, ShareUrl);
                dialog.dismiss();
            }
        });
        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.getInstance().shareUtils(context, QQ.NAME, ShareImage, ShareTitle, ShareContent, ShareUrl);
                dialog.dismiss();
            }
        });

    }

    /**
     * Builds the same bottom share sheet as the five-argument overload, with the same three
     * platform buttons and the same cancel behaviour.
     */
    public void showShareDialog(final Context context, final String ShareImage, final String ShareTitle,
                                final String ShareContent, final String ShareUrl,String id,
                                final DialogListener listener) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(context).inflate(R.layout.dialog_game_home_layout, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = android.view.ViewGroup.LayoutParams.FILL_PARENT;
        window.setAttributes(params);
        tv_title = dialog.findViewById(R.id.tv_title);

        ll_weixin = dialog.findViewById(R.id.ll_weixin);
        ll_friend = dialog.findViewById(R.id.ll_friend);
        ll_qq = dialog.findViewById(R.id.ll_qq);
        tv_cancelShare = dialog.findViewById(R.id.tv_cancel);


        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
            dialog.dismiss();
        }

        tv_cancelShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ll_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.getInstance().shareUtils(context, Wechat.NAME, ShareImage, ShareTitle, ShareContent, ShareUrl);
                dialog.dismiss();
            }
        });
        ll_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.getInstance().shareUtils(context, WechatMoments.NAME, ShareImage, ShareTitle, ShareContent, ShareUrl);
                dialog.dismiss();
            }
        });
        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.getInstance().shareUtils(context, QQ.NAME, ShareImage, ShareTitle, ShareContent, ShareUrl);
                dialog.dismiss();
            }
        });
    }

    // type2
    public void showOneTextDialog(Context context, final String s, String s1, String s2,
                                  final DialogListener listener) {
        // Centred confirm dialog: s is the message, s1 the cancel label and s2 the confirm label.
        // A null or empty argument keeps the layout's default text. Neither button dismisses the
        // dialog itself, so the listener must do it. Cancel reports "1" and confirm reports "2".
        inflate = LayoutInflater.from(context).inflate(R.layout.dialog_type2, null);
        dialog = new Dialog(context, R.style.dialogstyle);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        TextView tvTrue = dialog.findViewById(R.id.tvTrue);
        TextView tvContext = dialog.findViewById(R.id.tvContext1);

        if (s!=null && !s.equals("")){
            tvContext.setText(s);
        }
        if (s1!=null && !s1.equals("")){
            tvCancel.setText(s1);
        }
        if (s2!=null && !s2.equals("")){
            tvTrue.setText(s2);
        }

        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
            dialog.dismiss();
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the `dialog` field as it is at tap time. If another dialog
                // was shown through this instance meanwhile, that newer dialog is the one passed.
                listener.Listener(dialog,"1");
            }
        });
        tvTrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.Listener(dialog,"2");
            }
        });
    }


// 更多 通用
    public void showMoreDialog(Context context,
                                final DialogListener listener) {
        // Bottom action sheet. Blacklist reports "0" and report reports "1", in each case after
        // the sheet is dismissed. Cancel only dismisses and does not call the listener.
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(context).inflate(R.layout.game_more_dialog, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = android.view.ViewGroup.LayoutParams.FILL_PARENT;
        window.setAttributes(params);


        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
            dialog.dismiss();
        }

        // Looking up views after show() works because the content view was already set before the
        // dialog was shown.
        TextView tvBlackList = dialog.findViewById(R.id.tv_blackList);
        TextView tvReport = dialog.findViewById(R.id.tv_report);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);

        tvBlackList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.Listener(dialog,"0");
            }
        });
        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.Listener(dialog,"1");
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Takes no context parameter and builds on the activity AppManager reports as current, so it
     * must be called while an activity is in front.
     */
    public void showSetPassWordDialog(final DialogListener listener) {
        inflate = View.inflate(AppManager.getAppManager().currentActivity(), R.layout.dialog_type6, null);
        dialog = new Dialog(AppManager.getAppManager().currentActivity(), R.style.dialogstyle);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        // rl_cancel acts as the close area and dismisses without notifying the listener.
        RelativeLayout layout = dialog.findViewById(R.id.rl_cancel);
        final EditText et_context = dialog.findViewById(R.id.et_context);
        TextView tvTrue = (TextView) dialog.findViewById(R.id.tvTrue);
        // The numeric keyboard type and a LengthFilter of 6 cap the entry, so the confirm check
        // only has to reject shorter input. For example, "1234" produces the toast and the dialog
        // stays open.
        et_context.setInputType(InputType.TYPE_CLASS_NUMBER);// 只能输入数字
        et_context.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});//最大输入长度

        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
            dialog.dismiss();
        }
        tvTrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = et_context.getText().toString();
                // Any entry that is not exactly six digits is refused here. The listener may be
                // null, and the dialog is dismissed after it runs.
                if (s.length() == 6){
                    if (listener!=null){
                        listener.Listener(dialog,et_context.getText().toString());
                    }
                    dialog.dismiss();
                }else{
                    ToastUtil.show("请输入6位数字访问密码~");
                }
            }
        });

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Request guard for showCenterDialog. It is set before the call is enqueued and cleared in
     * both callbacks.
     */
    private boolean isHttp = false;

    // 关注
    private void sendHttpAddRemoveFollow(final Context context) {
        // Sends the viewer as user_id and the card's member as to_user_id. When is_follow is "1"
        // it calls getRemoveFollow, and for any other value it calls getFollowInsert.
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("to_user_id", resultBean.getUser_id());
        MultipartBody body = HttpEncrypt.sendArgumentString(map, context);
        Call<PublicInfo> call;
        if (resultBean.getIs_follow().equals("1")) {
            //已关注    // 用户取消关注
            call = apiService.getRemoveFollow(body);
        } else {
            //未关注    // 添加关注
            call = apiService.getFollowInsert(body);
        }
        call.enqueue(new Callback<PublicInfo>() {
            @Override
            public void onResponse(Call<PublicInfo> call, Response<PublicInfo> response) {
                if (response.isSuccessful()) {
                    // On any HTTP success the server's text is toasted, whatever its status value.
                    ToastUtil.show(response.body().text);
                    if (response.body().status.equals("1")) {
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                // The finished call is cancelled in both callbacks. onFailure also logs the error
                // and shows the generic server-busy toast.
                call.cancel();
            }

            @Override
            public void onFailure(Call<PublicInfo> call, Throwable t) {
                LogUtil.I("网络请求失败信息: " + t.toString());
                call.cancel();
                ToastUtil.show("服务器开小差了，请稍后再试吧~");
            }
        });
    }

    /**
     * Dismisses whichever dialog was stored last, then clears the field so repeated calls do
     * nothing.
     */
    public void close() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    // 分享
    TextView tv_title, tv_cancelShare;
    /**
     * Share sheet views, rebound by each showShareDialog call.
     */
    LinearLayout ll_qq, ll_friend, ll_weixin;
    /**
     * Service client taken from Api.getApiService() when the single instance is built. It is used
     * by the member card and follow requests.
     */
    ApiService apiService = Api.getApiService();

}
