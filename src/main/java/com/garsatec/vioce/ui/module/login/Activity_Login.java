/*
 * Runs the login entry screen. The agreement box must be ticked before phone, QQ or WeChat login,
 * and the agreement page can be opened from here. A QQ or WeChat choice asks for confirmation in a
 * dialog, then authorizes through ShareSDK. The platform's exported user data goes through a
 * Handler, is trimmed for QQ, and is posted to the server's third-party login call. The reply
 * decides whether the user completes a profile, binds a phone or enters the main screen. The
 * fields type and qqWeChatData carry state across these asynchronous steps, so type is set before
 * showBindDialog.
 */
package com.garsatec.vioce.ui.module.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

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
import com.garsatec.vioce.entity.LoginInfo;
import com.garsatec.vioce.entity.QqLogin;
import com.garsatec.vioce.entity.QqLoginFuwuqi;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.interfaces.DialogListener;
import com.garsatec.vioce.interfaces.ProtocolUrlListener;
import com.garsatec.vioce.tools.common.Check;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;
import com.garsatec.vioce.tools.common.LogUtil;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.tools.find.dongtai.DialogUtil;
import com.garsatec.vioce.tools.login.LoginTools;
import com.garsatec.vioce.tools.login.LoginUtils;
import com.garsatec.vioce.ui.module.common.Activity_H5_Click;
import com.garsatec.vioce.ui.module.common.Activity_main;
import com.garsatec.vioce.ui.module.my.set.Activity_ReplaceBindingPhone;

