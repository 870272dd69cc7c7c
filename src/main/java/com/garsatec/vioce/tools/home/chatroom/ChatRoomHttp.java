/*
 * Issues the chat room's server actions as static, fire-and-forget requests: seat moves and locks,
 * muting, kicking, leaving, gifts, favourites, user cards, following, charm reset, room password,
 * lucky box, prize lists, robots, red gifts, scoring and the room blacklist. The class keeps no
 * state, so its methods can be called in any order and do not depend on one another. What they do
 * share is the ApiService from Api and the app-wide token in MyApplication: most callbacks pass
 * the response's authorization header to setToken before they look at anything else. Results reach
 * callers through the ChatRoom_* listener given to each method, except clear_charm, which only
 * shows toasts, and sendGift and open, which can also open dialogs of their own.
 */
package com.garsatec.vioce.tools.home.chatroom;

import android.content.Context;
import android.content.Intent;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.DrawList;
import com.garsatec.vioce.entity.ExpressionInfo;
import com.garsatec.vioce.entity.GetGiftInfo;
import com.garsatec.vioce.entity.GetSendGiftData;
import com.garsatec.vioce.entity.HeroList;
import com.garsatec.vioce.entity.LotteryRecord;
import com.garsatec.vioce.entity.Main;
import com.garsatec.vioce.entity.Open;
import com.garsatec.vioce.entity.PublicInfo;
import com.garsatec.vioce.entity.SendGiftBean;
import com.garsatec.vioce.entity.SendGiftInfo;
import com.garsatec.vioce.entity.UserCard;
import com.garsatec.vioce.entity.onlineusers;
import com.garsatec.vioce.http.Api;
import com.garsatec.vioce.http.ApiService;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.interfaces.ChatRoom_AuditWait;
import com.garsatec.vioce.interfaces.ChatRoom_BlackList;
import com.garsatec.vioce.interfaces.ChatRoom_DrawList;
import com.garsatec.vioce.interfaces.ChatRoom_Expression;
import com.garsatec.vioce.interfaces.ChatRoom_GoWheat;
import com.garsatec.vioce.interfaces.ChatRoom_HeroList;
import com.garsatec.vioce.interfaces.ChatRoom_LockPosition;
import com.garsatec.vioce.interfaces.ChatRoom_Lottery_Record;
import com.garsatec.vioce.interfaces.ChatRoom_Main;
import com.garsatec.vioce.interfaces.ChatRoom_Online;
import com.garsatec.vioce.interfaces.ChatRoom_Open;
import com.garsatec.vioce.interfaces.ChatRoom_Red;
import com.garsatec.vioce.interfaces.ChatRoom_Robot_Up_Mic;
import com.garsatec.vioce.interfaces.ChatRoom_UserPop;
import com.garsatec.vioce.interfaces.ChatRoom_addBlack;
import com.garsatec.vioce.interfaces.ChatRoom_delWait;
import com.garsatec.vioce.interfaces.ChatRoom_delusers;
import com.garsatec.vioce.interfaces.ChatRoom_dh;
import com.garsatec.vioce.interfaces.ChatRoom_getGiftData;
import com.garsatec.vioce.interfaces.ChatRoom_holdWheat;
import com.garsatec.vioce.interfaces.ChatRoom_leaveChat;
import com.garsatec.vioce.interfaces.ChatRoom_pf;
import com.garsatec.vioce.interfaces.ChatRoom_sendGift;
import com.garsatec.vioce.interfaces.MyDialogListener;
import com.garsatec.vioce.tools.common.Check;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;
import com.garsatec.vioce.tools.common.SetEncrypt;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.ui.module.my.account.Activity_Recharge_Diamond;
import com.garsatec.vioce.ui.myview.dialog.MyDialog;

import java.util.HashMap;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Static wrappers for the chat room endpoints, all built the same way. Each checks the network,
 * puts its arguments into a map, encodes the map with HttpEncrypt.sendArgumentString into one
 * form body and enqueues the call. The listener's Complete receives the parsed body only when the
 * body's code is exactly "2000". It receives null on any other code, a non-2xx status, a transport
 * failure or no network. Callers must read null as "failed". A message has already been shown on
 * almost every null path, the one exception being the suppressed dialog in sendGift.
 */
public class ChatRoomHttp {


    //上麦http请求
    public static void goWheat(final Context context, String room_id, String position, final ChatRoom_GoWheat interfaces) {
        // Asks up_mic to seat the current user at the given position in room_id. Both strings are
        // sent exactly as given, with no check here, so the server alone judges whether the seat
        // is valid or free. The reply is parsed as a Main, whose code and msg are read through
        // getters.
        ApiService mServer = Api.getApiService();
        // Without a connection, no map is built and nothing is enqueued; the else branch at the
        // bottom handles that case.
        if (Check.isNetworkConnected(context)) {
            HashMap<String, String> pamater = new HashMap<>();
            pamater.put("room_id", room_id);
            pamater.put("position", position);
            // The Context is passed to HttpEncrypt together with the map, so every wrapper here
            // needs a live Context at call time, even one with no parameters.
            MultipartBody value = HttpEncrypt.sendArgumentString(pamater, context);
            Call<Main> call = mServer.up_mic(value);
            // enqueue returns at once. The listener is invoked later from Retrofit's callback,
            // never before goWheat has returned, except on the no-network path below.
            call.enqueue(new Callback<Main>() {
                @Override
                public void onResponse(Call<Main> call, Response<Main> response) {
                    // The token is updated before isSuccessful is checked, so an error status or a
                    // non-2000 code still replaces the stored token with whatever the
                    // authorization header holds.
                    MyApplication.getThis().setToken(response.headers().get("authorization"));
                    if (response.isSuccessful()) {
                        // The comparison is exact string equality. For example, a body with code
                        // "2000" goes to the listener; "4001" shows the server's msg as a toast
                        // and then sends null.
                        if (response.body().getCode().equals("2000")) {
                            interfaces.Complete(response.body());
                        } else {
                            ToastUtil.show(response.body().getMsg());
                            interfaces.Complete(null);
                        }
                    } else {
                        // A non-2xx status has no parsed body here, so only the generic "server
                        // busy, try later" toast is shown and the listener gets null.
                        interfaces.Complete(null);
                        ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    }
                    // The listener has already returned by now. Cancelling is the last step on
                    // every response branch, and nothing is read from the call afterwards.
                    call.cancel();
                }

                @Override
                public void onFailure(Call<Main> call, Throwable t) {
                    // Retrofit routes both transport errors and body conversion errors here. The
                    // Throwable is discarded, so the listener cannot tell them apart from a
                    // rejected request.
                    interfaces.Complete(null);
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    call.cancel();
                }
            });
        } else {
            // This null arrives synchronously, before goWheat returns, so callers must not assume
            // Complete always runs after their own follow-up code.
            interfaces.Complete(null);
            ToastUtil.show("呀，网络出了问题    请检查网络连接");
        }
    }

