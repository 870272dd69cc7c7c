/*
 * Shows and drives a user card popup inside Activity_ChatRoom. The constructor reads the room id
 * from the activity's RoomInfo, binds views that already sit in the activity's layout and makes
 * this object their shared click listener. sendHttp fetches one user's card, stores it in data and
 * calls setView, which sets each button's visibility from the viewer's role and the card's flags.
 * onClick then turns taps into HTTP calls, other activities or calls on the activity's modules.
 * data stays null until the first successful load, and pos is shared by the checkbox row, setPF
 * and sendPFHttp.
 */
package com.garsatec.vioce.tools.home.chatroom;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.DaShangInfo;
import com.garsatec.vioce.entity.MessageBean;
import com.garsatec.vioce.entity.UserCard;
import com.garsatec.vioce.msg.IntoChatTools;
import com.garsatec.vioce.tools.common.ImageLoadUtils;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.ui.module.home.Activity_Report;
import com.garsatec.vioce.ui.module.home.Activity_UserHome;
import com.garsatec.vioce.ui.module.home.chatroom.Activity_ChatRoom;
import com.garsatec.vioce.ui.module.my.account.Activity_CR_DC;
import com.garsatec.vioce.ui.module.my.account.Activity_CR_ZS;

public class ChatRoomUserPop implements View.OnClickListener {

    /**
     * Owning activity. Every view is looked up in its layout, and its public fields (RoomInfo,
     * userId, userType, LongZhuStatus, TaiQiuStatus, faceModle, chatRoomModle) are read directly.
     */
    private Activity_ChatRoom activity;
    private RelativeLayout rlUserPop;
    private RelativeLayout rlUserBottom;
    private TextView tvUserPopGLMai;
    private TextView tvUserPopHD;
    private TextView tvUserPopMX;
    private TextView tvUserPopBlack;
    private ImageView imUserPopLoge;

    private ImageView imUserPopSet;
    private LinearLayout llUserPop;
    private LinearLayout llUserPopTXM;
    private LinearLayout llUserPopBSM;
    private TextView tvUserPopTCFJ;
    private TextView tvUserPopJB;
    private TextView tvUserPopJY;
    private TextView tvUserPopGZ;
    private TextView tvUserPopName;
    private TextView tvUserPopId;
    private TextView tvUserPopCont;
    private TextView tvUserPopHone;
    private TextView tvUserPopGift;
    private TextView tvUserPopChat;
    private TextView tvUserPopxian2;
    private ImageView imUserLevel1;
    private ImageView imUserLevel2;
    private ImageView imUserLevel3;
    private ImageView imUserLevel4;
    private ImageView imUserLevel5;
    private ImageView imUserSchool;

    private TextView tvUserPopPF;
    private TextView tvUserPopPFFinish;

    /**
     * Card of the user currently shown. It is null until the first successful sendHttp callback
     * and is replaced on each later successful load. In onClick, only setMaiXu and setSaiZi check
     * it for null before use.
     */
    private UserCard.DataBean data;
    /**
     * Fixed at construction, so one instance serves one room, and every room-scoped HTTP call here
     * reuses it.
     */
    private final String room_id;

    private TextView tvPF;
    private CheckBox tvPF1;
    private CheckBox tvPF2;
    private CheckBox tvPF3;
    private CheckBox tvPF4;
    private CheckBox tvPF5;
    private CheckBox tvPF6;
    private CheckBox tvPF7;
    private CheckBox tvPF8;
    private CheckBox tvPF9;
    private CheckBox tvPF10;
    private CheckBox tvPF11;
    private TextView tvUserPopZS;
    private TextView tvUserPopDC;
    private LinearLayout llPF;
    /**
     * Index of the chosen score checkbox, 1 to 11, or 0 when none is chosen. sendPFHttp refuses to
     * send while it is 0.
     */
    int pos = 0;

    public ChatRoomUserPop(Activity_ChatRoom activity) {
        this.activity = activity;
        // The whole RoomInfo chain must be populated before construction; a null link anywhere in
        // it throws a NullPointerException here.
        room_id = activity.RoomInfo.data.mq_info.data.room_info.room_id;
        initView();
    }

