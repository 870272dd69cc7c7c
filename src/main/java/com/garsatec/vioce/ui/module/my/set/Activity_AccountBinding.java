/*
 * Shows and changes which phone number and which WeChat and QQ accounts are linked to the user.
 * initData masks the stored phone, asks the server for the bind status through bind_status, and
 * wires the row clicks. A WeChat or QQ click sets the shared type field. It then either confirms
 * an unbind sent through un_bind, or confirms and runs a ShareSDK authorization whose exported
 * data reaches handler and is posted through bind. result caches the server's two bind flags and
 * is updated after each successful bind or unbind, and each response's authorization header
 * becomes the new token.
 */
package com.garsatec.vioce.ui.module.my.set;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.BindStatusInfo;
import com.garsatec.vioce.entity.Main;
import com.garsatec.vioce.entity.QqLogin;
import com.garsatec.vioce.entity.QqLoginFuwuqi;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.interfaces.DialogListener;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.LogUtil;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.tools.find.dongtai.DialogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_AccountBinding extends BaseActivity {
    @InjectView(R.id.tvTitle)
    TextView         tvTitle;
    @InjectView(R.id.tv_weChat)
    TextView         tv_weChat;
    @InjectView(R.id.tv_QQ)
    TextView         tv_QQ;
    @InjectView(R.id.tv_fix_bind_phone_more)
    TextView         tvPhone;//手机号
    @InjectView(R.id.rl_phone)
    RelativeLayout   rl_phone;
    @InjectView(R.id.rl_weChat)
    RelativeLayout   rl_weChat;
    @InjectView(R.id.rlBack)
    RelativeLayout   rlBack;
    @InjectView(R.id.rl_QQ)
    RelativeLayout   rl_QQ;

    /**
     * Profile data posted to bind. For WeChat it is the raw ShareSDK export; for QQ, handler
     * replaces it with JSON holding only openid, nickname and avatar.
     */
    private String  WXQQData = "";
    /**
     * Holds "weixin" or "qq". The row click sets it before any dialog, and it is read again when
     * the async callbacks run.
     */
    private String  type     = "";
    private String  phone;
    /**
     * Starts as an empty DataBean so setBind and the click handlers have an object before
     * bind_status answers. It is replaced by the response data and then changed in place after a
     * bind or unbind.
     */
    private BindStatusInfo.DataBean result   = new BindStatusInfo.DataBean();

    /**
     * When true, the matching row click returns at once without opening a dialog.
     */
    private boolean isQQ = false;
    private boolean isWX = false;


    /**
     * Opts in to event delivery, which receiveEvent below handles.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        // Code 1048838 rereads the stored phone into its row, and code 1048630 closes the screen
        // when mContext is set; other codes are ignored.
        int code = event.getCode();
        switch (code) {
            case 1048838:
                UpDataPhoneBD();
                break;
            case 1048630:
                if (mContext != null) {
                    finish();
                }
                break;
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_account_binding;
    }

    @Override
    protected void initData() {
        // Order matters. The phone text comes from local storage first. Then the status request is
        // sent, and its answer arrives later. Then the listeners are set, so a click before the
        // answer uses the default flags in result.
        rlBack.setVisibility(View.VISIBLE);
        tvTitle.setText("第三方绑定");
        UpDataPhoneBD();
        sendHttp();
        setListner();
    }

    /**
     * 刷新绑定手机号数据
     */
    public void UpDataPhoneBD() {
        // Masks the middle four digits, so "13812345678" becomes "138****5678". Null, empty and
        // "0" count as unbound.
        try {
            phone = SharedPreferencesTools.getSP(this, "sp_userinfo", "phone");
            if (phone != null && !phone.equals("") && !phone.equals("0")) {
                // Math.min keeps both substrings in range for short values: "12345" gives "123"
                // and an empty tail, so it is shown as "123****".
                String phone1 = phone.substring(0, Math.min(3, phone.length()));
                String phone2 = phone.substring(Math.min(7, phone.length()), phone.length());
                tvPhone.setText(phone1 + "****" + phone2);
                tvPhone.setTextColor(getResources().getColor(R.color.white));
            } else {
                tvPhone.setText("未绑定");
                tvPhone.setTextColor(getResources().getColor(R.color.hh_text));
            }
        } catch (Exception e) {
            // Any exception thrown while reading or formatting falls back to the unbound label.
            tvPhone.setText("未绑定");
            e.printStackTrace();
        }
    }

    /**
     * 发送网络请求
     */
    private void sendHttp() {
        // The request carries no parameters of its own; HttpEncrypt.sendArgumentString turns the
        // empty map into the multipart body.
        HashMap<String, String> map = new HashMap<String, String>();
        MultipartBody multipartBody = HttpEncrypt.sendArgumentString(map, this);
        apiService.bind_status(multipartBody).enqueue(new Callback<BindStatusInfo>() {
            @Override
            public void onResponse(Call<BindStatusInfo> call, Response<BindStatusInfo> response) {
                // The token is replaced from the authorization header on every response, whether
                // or not it succeeded, and a missing header yields null.
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                if (response.isSuccessful()) {
                    // Stores the server flags so the row clicks choose bind or unbind, then
                    // refreshes both labels.
                    result = response.body().getData();
                    setBind();

                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
            }

            @Override
            public void onFailure(Call<BindStatusInfo> call, Throwable t) {
                LogUtil.I("网络请求失败信息: " + t.toString());
                call.cancel();
            }
        });
    }

    /**
     * Each label shows bound in white or unbound in the hh_text colour, depending on its flag in
     * result.
     */
    private void setBind() {
        if (result.isIs_wxbind()) {
            tv_weChat.setText("已绑定");
            tv_weChat.setTextColor(getResources().getColor(R.color.white));
        } else {
            tv_weChat.setText("未绑定");
            tv_weChat.setTextColor(getResources().getColor(R.color.hh_text));
        }

        if (result.isIs_qqbind()) {
            tv_QQ.setText("已绑定");
            tv_QQ.setTextColor(getResources().getColor(R.color.white));
        } else {
            tv_QQ.setText("未绑定");
            tv_QQ.setTextColor(getResources().getColor(R.color.hh_text));
        }
    }

    private void setListner() {
        rl_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses the next screen from the shown label. The unbound text from
                // UpDataPhoneBD, including its error fallback, opens the phone-binding screen, and
                // a masked number opens Activity_Binding_True.
                if (tvPhone.getText().toString().equals("未绑定")) {
                    startActivity(new Intent(mContext, Activity_ReplaceBindingPhone.class));
                } else {
                    startActivity(new Intent(mContext, Activity_Binding_True.class));
                }
            }
        });
        rl_weChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isWX) {
                    return;
                }
                // type must be set before the dialog opens, because the dialog text, bindQQWeChat,
                // handler and both requests all read it.
                type = "weixin";
                if (result.isIs_wxbind()) {
                    showDeleteDialog();
                } else {
                    showBindDialog();
                }
            }
        });
        rl_QQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isQQ) {
                    return;
                }

                type = "qq";
                if (result.isIs_qqbind()) {
                    showDeleteDialog();
                } else {
                    showBindDialog();
                }
            }
        });
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 绑定dialog
     */
    private void showBindDialog() {
        String text = "";
        if (type.equals("qq")) {
            text = "“火狐语音”想要打开QQ";
        } else {
            text = "“火狐语音”想要打开微信";
        }
        // A result of "1" only closes the dialog. Any other value starts the authorization and
        // then closes it.
        DialogUtil.getInstance().showOneTextDialog(mContext, text, "取消", "打开", new DialogListener() {
            @Override
            public void Listener(Dialog d, String data) {
                if (data.equals("1")) {
                    d.dismiss();
                } else {
                    bindQQWeChat();
                    d.dismiss();
                }
            }
        });
    }

    /**
     * 绑定
     */
    private void bindQQWeChat() {
        Platform plat;
        // Any type other than "qq" uses the WeChat platform.
        if (type.equals("qq")) {
            plat = ShareSDK.getPlatform(QQ.NAME);
        } else {
            plat = ShareSDK.getPlatform(Wechat.NAME);
        }
        // A still-valid stored authorization is removed before the new request.
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // The export is handed to handler as message 1 instead of being used here, so the
                // parsing, UI and network work run on the thread that owns handler.
                WXQQData = platform.getDb().exportData();
                if (WXQQData != null) {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } else {
                    ToastUtil.show("绑定失败");
                }

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        plat.SSOSetting(false);
        // showUser(null) asks for the current user's profile, and the listener's onComplete
        // receives the result.
        plat.showUser(null);
    }

    /**
     * Built with the no-argument Handler constructor when the activity is created, so
     * handleMessage runs on the activity's main thread. Message 1 means WXQQData holds fresh
     * authorization data.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // For QQ, the export is parsed into QqLogin and rewritten as JSON with only
                // openid, nickname and figureurl. HTML escaping is off, so characters such as = or
                // & in the avatar URL stay literal. WeChat data is posted unchanged.
                if (type.equals("qq")) {
                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    QqLogin qqLogin = gson.fromJson(WXQQData, QqLogin.class);
                    String qq_id = qqLogin.getUserID();//openid
                    String avatar = qqLogin.getIcon();//头像
                    String nickname = qqLogin.getNickname();//呢称
                    QqLoginFuwuqi qqLoginFuwuqi = new QqLoginFuwuqi();
                    qqLoginFuwuqi.nickname = nickname;
                    qqLoginFuwuqi.figureurl = avatar;
                    qqLoginFuwuqi.openid = qq_id;
                    String json = gson.toJson(qqLoginFuwuqi);
                    WXQQData = "";
                    WXQQData = json;
                }
                QQWeChatBind();
            }
        }
    };


    /**
     * 微信QQ绑定方法
     */
    private void QQWeChatBind() {
        // The progress indicator shown here is hidden in both callbacks, after the call is
        // cancelled.
        showProgress();
        HashMap<String, String> map = new HashMap<String, String>();
        // The server receives the platform type together with the profile JSON prepared in
        // WXQQData.
        map.put("type", type);
        map.put("data", WXQQData);
        MultipartBody multipartBody = HttpEncrypt.sendArgumentString(map, this);
        apiService.bind(multipartBody).enqueue(new Callback<Main>() {
            @Override
            public void onResponse(Call<Main> call, Response<Main> response) {
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                if (response.isSuccessful()) {
                    // Only code "2000" counts as success. The label, colour and cached flag for
                    // the current type change, so the next click on that row offers unbinding. Any
                    // other code only shows the server's message.
                    if (response.body().getCode().equals("2000")) {

                        if (type.equals("qq")) {
                            tv_QQ.setText("已绑定");
                            tv_QQ.setTextColor(Color.WHITE);
                            result.setIs_qqbind(true);
                        } else {
                            tv_weChat.setText("已绑定");
                            tv_weChat.setTextColor(Color.WHITE);
                            result.setIs_wxbind(true);
                        }
                        ToastUtil.show(response.body().getMsg());
                    } else {
                        ToastUtil.show(response.body().getMsg());
                    }
                } else {
                    ToastUtil.show("网络加载失败");
                }
                call.cancel();
                hideProgress();
            }

            @Override
            public void onFailure(Call<Main> call, Throwable t) {
                LogUtil.I("网络请求失败信息: " + t.toString());
                call.cancel();
                hideProgress();
            }
        });

    }

    private void showDeleteDialog() {
        String text = "";
        if (type.equals("qq")) {
            text = "确定要解绑QQ吗？";
        } else {
            text = "确定要解绑微信吗？";
        }

        // As in showBindDialog, "1" only closes the dialog and any other value goes ahead, here
        // with the unbind.
        DialogUtil.getInstance().showOneTextDialog(mContext, text, "取消", "解除绑定", new DialogListener() {
            @Override
            public void Listener(Dialog d, String data) {
                if (data.equals("1")) {
                    d.dismiss();
                } else {
                    QQWeChatUnBind();
                    d.dismiss();
                }
            }
        });
    }


    /**
     * 微信QQ解绑方法
     */
    private void QQWeChatUnBind() {
        showProgress();
        HashMap<String, String> map = new HashMap<String, String>();
        // Unbinding sends only the platform type, with no profile data.
        map.put("type", type);
        MultipartBody multipartBody = HttpEncrypt.sendArgumentString(map, this);
        apiService.un_bind(multipartBody).enqueue(new Callback<Main>() {
            @Override
            public void onResponse(Call<Main> call, Response<Main> response) {
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                if (response.isSuccessful()) {
                    // On "2000" the cached flag turns false, so the next click on that row offers
                    // binding again.
                    if (response.body().getCode().equals("2000")) {
                        if (type.equals("qq")) {
                            tv_QQ.setText("未绑定");
                            tv_QQ.setTextColor(getResources().getColor(R.color.hh_text));
                            result.setIs_qqbind(false);
                        } else {
                            tv_weChat.setText("未绑定");
                            tv_weChat.setTextColor(getResources().getColor(R.color.hh_text));
                            result.setIs_wxbind(false);
                        }
                        ToastUtil.show(response.body().getMsg());
                    } else {
                        ToastUtil.show(response.body().getMsg());
                    }
                } else {
                    ToastUtil.show("网络加载失败");
                }
                call.cancel();
                hideProgress();
            }

            @Override
            public void onFailure(Call<Main> call, Throwable t) {
                LogUtil.I("网络请求失败信息: " + t.toString());
                call.cancel();
                hideProgress();
            }
        });

    }


    @Override
    protected void onResume() {
        //友盟
        super.onResume();
        // The analytics SDK is told about the resume after the base activity's onResume has run.
        MobclickAgent.onResume(this);
    }
}