    //下麦http请求
    public static void leavewait(final Context context, String room_id, final ChatRoom_AuditWait interfaces) {
        // Sends only room_id to down_mic. The flow matches goWheat step for step, including the
        // token refresh and the exact "2000" check; only the listener type, ChatRoom_AuditWait,
        // differs.
        ApiService mServer = Api.getApiService();
        if (Check.isNetworkConnected(context)) {
            HashMap<String, String> pamater = new HashMap<>();
            pamater.put("room_id", room_id);
            MultipartBody value = HttpEncrypt.sendArgumentString(pamater, context);
            Call<Main> call = mServer.down_mic(value);
            call.enqueue(new Callback<Main>() {
                @Override
                public void onResponse(Call<Main> call, Response<Main> response) {
                    // As in goWheat, the header is stored even when the request later turns out to
                    // have failed.
                    MyApplication.getThis().setToken(response.headers().get("authorization"));
                    if (response.isSuccessful()) {
                        if (response.body().getCode().equals("2000")) {
                            interfaces.Complete(response.body());
                        } else {
                            ToastUtil.show(response.body().getMsg());
                            interfaces.Complete(null);
                        }
                    } else {
                        interfaces.Complete(null);
                        ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    }
                    call.cancel();
                }

                @Override
                public void onFailure(Call<Main> call, Throwable t) {
                    interfaces.Complete(null);
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    call.cancel();
                }
            });
        } else {
            // The no-network null is again delivered synchronously on the caller's thread.
            interfaces.Complete(null);
            ToastUtil.show("呀，网络出了问题    请检查网络连接");
        }
    }

    //麦位禁止http请求
    public static void lockPosition(final Context context, String room_id, String position, String lock_type, final ChatRoom_LockPosition interfaces) {
        // Sends room_id, position and lock_type to lock_mic. lock_type is passed through untouched
        // and its allowed values are not checked here, so the server decides what each value means
        // for the seat.
        ApiService mServer = Api.getApiService();
        if (Check.isNetworkConnected(context)) {
            HashMap<String, String> pamater = new HashMap<>();
            pamater.put("room_id", room_id);
            pamater.put("position", position);
            pamater.put("lock_type", lock_type);
            MultipartBody value = HttpEncrypt.sendArgumentString(pamater, context);
            Call<Main> call = mServer.lock_mic(value);
            call.enqueue(new Callback<Main>() {
                @Override
                public void onResponse(Call<Main> call, Response<Main> response) {
                    MyApplication.getThis().setToken(response.headers().get("authorization"));
                    if (response.isSuccessful()) {
                        // A Main with code "2000" is the only result the ChatRoom_LockPosition
                        // listener sees as non-null.
                        if (response.body().getCode().equals("2000")) {
                            interfaces.Complete(response.body());
                        } else {
                            ToastUtil.show(response.body().getMsg());
                            interfaces.Complete(null);
                        }
                    } else {
                        interfaces.Complete(null);
                        ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    }
                    call.cancel();
                }

                @Override
                public void onFailure(Call<Main> call, Throwable t) {
                    interfaces.Complete(null);
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    call.cancel();
                }
            });
        } else {
            interfaces.Complete(null);
            ToastUtil.show("呀，网络出了问题    请检查网络连接");
        }
    }

    //公屏发言禁止http请求
    public static void chatMute(final Context context, String room_id, String user_id, String type, final ChatRoom_Main interfaces) {
        // The string parameter named user_id is sent as member_id, meaning the user being muted.
        // The user_id key in the body is instead filled from the stored profile, so callers pass
        // the target, not themselves.
        ApiService mServer = Api.getApiService();
        if (Check.isNetworkConnected(context)) {
            HashMap<String, String> pamater = new HashMap<>();
            pamater.put("room_id", room_id);
            // Reads key id from the sp_userinfo preferences file at call time. This is the current
            // user's id as last saved there, and it is sent as the acting user.
            pamater.put("user_id", SharedPreferencesTools.getSP(context, "sp_userinfo", "id"));
            pamater.put("member_id", user_id);
            // type is passed through unchanged for the server to interpret.
            pamater.put("type", type);
            MultipartBody value = HttpEncrypt.sendArgumentString(pamater, context);
            Call<Main> call = mServer.speak_stop(value);
            call.enqueue(new Callback<Main>() {
                @Override
                public void onResponse(Call<Main> call, Response<Main> response) {
                    MyApplication.getThis().setToken(response.headers().get("authorization"));
                    if (response.isSuccessful()) {
                        if (response.body().getCode().equals("2000")) {
                            // The result reaches a ChatRoom_Main listener, a type also used by
                            // setChatRoomSC, clickGZ and set_room_password, so one listener
                            // implementation can serve all four.
                            interfaces.Complete(response.body());
                        } else {
                            ToastUtil.show(response.body().getMsg());
                            interfaces.Complete(null);
                        }
                    } else {
                        interfaces.Complete(null);
                        ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    }
                    call.cancel();
                }

                @Override
                public void onFailure(Call<Main> call, Throwable t) {
                    interfaces.Complete(null);
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    call.cancel();
                }
            });
        } else {
            interfaces.Complete(null);
            ToastUtil.show("呀，网络出了问题    请检查网络连接");
        }
    }