    /**
     * Every id must exist in the activity's current layout: findViewById returns null for a
     * missing one, and the listener registration below would then throw.
     */
    private void initView() {
        rlUserPop = activity.findViewById(R.id.rlUserPop);
        rlUserBottom = activity.findViewById(R.id.rlUserBottom);
        tvUserPopGLMai = activity.findViewById(R.id.tvUserPopGLMai);
        tvUserPopHD = activity.findViewById(R.id.tvUserPopHD);
        tvUserPopMX = activity.findViewById(R.id.tvUserPopMX);
        tvUserPopBlack = activity.findViewById(R.id.tvUserPopBlack);
        imUserPopLoge = activity.findViewById(R.id.imUserPopLoge);
        imUserPopSet = activity.findViewById(R.id.imUserPopSet);
        llUserPop = activity.findViewById(R.id.llUserPop);
        llUserPopTXM = activity.findViewById(R.id.llUserPopTXM);
        llUserPopBSM = activity.findViewById(R.id.llUserPopBSM);
        tvUserPopTCFJ = activity.findViewById(R.id.tvUserPopTCFJ);
        tvUserPopJB = activity.findViewById(R.id.tvUserPopJB);
        tvUserPopJY = activity.findViewById(R.id.tvUserPopJY);
        tvUserPopGZ = activity.findViewById(R.id.tvUserPopGZ);
        tvUserPopName = activity.findViewById(R.id.tvUserPopName);
        tvUserPopId = activity.findViewById(R.id.tvUserPopId);
        tvUserPopCont = activity.findViewById(R.id.tvUserPopCont);
        tvUserPopHone = activity.findViewById(R.id.tvUserPopHone);
        tvUserPopGift = activity.findViewById(R.id.tvUserPopGift);
        tvUserPopChat = activity.findViewById(R.id.tvUserPopChat);

        tvUserPopxian2 = activity.findViewById(R.id.tvUserPopxian2);
        imUserLevel1 = activity.findViewById(R.id.imUserLevel1);
        imUserLevel2 = activity.findViewById(R.id.imUserLevel2);
        imUserLevel3 = activity.findViewById(R.id.imUserLevel3);
        imUserLevel4 = activity.findViewById(R.id.imUserLevel4);
        imUserLevel5 = activity.findViewById(R.id.imUserLevel5);
        imUserSchool = activity.findViewById(R.id.imUserSchool);
        tvUserPopPF = activity.findViewById(R.id.tvUserPopPF);
        tvUserPopPFFinish = activity.findViewById(R.id.tvUserPopPFFinish);

        llPF = activity.findViewById(R.id.llPF);
        tvPF = activity.findViewById(R.id.tvPF);
        tvPF1 = activity.findViewById(R.id.tvPF1);
        tvPF2 = activity.findViewById(R.id.tvPF2);
        tvPF3 = activity.findViewById(R.id.tvPF3);
        tvPF4 = activity.findViewById(R.id.tvPF4);
        tvPF5 = activity.findViewById(R.id.tvPF5);
        tvPF6 = activity.findViewById(R.id.tvPF6);
        tvPF7 = activity.findViewById(R.id.tvPF7);
        tvPF8 = activity.findViewById(R.id.tvPF8);
        tvPF9 = activity.findViewById(R.id.tvPF9);
        tvPF10 = activity.findViewById(R.id.tvPF10);
        tvPF11 = activity.findViewById(R.id.tvPF11);
        tvUserPopZS = activity.findViewById(R.id.tvUserPopZS);
        tvUserPopDC = activity.findViewById(R.id.tvUserPopDC);

        // All clickable views share this one listener, and onClick tells them apart by view id.
        tvUserPopPF.setOnClickListener(this);

        // The submit view and the eleven checkboxes. A checkbox tap goes to setPF, which unchecks
        // the others, so the row behaves as a single-choice group.
        tvPF.setOnClickListener(this);
        tvPF1.setOnClickListener(this);
        tvPF2.setOnClickListener(this);
        tvPF3.setOnClickListener(this);
        tvPF4.setOnClickListener(this);
        tvPF5.setOnClickListener(this);
        tvPF6.setOnClickListener(this);
        tvPF7.setOnClickListener(this);
        tvPF8.setOnClickListener(this);
        tvPF9.setOnClickListener(this);
        tvPF10.setOnClickListener(this);
        tvPF11.setOnClickListener(this);

        imUserPopSet.setOnClickListener(this);
        llUserPopTXM.setOnClickListener(this);
        llUserPopBSM.setOnClickListener(this);
        tvUserPopTCFJ.setOnClickListener(this);
        tvUserPopJB.setOnClickListener(this);
        tvUserPopJY.setOnClickListener(this);
        tvUserPopGZ.setOnClickListener(this);
        tvUserPopHone.setOnClickListener(this);
        tvUserPopGift.setOnClickListener(this);
        tvUserPopChat.setOnClickListener(this);
        // The backdrop itself is clickable; its case in onClick closes the popup.
        rlUserPop.setOnClickListener(this);
        tvUserPopGLMai.setOnClickListener(this);
        tvUserPopHD.setOnClickListener(this);
        tvUserPopMX.setOnClickListener(this);
        tvUserPopZS.setOnClickListener(this);
        tvUserPopDC.setOnClickListener(this);
        tvUserPopBlack.setOnClickListener(this);
    }