import java.util.HashMap;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Login extends BaseActivity {

    @Override
    protected int initLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true subscribes this screen to the event bus, which is how receiveEvent gets
        // called.
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        // Code 1048600 closes this screen; this class sends it itself after a third-party login
        // that reaches the main screen.
        if (event.getCode() == 1048600) {
            finish();
        }

    }

    /**
     * Phone, WeChat and QQ login are each gated on isCheck, which rlCheck toggles; the agreement
     * link is not gated.
     */
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.bt:  //手机号登陆按钮
                if (!isCheck) {
                    ToastUtil.show("请选择同意用户协议");
                    return;
                }
                startActivity(new Intent(mContext, Activity_PhoneLogin.class));
                break;
            case R.id.tvXY:  //用户协议按钮
                if (!Check.isFastTowClick()) {
                    return;
                }
                try {
                    // The URL arrives through the listener; a null or empty URL opens nothing.
                    LoginUtils.getProtocolUrl(Activity_Login.this, new ProtocolUrlListener() {
                        @Override
                        public void Complete(String url) {
                            if (url != null && !url.equals("")) {
                                Intent intent = new Intent(Activity_Login.this, Activity_H5_Click.class);
                                intent.putExtra("Url", url);
                                startActivity(intent);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.imWX:  //微信登陆按钮
                if (!isCheck) {
                    ToastUtil.show("请选择同意用户协议");
                    return;
                }
                QQOrWeChatType = "0";
                // type selects the dialog title, the ShareSDK platform, the Handler branch and the
                // value sent to the server, so it is set before the dialog opens.
                type = "weixin";
                showBindDialog();
                break;
            case R.id.imQQ:  //QQ登陆按钮
                if (!isCheck) {
                    ToastUtil.show("请选择同意用户协议");
                    return;
                }
                QQOrWeChatType = "1";
                type = "qq";
                showBindDialog();

                break;
            case R.id.rlCheck:  //同意协议按钮
                // Flips the agreement flag and swaps the check image to match.
                if (isCheck) {
                    isCheck = false;
                    imCheck.setImageResource(R.drawable.login_no);
                } else {
                    isCheck = true;
                    imCheck.setImageResource(R.drawable.login_yes);
                }
                break;


        }
    }

    @InjectView(R.id.imCheck)
    ImageView imCheck;


    /**
     * Starts ticked, so logins are allowed until the user unticks the box.
     */
    private boolean isCheck = true;

    private String type = "";
    /**
     * Holds the platform's exported user data after authorization; for QQ the Handler replaces it
     * with a smaller JSON before it is sent.
     */
    private String qqWeChatData = "";
    private String QQOrWeChatType = "0";


    /**
     * Created with the activity on its thread, so handleMessage runs there; message 0 from the
     * ShareSDK listener starts the server login.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    if (type.equals("qq")) {

                        // HTML escaping is off so characters such as = and & in the icon URL stay
                        // literal in the JSON sent on. Only nickname, figureurl and openid are
                        // kept, while WeChat data is sent as exported.
                        GsonBuilder builder = new GsonBuilder();
                        builder.disableHtmlEscaping();
                        Gson gson = builder.create();
                        QqLogin qqLogin = gson.fromJson(qqWeChatData, QqLogin.class);
                        String openId = qqLogin.getUserID();
                        String headUrl = qqLogin.getIcon();
                        String name = qqLogin.getNickname();
                        QqLoginFuwuqi qqLoginFuwuqi = new QqLoginFuwuqi();
                        qqLoginFuwuqi.nickname = name;
                        qqLoginFuwuqi.figureurl = headUrl;
                        qqLoginFuwuqi.openid = openId;
                        String qq = gson.toJson(qqLoginFuwuqi);
                        qqWeChatData = "";
                        qqWeChatData = qq;

                    } else if (type.equals("weixin")) {

                    }

                    QQWeChatBind();

                    break;
                default:
                    break;
            }

        }
    };


    private void showBindDialog() {
        String TitleStr = "";
        if (type.equals("qq")) {

            TitleStr = "“火狐语音”想要打开QQ";
        } else {

            TitleStr = "“火狐语音”想要打开微信";
        }

        // The listener's own type argument shadows the field: "1" only dismisses, and any other
        // result starts authorization and then dismisses.
        DialogUtil.getInstance().showOneTextDialog(mContext, TitleStr, "取消", "打开", new DialogListener() {
            @Override
            public void Listener(Dialog dialog, String type) {

                if (type.equals("1")) {
                    dialog.dismiss();
                } else {
                    loginQQWeChat();
                    dialog.dismiss();
                }

            }
        });
    }

    private void loginQQWeChat() {
        Platform plat = null;
        if (type.equals("qq")) {

            plat = ShareSDK.getPlatform(QQ.NAME);
        } else {

            plat = ShareSDK.getPlatform(Wechat.NAME);
        }

        /** 如果授权了,移除授权 */
        if (plat.isAuthValid()) {
            // Dropping a still-valid authorization keeps the earlier one from being reused, so
            // each tap authorizes again.
            plat.removeAccount(true);
        }
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // The data is stored in the shared field before the message is sent, since the
                // Handler reads it from there.
                qqWeChatData = platform.getDb().exportData();

                android.os.Message msg = new android.os.Message();
                msg.what = 0;
                handler.sendMessage(msg);
                Log.e("=====登陆成功", "onComplete: ");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Errors and cancels are only logged; the user sees no message and the screen
                // stays as it was.
                Log.e("=====登陆失败", throwable + "====" + i);

            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("=====登陆取消", "onComplete: ");
            }
        });
        plat.SSOSetting(false);

        // Starts the request; its outcome arrives in the listener set above.
        plat.showUser(null);

    }


    /**
     * QQ微信登陆绑定接口
     */
    private void QQWeChatBind() {
        // The request carries type, the platform data and parent_account read from the sp_userinfo
        // preferences.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("data", qqWeChatData);
        map.put("parent_account", SharedPreferencesTools.getSP(mContext, "sp_userinfo", "parent_account"));


        MultipartBody requestBody = HttpEncrypt.sendArgumentString(map, this);

        Call<LoginInfo> call = apiService.thirdLogin(requestBody);
        call.enqueue(new Callback<LoginInfo>() {
            @Override
            public void onResponse(Call<LoginInfo> call, Response<LoginInfo> response) {
                // Success needs an HTTP 2xx status and a body code of "2000". Any other body code
                // shows a login-failed toast, and a non-2xx status shows a network-failed toast.
                if (response.isSuccessful()) {  //状态码在200-299之间
                    if (response.body().getCode().equals("2000")) {   //请求成功Code是2000

                        LoginInfo.DataBean.UserInfoBean userInfo = response.body().getData().getUser_info();
                        // The token is stored on the application object before LoginTools.Login
                        // runs, so it is in place when the next screen starts.
                        MyApplication.getThis().setToken(response.body().getData().getToken() + "");
                        LoginTools.Login(userInfo, Activity_Login.this);

                        String useSetInfo = userInfo.getSet_info();
                        // set_info "0" sends the user to complete a profile; otherwise a null or
                        // empty phone sends them to bind one with type "login". In both of these
                        // branches this screen stays open; only the main-screen branch finishes
                        // it.
                        if (useSetInfo.equals("0")) {
                            startActivity(new Intent(Activity_Login.this, Activity_PerfectMyData.class));
                        } else {

                            String phone = userInfo.getPhone();
                            if (phone == null || phone.equals("")) { //判断有没有绑定手机号
                                startActivity(new Intent(mContext, Activity_ReplaceBindingPhone.class).putExtra("type", "login"));
                            } else {

                                startActivity(new Intent(Activity_Login.this, Activity_main.class));
                                // Event 1048600 is the same code receiveEvent above closes on.
                                EventBusUtil.sendEvent(new Event(1048600));   //发送关闭Activity_LoginActivity事件
                                EventBusUtil.sendEvent(new Event(1048642));  //发送刷新首页事件
                                finish();
                            }
                        }


                    } else {  //请求失败

                        ToastUtil.show("登录失败");

                    }
                } else {
                    ToastUtil.show("网络加载失败");
                }
                // Each outcome cancels the finished call; a transport failure only logs and shows
                // nothing to the user.
                call.cancel();
            }

            @Override
            public void onFailure(Call<LoginInfo> call, Throwable throwable) {
                LogUtil.I("网络请求失败信息: " + throwable.toString());
                call.cancel();
            }
        });
    }


    /**
     * Millisecond time of the last back press, kept as a double; it starts at 0, so the first
     * press always shows the hint.
     */
    private double exitTime;  //点击返回按钮的时间

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //判断用户是否点击了“返回键”
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two presses within 2000 ms are needed. A press at 10000 and then one at 11500 sends
            // the user to the home screen, while a second press at 12500 just shows the hint
            // again. The activity is not finished, only moved behind the launcher.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {

                //点击返回按钮返回到主界面
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            }
            // Returning true consumes the back press, so the default back handling never closes
            // this screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