    //下麦http请求
    public static void delWait(final Context context, String room_id, String member_id, final ChatRoom_delWait interfaces) {
        // Sends room_id and the member_id of the seated user to take_down_mic. Unlike chatMute and
        // holdWheat, no user_id from preferences is added to the body.
        ApiService mServer = Api.getApiService();
        if (Check.isNetworkConnected(context)) {
            HashMap<String, String> pamater = new HashMap<>();
            pamater.put("room_id", room_id);
            pamater.put("member_id", member_id);
            MultipartBody value = HttpEncrypt.sendArgumentString(pamater, context);
            Call<Main> call = mServer.take_down_mic(value);
            call.enqueue(new Callback<Main>() {
                @Override
                public void onResponse(Call<Main> call, Response<Main> response) {
                    MyApplication.getThis().setToken(response.headers().get("authorization"));
                    if (response.isSuccessful()) {
                        if (response.body().getCode().equals("2000")) {
                            // A success Main goes to the ChatRoom_delWait listener; every other
                            // outcome has shown a toast and sends null.
                            interfaces.Complete(response.body());
                        } else {
                            ToastUtil.show(response.body().getMsg());
                            interfaces.Complete(null);
                        }
                    } else {
                        interfaces.Complete(null);
                        ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    }
                    call.cancel();
                }

                @Override
                public void onFailure(Call<Main> call, Throwable t) {
                    interfaces.Complete(null);
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    call.cancel();
                }
            });
        } else {
            interfaces.Complete(null);
            ToastUtil.show("呀，网络出了问题    请检查网络连接");
        }
    }

    //踢出房间http请求
    public static void delusers(final Context context, String room_id, String member_id, final ChatRoom_delusers interfaces) {
        // Sends room_id and the member_id to remove to kick_room. The flow is identical to delWait
        // apart from the endpoint and the ChatRoom_delusers listener.
        ApiService mServer = Api.getApiService();
        if (Check.isNetworkConnected(context)) {
            HashMap<String, String> pamater = new HashMap<>();
            pamater.put("room_id", room_id);
            pamater.put("member_id", member_id);
            MultipartBody value = HttpEncrypt.sendArgumentString(pamater, context);
            Call<Main> call = mServer.kick_room(value);
            call.enqueue(new Callback<Main>() {
                @Override
                public void onResponse(Call<Main> call, Response<Main> response) {
                    MyApplication.getThis().setToken(response.headers().get("authorization"));
                    if (response.isSuccessful()) {
                        if (response.body().getCode().equals("2000")) {
                            interfaces.Complete(response.body());
                        } else {
                            ToastUtil.show(response.body().getMsg());
                            interfaces.Complete(null);
                        }
                    } else {
                        interfaces.Complete(null);
                        ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    }
                    call.cancel();
                }

                @Override
                public void onFailure(Call<Main> call, Throwable t) {
                    interfaces.Complete(null);
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    call.cancel();
                }
            });
        } else {
            interfaces.Complete(null);
            ToastUtil.show("呀，网络出了问题    请检查网络连接");
        }
    }

    //离开房间http请求
    public static void leaveChat(final Context context, String room_id, final ChatRoom_leaveChat interfaces) {
        // Sends room_id to out_room. This is the only wrapper that also posts an EventBus event on
        // success.
        ApiService mServer = Api.getApiService();
        if (Check.isNetworkConnected(context)) {
            HashMap<String, String> pamater = new HashMap<>();
            pamater.put("room_id", room_id);
            MultipartBody value = HttpEncrypt.sendArgumentString(pamater, context);
            Call<Main> call = mServer.out_room(value);
            call.enqueue(new Callback<Main>() {
                @Override
                public void onResponse(Call<Main> call, Response<Main> response) {
                    MyApplication.getThis().setToken(response.headers().get("authorization"));
                    if (response.isSuccessful()) {
                        if (response.body().getCode().equals("2000")) {
                            // The event with code 1048853 is posted before the listener runs, so
                            // subscribers hear about the successful leave even if the listener
                            // throws. The failure branches post nothing.
                            EventBusUtil.sendEvent(new Event(1048853));
                            interfaces.Complete(response.body());
                        } else {
                            ToastUtil.show(response.body().getMsg());
                            interfaces.Complete(null);
                        }
                    } else {
                        interfaces.Complete(null);
                        ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    }
                    call.cancel();
                }

                @Override
                public void onFailure(Call<Main> call, Throwable t) {
                    interfaces.Complete(null);
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    call.cancel();
                }
            });
        } else {
            // Without a network the event is not posted either, so subscribers only hear of leaves
            // the server has confirmed.
            interfaces.Complete(null);
            ToastUtil.show("呀，网络出了问题    请检查网络连接");
        }
    }

