/*
 * Entry paths into a chat room. Both startChatRoomActivity overloads call joinChatRoom, which
 * posts an encrypted join_room request. On server code 2000 it hands the room data to a listener
 * that ends in InputActivity, which finishes any open room activity and starts Activity_ChatRoom.
 * Other codes become a password prompt (showMimaDialog retries joinChatRoom with the typed
 * password), a jump to room creation, or a toast. contextType "1" means the context is a
 * BaseActivity whose loading indicator showDialog and hideDialog toggle, while "0" skips it; the
 * rest sets face images and marks face messages (type "4") as selected.
 */
package com.garsatec.vioce.tools.home.chatroom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.common.base.BaseFragment;
import com.garsatec.vioce.common.manage.AppManager;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.ChatRoomData;
import com.garsatec.vioce.entity.MessageBean;
import com.garsatec.vioce.http.Api;
import com.garsatec.vioce.http.ApiService;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.interfaces.ChatRoom_AddRoomListener;
import com.garsatec.vioce.interfaces.DialogListener;
import com.garsatec.vioce.tools.common.ImageLoadUtils;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.tools.common.biz.MqttRecvDemo;
import com.garsatec.vioce.tools.home.xinglin.ChatRoomMsgTools;
import com.garsatec.vioce.ui.module.home.chatroom.Activity_ChatRoom;
import com.garsatec.vioce.ui.module.home.chatroom.Activity_ChatRoom_Create;
import com.garsatec.vioce.ui.myview.floatview.ChatRoomFloatView;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatRoomTools {

    /**
     * 点击进入房间
     */
    public static void startChatRoomActivity(BaseActivity context, BaseFragment fragment, String id) {
        Context activityContext = context;
        MyApplication application = (MyApplication) MyApplication.getContext();
        ChatRoomFloatView floatView = application.getChatRoomFloatView();
        // If the floating room view already holds the requested room, it is reopened from that
        // view instead of joining again.
        if (floatView != null && floatView.RoomInfo != null && floatView.RoomInfo.data.mq_info.data.room_info.room_id.equals(id)) {
            floatView.inputChatRoom();
        } else {
            try {
                // Goes on only when exactly one of context and fragment is given: a lone fragment
                // supplies its activity, while neither or both returns without joining.
                if (context == null && fragment != null) {
                    activityContext = fragment.getActivity();
                } else if (context == null || fragment != null) {
                    return;
                }
                Context finalContext2 = activityContext;
                // Joins with contextType "1", so the resolved context is cast to BaseActivity for
                // the loading indicator; the empty password is still sent, and if the server asks
                // for one it suppresses the "enter password" toast before the prompt.
                joinChatRoom(finalContext2, "1", id, "0", "", new ChatRoom_AddRoomListener() {
                    @Override
                    public void Complete(ChatRoomData roomInfo) {
                        if (roomInfo != null) {
                            // This entry always opens the room with openMaiF "0".
                            roomInfo.openMaiF = "0";
                            InputActivity(finalContext2, roomInfo);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 带房间信息进入
     */
    public static void startChatRoomActivity(Context context, ChatRoomData RoomInfo, List<MessageBean> messageBeanList, boolean isMusic, int seek, boolean isFloatView) {
        try {
            // Rejoins a room whose data the caller already holds, using contextType "0" so no
            // loading indicator is shown; values are concatenated with "", so a null openMaiF or
            // password is sent as the text "null".
            joinChatRoom(context, "0", "" + RoomInfo.data.mq_info.data.room_info.room_id, "" + RoomInfo.openMaiF, "" + RoomInfo.password, new ChatRoom_AddRoomListener() {
                @Override
                public void Complete(ChatRoomData roomInfo) {
                    if (roomInfo != null) {
                        // Carries the caller's openMaiF, seek and music state over to the fresh
                        // room data before the activity is started.
                        roomInfo.openMaiF = "" + RoomInfo.openMaiF;
                        roomInfo.seek = seek;
                        roomInfo.is_Music = isMusic;
                        // Non-empty message history is parked on the application and flagged with
                        // isHaveMsg, not stored in the room data itself.
                        if (messageBeanList != null && messageBeanList.size() > 0) {
                            ((MyApplication) MyApplication.getContext()).setMessageList(messageBeanList);
                            roomInfo.isHaveMsg = true;
                        }
                        roomInfo.isFloatView = isFloatView;
                        InputActivity(context, roomInfo);
                    }
                }
            });
        } catch (Exception e) {
            ToastUtil.show("进入聊天室失败");
            e.printStackTrace();
        }
    }

    /**
     * 界面进入
     */
    public static void joinChatRoom(Context context, String contextType, String room_id, String openMaiF, String password, ChatRoom_AddRoomListener append) {
        // Kept for the error path, which closes the live room when the failed join targets the
        // room shown in the floating view.
        MyApplication application = (MyApplication) context.getApplicationContext();
        showDialog(context, contextType);
        ApiService apiService = Api.getApiService();
        HashMap<String, String> params = new HashMap<String, String>();//传递参数
        params.put("room_id", room_id);
        // clientid is GroupId, then "@@@", then the MD5 of deviceToken followed by the account,
        // all read from shared preferences.
        params.put("clientid", SharedPreferencesTools.getSignSP(context, "GroupId") + "@@@" + MqttRecvDemo.getMD5(SharedPreferencesTools.getSignSP(context, "deviceToken") + SharedPreferencesTools.getSP(context, "sp_userinfo", "account")));
        // A null password is left out; an empty one is still sent.
        if (password != null) {
            params.put("password", password);
        }
        // The parameters are packed into a multipart body by HttpEncrypt before the join_room
        // call.
        MultipartBody string = HttpEncrypt.sendArgumentString(params, context);
        apiService.join_room(string).enqueue(new Callback<ChatRoomData>() {
            @Override
            public void onResponse(Call<ChatRoomData> call, Response<ChatRoomData> response) {
                // The authorization header is stored as the token on every response, before
                // success is checked.
                MyApplication.getThis().setToken(response.headers().get("authorization"));//设置token
                if (response.isSuccessful()) {
                    hideDialog(context, contextType);
                    ChatRoomData roomData = response.body();
                    // The password that worked is kept on the room data, which the second
                    // startChatRoomActivity overload resends when rejoining.
                    roomData.password = password;
                    if (roomData.code.equals("2000")) {
                        // Only code 2000 reaches the listener; every other code is handled below
                        // without calling it.
                        append.Complete(roomData);
                    } else {
                        ChatRoomFloatView floatView = application.getChatRoomFloatView();
                        // A failed join for the room already shown in the floating view shuts that
                        // room down through closeAgora.
                        if (floatView != null && floatView.RoomInfo != null && floatView.RoomInfo.data.mq_info.data.room_info.room_id.equals(room_id)) {
                            application.closeAgora();//退出房间
                        }
                        // 4012 and 4013 both open the password prompt; the toast only appears when
                        // a non-empty password was sent, so the first prompt after an empty
                        // password is silent.
                        if (roomData.code.equals("4012")) {
                            if (password != null && !password.equals("")) {
                                ToastUtil.show("请输入密码");
                            }
                            showMimaDialog(context, contextType, room_id, openMaiF);
                        } else if (roomData.code.equals("4013")) {
                            if (password != null && !password.equals("")) {
                                ToastUtil.show("密码错误");
                            }
                            showMimaDialog(context, contextType, room_id, openMaiF);
                        } else if (roomData.code.equals("4101")) {
                            // 4101 opens room creation; NEW_TASK lets this start from a context
                            // that is not an activity.
                            context.startActivity(new Intent(context, Activity_ChatRoom_Create.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        } else if (roomData.code.equals("4100")) {
                            ToastUtil.show("请先进行实名认证");
                        } else {
                            ToastUtil.show(roomData.msg);
                        }
                    }
                } else {
                    hideDialog(context, contextType);
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                // The call is cancelled after handling on this path, as it is in onFailure; the
                // listener has already run by then.
                call.cancel();
            }

            @Override
            public void onFailure(Call<ChatRoomData> call, Throwable t) {
                ToastUtil.show("服务器开小差了，请稍后再试吧~");
                call.cancel();
                hideDialog(context, contextType);
            }
        });
    }

    /**
     * 密码输入框
     */
    private static void showMimaDialog(Context context, String contextType, String room_id, String openMaiF) {
        // The typed password must be exactly six characters; the dialog lets shorter digit strings
        // through, and they are rejected here with a toast.
        showEditTextDialogApplication(new DialogListener() {
            @Override
            public void Listener(Dialog dialog, String result) {
                if (result != null && !result.equals("") && result.length() == 6) {
                    //请求房间信息
                    joinChatRoom(context, contextType, room_id, openMaiF, result, new ChatRoom_AddRoomListener() {
                        @Override
                        public void Complete(ChatRoomData roomData) {
                            if (roomData != null) {
                                roomData.openMaiF = openMaiF;
                                InputActivity(context, roomData);
                            }
                        }
                    });
                } else {
                    ToastUtil.show("密码格式有误");
                }
            }
        });
    }


    /**
     * 进入界面
     */
    public static void InputActivity(Context context, ChatRoomData roomData) {
        // Unless the room comes from the floating view, any live room is closed through closeAgora
        // first.
        MyApplication application = (MyApplication) MyApplication.getContext();
        if (!roomData.isFloatView) {
            application.closeAgora();//退出房间
        }
        try {
            // Any open Activity_ChatRoom is finished so only the new one remains; a failure here
            // is logged and entering continues.
            AppManager.getAppManager().finishActivity(Activity_ChatRoom.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // NEW_TASK is needed because the context passed in may not be an activity.
        context.startActivity(new Intent(context, Activity_ChatRoom.class).putExtra("roomInfo", roomData).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }


    /**
     * 加载层
     */
    public static void showDialog(Context context, String contextType) {
        // Only contextType "1" casts the context to BaseActivity; any other value does nothing, so
        // contexts that are not a BaseActivity must use "0".
        if (contextType.equals("1")) {
            ((BaseActivity) context).showProgress();//加loading
        }
    }

    /**
     * 结束层
     */
    public static void hideDialog(Context context, String contextType) {
        // Mirrors showDialog, so it must get the same contextType that was used to show the
        // indicator.
        if (contextType.equals("1")) {
            ((BaseActivity) context).hideProgress();//关loading
        }
    }


    /**
     * 设置表情图片
     */
    public static void setFaceImageView(Context context, ImageView view, String type) {
        // Types "1" to "12" map to biaoqingN_1 with the same N, and "13" to face_baodeng_1; any
        // other value leaves the view untouched.
        if (type.equals("1")) {
            ImageLoadUtils.setThisPhoto(context, R.drawable.biaoqing1_1, view);
        } else if (type.equals("2")) {
            ImageLoadUtils.setThisPhoto(context, R.drawable.biaoqing2_1, view);
        } else if (type.equals("3")) {
            ImageLoadUtils.setThisPhoto(context, R.drawable.biaoqing3_1, view);
        } else if (type.equals("4")) {
            ImageLoadUtils.setThisPhoto(context, R.drawable.biaoqing4_1, view);
        } else if (type.equals("5")) {
            ImageLoadUtils.setThisPhoto(context, R.drawable.biaoqing5_1, view);
        } else if (type.equals("6")) {
            ImageLoadUtils.setThisPhoto(context, R.drawable.biaoqing6_1, view);
        } else if (type.equals("7")) {
            ImageLoadUtils.setThisPhoto(context, R.drawable.biaoqing7_1, view);
        } else if (type.equals("8")) {
            ImageLoadUtils.setThisPhoto(context, R.drawable.biaoqing8_1, view);
        } else if (type.equals("9")) {
            ImageLoadUtils.setThisPhoto(context, R.drawable.biaoqing9_1, view);
        } else if (type.equals("10")) {
            ImageLoadUtils.setThisPhoto(context, R.drawable.biaoqing10_1, view);
        } else if (type.equals("11")) {
            ImageLoadUtils.setThisPhoto(context, R.drawable.biaoqing11_1, view);
        } else if (type.equals("12")) {
            ImageLoadUtils.setThisPhoto(context, R.drawable.biaoqing12_1, view);
        } else if (type.equals("13")) {
            ImageLoadUtils.setThisPhoto(context, R.drawable.face_baodeng_1, view);
        }
    }

    /**
     * 将最近的表情消息设为选中
     */
    public static void setMsgFaceShow(ChatRoomMsgTools chatRoomMsgTools, Activity_ChatRoom context, int num, String type) {
        // Without an adapter nothing could be refreshed, so the list is left unmarked.
        if (chatRoomMsgTools == null || chatRoomMsgTools.adapter == null) {
            return;
        }
        // The list is shared through the application's XingLin biz object and is changed in place.
        List<MessageBean> messageBeanList = context.application.getXingLinBiz().messageBeanList;
        // With more than num messages, only the newest num are scanned, from the end backward;
        // e.g. size 10 and num 3 checks indices 9, 8 and 7. Otherwise every message is scanned.
        if (messageBeanList != null && messageBeanList.size() > num) {
            for (int i = 0; i < num; i++) {
                // A non-null type is compared with the sender's user_id, so it filters by user;
                // null marks face messages from everyone.
                if (type != null) {
                    if (messageBeanList.get(messageBeanList.size() - i - 1).type.equals("4") && messageBeanList.get(messageBeanList.size() - i - 1).face != null && messageBeanList.get(messageBeanList.size() - i - 1).user.user_id.equals(type)) {
                        messageBeanList.get(messageBeanList.size() - i - 1).face.isSelect = true;
                    }
                } else {
                    if (messageBeanList.get(messageBeanList.size() - i - 1).type.equals("4") && messageBeanList.get(messageBeanList.size() - i - 1).face != null) {
                        messageBeanList.get(messageBeanList.size() - i - 1).face.isSelect = true;
                    }
                }
            }
        } else {
            for (int i = 0; i < messageBeanList.size(); i++) {
                if (type != null) {
                    if (messageBeanList.get(i).type.equals("4") && messageBeanList.get(i).face != null && messageBeanList.get(i).user.user_id.equals(type)) {
                        messageBeanList.get(i).face.isSelect = true;
                    }
                } else {
                    if (messageBeanList.get(i).type.equals("4") && messageBeanList.get(i).face != null) {
                        messageBeanList.get(i).face.isSelect = true;
                    }
                }
            }
        }
        // One full refresh follows all the marks instead of per-item updates.
        chatRoomMsgTools.adapter.notifyDataSetChanged();
    }


    /**
     * 密码输入框
     */
    public static void showEditTextDialogApplication(DialogListener listener) {
        // The method takes no context; both the layout and the dialog are built on AppManager's
        // current activity.
        View layout = View.inflate(AppManager.getAppManager().currentActivity(), R.layout.dialog_type0, null);
        Dialog dialog = new Dialog(AppManager.getAppManager().currentActivity(), R.style.dialogstyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        RelativeLayout cancel = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
        EditText et_context = (EditText) dialog.findViewById(R.id.et_context);
        TextView trues = (TextView) dialog.findViewById(R.id.tvTrue);
        // Input is limited to digits and at most six characters; shorter values still reach the
        // listener.
        et_context.setInputType(InputType.TYPE_CLASS_NUMBER);
        InputFilter[] filters = {new InputFilter.LengthFilter(6)};
        et_context.setFilters(filters);
        dialog.show();
        // 确定
        trues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input keeps the dialog open with a hint; anything else goes to the
                // listener, and the dialog is dismissed afterwards.
                if (!et_context.getText().toString().equals("")) {
                    if (listener != null) {
                        listener.Listener(dialog, et_context.getText().toString());
                    }
                    dialog.dismiss();
                } else {
                    ToastUtil.show("请输入6位数字访问密码~");
                }
            }
        });
        // 取消
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * 刷新最近的表情消息
     */
    public static void msgZhaDanMaiXuRefresh(ChatRoomMsgTools chatRoomMsgTools, Activity_ChatRoom context) {
        try {
            if (chatRoomMsgTools == null || chatRoomMsgTools.adapter == null) {
                return;
            }
            List<MessageBean> messageBeanList = context.application.getXingLinBiz().messageBeanList;
            // Scans the newest 60 messages, or all of them when the list holds 1 to 61; e.g. 40
            // messages scans 40, and 100 scans the last 60.
            int nums = 60;
            if (messageBeanList != null && messageBeanList.size() > 0 && messageBeanList.size() < 62) {
                nums = messageBeanList.size();
            }
            // Each match is refreshed with notifyItemChanged at its own index, walking from the
            // newest message backward.
            for (int i = 0; i < nums; i++) {
                if (messageBeanList.get(messageBeanList.size() - i - 1).type.equals("4") && messageBeanList.get(messageBeanList.size() - i - 1).face != null) {
                    messageBeanList.get(messageBeanList.size() - i - 1).face.isSelect = true;
                    chatRoomMsgTools.adapter.notifyItemChanged(messageBeanList.size() - i - 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置修改后的房间信息
     */
    public static void setChangeRoomInfo(Activity_ChatRoom context, ChatRoomData.Mq_info mq_info) {
        // Replaces the mq_info on the activity's existing RoomInfo; the room data object itself is
        // kept.
        context.RoomInfo.data.mq_info = mq_info;
    }

}
