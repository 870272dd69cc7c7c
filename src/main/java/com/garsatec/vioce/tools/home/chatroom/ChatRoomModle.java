/*
 * Runs the chat room's secondary panels and gift effects for one Activity_ChatRoom. It reads and
 * writes that activity's public fields (RoomInfo, userId, userType and the seat flags) and keeps
 * no copy of room state of its own. The constructor binds the permission, online, blacklist and
 * share overlays through findViewById, so the activity's layout must already be set.
 * checkUserStatus derives the current user's role and seat flags, and the seat menus, settings
 * sheet and leave button branch on whatever its last run stored. Server actions go through
 * ChatRoomHttp callbacks, while gift sends feed the message list and the animators that
 * creatAnimation creates lazily.
 */
package com.garsatec.vioce.tools.home.chatroom;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.entity.ChatRoomData;
import com.garsatec.vioce.entity.Main;
import com.garsatec.vioce.entity.MessageBean;
import com.garsatec.vioce.entity.SendGiftBean;
import com.garsatec.vioce.entity.SendGiftInfo;
import com.garsatec.vioce.entity.WebSocketDanmaku;
import com.garsatec.vioce.interfaces.ChatRoom_GoWheat;
import com.garsatec.vioce.interfaces.ChatRoom_LockPosition;
import com.garsatec.vioce.interfaces.ChatRoom_holdWheat;
import com.garsatec.vioce.interfaces.ChatRoom_leaveChat;
import com.garsatec.vioce.interfaces.ChatRoom_sendGift;
import com.garsatec.vioce.tools.common.Check;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;
import com.garsatec.vioce.tools.common.ImageLoadUtils;
import com.garsatec.vioce.tools.common.ShareUtils;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.tools.common.bottom_Pop.ListPopWindow2;
import com.garsatec.vioce.tools.common.permission.PermissionTools;
import com.garsatec.vioce.tools.find.dongtai.FindUtils;
import com.garsatec.vioce.ui.adapter.CRBlackAdapter;
import com.garsatec.vioce.ui.adapter.OnlineAdapter;
import com.garsatec.vioce.ui.module.home.Activity_UserHome;
import com.garsatec.vioce.ui.module.home.chatroom.Activity_ChatRoom;
import com.garsatec.vioce.ui.module.home.chatroom.Activity_ChatRoom_Accompany;
import com.garsatec.vioce.ui.module.home.chatroom.Activity_ChatRoom_Seting;
import com.garsatec.vioce.ui.myview.dialog.MyDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ChatRoomModle {

    /**
     * Views of the online-users overlay, bound once by initOnlineView. setOnlineView fills
     * mRvOnline, and a tap on the backdrop hides the overlay.
     */
    RelativeLayout rlOnLine;
    TextView tvOnlineTitle;
    RecyclerView mRvOnline;

    /**
     * Share overlay views, bound by initShareView. setShare binds their click handlers again on
     * every call.
     */
    RelativeLayout rlShare;
    TextView tvShareCancel;
    TextView tvShareQQ;
    TextView tvShareWeiXing;
    TextView tvShareWXFirend;

    /**
     * Gift panel, null until setGiftAdapter runs. Each call to that method replaces it with a new
     * GiftModuleRoom.
     */
    public GiftModuleRoom module;
    /**
     * Tap guard for the "-1" recipient path in setGiftAdapter. It is cleared before the request
     * and set back in the callback whether or not the reply succeeded, so a second tap while a
     * send is pending does nothing.
     */
    private boolean isClickGift = true;


    /**
     * Full-screen SVGA player. creatAnimation creates it lazily, and closevgaPlayer nulls it, so
     * the next creatAnimation builds a fresh one.
     */
    public SVGAPlayer svgaPlayer;
    private final Activity_ChatRoom activity;
    /**
     * The most recent seat menu, held in a field so that its own item and bottom listeners can
     * dismiss it.
     */
    private ListPopWindow2 setingpopWindow;

    /**
     * Password/permission panel views, bound by initPermissionView. setPermission wires their
     * listeners each time the panel opens.
     */
    RelativeLayout rlPermission;
    LinearLayout llPermissionGK;
    TextView tvPermissionGK;
    TextView tvPermissionGK_XB;
    LinearLayout llPermissionJM;
    TextView tvPermissionJM;
    TextView tvPermissionJM_XB;
    public EditText etPermissionNub;
    Button btPermissionNo;
    Button btPermissionYes;

    /**
     * The last value passed to setPermissionView. The confirm button uses it to decide how to
     * treat the typed password, and writes it to room_info.permission after a non-null reply.
     */
    private String permissionPos;
    /**
     * Created in setGiftAdapter and used for any recipient other than "-1". closevgaPlayer closes
     * it.
     */
    private SendGiftsTools sendGiftsTools;

    /**
     * Each init method looks up only its own views, so their order does not matter. The gift panel
     * and the animators are not created here.
     */
    public ChatRoomModle(Activity_ChatRoom activity) {
        this.activity = activity;
        initPermissionView();
        initOnlineView();
        initBlackView();
        initShareView();
    }

    /**
     * Views of the blacklist overlay, bound by initBlackView and filled by setBlackView.
     */
    RelativeLayout rlBlack;
    TextView tvBlackTitle;
    RecyclerView mRvBlack;

    /**
     * Returns the role code for any user id, using the same rules as checkUserStatus but without
     * changing activity state. It returns "3" when Id equals the owner id, "2" when Id appears
     * anywhere in admin_list, and "1" otherwise. Example: with owner "10" and admin_list
     * ["22","31"], Id "31" gives "2" and "40" gives "1". A null Id never matches either check, so
     * it yields "1".
     */
    public String CeckOtherUserType(String Id) {
        // 3.房主   2.管理   1.游客
        String userType = "1";
        if (activity.RoomInfo.data.mq_info.data.room_info.owner.id.equals(Id)) {
            userType = "3";
        } else {
            // The scan has no break, so duplicate entries in admin_list only set the same flag
            // again.
            int trueAdmin = 0;
            List<String> admin_list = activity.RoomInfo.data.mq_info.data.admin_list;
            for (int i = 0; i < admin_list.size(); i++) {
                if (admin_list.get(i).equals(Id)) {
                    trueAdmin = 1;
                }
            }

            if (trueAdmin != 0) {
                userType = "2";
            } else {
                userType = "1";
            }
        }
        return userType;
    }

    /**
     * Recomputes every per-user flag on the activity for activity.userId from RoomInfo: role,
     * seat, on-mic, boss, muted, removed, and the two status/id pairs. Each flag is reset before
     * its own scan, so nothing from an earlier room state survives. The final two groups scan only
     * when the seat search below has set userListHave.
     */
    public void checkUserStatus() {
        // 3.房主   2.管理   1.游客
        if (activity.RoomInfo.data.mq_info.data.room_info.owner.id.equals(activity.userId)) {
            activity.userType = "3";
        } else {
            int trueAdmin = 0;
            List<String> admin_list = activity.RoomInfo.data.mq_info.data.admin_list;
            for (int i = 0; i < admin_list.size(); i++) {
                if (admin_list.get(i).equals(activity.userId)) {
                    trueAdmin = 1;
                }
            }

            if (trueAdmin != 0) {
                activity.userType = "2";
            } else {
                activity.userType = "1";
            }
        }

        //初始化用户位置
        activity.userListHave = false;
        // Mypos stays empty unless a seat matches. Seats whose user or user id is null count as
        // unoccupied and are skipped.
        activity.Mypos = "";
        if (activity.RoomInfo.data.mq_info.data.user_list != null && activity.RoomInfo.data.mq_info.data.user_list.size() > 0) {
            for (int i = 0; i < activity.RoomInfo.data.mq_info.data.user_list.size(); i++) {
                ChatRoomData.User_list u = activity.RoomInfo.data.mq_info.data.user_list.get(i);
                if (u.user != null && u.user.id != null && u.user.id.equals(activity.userId)) {
                    activity.Mypos = u.position;
                    activity.userListHave = true;
                    break;
                }
            }
        }

        //判断用户是否在麦上
        if (activity.userListHave) {
            // isMai mirrors userListHave as the string "1" or "0".
            activity.isMai = "1";
        } else {
            activity.isMai = "0";
        }

        //用户是否是老板
        activity.userIsBoss = false;
        // The check applies only to a list of exactly nine seats, and only the last entry (index
        // 8) can make userIsBoss true. With eight or ten seats the flag stays false even when the
        // user occupies the final seat.
        if (activity.userListHave && activity.RoomInfo.data.mq_info.data.user_list != null && activity.RoomInfo.data.mq_info.data.user_list.size() == 9) {
            ChatRoomData.User_list u = activity.RoomInfo.data.mq_info.data.user_list.get(8);
            if (u.user != null && u.user.id != null && u.user.id.equals(activity.userId)) {
                activity.userIsBoss = true;
            }
        }

        //是否被禁言
        activity.isGag = false;
        // A null or empty list leaves isGag false. A match anywhere sets it, and the scan does not
        // stop early.
        if (activity.RoomInfo.data.mq_info.data.speak_stop_list != null && activity.RoomInfo.data.mq_info.data.speak_stop_list.size() > 0) {
            for (int i = 0; i < activity.RoomInfo.data.mq_info.data.speak_stop_list.size(); i++) {
                if (activity.RoomInfo.data.mq_info.data.speak_stop_list.get(i).equals(activity.userId)) {
                    activity.isGag = true;
                }
            }
        }

        //是否被踢出了
        activity.isDele = false;
        // The scan runs only for a non-null out_list, and any matching entry sets isDele.
        if (activity.RoomInfo.data.mq_info.data.out_list != null) {
            for (int i = 0; i < activity.RoomInfo.data.mq_info.data.out_list.size(); i++) {
                if (activity.RoomInfo.data.mq_info.data.out_list.get(i).equals(activity.userId)) {
                    activity.isDele = true;
                }
            }
        }

        //当前用户的龙珠和台球状态
        activity.LongZhuId = "";
        // LongZhuStatus ends as 0, 1 or 2 from dragon.status, and stays -1 when the user is
        // unseated. For example, status "3" leaves -1 but still records the id. A null dragon or
        // status throws before either value is set, so the result is -1 and an empty id.
        activity.LongZhuStatus = -1;
        if (activity.userListHave) {
            for (int y = 0; y < activity.RoomInfo.data.mq_info.data.user_list.size(); y++) {
                ChatRoomData.User_list u = activity.RoomInfo.data.mq_info.data.user_list.get(y);
                if (u.user != null && u.user.id != null && u.user.id.equals(activity.userId)) {
                    try {
                        if (u.dragon.status.equals("1")) {
                            activity.LongZhuStatus = 1;
                        } else if (u.dragon.status.equals("2")) {
                            activity.LongZhuStatus = 2;
                        } else if (u.dragon.status.equals("0")) {
                            activity.LongZhuStatus = 0;
                        }
                        // String concatenation turns a null dragon.id into the text "null", not an
                        // empty string.
                        activity.LongZhuId = "" + u.dragon.id;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Stops at the first seat that holds this user, as the Mypos scan does.
                    break;
                }
            }
        } else {
            activity.LongZhuStatus = -1;
        }

        activity.TaiQiuId = "";
        // Same rules as the LongZhu block, applied to the seat's billiard object.
        activity.TaiQiuStatus = -1;
        if (activity.userListHave) {
            for (int y = 0; y < activity.RoomInfo.data.mq_info.data.user_list.size(); y++) {
                ChatRoomData.User_list u = activity.RoomInfo.data.mq_info.data.user_list.get(y);
                if (u.user != null && u.user.id != null && u.user.id.equals(activity.userId)) {
                    try {
                        if (u.billiard.status.equals("1")) {
                            activity.TaiQiuStatus = 1;
                        } else if (u.billiard.status.equals("2")) {
                            activity.TaiQiuStatus = 2;
                        } else if (u.billiard.status.equals("0")) {
                            activity.TaiQiuStatus = 0;
                        }
                        activity.TaiQiuId = "" + u.billiard.id;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        } else {
            activity.TaiQiuStatus = -1;
        }
    }

    /**
     * Taps on the empty slot that maps to position "0" in goWheat. Guests only see a no-permission
     * toast. Others send the request when showProgress allows it, and the callback hides progress
     * whatever the reply.
     */
    public void clickAdminNull() {
        if (activity.userType.equals("1")) {
            ToastUtil.show("暂无权限");
        } else {
            // showProgress's boolean gates the request: when it returns false, nothing is sent.
            if (activity.showProgress()) {
                ChatRoomHttp.goWheat(activity, activity.RoomInfo.data.mq_info.data.room_info.room_id, "0", new ChatRoom_GoWheat() {
                    @Override
                    public void Complete(Main main) {
                        activity.hideProgress();
                    }
                });
            }
        }
    }

    /**
     * Handles a tap on an empty numbered seat. Guests go straight to goWheat for that position,
     * unless the seat's status is "3". Owners and admins get a menu instead: status "2" offers
     * unlock or pulling a user up, and any other status offers lock and pull-up, plus, for admins
     * only, taking the seat themselves.
     */
    public void clickUserNull(final int position, final ChatRoomData.User_list userData) {
        if (activity.userType.equals("1")) {
             // For guests, status "3" refuses the seat before any request is made.
             if (userData.status.equals("3")) {
                ToastUtil.show("暂不可上麦");
                return;
             }

            if (activity.showProgress()) {
                ChatRoomHttp.goWheat(activity, activity.RoomInfo.data.mq_info.data.room_info.room_id, position + "", new ChatRoom_GoWheat() {
                    @Override
                    public void Complete(Main main) {
                        activity.hideProgress();
                    }
                });
            }
        } else {

            // Status "2" is the locked case: this menu's first item sends lock code "1", and the
            // other menu's first item sends "2".
            if (userData.status.equals("2")) {
                ArrayList<String> poplist = new ArrayList<>();
                poplist.add(0, "解锁");
                poplist.add(1, "抱TA上麦");

                // The listener reads setingpopWindow, which this same statement assigns. That
                // works because the listener only runs on a later tap, after the assignment has
                // completed.
                setingpopWindow = new ListPopWindow2(activity, new ListPopWindow2.OnPopItemClickListener() {
                    @Override
                    public void onPopItemClick(View v, int index) {
                        setingpopWindow.dismiss();
                        // 解锁1  锁麦2
                        if (index == 0) {
                            if (activity.showProgress()) {
                                ChatRoomHttp.lockPosition(activity, activity.RoomInfo.data.mq_info.data.room_info.room_id, "" + position, "1", new ChatRoom_LockPosition() {
                                    @Override
                                    public void Complete(Main main) {
                                        activity.hideProgress();
                                    }
                                });
                            }
                        } else if (index == 1) {
                            // Opens the online list in mode "1", so picking a user there calls
                            // setUpMai for this seat.
                            setOnlineView("1", "" + position);
                        }
                    }
                }, new ListPopWindow2.OnBottomTextviewClickListener() {
                    @Override
                    public void onBottomClick() {
                        setingpopWindow.dismiss();
                    }
                }, activity.rlRoot, poplist, "取消", "");
            } else {
                ArrayList<String> poplist = new ArrayList<>();
                poplist.add(0, "锁麦");
                poplist.add(1, "抱TA上麦");
                // The owner never gets a third item, so index 2 can only arrive from an admin's
                // menu.
                if (!activity.userType.equals("3")) {
                   // The label depends on whether the admin is already seated, but both labels
                   // lead to the same goWheat request for this position.
                   if (activity.userListHave) {
                       poplist.add(2, "移动到该位置");
                   } else {
                       poplist.add(2, "上麦");
                   }
                }

                setingpopWindow = new ListPopWindow2(activity, new ListPopWindow2.OnPopItemClickListener() {
                    @Override
                    public void onPopItemClick(View v, int index) {
                        setingpopWindow.dismiss();
                        // 解锁1  锁麦2
                        if (index == 0) {
                            if (activity.showProgress()) {
                                ChatRoomHttp.lockPosition(activity, activity.RoomInfo.data.mq_info.data.room_info.room_id, "" + position, "2", new ChatRoom_LockPosition() {
                                    @Override
                                    public void Complete(Main main) {
                                        activity.hideProgress();
                                    }
                                });
                            }
                        } else if (index == 1) {
                            setOnlineView("1", "" + position);
                        } else if (index == 2) {
                            if (activity.showProgress()) {
                                if (activity.showProgress()) {
                                    ChatRoomHttp.goWheat(activity, activity.RoomInfo.data.mq_info.data.room_info.room_id, position + "", new ChatRoom_GoWheat() {
                                        @Override
                                        public void Complete(Main main) {
                                            activity.hideProgress();
                                        }
                                    });
                                }
                            }
                        }
                    }
                }, new ListPopWindow2.OnBottomTextviewClickListener() {
                    @Override
                    public void onBottomClick() {
                        setingpopWindow.dismiss();
                    }
                }, activity.rlRoot, poplist, "取消", "");
            }
        }
    }

    /**
     * Skips the user popup when userId is null, empty or "0".
     */
    public void showDialogView(String userId, String isRobot) {
        if (userId != null && !userId.equals("") && !userId.equals("0")) {
            // isRobot is passed unchanged to the profile popup's request.
            activity.userPop.sendHttp(userId,isRobot);
        }
    }

    /**
     * Shows the settings sheet, labels the effects toggle from the saved preference, and shows or
     * hides each row by role and seat. It then binds every row's click handler again, replacing
     * earlier ones. The handlers read activity fields when tapped, not when bound.
     */
    public void clickSysSetting() {
        activity.rlSeting.setVisibility(View.VISIBLE);

        // A stored "0" means effects are off, so the row offers to turn them on. Any other stored
        // value counts as on, matching the check in toggleGiftImage.
        if (SharedPreferencesTools.getSignSP(activity, "chatroomtexiao_status").equals("0")) {
            activity.tvSetCloseTX.setText("打开特效");
        } else {
            activity.tvSetCloseTX.setText("关闭特效");
        }

        //按身份和是否在麦上显示设置项
        if (activity.userType.equals("3")) {
            if (activity.userListHave) {
                activity.rlSetNameGG.setVisibility(View.VISIBLE);
                activity.rlSetQX.setVisibility(View.VISIBLE);
                activity.rlSetClearMLZ.setVisibility(View.VISIBLE);
                activity.rlSetBF.setVisibility(View.VISIBLE);
                activity.rlSetTC.setVisibility(View.VISIBLE);
                activity.rlSetBlackList.setVisibility(View.VISIBLE);
            } else {
                activity.rlSetNameGG.setVisibility(View.VISIBLE);
                activity.rlSetQX.setVisibility(View.VISIBLE);
                activity.rlSetClearMLZ.setVisibility(View.VISIBLE);
                activity.rlSetBF.setVisibility(View.GONE);
                activity.rlSetTC.setVisibility(View.VISIBLE);
                activity.rlSetBlackList.setVisibility(View.VISIBLE);
            }
        } else if (activity.userType.equals("2")) {
            if (activity.userListHave) {
                activity.rlSetNameGG.setVisibility(View.GONE);
                activity.rlSetQX.setVisibility(View.GONE);
                activity.rlSetClearMLZ.setVisibility(View.VISIBLE);
                activity.rlSetBF.setVisibility(View.VISIBLE);
                activity.rlSetTC.setVisibility(View.VISIBLE);
                activity.rlSetBlackList.setVisibility(View.VISIBLE);
            } else {
                activity.rlSetNameGG.setVisibility(View.GONE);
                activity.rlSetQX.setVisibility(View.GONE);
                activity.rlSetClearMLZ.setVisibility(View.VISIBLE);
                activity.rlSetBF.setVisibility(View.GONE);
                activity.rlSetTC.setVisibility(View.VISIBLE);
                activity.rlSetBlackList.setVisibility(View.VISIBLE);
            }
        } else {
            if (activity.userListHave) {
                activity.rlSetNameGG.setVisibility(View.GONE);
                activity.rlSetQX.setVisibility(View.GONE);
                activity.rlSetClearMLZ.setVisibility(View.GONE);
                activity.rlSetBF.setVisibility(View.VISIBLE);
                activity.rlSetTC.setVisibility(View.VISIBLE);
                activity.rlSetBlackList.setVisibility(View.GONE);
            } else {
                activity.rlSetNameGG.setVisibility(View.GONE);
                activity.rlSetQX.setVisibility(View.GONE);
                activity.rlSetClearMLZ.setVisibility(View.GONE);
                activity.rlSetBF.setVisibility(View.GONE);
                activity.rlSetTC.setVisibility(View.VISIBLE);
                activity.rlSetBlackList.setVisibility(View.GONE);
            }
        }

        activity.rlSetNameGG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.rlSeting.setVisibility(View.GONE);
                Intent intent = new Intent(activity, Activity_ChatRoom_Seting.class);
                intent.putExtra("RoomInfo", activity.RoomInfo);
                activity.startActivity(intent);
            }
        });
        activity.rlSetQX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.rlSeting.setVisibility(View.GONE);
                setPermission();
            }
        });
        // Flips the preference between "0" and "1". The label is not refreshed here because the
        // sheet closes at once; the next clickSysSetting reads the new value.
        activity.rlSetCloseTX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferencesTools.getSignSP(activity, "chatroomtexiao_status").equals("0")) {
                    SharedPreferencesTools.saveSignSP(activity, "chatroomtexiao_status", "1");
                } else {
                    SharedPreferencesTools.saveSignSP(activity, "chatroomtexiao_status", "0");
                }
                activity.rlSeting.setVisibility(View.GONE);
            }
        });
        // Sends clear_charm for the room. No progress indicator or reply handling happens here.
        activity.rlSetClearMLZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.rlSeting.setVisibility(View.GONE);
                String room_id = activity.RoomInfo.data.mq_info.data.room_info.room_id;

                ChatRoomHttp.clear_charm(activity, room_id);
            }
        });
        activity.rlSetBlackList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.rlSeting.setVisibility(View.GONE);
                setBlackView();
            }
        });
        activity.rlSetBF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.rlSeting.setVisibility(View.GONE);
                startAccompanyActivity();
            }
        });
        // Leaving is refused while either status is 1 or 2, or while an effect is still running.
        // Only then is the sheet hidden and leaveChat sent.
        activity.rlSetTC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.LongZhuStatus == 1 || activity.LongZhuStatus == 2) {
                    ToastUtil.show("你正在召唤龙珠，请稍后");
                    return;
                }
                if (activity.TaiQiuStatus == 1 || activity.TaiQiuStatus == 2) {
                    ToastUtil.show("你正在召唤台球，请稍后");
                    return;
                }

                if (activity.TaiQiuStatus == 1 || activity.TaiQiuStatus == 2) {
                    ToastUtil.show("你正在召唤台球，请稍后");
                    return;
                }

                // setCheckTime receives activity.timeAnitator. A true result means an effect is
                // still playing, so the user stays in the room.
                if (activity.setCheckTime(activity.timeAnitator)) {
                    ToastUtil.show("正在执行动效，请稍后");
                    return;
                }

                activity.rlSeting.setVisibility(View.GONE);
                if (activity.showProgress()) {
                    ChatRoomHttp.leaveChat(activity, activity.RoomInfo.data.mq_info.data.room_info.room_id, new ChatRoom_leaveChat() {
                        @Override
                        public void Complete(Main main) {
                            activity.hideProgress();
                            // exitRoom runs only for reply code "2000". A null or any other reply
                            // just hides progress and the user stays in the room.
                            if (main != null && main.getCode().equals("2000")) {
                                activity.exitRoom();
                            }
                        }
                    });
                }
            }
        });
        // A tap on the sheet's backdrop closes it without any action.
        activity.rlSeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.rlSeting.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Opens the accompany screen with RoomInfo only when Check.storagePermission passes. Otherwise
     * PermissionTools handles the storage-permission prompt and nothing opens.
     */
    private void startAccompanyActivity() {
        if (Check.storagePermission(activity)) {
            Intent intent = new Intent(activity, Activity_ChatRoom_Accompany.class);
            intent.putExtra("RoomInfo", activity.RoomInfo);
            activity.startActivity(intent);
        } else {
            PermissionTools.permission("存储权限", activity);
        }
    }

    /**
     * Builds a new GiftModuleRoom and SendGiftsTools on each call and wires the send callback. The
     * recipient "-1" is sent here directly, guarded by isClickGift. Every other recipient goes to
     * SendGiftsTools.click along with the same send button.
     */
    public void setGiftAdapter() {
        module = new GiftModuleRoom(activity);
        final TextView tvSendGift = module.giftView.tvSendGift;
        sendGiftsTools = new SendGiftsTools();
        module.setOnItemClickListener(new GiftModuleRoom.OnItemClickListener() {
            @Override
            public void onItemClick(final SendGiftInfo f, final String UserID, final String USERNAME, final String head) {
                if (UserID.equals("-1")) {
                    if (isClickGift) {
                        isClickGift = false;
                        tvSendGift.setText("赠送中...");
                        // The button shows a sending label until the callback puts back the normal
                        // label, which happens whatever the reply.
                        ChatRoomHttp.sendGift(activity, activity.RoomInfo.data.mq_info.data.room_info.room_id, f, UserID, "0", "", new ChatRoom_sendGift() {
                            @Override
                            public void Complete(SendGiftBean bean) {

                                isClickGift = true;
                                tvSendGift.setText("赠送");
                                // Only code "2000" updates the panel's stock with
                                // bean.data.gift_num, echoes the gift into chat and animation, and
                                // posts an EventBus event. isShow "0" sends setGiftAnimator to the
                                // small and middle animations, not the SVGA player.
                                if (bean != null && bean.code.equals("2000")) {
                                    activity.chatRoomModle.module.restData(f.giftId, bean.data.gift_num, f.gift_cat);
                                    setGiftAnimation("" + f.num, USERNAME, head, f.yicon, f.money, UserID, f.image_file, "0");

                                    EventBusUtil.sendEvent(new Event<>(1048578));
                                }
                            }
                        });
                    }
                } else {
                    sendGiftsTools.click(activity,f, UserID, USERNAME, head, tvSendGift);
                }
            }
        });
    }


    /**
     * Created lazily by creatAnimation. setGiftAnimator, setInputAnimator and setPickAnimator rely
     * on it being non-null.
     */
    private SmallGiftAnimater smallGiftAnimater;

    /**
     * Creates each animator only when its field is null, so every animation entry point calls this
     * first. The weak reference is read at once while this object still holds activity strongly,
     * so baseActivity is the activity itself. The player attaches to rlBigGiftAnimator and is
     * initialised once, right after creation.
     */
    public void creatAnimation() {
        if (smallGiftAnimater == null) {
            smallGiftAnimater = new SmallGiftAnimater(activity);
        }

        if (svgaPlayer == null) {
            WeakReference<BaseActivity> activityWeakReference1 = new WeakReference<BaseActivity>(activity);
            BaseActivity baseActivity = activityWeakReference1.get();
            if (baseActivity != null) {
                svgaPlayer = new SVGAPlayer(baseActivity, activity.rlBigGiftAnimator);
                svgaPlayer.initSVGAPlayer();
            }
        }
    }

    /**
     * Builds a type "2" chat message for a gift this user sent, queues it in the message list, and
     * plays it through the same path as a received gift.
     */
    public void setGiftAnimation(String num, String nickname, String head_pic, String icon, String gold, String user_id,
                                 String gift_file, String isShow) {
        try {
            MessageBean b_data = new MessageBean();
            b_data.type = "2";

            b_data.gift = new MessageBean.Gift();
            b_data.gift.icon = icon;
            b_data.gift.gift_file = gift_file;
            b_data.gift.isShow = isShow;
            b_data.gift.num = num;
            b_data.gift.gold = gold;
            activity.chatRoomMsgTools.setUser(b_data);

            // give_user is assigned after chatRoomMsgTools.setUser(b_data), so this new object
            // replaces any give_user that call set.
            b_data.give_user = new MessageBean.User();
            b_data.give_user.head_pic = head_pic;
            b_data.give_user.nickname = nickname;
            b_data.give_user.user_id = user_id;

            if (activity != null && activity.chatRoomMsgTools != null) {
                activity.chatRoomMsgTools.sendMsg(b_data);
            }

            // Animators are ensured only after the message has been queued. An exception anywhere
            // above is printed and skips the remaining steps.
            creatAnimation();
            setGiftAnimator(b_data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays an SVGA file when path is non-empty and the effects preference is not "0". It reaches
     * the player through activity.chatRoomModle, so it uses the instance the activity currently
     * holds.
     */
    public void toggleGiftImage(String path) {
        if (path != null && !path.equals("")) {
            creatAnimation();
            //特效开启时才播放
            if (!SharedPreferencesTools.getSignSP(activity, "chatroomtexiao_status").equals("0")) {
                activity.chatRoomModle.svgaPlayer.startSVGAPlay(path);
            }
        }
    }

    /**
     * Entry point for gifts received from the room. It plays the same animations as a local send,
     * without adding a chat message.
     */
    public void acceptGiftAnimation(MessageBean MessageBean) {
        try {
            creatAnimation();
            setGiftAnimator(MessageBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays an entrance effect only when driver and a non-empty driver_url are present. A null
     * message or any failure is caught and printed.
     */
    public void setInputAnimator(MessageBean MessageBean) {
        try {
            creatAnimation();
            if (MessageBean.driver != null && MessageBean.driver.driver_url != null && !MessageBean.driver.driver_url.equals("")) {
                smallGiftAnimater.setInputAnimator(MessageBean, activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the pick effect only when svga_url is non-empty. As in setInputAnimator, exceptions
     * are printed and the effect is skipped.
     */
    public void setPickAnimator(WebSocketDanmaku.DataInfo dataInfo) {
        try {
            creatAnimation();
            if (dataInfo.svga_url != null && !dataInfo.svga_url.equals("")) {
                smallGiftAnimater.setPickAnimator(dataInfo, activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Routes by gift.isShow. "1" with a non-empty gift_file goes to toggleGiftImage, still subject
     * to the effects setting. Any other isShow plays the small-gift and middle animations, so "1"
     * with an empty file plays nothing. A null isShow or give_user throws, is printed, and nothing
     * further plays.
     */
    public void setGiftAnimator(MessageBean MessageBean) {

        try {
            //isShow为1时播放SVGA特效
            if (MessageBean.gift.gift_file != null && !MessageBean.gift.gift_file.equals("") && !MessageBean.gift.gift_file.equals("") && MessageBean.gift.isShow.equals("1") ) {
                toggleGiftImage(MessageBean.gift.gift_file);
            }
            try {
                if (!MessageBean.gift.isShow.equals("1")){
                    //否则播放小礼物和中间礼物动画
                    smallGiftAnimater.show(MessageBean.give_user.user_id, MessageBean.gift.icon, MessageBean.gift.num);
                    smallGiftAnimater.showMiddleGiftAnimator(MessageBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the SVGA player and nulls it so that creatAnimation rebuilds it, then closes the
     * gift sender. smallGiftAnimater and module are kept.
     */
    public void closevgaPlayer() {
        if (svgaPlayer != null){
            svgaPlayer.closeSVGAAnima();
            svgaPlayer = null;
        }

        if (sendGiftsTools != null){
            sendGiftsTools.close();
        }
    }

    /**
     * Shows rank_list avatars in imLink1 to imLink3, looking up the views on each call. Lists of
     * one to three entries fill that many slots in order. Any other size, empty or null draws
     * nothing, and slots beyond the list's size keep their previous image.
     */
    public void setLink() {
        ImageView imLink3 = (ImageView) activity.findViewById(R.id.imLink3);
        ImageView imLink2 = (ImageView) activity.findViewById(R.id.imLink2);
        ImageView imLink1 = (ImageView) activity.findViewById(R.id.imLink1);
        ChatRoomData.User OneUser = null;
        ChatRoomData.User TwoUser = null;
        ChatRoomData.User ThreeUser = null;

        List<ChatRoomData.User> list = activity.RoomInfo.data.mq_info.data.rank_list;
        if (list != null && list.size() != 0) {
            if (list.size() == 1) {
                OneUser = list.get(0);
                ImageLoadUtils.setCirclePerchPhoto(activity, OneUser.avatar, imLink1);
            } else if (list.size() == 2) {
                OneUser = list.get(0);
                TwoUser = list.get(1);
                ImageLoadUtils.setCirclePerchPhoto(activity, OneUser.avatar, imLink1);
                ImageLoadUtils.setCirclePerchPhoto(activity, TwoUser.avatar, imLink2);

            } else if (list.size() == 3) {
                OneUser = list.get(0);
                TwoUser = list.get(1);
                ThreeUser = list.get(2);
                ImageLoadUtils.setCirclePerchPhoto(activity, OneUser.avatar, imLink1);
                ImageLoadUtils.setCirclePerchPhoto(activity, TwoUser.avatar, imLink2);
                ImageLoadUtils.setCirclePerchPhoto(activity, ThreeUser.avatar, imLink3);
            }
        }
    }

    /**
     * Binds the online overlay once. A tap on its backdrop hides it, but the list it holds is left
     * in place.
     */
    private void initOnlineView() {
        rlOnLine = (RelativeLayout) activity.findViewById(R.id.rlOnLine);
        tvOnlineTitle = (TextView) activity.findViewById(R.id.tvOnlineTitle);
        mRvOnline = (RecyclerView) activity.findViewById(R.id.mRvOnline);
        rlOnLine.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rlOnLine.setVisibility(View.GONE);
                    }
                }
        );
    }

    /**
     * Binds the blacklist overlay once. A tap on its backdrop hides it.
     */
    private void initBlackView() {
        rlBlack = (RelativeLayout) activity.findViewById(R.id.rlBlack);
        tvBlackTitle = (TextView) activity.findViewById(R.id.tvBlackTitle);
        mRvBlack = (RecyclerView) activity.findViewById(R.id.mRvBlack);
        rlBlack.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rlBlack.setVisibility(View.GONE);
                    }
                }
        );
    }

    /**
     * Shows the overlay at once and then fetches the list. A null or empty reply leaves it open
     * but unfilled. type "1" makes a tap seat that user at pos through setUpMai, and any other
     * type opens the user's home page with seller_id. hideProgress runs in the callback whether or
     * not the caller showed progress.
     */
    public void setOnlineView(final String type, final String pos) {
        rlOnLine.setVisibility(View.VISIBLE);
        ChatRoomHttp.getOnlineusers(activity, activity.RoomInfo.data.mq_info.data.room_info.room_id, s -> {

            activity.hideProgress();
            if ((s != null) && (s.getData() != null) && (s.getData().size() > 0)) {

                // The title carries the entry count: twelve users give a title ending in （12）.
                tvOnlineTitle.setText("在线人数（" + s.getData().size() + "）");
                mRvOnline.setLayoutManager(new LinearLayoutManager(activity));
                final OnlineAdapter adapter = new OnlineAdapter(activity, s.getData());
                mRvOnline.setAdapter(adapter);
                adapter.setOnItemClickListerer(position -> {
                    // Taps are ignored when Check.isFastShortClick returns false.
                    if (!Check.isFastShortClick()) {
                        return;
                    }
                    //1.上麦 其他.进主页
                    String id = s.getData().get(position).getUser().getId();
                    if (type.equals("1")) {
                        setUpMai(id, "" + pos);
                    } else {
                        Intent intent = new Intent(activity, Activity_UserHome.class);
                        intent.putExtra("seller_id", id + "");
                        activity.startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * Follows the same pattern as setOnlineView. Each row's button asks for confirmation. On
     * confirm, it sends addBlack with type "2" for that user, and a non-null reply removes the row
     * from the list and refreshes the whole adapter.
     */
    public void setBlackView() {
        rlBlack.setVisibility(View.VISIBLE);
        ChatRoomHttp.blackList(activity, activity.RoomInfo.data.mq_info.data.room_info.room_id, s -> {

            activity.hideProgress();
            if ((s != null) && (s.getData() != null) && (s.getData().size() > 0)) {

                tvBlackTitle.setText("拉黑列表");
                mRvBlack.setLayoutManager(new LinearLayoutManager(activity));
                final CRBlackAdapter adapter = new CRBlackAdapter(activity, s.getData());
                mRvBlack.setAdapter(adapter);
                adapter.setOnAddClickListerer(position -> {
                    new MyDialog(activity, null, "你确定要将该用户移出黑名单吗", "取消", "确定", out -> {
                        if (out == 1) {
                            activity.showProgress();
                            // The try covers reading the user id. If that read fails, the progress
                            // shown just above is hidden again.
                            try {
                                String useId = s.getData().get(position).getUser().getId();

                                String roomId = activity.RoomInfo.data.mq_info.data.room_info.room_id;
                                ChatRoomHttp.addBlack(activity, useId, roomId, "2", data -> {
                                    activity.hideProgress();
                                    if (data != null) {
                                        s.getData().remove(position);
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            } catch (Exception e) {
                                activity.hideProgress();
                                e.printStackTrace();
                            }
                        }
                    });

                });

            }
        });
    }

    /**
     * Pulls user id onto seat pos. The online overlay closes only on a non-null reply, so after a
     * failed request the list stays open for another pick.
     */
    private void setUpMai(String id, String pos) {
        activity.showProgress();
        ChatRoomHttp.holdWheat(activity, activity.RoomInfo.data.mq_info.data.room_info.room_id, id, pos, new ChatRoom_holdWheat() {
            @Override
            public void Complete(Main main) {
                activity.hideProgress();
                if (main != null) {
                    rlOnLine.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Binds the share overlay once. A tap on its backdrop hides it.
     */
    private void initShareView() {
        rlShare = (RelativeLayout) activity.findViewById(R.id.rlShare);
        tvShareCancel = (TextView) activity.findViewById(R.id.tvShareCancel);
        tvShareQQ = (TextView) activity.findViewById(R.id.tvShareQQ);
        tvShareWeiXing = (TextView) activity.findViewById(R.id.tvShareWeiXing);
        tvShareWXFirend = (TextView) activity.findViewById(R.id.tvShareWXFirend);
        rlShare.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rlShare.setVisibility(View.GONE);
                    }
                }
        );
    }

    public void setShare() {
        rlShare.setVisibility(View.VISIBLE);

        // Concatenating with "" turns any null share_info field into the text "null" instead of
        // throwing. share_info itself must be non-null.
        final String image = "" + activity.RoomInfo.data.share_info.image;
        final String title = "" + activity.RoomInfo.data.share_info.title;
        final String content = "" + activity.RoomInfo.data.share_info.content;
        final String url = "" + activity.RoomInfo.data.share_info.url;

        tvShareCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlShare.setVisibility(View.GONE);
            }
        });
        // Each platform button shares the same four values through ShareUtils. The panel stays
        // open after sharing.
        tvShareQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.getInstance().shareUtils(activity, QQ.NAME, image, title, content, url);
            }
        });
        tvShareWeiXing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.getInstance().shareUtils(activity, Wechat.NAME, image, title, content, url);
            }
        });
        tvShareWXFirend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.getInstance().shareUtils(activity, WechatMoments.NAME, image, title, content, url);
            }
        });
    }

    /**
     * Only looks up the views. Listeners are attached each time setPermission opens the panel.
     */
    private void initPermissionView() {
        rlPermission = (RelativeLayout) activity.findViewById(R.id.rlPermission);
        llPermissionGK = (LinearLayout) activity.findViewById(R.id.llPermissionGK);
        tvPermissionGK = (TextView) activity.findViewById(R.id.tvPermissionGK);
        tvPermissionGK_XB = (TextView) activity.findViewById(R.id.tvPermissionGK_XB);
        llPermissionJM = (LinearLayout) activity.findViewById(R.id.llPermissionJM);
        tvPermissionJM = (TextView) activity.findViewById(R.id.tvPermissionJM);
        tvPermissionJM_XB = (TextView) activity.findViewById(R.id.tvPermissionJM_XB);
        etPermissionNub = (EditText) activity.findViewById(R.id.etPermissionNub);
        btPermissionNo = (Button) activity.findViewById(R.id.btPermissionNo);
        btPermissionYes = (Button) activity.findViewById(R.id.btPermissionYes);
    }

    /**
     * Opens the password panel preselected on the room's current permission. On a non-null reply
     * the local flag becomes the chosen value.
     */
    private void setPermission() {
        rlPermission.setVisibility(View.VISIBLE);

        // Preselects the panel from room_info.permission. A value other than "0" or "1" still
        // becomes permissionPos but leaves the option styling unchanged.
        final String pos = activity.RoomInfo.data.mq_info.data.room_info.permission;
        setPermissionView(pos);

        // llPermissionGK selects "0" and llPermissionJM selects "1". Neither sends anything until
        // the confirm button is pressed.
        llPermissionGK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPermissionView("0");
            }
        });
        llPermissionJM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPermissionView("1");
            }
        });

        // Cancel hides the keyboard and the panel. permission in RoomInfo stays unchanged.
        btPermissionNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FindUtils.getInstance().hideKeyboard(activity);
                rlPermission.setVisibility(View.GONE);
            }
        });
        btPermissionYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String roomId = activity.RoomInfo.data.mq_info.data.room_info.room_id;
                String pwd = "" + etPermissionNub.getText().toString();

                // permissionPos "0" sends an empty password whatever was typed. "1" refuses an
                // empty string, exactly "0" or fewer than six digits and keeps the panel open. Any
                // other value sends the typed text unchanged.
                if (permissionPos.equals("0")) {
                    pwd = "";
                } else if (permissionPos.equals("1")) {
                    if (pwd.equals("") || pwd.equals("0")) {
                        ToastUtil.show("密码不能为空或0");
                        return;
                    }
                    // The length must be exactly six characters, so five and seven are both
                    // refused. This code does not check that the characters are digits.
                    if (pwd.length() != 6) {
                        ToastUtil.show("请输入6位数字访问密码~");
                        return;
                    }
                }

                // On a non-null reply, permissionPos becomes the room's local permission and the
                // panel closes. On null, the panel stays open with the typed text.
                ChatRoomHttp.set_room_password(activity, pwd, roomId, data -> {
                    if (data != null) {
                        activity.RoomInfo.data.mq_info.data.room_info.permission = permissionPos;

                        rlPermission.setVisibility(View.GONE);
                        FindUtils.getInstance().hideKeyboard(activity);
                    }
                });
            }
        });
    }

    /**
     * Records s and styles the two options: the chosen one turns white with its marker shown, and
     * the other takes R.color.hh_text with its marker hidden. The password field shows only for
     * "1". Any other value updates permissionPos without touching the views.
     */
    public void setPermissionView(String s) {
        permissionPos = s;
        if (s.equals("0")) {
            tvPermissionGK.setTextColor(Color.WHITE);
            tvPermissionGK_XB.setVisibility(View.VISIBLE);
            etPermissionNub.setVisibility(View.GONE);

            tvPermissionJM.setTextColor(activity.getResources().getColor(R.color.hh_text));
            tvPermissionJM_XB.setVisibility(View.GONE);
        } else if (s.equals("1")) {
            tvPermissionJM.setTextColor(Color.WHITE);
            tvPermissionJM_XB.setVisibility(View.VISIBLE);
            etPermissionNub.setVisibility(View.VISIBLE);

            tvPermissionGK.setTextColor(activity.getResources().getColor(R.color.hh_text));
            tvPermissionGK_XB.setVisibility(View.GONE);
        }
    }
}