    //发送礼物http请求
    public static void sendGift(final Context context, String room_id, final SendGiftInfo info, String seller_id, String gift_type, String gift_name, final ChatRoom_sendGift interfaces) {
        // The body carries room_id, seller_id and three fields from info: giftId as gift_id, num
        // as number and gift_cat as type. The balance dialog further down branches on
        // info.giftType, a different field from the one sent as type.
        ApiService mServer = Api.getApiService();
        if (Check.isNetworkConnected(context)) {
            HashMap<String, String> pamater = new HashMap<>();
            pamater.put("room_id", room_id);
            pamater.put("gift_id", info.giftId);
            pamater.put("number", info.num);
            pamater.put("seller_id", seller_id);
            pamater.put("type", info.gift_cat);
            MultipartBody value = HttpEncrypt.sendArgumentString(pamater, context);
            // SendGiftBean exposes code, msg and data as fields rather than getters, so the checks
            // below read them directly.
            Call<SendGiftBean> call = mServer.send_gift(value);
            call.enqueue(new Callback<SendGiftBean>() {
                @Override
                public void onResponse(Call<SendGiftBean> call, Response<SendGiftBean> response) {
                    MyApplication.getThis().setToken(response.headers().get("authorization"));
                    if (response.isSuccessful()) {
                        if (response.body().code.equals("2000")) {
                            // The listener gets the success before the red money check, so any
                            // bonus dialog appears after the caller has already reacted to the
                            // send.
                            interfaces.Complete(response.body());
                            // The try covers reading data.red_money. If data is null, the
                            // NullPointerException is caught and printed, and the success already
                            // delivered stands.
                            try {
                                //看有没有红包，有提示
                                String money = response.body().data.red_money;
                                // Only a non-null value other than "" and "0" opens the dialog.
                                // For example, "5" shows a dialog saying a 5 yuan cash red packet
                                // was won, while "0" shows nothing.
                                if (money != null && !money.equals("") && !money.equals("0")) {
                                    //接收到红包
                                    new MyDialog(context, "提示", "恭喜获得现金红包" + money + "元", "确定", null, null, R.color.colorHei, R.color.colerTextHui, R.color.hh_text, 0, true, true);
                                }
                            } catch (Exception e) {
                                // The failure is only printed. No toast or second callback
                                // follows.
                                e.printStackTrace();
                            }
                        } else if (response.body().code.equals("4111")) {
                            // Code 4111 means the balance is too low, as the dialog text below
                            // says. The listener gets null at once and no server msg toast is
                            // shown here; a dialog replaces it.
                            interfaces.Complete(null);
                            // When Check.isFastClick() returns false, onResponse returns at once.
                            // No dialog appears and call.cancel() below is skipped, so the
                            // listener's null is the only sign of the failure.
                            if (!Check.isFastClick()) return;//防止快速点击
                            // The text depends on info.giftType: "1" gives the diamond shortage
                            // message, "2" the gold coin one, and anything else, "3" included, the
                            // backpack one.
                            String text = "";
                            //余额不足，判断哪种礼物
                            if (info.giftType.equals("1")) {
                                text = "您的钻石余额不足";
                            } else if (info.giftType.equals("2")) {
                                text = "您的金币余额不足";
                            } else {
                                text = "您的背包余额不足";
                            }
                            // The dialog has no title, with cancel and recharge buttons. The
                            // listener runs only when the recharge button reports i == 1, and what
                            // it opens is chosen again from info.giftType.
                            new MyDialog(context, null, text, "取消", "充值", new MyDialogListener() {
                                @Override
                                public void onClick(int i) {
                                    // Any other i, such as the cancel button, leaves the dialog
                                    // with no further action.
                                    if (i == 1) {
                                        //充值
                                        if (info.giftType.equals("1")) {
                                            //钻石
                                            context.startActivity(new Intent(context, Activity_Recharge_Diamond.class));
                                        } else if (info.giftType.equals("2")) {
                                            //金币商城
                                            SetEncrypt.setH5Page(context, SharedPreferencesTools.getSP(context, "sp_userinfo", "shop_url"), "0");
                                        } else if (info.giftType.equals("3")) {
                                            // A type "3" gift has no recharge route, so this toast
                                            // is all the user gets; giftType values other than
                                            // "1", "2" or "3" do nothing.
                                            ToastUtil.show("暂时不能获得该礼物");
                                        }
                                    }
                                }
                            });
                        } else {

                            // Codes other than "2000" and "4111" show the server's msg and report
                            // null.
                            ToastUtil.show(response.body().msg);
                            interfaces.Complete(null);
                        }
                    } else {
                        // On a non-2xx status the red money and balance logic is skipped entirely.
                        interfaces.Complete(null);
                        ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    }
                    call.cancel();
                }

                @Override
                public void onFailure(Call<SendGiftBean> call, Throwable t) {
                    // A failure at this point never shows the balance dialog, even if the real
                    // cause was the balance.
                    interfaces.Complete(null);
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    call.cancel();
                }
            });
        } else {
            interfaces.Complete(null);
            ToastUtil.show("呀，网络出了问题    请检查网络连接");
        }
    }

    //礼物账户数据http请求
    public static void getGiftData(final Context context, String gift_id, final ChatRoom_getGiftData interfaces) {
        // Sends one gift_id to get_account and returns the parsed GetSendGiftData. The method
        // takes no room_id, so the request is tied only to the gift and to whatever HttpEncrypt
        // adds.
        ApiService mServer = Api.getApiService();
        if (Check.isNetworkConnected(context)) {
            HashMap<String, String> pamater = new HashMap<>();
            pamater.put("gift_id", gift_id);
            MultipartBody value = HttpEncrypt.sendArgumentString(pamater, context);
            Call<GetSendGiftData> call = mServer.get_account(value);
            call.enqueue(new Callback<GetSendGiftData>() {
                @Override
                public void onResponse(Call<GetSendGiftData> call, Response<GetSendGiftData> response) {
                    MyApplication.getThis().setToken(response.headers().get("authorization"));
                    if (response.isSuccessful()) {
                        // Like SendGiftBean, GetSendGiftData is read through the fields code and
                        // msg.
                        if (response.body().code.equals("2000")) {
                            interfaces.Complete(response.body());
                        } else {
                            ToastUtil.show(response.body().msg);
                            interfaces.Complete(null);
                        }
                    } else {
                        interfaces.Complete(null);
                        ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    }
                    call.cancel();
                }

                @Override
                public void onFailure(Call<GetSendGiftData> call, Throwable t) {
                    interfaces.Complete(null);
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    call.cancel();
                }
            });
        } else {
            interfaces.Complete(null);
            ToastUtil.show("呀，网络出了问题    请检查网络连接");
        }
    }

    //抱麦http请求
    public static void holdWheat(final Context context, String room_id, String member_id, String position, final ChatRoom_holdWheat interfaces) {
        // Seats another user. The current user's stored id goes as user_id, the target as
        // member_id and the seat as position, all sent to take_up_mic.
        ApiService mServer = Api.getApiService();
        if (Check.isNetworkConnected(context)) {
            HashMap<String, String> pamater = new HashMap<>();
            pamater.put("room_id", room_id);
            // The id comes from sp_userinfo at call time, the same source chatMute uses, so both
            // report the same acting user.
            pamater.put("user_id", SharedPreferencesTools.getSP(context, "sp_userinfo", "id"));
            pamater.put("member_id", member_id);
            pamater.put("position", position);

            MultipartBody value = HttpEncrypt.sendArgumentString(pamater, context);
            Call<Main> call = mServer.take_up_mic(value);
            call.enqueue(new Callback<Main>() {
                @Override
                public void onResponse(Call<Main> call, Response<Main> response) {
                    MyApplication.getThis().setToken(response.headers().get("authorization"));
                    if (response.isSuccessful()) {
                        if (response.body().getCode().equals("2000")) {
                            // The ChatRoom_holdWheat listener gets the Main only on "2000".
                            interfaces.Complete(response.body());
                        } else {
                            ToastUtil.show(response.body().getMsg());
                            interfaces.Complete(null);
                        }
                    } else {
                        interfaces.Complete(null);
                        ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    }
                    call.cancel();
                }

                @Override
                public void onFailure(Call<Main> call, Throwable t) {
                    interfaces.Complete(null);
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    call.cancel();
                }
            });
        } else {
            interfaces.Complete(null);
            ToastUtil.show("呀，网络出了问题    请检查网络连接");
        }
    }

