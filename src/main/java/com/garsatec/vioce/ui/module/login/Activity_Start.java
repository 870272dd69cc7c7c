/*
 * Launch screen. After a 500 ms delay it either shows a one-time agreement dialog, or it routes
 * straight on to login or the main screen, depending on whether a user id is saved. On first
 * launch it also queries OpenInstall for install data and stores the channel. On every launch it
 * passes the intent to OpenInstall for wake-up data. Push payloads arriving through onMessage are
 * parsed into pushData, which the routing step forwards to the main screen. Two preference flags
 * drive the one-time steps: isFirstInstall for the install query and isFirstInstallExecute for the
 * dialog.
 */
package com.garsatec.vioce.ui.module.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.google.gson.Gson;
import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.pushInfo;
import com.garsatec.vioce.interfaces.HideUrlListener;
import com.garsatec.vioce.interfaces.ProtocolUrlListener;
import com.garsatec.vioce.tools.common.Check;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.tools.common.push.MyTools;
import com.garsatec.vioce.tools.login.LoginUtils;
import com.garsatec.vioce.ui.module.common.Activity_H5_Click;
import com.garsatec.vioce.ui.module.common.Activity_main;
import com.garsatec.vioce.ui.myview.dialog.DialogTools;
import com.umeng.message.UmengNotifyClickActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Start extends UmengNotifyClickActivity {

    /**
     * Push extras parsed in onMessage; null until a push body with content arrives, and forwarded
     * only if set before startLoginStartActivity runs.
     */
    private pushInfo pushData;

    /**
     * Handler for the delayed start; onDestroy clears it so that execute cannot run after the
     * activity is gone.
     */
    private final Handler startHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //取消设置Window半透明的Flag
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); //允许绘制系统栏背景
            // 设置状态栏颜色
            window.setStatusBarColor(android.graphics.Color.BLACK);//设置状态栏为黑色
        }

        setContentView(R.layout.activity_start);
        startHandler.postDelayed(new Runnable() {
            public void run() {
                // Any exception from execute, including one thrown while building the dialog,
                // falls back to the login screen; this activity is not finished on that path.
                try {
                    execute();
                } catch (Exception e) {
                    try {
                        Intent intent = new Intent(Activity_Start.this, Activity_Login.class);
                        startActivity(intent);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    e.printStackTrace();
                }
            }
        }, 500);//执行了500毫秒延时

        // The flag is read here before it is written just below, so the install query runs only on
        // the very first launch; every later launch reads "1".
        if (SharedPreferencesTools.getSignSP(Activity_Start.this, "isFirstInstall").equals("")) {
            OpenInstall.getInstall(new AppInstallAdapter() {
                @Override
                public void onInstall(AppData appData) {
                    String channel = appData.getChannel();
                    // The install channel is kept under channel_id in sp_userinfo, and the install
                    // data goes to the same store used for wake-up data.
                    SharedPreferencesTools.saveSignUserSP(Activity_Start.this, "sp_userinfo", "channel_id", "" + channel);
                    MyTools.storeOpeninstall(appData.getData(), Activity_Start.this);
                }
            });
        }

        SharedPreferencesTools.saveSignSP(Activity_Start.this, "isFirstInstall", "1");

        //SDK初始化
        if (Check.isMainProcess(Activity_Start.this)) {
            // Initialization runs only when Check.isMainProcess returns true, while the wake-up
            // query below runs regardless.
            OpenInstall.init(Activity_Start.this);
        }
        //处理唤醒参数
        OpenInstall.getWakeUp(getIntent(), wakeUpAdapter);
    }

    /**
     * Wake-up data from the launching intent is handed to MyTools.storeOpeninstall, the same path
     * used for install data.
     */
    AppWakeUpAdapter wakeUpAdapter = new AppWakeUpAdapter() {

        @Override
        public void onWakeUp(AppData appData) {
            MyTools.storeOpeninstall(appData.getData(), Activity_Start.this);

        }
    };

    public void execute() {
        // An empty isFirstInstallExecute flag means agree has not been pressed yet, so the dialog
        // is shown; once it holds "1", routing happens directly.
        if (SharedPreferencesTools.getSignSP(Activity_Start.this, "isFirstInstallExecute").equals("")) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View halfTemplateView = inflater.inflate(R.layout.dialog_start, null);
            final Dialog templateDialog = DialogTools.show(this, halfTemplateView);
            // If DialogTools returns no dialog, execute returns without routing and this screen
            // stays open.
            if (templateDialog == null) {
                return;
            }

            // Not cancelable, so back presses and outside taps cannot dismiss it; only the two
            // buttons close it.
            templateDialog.setCancelable(false);

            TextView tvCont = halfTemplateView.findViewById(R.id.tvCont);
            tvCont.append(getResources().getString(R.string.start_dialog_context));

            // The span covers the whole six-character text, index 0 to 6, so a tap anywhere on
            // 《服务协议》 triggers it.
            SpannableString spannableString = new SpannableString("《服务协议》");
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Draws the link purple with no underline in place of the default link style.
                    ds.setColor(getResources().getColor(R.color.purple));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View view) {
                    // The tap is ignored unless Check.isFastTowClick returns true.
                    if (!Check.isFastTowClick()) {
                        return;
                    }

                    try {
                        /**
                         * 获取协议地址
                         * */
                        LoginUtils.getProtocolUrl(Activity_Start.this, new ProtocolUrlListener() {
                            @Override
                            public void Complete(String Url) {
                                if (Url != null && !Url.equals("")) {
                                    Intent intent = new Intent(Activity_Start.this, Activity_H5_Click.class);
                                    intent.putExtra("Url", Url);
                                    startActivity(intent);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            tvCont.append(spannableString);
            tvCont.append("和");

            SpannableString spannableString1 = new SpannableString("《隐私政策》");
            // Same span setup as the service agreement, except that the privacy-policy URL is
            // fetched through getHideUrl.
            spannableString1.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.purple));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View view) {
                    if (!Check.isFastTowClick()) {
                        return;
                    }

                    try {
                        /*获取隐私政策地址*/
                        LoginUtils.getHideUrl(Activity_Start.this, new HideUrlListener() {
                            @Override
                            public void Complete(String Url) {
                                if (Url != null && !Url.equals("")) {
                                    Intent intent = new Intent(Activity_Start.this, Activity_H5_Click.class);
                                    intent.putExtra("Url", Url);
                                    startActivity(intent);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 0, spannableString1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            tvCont.append(spannableString1);

            tvCont.append("了解详细信息。如你同意，请点击“同意”开始接受我们的服务。");
            //点击需要添加，否则点击无效
            tvCont.setMovementMethod(LinkMovementMethod.getInstance());
            tvCont.setHighlightColor(getResources().getColor(android.R.color.transparent)); //文字点击后的背景颜色

            TextView tvBt0 = halfTemplateView.findViewById(R.id.tvBt0);
            tvBt0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining closes this screen without setting the flag, so the dialog appears
                    // again on the next launch.
                    templateDialog.dismiss();
                    finish();
                }
            });

            TextView tvBt1 = halfTemplateView.findViewById(R.id.tvBt1);
            tvBt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    templateDialog.dismiss();
                    // The flag is saved before routing, so an exception during routing still does
                    // not bring the dialog back next time.
                    SharedPreferencesTools.saveSignSP(Activity_Start.this, "isFirstInstallExecute", "1");
                    try {
                        startLoginStartActivity();
                    } catch (Exception e) {
                        try {
                            Intent intent = new Intent(Activity_Start.this, Activity_Login.class);
                            startActivity(intent);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        e.printStackTrace();
                    }
                }
            });
        } else {
            try {
                // Agreement was given on an earlier launch: route directly, falling back to login
                // on any exception.
                startLoginStartActivity();
            } catch (Exception e) {
                try {
                    startActivity(new Intent(this, Activity_Login.class));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                e.printStackTrace();
            }
        }
    }

    private void startLoginStartActivity() {
        // With no saved user id the login screen opens.
        if (SharedPreferencesTools.getSP(this, "sp_userinfo", "id").equals("")) {
            Activity_Start.this.startActivity(new Intent(Activity_Start.this, Activity_Login.class));
            Activity_Start.this.finish();
        } else {
            // With a saved user but no network, a toast is shown and the login screen opens
            // instead of the main screen; in both branches this screen finishes.
            if (Check.isNetworkConnected(Activity_Start.this)) {
                Intent intent = new Intent(Activity_Start.this, Activity_main.class);
                if (pushData != null) {
                    // pushData is attached under "extra" only when a push has already been parsed.
                    intent.putExtra("extra", pushData);
                }
                Activity_Start.this.startActivity(intent);
            } else {
                ToastUtil.show("请检查网络");
                Activity_Start.this.startActivity(new Intent(Activity_Start.this, Activity_Login.class));
            }
            Activity_Start.this.finish();
        }
    }

    /**
     * 接受推送过来的参数
     */
    @Override
    public void onMessage(Intent intent) {
        // A null intent skips super.onMessage and leaves message empty, so nothing is parsed.
        String message = "";
        if (intent != null) {
            super.onMessage(intent);
            message = intent.getStringExtra("body");
        }

        try {
            // The body is JSON whose "extra" field holds a JSON string. optString returns "" when
            // the field is absent, and Gson yields null for that, leaving pushData null.
            if (message != null && !message.equals("")) {
                JSONObject jsonObject = new JSONObject(message);
                String paramStr = jsonObject.optString("extra");
                this.pushData = new Gson().fromJson(paramStr, pushInfo.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback, which cancels the delayed execute if the
        // screen closes within 500 ms.
        startHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