    /**
     * Several server actions hide the popup only inside their callback and only when the result is
     * non-null, so a failed call leaves the popup open.
     */
    @Override
    public void onClick(View view) {
        // Declared before the switch because all case labels share one scope; only the mute branch
        // assigns it.
        String muteValue;
        switch (view.getId()) {
            case R.id.tvUserPopPF:
                // Opens the score row and reapplies the stored pos, so a checkbox picked earlier
                // stays checked.
                llPF.setVisibility(View.VISIBLE);
                setPF(pos);
                break;

            case R.id.tvPF:
                sendPFHttp();
                break;
            // Each checkbox passes its own 1-based index; tvPF11 passes 11.
            case R.id.tvPF1:
                setPF(1);
                break;
            case R.id.tvPF2:
                setPF(2);
                break;
            case R.id.tvPF3:
                setPF(3);
                break;
            case R.id.tvPF4:
                setPF(4);
                break;
            case R.id.tvPF5:
                setPF(5);
                break;
            case R.id.tvPF6:
                setPF(6);
                break;
            case R.id.tvPF7:
                setPF(7);
                break;
            case R.id.tvPF8:
                setPF(8);
                break;
            case R.id.tvPF9:
                setPF(9);
                break;
            case R.id.tvPF10:
                setPF(10);
                break;
            case R.id.tvPF11:
                setPF(11);
                break;
            case R.id.tvUserPopZS:
                // ZS and DC open account screens with the shown user's bean as the "user" extra.
                // setView decides their visibility from preference flags, not from the card.
                activity.startActivity(new Intent(activity, Activity_CR_ZS.class).putExtra("user", data.getUser()));
                break;
            case R.id.tvUserPopDC:
                activity.startActivity(new Intent(activity, Activity_CR_DC.class).putExtra("user", data.getUser()));
                break;
            case R.id.tvUserPopMX://设为麦序
                setMaiXu();
                break;
            case R.id.tvUserPopHD://骰子
                setSaiZi();
                break;
            case R.id.tvUserPopGLMai://管理抱上麦
                // Sends only the room id, not the shown user. Progress is hidden in the callback
                // whatever the result, and the popup stays open.
                activity.showProgress();
                ChatRoomHttp.robot_up_mic(activity, room_id + "",main -> {
                    activity.hideProgress();
                });
                break;
            case R.id.tvUserPopBlack://拉黑
                activity.showProgress();
                // Sends the shown user's id, the room id and the fixed flag "1". The popup stays
                // open afterward.
                ChatRoomHttp.addBlack(activity, data.getUser().getId() + "", room_id + "","1", main -> {
                    activity.hideProgress();
                });
                break;
            case R.id.imUserPopSet:
                // Toggles only the management menu llUserPop; the outer popup is untouched.
                if (llUserPop.getVisibility() == View.VISIBLE) {
                    llUserPop.setVisibility(View.GONE);
                } else {
                    llUserPop.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tvUserPopHone://个人主页
                // A status of 1 or 2 in either field blocks opening the profile. LongZhuStatus is
                // checked first, and the return leaves both layers visible.
                if (activity.LongZhuStatus == 1 || activity.LongZhuStatus == 2) {
                    ToastUtil.show("你正在召唤龙珠，请稍后");
                    return;
                } else if (activity.TaiQiuStatus == 1 || activity.TaiQiuStatus == 2) {
                    ToastUtil.show("你正在召唤台球，请稍后");
                    return;
                } else {
                    llUserPop.setVisibility(View.GONE);
                    rlUserPop.setVisibility(View.GONE);
                    Intent intent = new Intent(activity, Activity_UserHome.class);
                    intent.putExtra("seller_id", data.getUser().getId());
                    activity.startActivity(intent);
                }
                break;
            case R.id.tvUserPopGift://送礼物
                llUserPop.setVisibility(View.GONE);
                rlUserPop.setVisibility(View.GONE);
                // Builds a gift target from the shown user's id, nickname and avatar, then hands
                // it to the chat room module's gift panel after closing the popup.
                String id1 = data.getUser().getId();
                String nickname = data.getUser().getNickname();
                String avatar = data.getUser().getAvatar();
                DaShangInfo daShangInfo = new DaShangInfo();
                daShangInfo.head = avatar;
                daShangInfo.userId = id1;
                daShangInfo.name = nickname;
                activity.chatRoomModle.module.ShowAndHideSendGift((daShangInfo));

                break;
            case R.id.tvUserPopChat://聊天
                llUserPop.setVisibility(View.GONE);
                rlUserPop.setVisibility(View.GONE);
                // Uses the user's account rather than the id, with "0" as the last argument.
                IntoChatTools.goChat(activity, data.getUser().getAccount(), "0");
                break;
            case R.id.llUserPopBSM://把上麦设为麦下
                llUserPop.setVisibility(View.GONE);
                rlUserPop.setVisibility(View.GONE);
                // Reads no card data, so this branch works even before a card has loaded; -2 + ""
                // builds the string "-2".
                activity.chatRoomModle.setOnlineView("1", -2 + "");
                break;
            case R.id.llUserPopTXM://等待区取消申请
                // Unlike most server actions here, no progress indicator is shown; the popup
                // closes only on a non-null result.
                ChatRoomHttp.delWait(activity, room_id, data.getUser().getId(), main -> {
                    if (main != null) {
                        llUserPop.setVisibility(View.GONE);
                        rlUserPop.setVisibility(View.GONE);
                    }
                });
                break;
            case R.id.tvUserPopTCFJ://踢出房间
                ChatRoomHttp.delusers(activity, room_id, data.getUser().getId(), main -> {
                    activity.hideProgress();
                    if (main != null) {
                        llUserPop.setVisibility(View.GONE);
                        rlUserPop.setVisibility(View.GONE);
                    }
                });
                break;
            case R.id.tvUserPopJB://用户举报
                llUserPop.setVisibility(View.GONE);
                rlUserPop.setVisibility(View.GONE);
                // The report screen gets the user id under the "seller_id" key, the same extra key
                // the profile screen uses.
                activity.startActivity(new Intent(activity, Activity_Report.class).putExtra("seller_id", data.getUser().getId()));
                break;
            case R.id.tvUserPopJY://用户禁言or解除禁言
                // Inverts the room's free_speak flag: "1" sends "0", and any other value sends
                // "1". setView picks the button label from the same flag.
                if (data.getRoom().getFree_speak().equals("1")) {
                    muteValue = "0";
                } else {
                    muteValue = 1 + "";
                }
                ChatRoomHttp.chatMute(activity, room_id, data.getUser().getId(), muteValue, main -> {
                    if (main != null) {
                        llUserPop.setVisibility(View.GONE);
                        rlUserPop.setVisibility(View.GONE);
                    }
                });
                break;
            case R.id.tvUserPopGZ:
                activity.showProgress();
                ChatRoomHttp.clickGZ(activity, data.getUser().getId(), main -> {
                    activity.hideProgress();
                    if (main != null) {
                        // On success the local is_collect flag is flipped without reloading the
                        // card: "1" becomes "0", and anything else becomes "1". setGZ then redraws
                        // the button from it.
                        if (data.getIs_collect().equals("1")) {
                            data.setIs_collect("0");
                        } else {
                            data.setIs_collect("1");
                        }
                        setGZ();
                    }
                });
                break;
            case R.id.rlUserPop://关闭
                // Closes both layers; llPF keeps its state until setView hides it on the next
                // load.
                llUserPop.setVisibility(View.GONE);
                rlUserPop.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Unchecks all eleven boxes, then checks the one matching pos; a pos of 0 or outside 1 to 11
     * leaves all unchecked. Example: tapping tvPF4 while tvPF7 is checked stores 4, clears 7 and
     * checks 4. A CheckBox toggles itself before its listener runs, so tapping the checked box
     * unchecks it and this method checks it again.
     */
    private void setPF(int pos) {
        this.pos = pos;
        tvPF1.setChecked(false);
        tvPF2.setChecked(false);
        tvPF3.setChecked(false);
        tvPF4.setChecked(false);
        tvPF5.setChecked(false);
        tvPF6.setChecked(false);
        tvPF7.setChecked(false);
        tvPF8.setChecked(false);
        tvPF9.setChecked(false);
        tvPF10.setChecked(false);
        tvPF11.setChecked(false);

        if (this.pos == 1) {
            tvPF1.setChecked(true);
        } else if (this.pos == 2) {
            tvPF2.setChecked(true);
        } else if (this.pos == 3) {
            tvPF3.setChecked(true);
        } else if (this.pos == 4) {
            tvPF4.setChecked(true);
        } else if (this.pos == 5) {
            tvPF5.setChecked(true);
        } else if (this.pos == 6) {
            tvPF6.setChecked(true);
        } else if (this.pos == 7) {
            tvPF7.setChecked(true);
        } else if (this.pos == 8) {
            tvPF8.setChecked(true);
        } else if (this.pos == 9) {
            tvPF9.setChecked(true);
        } else if (this.pos == 10) {
            tvPF10.setChecked(true);
        } else if (this.pos == 11) {
            tvPF11.setChecked(true);
        }
    }

    /**
     * The server receives 9 + pos as a string, so checkbox 1 sends "10" and checkbox 11 sends
     * "20". pos is not reset after a successful send.
     */
    private void sendPFHttp() {
        if (pos == 0) {
            ToastUtil.show("请先打分");
            return;
        }
        activity.showProgress();
        ChatRoomHttp.set_score(activity, data.getUser().getId()+"", (9 + pos)+"", main -> {
            activity.hideProgress();
            if (main != null) {
                // Success hides all three layers: the score row, the menu and the popup.
                llPF.setVisibility(View.GONE);
                llUserPop.setVisibility(View.GONE);
                rlUserPop.setVisibility(View.GONE);
            }
        });
    }

    //设置麦序
    private void setMaiXu() {
        // Copies card fields into a MessageBean.User. Concatenating with "" turns a null getter
        // result into the text "null" instead of throwing, and the exp, crown and svip icons are
        // always blank.
        if (data == null) return;
        if (data.getUser() == null) return;
        MessageBean.User user = new MessageBean.User();
        user.user_id = data.getUser().getId() + "";
        user.exp_icon = "";
        user.head_pic = data.getUser().getAvatar() + "";
        user.sex = data.getUser().getSex() + "";
        user.crown_name = "";
        user.svip_icon = "";
        user.nickname = data.getUser().getNickname() + "";
        user.level = data.getUser().getLevel() + "";
        user.level_img = data.getUser().getLevel_icon() + "";
        // charm_level_icon is filled from getChairman_icon.
        user.charm_level_icon = data.getUser().getChairman_icon() + "";
        user.song_icon = data.getUser().getSong_icon() + "";
        user.rich_level = data.getUser().getRich_level() + "";
        user.rich_level_icon = data.getUser().getRich_level_icon() + "";
        // Returns after the user object is built if the face module is absent, so nothing is sent.
        if (activity.faceModle == null) return;
        activity.faceModle.sendMaiXu(user);
    }

    //发送骰子
    private void setSaiZi() {
        // Same field mapping as setMaiXu; only the final call on the face module differs.
        if (data == null) return;
        if (data.getUser() == null) return;
        MessageBean.User user = new MessageBean.User();
        user.user_id = data.getUser().getId() + "";
        user.exp_icon = "";
        user.head_pic = data.getUser().getAvatar() + "";
        user.sex = data.getUser().getSex() + "";
        user.crown_name = "";
        user.svip_icon = "";
        user.nickname = data.getUser().getNickname() + "";
        user.level = data.getUser().getLevel() + "";
        user.level_img = data.getUser().getLevel_icon() + "";
        user.charm_level_icon = data.getUser().getChairman_icon() + "";
        user.song_icon = data.getUser().getSong_icon() + "";
        user.rich_level = data.getUser().getRich_level() + "";
        user.rich_level_icon = data.getUser().getRich_level_icon() + "";
        if (activity.faceModle == null) return;
        activity.faceModle.sendSaiZhi(user);
    }

    /**
     * Fetches the card for userId in this room. On a non-null card with non-null data, it replaces
     * data and rebuilds the popup; otherwise the previous data and views stay untouched. is_part
     * is passed through unchanged to setView.
     */
    public void sendHttp(String userId, String is_part) {
        activity.showProgress();
        ChatRoomHttp.setUserPop(activity, userId, room_id, card -> {
            activity.hideProgress();
            if (card != null) {
                UserCard.DataBean newData = card.getData();
                if (newData != null) {
                    data = newData;
                    setView(is_part);
                }
            }
        });
    }

    private void setView(String is_part) {
        // First shows the shared buttons and hides the score row, then applies rules that mostly
        // only hide, so a later rule wins over an earlier one. Example: a viewer with userType "2"
        // opening the room owner's card sees no mute, wait, move or kick button, because the owner
        // rule hides them after this first pass shows them.
        llPF.setVisibility(View.GONE);
        imUserPopSet.setVisibility(View.VISIBLE);
        tvUserPopJY.setVisibility(View.VISIBLE);
        rlUserBottom.setVisibility(View.VISIBLE);
        tvUserPopxian2.setVisibility(View.VISIBLE);
        tvUserPopChat.setVisibility(View.VISIBLE);
        tvUserPopGZ.setVisibility(View.VISIBLE);
        llUserPopTXM.setVisibility(View.VISIBLE);
        llUserPopBSM.setVisibility(View.VISIBLE);
        tvUserPopTCFJ.setVisibility(View.VISIBLE);
        rlUserPop.setVisibility(View.VISIBLE);
        tvUserPopBlack.setVisibility(View.VISIBLE);
        UserCard.DataBean.UserBean user = data.getUser();
        // Self view compares the viewer's userId with the card's id. Social and moderation actions
        // are hidden, and tvUserPopGLMai shows only for userType "2" or "3"; on any other card it
        // is hidden.
        if (activity.userId.equals(data.getUser().getId())) {
            imUserPopSet.setVisibility(View.GONE);
            tvUserPopJY.setVisibility(View.GONE);
            tvUserPopChat.setVisibility(View.GONE);
            tvUserPopxian2.setVisibility(View.GONE);
            tvUserPopGZ.setVisibility(View.GONE);
            tvUserPopBlack.setVisibility(View.GONE);
            if (activity.userType.equals("2") || activity.userType.equals("3")) {
                tvUserPopGLMai.setVisibility(View.VISIBLE);
            } else {
                tvUserPopGLMai.setVisibility(View.GONE);
            }
        } else {
            tvUserPopGLMai.setVisibility(View.GONE);
        }

        //屏蔽【设置】、禁言、拉黑
        if (activity.userType.equals("1")) {
            // userType "1" hides settings, mute and block whoever's card this is.
            imUserPopSet.setVisibility(View.GONE);
            tvUserPopJY.setVisibility(View.GONE);
            tvUserPopBlack.setVisibility(View.GONE);
        }
        //房主
        if (data.getUser().getId().equals(activity.RoomInfo.data.mq_info.data.room_info.owner.id)) {
            // The card is matched against the owner id in RoomInfo.
            llUserPopTXM.setVisibility(View.GONE);
            llUserPopBSM.setVisibility(View.GONE);
            tvUserPopTCFJ.setVisibility(View.GONE);
            tvUserPopJY.setVisibility(View.GONE);
        }
        //管理员或房主
        if (activity.userType.equals("2") || activity.userType.equals("3")) {
            // HD and MX need both userType "2" or "3" and is_part exactly "1"; a null is_part
            // hides them.
            if (is_part !=null && is_part.equals("1")) {
                tvUserPopHD.setVisibility(View.VISIBLE);
                tvUserPopMX.setVisibility(View.VISIBLE);
            } else {
                tvUserPopHD.setVisibility(View.GONE);
                tvUserPopMX.setVisibility(View.GONE);
            }
        } else {
            tvUserPopHD.setVisibility(View.GONE);
            tvUserPopMX.setVisibility(View.GONE);
        }

        // is_wait "1" keeps the wait entry and hides BSM, and any other value does the reverse.
        // Both may already be hidden by the owner rule, and this branch never shows either.
        if (data.getIs_wait().equals("1")) {
            llUserPopBSM.setVisibility(View.GONE);
        } else {
            llUserPopTXM.setVisibility(View.GONE);
        }

        String school_logo = user.getSchool_logo();
        // Each badge follows one rule: null or empty hides its ImageView, otherwise it is shown
        // and loaded. Because each load goes through this rule, a badge from an earlier card never
        // lingers.
        if (school_logo == null || school_logo.equals("")) {
            imUserSchool.setVisibility(View.GONE);
        } else {
            imUserSchool.setVisibility(View.VISIBLE);
            ImageLoadUtils.setPhoto(activity, school_logo, imUserSchool);
        }

        // ZS and DC depend on flags stored in the sp_userinfo preferences, not on the card.
        if (SharedPreferencesTools.getSP(activity, "sp_userinfo", "is_give").equals("1")) {
            tvUserPopZS.setVisibility(View.VISIBLE);
        } else {
            tvUserPopZS.setVisibility(View.GONE);
        }
        if (SharedPreferencesTools.getSP(activity, "sp_userinfo", "is_recharge").equals("1")) {
            tvUserPopDC.setVisibility(View.VISIBLE);
        } else {
            tvUserPopDC.setVisibility(View.GONE);
        }
        // The avatar is loaded on every call, with no empty check.
        ImageLoadUtils.setCirclePerchPhoto(activity, user.getAvatar(), imUserPopLoge);


        // Level1 shows the level icon, Level5 the leader icon, Level2 the rich level icon, Level3
        // the chairman icon and Level4 the song icon.
        if (user.getLevel_icon() == null || user.getLevel_icon().equals("")) {
            imUserLevel1.setVisibility(View.GONE);
        } else {
            imUserLevel1.setVisibility(View.VISIBLE);
            ImageLoadUtils.setPhoto(activity, user.getLevel_icon(), imUserLevel1);
        }

        if (user.getLeader_icon() == null || user.getLeader_icon().equals("")) {
            imUserLevel5.setVisibility(View.GONE);
        } else {
            imUserLevel5.setVisibility(View.VISIBLE);
            ImageLoadUtils.setPhoto(activity, user.getLeader_icon(), imUserLevel5);
        }

        if (user.getRich_level_icon() == null || user.getRich_level_icon().equals("")) {
            imUserLevel2.setVisibility(View.GONE);
        } else {
            imUserLevel2.setVisibility(View.VISIBLE);
            ImageLoadUtils.setPhoto(activity, user.getRich_level_icon(), imUserLevel2);
        }

        String chairman_icon = user.getChairman_icon();
        if (chairman_icon == null || chairman_icon.equals("")) {
            imUserLevel3.setVisibility(View.GONE);
        } else {
            imUserLevel3.setVisibility(View.VISIBLE);
            ImageLoadUtils.setPhoto(activity, chairman_icon, imUserLevel3);
        }

        String song_icon = user.getSong_icon();
        if (song_icon == null || song_icon.equals("")) {
            imUserLevel4.setVisibility(View.GONE);
        } else {
            imUserLevel4.setVisibility(View.VISIBLE);
            ImageLoadUtils.setPhoto(activity, song_icon, imUserLevel4);
        }

        //user_song_role表示当前用户的'身份'
        //member表示被操作用户(需要隐藏打分按钮的用户)的'身份'
        String user_song_role = data.getUser_song_role();
        String member_song_role = data.getMember_song_role();
        String member_song_score = data.getMember_song_score();
        // Scoring appears only when user_song_role is "2" and member_song_role is "1". A
        // member_song_score of "0" shows the scoring button; any other value, including null,
        // shows the finished label with that value in its text.
        if (user_song_role != null && user_song_role.equals("2") && member_song_role != null
                && member_song_role.equals("1")) {
            if (member_song_score != null && member_song_score.equals("0")) {
                tvUserPopPF.setVisibility(View.VISIBLE);
                tvUserPopPFFinish.setVisibility(View.GONE);
                try {
                    // Reached only when the score text is "0", so pos parses to 0 and the
                    // checkboxes start empty on the next tvUserPopPF tap.
                    pos = Integer.parseInt(data.getMember_song_score());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    pos = 0;
                }
            } else {
                tvUserPopPF.setVisibility(View.GONE);
                tvUserPopPFFinish.setVisibility(View.VISIBLE);
                tvUserPopPFFinish.setText("已打" + member_song_score + "分");
            }
        } else {
            tvUserPopPF.setVisibility(View.GONE);
            tvUserPopPFFinish.setVisibility(View.GONE);
        }

        tvUserPopName.setText(user.getNickname());
        // Only sex "1" and "2" set an end drawable here. Other values clear the drawable.
        if (user.getSex().equals("1")) {
            tvUserPopName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.cz_nan, 0);
        } else if (user.getSex().equals("2")) {
            tvUserPopName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.cz_nv, 0);
        } else {
            tvUserPopName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
        // The ID label shows the account, not the id used by the server calls.
        tvUserPopId.setText("ID：" + user.getAccount());
        tvUserPopCont.setText(user.getRemark());


        // Without the room neither mute nor report shows; with it, the role checks above decide
        // the mute button.
        if (data.getRoom() == null) {
            tvUserPopJY.setVisibility(View.GONE);
            tvUserPopJB.setVisibility(View.GONE);
        } else {
            // Report shows for any viewer, including on their own card, once the room is present.
            tvUserPopJB.setVisibility(View.VISIBLE);
            // Any exception while reading free_speak, such as a null flag, falls back to the plain
            // mute label.
            try {
                if (data.getRoom().getFree_speak().equals("1")) {
                    tvUserPopJY.setText("解除禁言");
                } else {
                    tvUserPopJY.setText("禁言");
                }
            } catch (Exception e) {
                e.printStackTrace();
                tvUserPopJY.setText("禁言");
            }

        }

        // Redrawn last, so the follow button reflects the new card's is_collect.
        setGZ();

    }

    /**
     * Label and background both follow is_collect: "1" gives the followed look, and any other
     * value the unfollowed one. Called from setView and after a successful follow toggle.
     */
    private void setGZ() {
        if (data.getIs_collect().equals("1")) {
            tvUserPopGZ.setText("已关注");
            tvUserPopGZ.setBackgroundResource(R.drawable.button_hui);
        } else {
            tvUserPopGZ.setText("+关注");
            tvUserPopGZ.setBackgroundResource(R.drawable.button_bianji);
        }
    }
}