    //表情列表http请求
    public static void getExpression(final Context context, final ChatRoom_Expression interfaces) {
        // Takes no arguments besides the Context and listener. The empty map is still passed
        // through HttpEncrypt, so the request is built the same way as the others.
        ApiService mServer = Api.getApiService();
        if (Check.isNetworkConnected(context)) {
            HashMap<String, String> pamater = new HashMap<>();
            MultipartBody value = HttpEncrypt.sendArgumentString(pamater, context);
            Call<ExpressionInfo> call = mServer.get_face(value);
            call.enqueue(new Callback<ExpressionInfo>() {
                @Override
                public void onResponse(Call<ExpressionInfo> call, Response<ExpressionInfo> response) {
                    MyApplication.getThis().setToken(response.headers().get("authorization"));
                    if (response.isSuccessful()) {
                        if (response.body().code.equals("2000")) {
                            interfaces.Complete(response.body());
                        } else {
                            // Concatenating with "" turns a null msg into the text "null" instead
                            // of passing null to ToastUtil. Methods that call show(getMsg())
                            // directly lack this.
                            ToastUtil.show("" + response.body().msg);
                            interfaces.Complete(null);
                        }
                    } else {
                        interfaces.Complete(null);
                        ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    }
                    call.cancel();
                }

                @Override
                public void onFailure(Call<ExpressionInfo> call, Throwable t) {
                    interfaces.Complete(null);
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    call.cancel();
                }
            });
        } else {
            interfaces.Complete(null);
            ToastUtil.show("呀，网络出了问题    请检查网络连接");
        }
    }

    //在线用户http请求
    public static void getOnlineusers(final Context context, String room_id, final ChatRoom_Online interfaces) {
        // Sends room_id to online_users and returns an onlineusers object. blackList parses its
        // response into the same type, so code reading the list can be shared.
        ApiService mServer = Api.getApiService();
        if (Check.isNetworkConnected(context)) {
            HashMap<String, String> pamater = new HashMap<>();
            pamater.put("room_id", room_id);
            MultipartBody value = HttpEncrypt.sendArgumentString(pamater, context);
            Call<onlineusers> call = mServer.online_users(value);
            call.enqueue(new Callback<onlineusers>() {
                @Override
                public void onResponse(Call<onlineusers> call, Response<onlineusers> response) {
                    MyApplication.getThis().setToken(response.headers().get("authorization"));
                    if (response.isSuccessful()) {
                        // getCode on onlineusers is compared exactly with "2000", like the
                        // Main-based calls.
                        if (response.body().getCode().equals("2000")) {
                            interfaces.Complete(response.body());
                        } else {
                            ToastUtil.show("" + response.body().getMsg());
                            interfaces.Complete(null);
                        }
                    } else {
                        interfaces.Complete(null);
                        ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    }
                    call.cancel();
                }

                @Override
                public void onFailure(Call<onlineusers> call, Throwable t) {
                    interfaces.Complete(null);
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    call.cancel();
                }
            });
        } else {
            interfaces.Complete(null);
            ToastUtil.show("呀，网络出了问题    请检查网络连接");
        }
    }

    //房间收藏http请求
    public static void setChatRoomSC(final Context context, String room_id, final ChatRoom_Main interfaces) {
        // Sends room_id to follow_room. Only the room is sent, so whether this adds or removes the
        // favourite is up to the server.
        ApiService mServer = Api.getApiService();
        if (Check.isNetworkConnected(context)) {
            HashMap<String, String> pamater = new HashMap<>();
            pamater.put("room_id", room_id);
            MultipartBody value = HttpEncrypt.sendArgumentString(pamater, context);
            Call<Main> call = mServer.follow_room(value);
            call.enqueue(new Callback<Main>() {
                @Override
                public void onResponse(Call<Main> call, Response<Main> response) {
                    MyApplication.getThis().setToken(response.headers().get("authorization"));
                    if (response.isSuccessful()) {
                        if (response.body().getCode().equals("2000")) {
                            // The result goes to a ChatRoom_Main listener, the same type chatMute
                            // uses.
                            interfaces.Complete(response.body());
                        } else {
                            ToastUtil.show("" + response.body().getMsg());
                            interfaces.Complete(null);
                        }
                    } else {
                        interfaces.Complete(null);
                        ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    }
                    call.cancel();
                }

                @Override
                public void onFailure(Call<Main> call, Throwable t) {
                    interfaces.Complete(null);
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    call.cancel();
                }
            });
        } else {
            interfaces.Complete(null);
            ToastUtil.show("呀，网络出了问题    请检查网络连接");
        }
    }

    //用户资料卡点击http请求
    public static void setUserPop(final Context context, String member_id, String room_id, final ChatRoom_UserPop interfaces) {
        // The parameters come as member_id and then room_id, the reverse of delWait and delusers,
        // so argument order at call sites matters. The reply is parsed as a UserCard.
        ApiService mServer = Api.getApiService();
        if (Check.isNetworkConnected(context)) {
            HashMap<String, String> pamater = new HashMap<>();
            pamater.put("room_id", room_id);
            pamater.put("member_id", member_id);
            MultipartBody value = HttpEncrypt.sendArgumentString(pamater, context);
            Call<UserCard> call = mServer.user_card(value);
            call.enqueue(new Callback<UserCard>() {
                @Override
                public void onResponse(Call<UserCard> call, Response<UserCard> response) {
                    MyApplication.getThis().setToken(response.headers().get("authorization"));
                    if (response.isSuccessful()) {
                        // A UserCard reaches the listener only on "2000"; anything else has
                        // already shown its msg.
                        if (response.body().getCode().equals("2000")) {
                            interfaces.Complete(response.body());
                        } else {
                            ToastUtil.show("" + response.body().getMsg());
                            interfaces.Complete(null);
                        }
                    } else {
                        interfaces.Complete(null);
                        ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    }
                    call.cancel();
                }

                @Override
                public void onFailure(Call<UserCard> call, Throwable t) {
                    interfaces.Complete(null);
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    call.cancel();
                }
            });
        } else {
            interfaces.Complete(null);
            ToastUtil.show("呀，网络出了问题    请检查网络连接");
        }
    }

    //用户资料卡点击关注http请求
    public static void clickGZ(final Context context, String user_id, final ChatRoom_Main interfaces) {
        // Sends the user to follow as follow_user_id. No room is involved, so this call works the
        // same inside or outside a room.
        ApiService mServer = Api.getApiService();
        if (Check.isNetworkConnected(context)) {
            HashMap<String, String> pamater = new HashMap<>();
            pamater.put("follow_user_id", user_id);
            MultipartBody value = HttpEncrypt.sendArgumentString(pamater, context);
            Call<Main> call = mServer.follow(value);
            call.enqueue(new Callback<Main>() {
                @Override
                public void onResponse(Call<Main> call, Response<Main> response) {
                    // This callback never reads the authorization header, so the stored token
                    // keeps whatever value the last other call set.
                    if (response.isSuccessful()) {
                        if (response.body().getCode().equals("2000")) {
                            interfaces.Complete(response.body());
                        } else {
                            ToastUtil.show("" + response.body().getMsg());
                            interfaces.Complete(null);
                        }
                    } else {
                        interfaces.Complete(null);
                        ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    }
                    call.cancel();
                }

                @Override
                public void onFailure(Call<Main> call, Throwable t) {
                    interfaces.Complete(null);
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    call.cancel();
                }
            });
        } else {
            interfaces.Complete(null);
            ToastUtil.show("呀，网络出了问题    请检查网络连接");
        }
    }

    //清除魅力值http请求
    public static void clear_charm(final Context context, String room_id) {
        // Takes no listener, so the caller cannot learn the result. The user sees only a toast,
        // and the room_id sent to clear_charm is the only input.
        ApiService mServer = Api.getApiService();
        if (Check.isNetworkConnected(context)) {
            HashMap<String, String> pamater = new HashMap<>();
            pamater.put("room_id", room_id);
            MultipartBody value = HttpEncrypt.sendArgumentString(pamater, context);
            Call<Main> call = mServer.clear_charm(value);
            call.enqueue(new Callback<Main>() {
                @Override
                public void onResponse(Call<Main> call, Response<Main> response) {
                    // The token is still refreshed here even though no result is returned.
                    MyApplication.getThis().setToken(response.headers().get("authorization"));
                    if (response.isSuccessful()) {
                        // The code is not checked. Any 2xx body shows its msg, whether it reports
                        // success or failure.
                        ToastUtil.show("" + response.body().getMsg());
                    } else {
                        ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    }
                    call.cancel();
                }

                @Override
                public void onFailure(Call<Main> call, Throwable t) {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    call.cancel();
                }
            });
        } else {
            // Without a network only the toast appears; no request is made.
            ToastUtil.show("呀，网络出了问题    请检查网络连接");
        }
    }

    //设置房间密码http请求
    public static void set_room_password(final Context context, String room_password, String room_id, final ChatRoom_Main interfaces) {
        // The password comes first and room_id second, the reverse of the order the map is filled
        // in. Both are sent as given to set_room_password.
        ApiService mServer = Api.getApiService();
        if (Check.isNetworkConnected(context)) {
            HashMap<String, String> pamater = new HashMap<>();
            pamater.put("room_id", room_id);
            pamater.put("password", room_password);
            MultipartBody value = HttpEncrypt.sendArgumentString(pamater, context);
            Call<Main> call = mServer.set_room_password(value);
            call.enqueue(new Callback<Main>() {
                @Override
                public void onResponse(Call<Main> call, Response<Main> response) {
                    MyApplication.getThis().setToken(response.headers().get("authorization"));
                    if (response.isSuccessful()) {
                        // The server msg is shown before the code check, so both success and
                        // refusal show the server's text. Only a non-2xx status falls back to the
                        // generic message.
                        ToastUtil.show("" + response.body().getMsg());
                        if (response.body().getCode().equals("2000")) {
                            // The listener still gets the Main only on "2000". Other codes have
                            // shown their msg already and get null.
                            interfaces.Complete(response.body());
                        } else {
                            interfaces.Complete(null);
                        }
                    } else {
                        interfaces.Complete(null);
                        ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    }
                    call.cancel();
                }

                @Override
                public void onFailure(Call<Main> call, Throwable t) {
                    interfaces.Complete(null);
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    call.cancel();
                }
            });
        } else {
            interfaces.Complete(null);
            ToastUtil.show("呀，网络出了问题    请检查网络连接");
        }
    }

    //打开幸运宝箱
    public static void open(final BaseActivity activity, String num, String type, String room_id, final ChatRoom_Open interfaces) {

        // Takes a BaseActivity rather than a Context, because the callback uses it both to build
        // the dialog and to start the recharge screen. num, type and room_id are sent unchanged to
        // open.
        ApiService mServer = Api.getApiService();
        // The activity serves as the Context for the network check and for HttpEncrypt.
        if (Check.isNetworkConnected(activity)) {
            HashMap<String, String> pamater = new HashMap<>();
            pamater.put("room_id", room_id);
            pamater.put("num", num);
            pamater.put("type", type);
            MultipartBody value = HttpEncrypt.sendArgumentString(pamater, activity);
            Call<Open> call = mServer.open(value);
            call.enqueue(new Callback<Open>() {
                @Override
                public void onResponse(Call<Open> call, Response<Open> response) {
                    MyApplication.getThis().setToken(response.headers().get("authorization"));
                    if (response.isSuccessful()) {
                        if (response.body().getCode().equals("2000")) {
                            // A successful Open reaches the ChatRoom_Open listener with whatever
                            // the box returned.
                            interfaces.Complete(response.body());
                        } else if (response.body().getCode().equals("4111")) {
                            // Code 4111 reports null and always offers a diamond recharge. Unlike
                            // sendGift, there is no fast-click check and no branching on gift
                            // type.
                            interfaces.Complete(null);
                            new MyDialog(activity, null, "您的钻石余额不足", "取消", "充值", new MyDialogListener() {
                                @Override
                                public void onClick(int i) {
                                    // Only i == 1 starts Activity_Recharge_Diamond; other button
                                    // values just close the dialog.
                                    if (i == 1) {
                                        activity.startActivity(new Intent(activity, Activity_Recharge_Diamond.class));
                                    }
                                }
                            });
                        } else {
                            // Other non-success codes show the server msg, with "" guarding
                            // against a null msg.
                            ToastUtil.show("" + response.body().getMsg());
                            interfaces.Complete(null);
                        }
                    } else {
                        interfaces.Complete(null);
                        ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    }
                    call.cancel();
                }

                @Override
                public void onFailure(Call<Open> call, Throwable t) {
                    interfaces.Complete(null);
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    call.cancel();
                }
            });
        } else {
            interfaces.Complete(null);
            ToastUtil.show("呀，网络出了问题    请检查网络连接");
        }
    }

    //房间抽奖列表http请求
    public static void list(final Context context, String type, final ChatRoom_DrawList interfaces) {
        // Sends type to list and returns a DrawList. type is passed through as given and read by
        // the server.
        ApiService mServer = Api.getApiService();
        if (Check.isNetworkConnected(context)) {
            HashMap<String, String> pamater = new HashMap<>();
            pamater.put("type", type);
            MultipartBody value = HttpEncrypt.sendArgumentString(pamater, context);
            Call<DrawList> call = mServer.list(value);
            call.enqueue(new Callback<DrawList>() {
                @Override
                public void onResponse(Call<DrawList> call, Response<DrawList> response) {
                    MyApplication.getThis().setToken(response.headers().get("authorization"));
                    if (response.isSuccessful()) {
                        // DrawList is read through its fields code and msg.
                        if (response.body().code.equals("2000")) {
                            interfaces.Complete(response.body());
                        } else {
                            ToastUtil.show("" + response.body().msg);
                            interfaces.Complete(null);
                        }
                    } else {
                        interfaces.Complete(null);
                        ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    }
                    call.cancel();
                }

                @Override
                public void onFailure(Call<DrawList> call, Throwable t) {
                    interfaces.Complete(null);
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    call.cancel();
                }
            });
        } else {
            interfaces.Complete(null);
            ToastUtil.show("呀，网络出了问题    请检查网络连接");
        }
    }

    //兑换中奖http请求
    public static void exchange(final Context context, final ChatRoom_dh interfaces) {
        // Sends an empty map to exchange. The reply is a PublicInfo whose msg is shown whatever
        // its code, in the same pattern as set_room_password.
        ApiService mServer = Api.getApiService();
        if (Check.isNetworkConnected(context)) {
            HashMap<String, String> pamater = new HashMap<>();
            MultipartBody value = HttpEncrypt.sendArgumentString(pamater, context);
            Call<PublicInfo> call = mServer.exchange(value);
            call.enqueue(new Callback<PublicInfo>() {
                @Override
                public void onResponse(Call<PublicInfo> call, Response<PublicInfo> response) {
                    MyApplication.getThis().setToken(response.headers().get("authorization"));
                    if (response.isSuccessful()) {
                        // The toast appears before the listener runs, so on "2000" the user sees
                        // the server's message and the ChatRoom_dh listener also gets the
                        // PublicInfo.
                        ToastUtil.show("" + response.body().msg);
                        if (response.body().code.equals("2000")) {
                            interfaces.Complete(response.body());
                        } else {
                            interfaces.Complete(null);
                        }
                    } else {
                        interfaces.Complete(null);
                        ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    }
                    call.cancel();
                }

                @Override
                public void onFailure(Call<PublicInfo> call, Throwable t) {
                    interfaces.Complete(null);
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    call.cancel();
                }
            });
        } else {
            interfaces.Complete(null);
            ToastUtil.show("呀，网络出了问题    请检查网络连接");
        }
    }

    //英雄榜http请求
    public static void HeroList(final Context context, final ChatRoom_HeroList interfaces) {
        // Sends an empty map to lottery_rank and passes the HeroList to the listener on "2000".
        ApiService mServer = Api.getApiService();
        if (Check.isNetworkConnected(context)) {
            HashMap<String, String> pamater = new HashMap<>();
            MultipartBody value = HttpEncrypt.sendArgumentString(pamater, context);
            Call<HeroList> call = mServer.lottery_rank(value);
            call.enqueue(new Callback<HeroList>() {
                @Override
                public void onResponse(Call<HeroList> call, Response<HeroList> response) {
                    MyApplication.getThis().setToken(response.headers().get("authorization"));
                    if (response.isSuccessful()) {
                        if (response.body().getCode().equals("2000")) {
                            interfaces.Complete(response.body());
                        } else {
                            ToastUtil.show("" + response.body().getMsg());
                            interfaces.Complete(null);
                        }
                    } else {
                        interfaces.Complete(null);
                        ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    }
                    call.cancel();
                }

                @Override
                public void onFailure(Call<HeroList> call, Throwable t) {
                    interfaces.Complete(null);
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    call.cancel();
                }
            });
        } else {
            interfaces.Complete(null);
            ToastUtil.show("呀，网络出了问题    请检查网络连接");
        }
    }

    //中奖名单http请求
    public static void lottery_record(final Context context, String type, final ChatRoom_Lottery_Record interfaces) {
        // Sends type to lottery_record and returns a LotteryRecord. type is passed through
        // unchecked, as in list.
        ApiService mServer = Api.getApiService();
        if (Check.isNetworkConnected(context)) {
            HashMap<String, String> pamater = new HashMap<>();
            pamater.put("type", type);
            MultipartBody value = HttpEncrypt.sendArgumentString(pamater, context);
            Call<LotteryRecord> call = mServer.lottery_record(value);
            call.enqueue(new Callback<LotteryRecord>() {
                @Override
                public void onResponse(Call<LotteryRecord> call, Response<LotteryRecord> response) {
                    MyApplication.getThis().setToken(response.headers().get("authorization"));
                    if (response.isSuccessful()) {
                        if (response.body().getCode().equals("2000")) {
                            interfaces.Complete(response.body());
                        } else {
                            ToastUtil.show("" + response.body().getMsg());
                            interfaces.Complete(null);
                        }
                    } else {
                        interfaces.Complete(null);
                        ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    }
                    call.cancel();
                }

                @Override
                public void onFailure(Call<LotteryRecord> call, Throwable t) {
                    interfaces.Complete(null);
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    call.cancel();
                }
            });
        } else {
            interfaces.Complete(null);
            ToastUtil.show("呀，网络出了问题    请检查网络连接");
        }
    }

    //机器人上麦
    public static void robot_up_mic(final Context context, String room_id, final ChatRoom_Robot_Up_Mic interfaces) {
        // Sends room_id to robot_up_mic. The flow matches goWheat, except that error messages are
        // prefixed with "" and the listener is ChatRoom_Robot_Up_Mic.
        ApiService mServer = Api.getApiService();
        if (Check.isNetworkConnected(context)) {
            HashMap<String, String> pamater = new HashMap<>();
            pamater.put("room_id", room_id);
            MultipartBody value = HttpEncrypt.sendArgumentString(pamater, context);
            Call<Main> call = mServer.robot_up_mic(value);
            call.enqueue(new Callback<Main>() {
                @Override
                public void onResponse(Call<Main> call, Response<Main> response) {
                    MyApplication.getThis().setToken(response.headers().get("authorization"));
                    if (response.isSuccessful()) {
                        if (response.body().getCode().equals("2000")) {
                            interfaces.Complete(response.body());
                        } else {
                            ToastUtil.show("" + response.body().getMsg());
                            interfaces.Complete(null);
                        }
                    } else {
                        interfaces.Complete(null);
                        ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    }
                    call.cancel();
                }

                @Override
                public void onFailure(Call<Main> call, Throwable t) {
                    interfaces.Complete(null);
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    call.cancel();
                }
            });
        } else {
            interfaces.Complete(null);
            ToastUtil.show("呀，网络出了问题    请检查网络连接");
        }
    }

    //红包礼物http请求
    public static void getRedGift(final Context context, String room_id, final ChatRoom_Red interfaces) {
        // Sends room_id to the getGift endpoint and returns a GetGiftInfo to the ChatRoom_Red
        // listener on "2000".
        ApiService mServer = Api.getApiService();
        if (Check.isNetworkConnected(context)) {
            HashMap<String, String> pamater = new HashMap<>();
            pamater.put("room_id", room_id);
            MultipartBody value = HttpEncrypt.sendArgumentString(pamater, context);
            Call<GetGiftInfo> call = mServer.getGift(value);
            call.enqueue(new Callback<GetGiftInfo>() {
                @Override
                public void onResponse(Call<GetGiftInfo> call, Response<GetGiftInfo> response) {
                    MyApplication.getThis().setToken(response.headers().get("authorization"));
                    if (response.isSuccessful()) {
                        if (response.body().getCode().equals("2000")) {
                            interfaces.Complete(response.body());
                        } else {
                            ToastUtil.show("" + response.body().getMsg());
                            interfaces.Complete(null);
                        }
                    } else {
                        interfaces.Complete(null);
                        ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    }
                    call.cancel();
                }

                @Override
                public void onFailure(Call<GetGiftInfo> call, Throwable t) {
                    interfaces.Complete(null);
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    call.cancel();
                }
            });
        } else {
            interfaces.Complete(null);
            ToastUtil.show("呀，网络出了问题    请检查网络连接");
        }
    }

    //设置演唱用户的评分http请求
    public static void set_score(final Context context, String user_id, String score, final ChatRoom_pf interfaces) {
        // The user_id parameter is sent under the key song_user_id, together with score. Neither
        // value is checked here before it is sent to set_score.
        ApiService mServer = Api.getApiService();
        if (Check.isNetworkConnected(context)) {
            HashMap<String, String> pamater = new HashMap<>();
            pamater.put("song_user_id", user_id);
            pamater.put("score", score);
            MultipartBody value = HttpEncrypt.sendArgumentString(pamater, context);
            Call<Main> call = mServer.set_score(value);
            call.enqueue(new Callback<Main>() {
                @Override
                public void onResponse(Call<Main> call, Response<Main> response) {
                    MyApplication.getThis().setToken(response.headers().get("authorization"));
                    if (response.isSuccessful()) {
                        if (response.body().getCode().equals("2000")) {
                            // A ChatRoom_pf listener receives the Main only when the code is
                            // "2000".
                            interfaces.Complete(response.body());
                        } else {
                            ToastUtil.show("" + response.body().getMsg());
                            interfaces.Complete(null);
                        }
                    } else {
                        interfaces.Complete(null);
                        ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    }
                    call.cancel();
                }

                @Override
                public void onFailure(Call<Main> call, Throwable t) {
                    interfaces.Complete(null);
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    call.cancel();
                }
            });
        } else {
            interfaces.Complete(null);
            ToastUtil.show("呀，网络出了问题    请检查网络连接");
        }
    }

    //设置拉黑
    public static void addBlack(final Context context, String user_id, String room_id, String type, final ChatRoom_addBlack interfaces) {
        // Sends user_id, room_id and type to roomBlack. Here user_id is the user being
        // blacklisted, unlike chatMute and holdWheat, where the user_id key holds the stored
        // acting user.
        ApiService mServer = Api.getApiService();
        if (Check.isNetworkConnected(context)) {
            HashMap<String, String> pamater = new HashMap<>();
            pamater.put("user_id", user_id);
            pamater.put("room_id", room_id);
            pamater.put("type", type);
            MultipartBody value = HttpEncrypt.sendArgumentString(pamater, context);
            Call<Main> call = mServer.roomBlack(value);
            call.enqueue(new Callback<Main>() {
                @Override
                public void onResponse(Call<Main> call, Response<Main> response) {
                    // Like clickGZ, this callback leaves the stored token untouched because the
                    // authorization header is never read.
                    if (response.isSuccessful()) {
                        if (response.body().getCode().equals("2000")) {
                            interfaces.Complete(response.body());
                        } else {
                            ToastUtil.show("" + response.body().getMsg());
                            interfaces.Complete(null);
                        }
                    } else {
                        interfaces.Complete(null);
                        ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    }
                    call.cancel();
                }

                @Override
                public void onFailure(Call<Main> call, Throwable t) {
                    interfaces.Complete(null);
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    call.cancel();
                }
            });
        } else {
            interfaces.Complete(null);
            ToastUtil.show("呀，网络出了问题    请检查网络连接");
        }
    }

    //黑名单列表
    public static void blackList(final Context context, String room_id, final ChatRoom_BlackList interfaces) {
        // Sends room_id to roomBlack_list and parses the reply as onlineusers, the same type
        // getOnlineusers returns. This callback also skips the token refresh.
        ApiService mServer = Api.getApiService();
        if (Check.isNetworkConnected(context)) {
            HashMap<String, String> pamater = new HashMap<>();
            pamater.put("room_id", room_id);
            MultipartBody value = HttpEncrypt.sendArgumentString(pamater, context);
            Call<onlineusers> call = mServer.roomBlack_list(value);
            call.enqueue(new Callback<onlineusers>() {
                @Override
                public void onResponse(Call<onlineusers> call, Response<onlineusers> response) {
                    if (response.isSuccessful()) {
                        // On "2000" the listener receives the list as onlineusers; other codes
                        // toast the msg and send null.
                        if (response.body().getCode().equals("2000")) {
                            interfaces.Complete(response.body());
                        } else {
                            ToastUtil.show("" + response.body().getMsg());
                            interfaces.Complete(null);
                        }
                    } else {
                        interfaces.Complete(null);
                        ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    }
                    call.cancel();
                }

                @Override
                public void onFailure(Call<onlineusers> call, Throwable t) {
                    interfaces.Complete(null);
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    call.cancel();
                }
            });
        } else {
            interfaces.Complete(null);
            ToastUtil.show("呀，网络出了问题    请检查网络连接");
        }
    }


}
