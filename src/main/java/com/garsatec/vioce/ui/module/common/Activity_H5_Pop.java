/*
 * Shows a web page in a pop-up sized from the intent's width and height, and turns custom-scheme
 * links into native screens or share dialogs. initData reads the Url, width and height extras,
 * then setWebView loads the page or handles a custom-scheme start URL directly, setListener wires
 * the close button, and setWH sizes the pop-up. Links the page follows pass through the
 * WebViewClient: custom-scheme links are parsed into h5Info with Gson and dispatched by setH5Page,
 * the start URL is reloaded in place, and any other URL goes to SetEncrypt.setH5Page. Back
 * navigation walks web history before closing, and finish drops the exit animation.
 */
package com.garsatec.vioce.ui.module.common;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.entity.H5Info;
import com.garsatec.vioce.interfaces.ActionSelectListener;
import com.garsatec.vioce.msg.IntoChatTools;
import com.garsatec.vioce.tools.common.CustomActionWebView;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;
import com.garsatec.vioce.tools.common.GetPar;
import com.garsatec.vioce.tools.common.IdentificationTools;
import com.garsatec.vioce.tools.common.SetEncrypt;
import com.garsatec.vioce.tools.common.ShareUtils;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.tools.find.dongtai.DialogUtil;
import com.garsatec.vioce.tools.home.chatroom.ChatRoomTools;
import com.garsatec.vioce.ui.module.find.Activity_FindPublish;
import com.garsatec.vioce.ui.module.find.Activity_Rank_New;
import com.garsatec.vioce.ui.module.home.Activity_Search;
import com.garsatec.vioce.ui.module.home.Activity_UserHome;
import com.garsatec.vioce.ui.module.home.chatroom.Activity_ChatRoom_Create;
import com.garsatec.vioce.ui.module.my.account.Activity_MyDiamond;
import com.garsatec.vioce.ui.module.my.account.Activity_MyIncome;
import com.garsatec.vioce.ui.module.my.account.Activity_Recharge_Diamond;
import com.garsatec.vioce.ui.module.my.set.Activity_AccountBinding;
import com.garsatec.vioce.ui.module.my.set.Activity_BlackList;
import com.garsatec.vioce.ui.module.my.set.Activity_FixPassWord;
import com.garsatec.vioce.ui.module.my.set.Activity_MySet;
import com.garsatec.vioce.ui.module.my.set.Activity_UserSeting;

import java.util.ArrayList;

public class Activity_H5_Pop extends BaseActivity {

    /**
     * Start address from the Url extra; the WebViewClient compares followed links against it to
     * decide whether to reload here.
     */
    private String url;
    /**
     * Last payload parsed from a custom-scheme URL; each such link overwrites it and setH5Page
     * reads it.
     */
    private H5Info h5Info;
    /**
     * Share bottom sheet and its views, replaced each time showMyDialog runs.
     */
    private Dialog dialog;
    private View inflate;
    private LinearLayout ll_weixin;
    private LinearLayout ll_friend;
    private LinearLayout ll_qq;
    private TextView tv_cancelShare;
    /**
     * Content size from the width and height extras; setWH uses only their ratio.
     */
    private double width,height;
    /**
     * Package-private rather than private so the view injector can assign it directly.
     */
    @InjectView(R.id.webView)
    CustomActionWebView webView;
    @InjectView(R.id.rlClose)
    RelativeLayout rlClose;
    @InjectView(R.id.rlPop)
    RelativeLayout rlPop;
    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Each extra is optional; a missing one leaves the field at its default, null or 0.0, and
        // a width or height that is not a number makes Double.parseDouble throw
        // NumberFormatException.
        if (intent.getStringExtra("Url") != null) {
            url = intent.getStringExtra("Url");
        }
       if (intent.getStringExtra("width")!=null){
           width = Double.parseDouble(intent.getStringExtra("width"));
       }
        if (intent.getStringExtra("height")!=null){
            height = Double.parseDouble(intent.getStringExtra("height"));
        }
        // A custom-scheme start URL is dispatched inside setWebView, before sizing; setWH still
        // runs afterwards even when finish was called there.
        setWebView();
        setListener();
        setWH();
    }

    private void setWH() {
        // The pop-up is three quarters of the screen width and keeps the content's aspect, e.g. a
        // 1080 px screen with width 300 and height 400 gives 810 px wide and 400/300 × 810 = 1080
        // px high.
        double phoneW = GetPar.getPhoneW()*0.75;
        double phoneH = (height/width)*phoneW;

        // The casts rely on rlPop sitting in a RelativeLayout and the web view in a FrameLayout;
        // another parent type makes them throw ClassCastException.
        RelativeLayout.LayoutParams params  = (RelativeLayout.LayoutParams) rlPop.getLayoutParams();
        params.width= (int) phoneW;
        params.height= (int) phoneH;
        rlPop.setLayoutParams(params);

        FrameLayout.LayoutParams params2  = (FrameLayout.LayoutParams) webView.getLayoutParams();
        // The web view gets the same pixel size as the pop-up container, so the page fills it
        // exactly.
        params2.width = params.width;
        params2.height = params.height;
        webView.setLayoutParams(params2);
    }

    private void setListener(){
        // The close button ends the activity through the overridden finish, so no exit animation
        // plays.
        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setWebView() {
        webView.setVisibility(View.VISIBLE);

        // An empty action list is given to the custom web view before its JavaScript interface is
        // linked.
        ArrayList<String> list = new ArrayList<>();

        webView.setActionList(list);
        webView.linkJSInterface();

        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);

        // JavaScript and DOM storage are turned on so the page's scripts can run and keep local
        // storage.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A start URL with the custom scheme is never loaded; the text after the prefix is parsed
        // as JSON into H5Info and dispatched at once, e.g. {"activity":"rank"} opens the ranking
        // screen and then closes this pop-up.
        if (url.contains("chengzi://webview?")) {
            String page = url.replace("chengzi://webview?", "");
            h5Info = mGson.fromJson(page, H5Info.class);
            setH5Page();
            // Only a sharePage payload keeps the pop-up open; any other payload, or none when Gson
            // yields null, closes it after dispatch.
            if (h5Info == null || !"sharePage".equals(h5Info.activity)) {
                finish();
            }
        } else {
            webView.loadUrl(url);
        }
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("chengzi://webview?")) {
                    String page = url.replace("chengzi://webview?", "");
                    h5Info = mGson.fromJson(page, H5Info.class);
                    setH5Page();
                    return true;
                }
                if (Activity_H5_Pop.this.url.equals(url)) {
                    webView.loadUrl(url);
                } else if (SharedPreferencesTools.getSP(mContext, "sp_userinfo", "shop_url").equals(url)) {
                    SetEncrypt.setH5Page(mContext, url, "2");
                } else {
                    SetEncrypt.setH5Page(mContext, url, "0");
                }
                return true;
            }
        });

        // Text-selection actions copy the selected text to the system clipboard and show a toast;
        // the action title is ignored.
        webView.setActionSelectListener(new ActionSelectListener() {
            @Override
            public void onClick(String title, String SelectText) {
                ToastUtil.show("复制成功");
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(SelectText);
            }
        });
    }


    /**
     * description: 处理H5业务
     */
    private void setH5Page() {
        // h5Info can be null when Gson yields no object, and then nothing is dispatched. The names
        // are compared in order and only the first matching branch runs; an unknown name starts
        // nothing.
        if (h5Info != null) {
            if (h5Info.activity.equals("index")) {
                // An event is posted on the app's event bus before Activity_main is started, so
                // index and myHome differ only in the event code they send.
                EventBusUtil.sendEvent(new Event<>(1048642));
                startActivity(new Intent(mContext, Activity_main.class));
            } else if (h5Info.activity.equals("seller")) {
                startActivity(new Intent(mContext, Activity_UserHome.class)
                        .putExtra("seller_id", "" + h5Info.seller_id));
            } else if (h5Info.activity.equals("chatRoom")) {

                ChatRoomTools.startChatRoomActivity(this,null,h5Info.room_id);

            } else if (h5Info.activity.equals("talk")) {
                // An is_gift of "1" passes "1" to goChat; any other value, null included, passes
                // "0".
                if (h5Info.is_gift!=null&&h5Info.is_gift.equals("1")){
                    IntoChatTools.goChat(mContext, h5Info.perfect_number,"1");
                }else {
                    IntoChatTools.goChat(mContext, h5Info.perfect_number,"0");
                }
            } else if (h5Info.activity.equals("myHome")) {
                EventBusUtil.sendEvent(new Event<>(1048641));
                startActivity(new Intent(mContext, Activity_main.class));
            } else if (h5Info.activity.equals("myHome")) {
                EventBusUtil.sendEvent(new Event<>(1048641));
                startActivity(new Intent(mContext, Activity_main.class));
            } else if (h5Info.activity.equals("myDiamond")) {
                startActivity(new Intent(mContext, Activity_MyDiamond.class));
            } else if (h5Info.activity.equals("diamondRecharge")) {
                startActivity(new Intent(mContext, Activity_Recharge_Diamond.class));
            } else if (h5Info.activity.equals("myWage")) {
                startActivity(new Intent(mContext, Activity_MyIncome.class));
            } else if (h5Info.activity.equals("myFreed")) {
                // myFreed, dressUp, level, aboutUs, buyLog and webDetail all just open the
                // payload's url through SetEncrypt.setH5Page with flag "0".
                SetEncrypt.setH5Page(mContext, h5Info.url, "0");
            } else if (h5Info.activity.equals("dressUp")) {
                SetEncrypt.setH5Page(mContext, h5Info.url, "0");
            } else if (h5Info.activity.equals("level")) {
                SetEncrypt.setH5Page(mContext, h5Info.url, "0");
            } else if (h5Info.activity.equals("setting")) {
                startActivity(new Intent(mContext, Activity_MySet.class));
            } else if (h5Info.activity.equals("binding")) {
                startActivity(new Intent(mContext, Activity_AccountBinding.class));
            } else if (h5Info.activity.equals("blackList")) {
                startActivity(new Intent(mContext, Activity_BlackList.class));
            } else if (h5Info.activity.equals("aboutUs")) {
                SetEncrypt.setH5Page(mContext, h5Info.url, "0");
            } else if (h5Info.activity.equals("sharePage")) {
                // A type of "1" uses the shared DialogUtil share dialog; any other type, null
                // included, shows this activity's own bottom sheet. Title and content go through
                // ShareUtils.UTFcode in both cases.
                if (h5Info.type!=null&&h5Info.type.equals("1")){
                    DialogUtil.getInstance().showShareDialog(mContext,h5Info.image, ShareUtils.getInstance().UTFcode(h5Info.title),ShareUtils.getInstance().UTFcode(h5Info.content),h5Info.share_url);
                }else{
                    showMyDialog(h5Info);
                }
            } else if (h5Info.activity.equals("rank")) {
                startActivity(new Intent(mContext, Activity_Rank_New.class));
            } else if (h5Info.activity.equals("buyLog")) {
                SetEncrypt.setH5Page(mContext, h5Info.url, "0");
            } else if (h5Info.activity.equals("videoinfo")) {
                startActivity(new Intent(mContext, Activity_Video_Play.class)
                        .putExtra("video_id", "" + h5Info.video_id));
            } else if (h5Info.activity.equals("addVideo")) {
                startActivity(new Intent(mContext, Activity_FindPublish.class));
            } else if (h5Info.activity.equals("message")) {
                // The type picks the position extra for Activity_main: "1", "2" or "3" pass the
                // same digit together with type "2", and any other value opens nothing.
                if (h5Info.type.equals("1")) {
                    Intent intent = new Intent(mContext, Activity_main.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("position", "1");
                    startActivity(intent);
                } else if (h5Info.type.equals("2")) {
                    Intent intent = new Intent(mContext, Activity_main.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("position", "2");
                    startActivity(intent);
                } else if (h5Info.type.equals("3")) {
                    Intent intent = new Intent(mContext, Activity_main.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("position", "3");
                    startActivity(intent);
                }
            } else if (h5Info.activity.equals("roomInfo")) {

                ChatRoomTools.startChatRoomActivity(this,null,h5Info.room_id);

            }else if (h5Info.activity.equals("add_room")){
                startActivity(new Intent(mContext, Activity_ChatRoom_Create.class));
            }else if (h5Info.activity.equals("webDetail")) {
                SetEncrypt.setH5Page(mContext, h5Info.url, "0");
            }else if (h5Info.activity.equals("userInfo")) {
                startActivity(new Intent(mContext,Activity_UserSeting.class));
            }else if (h5Info.activity.equals("verified")) {
                 // Calls IdentificationTools.sendSMHttp with this activity and null instead of
                 // starting a screen.
                 IdentificationTools.sendSMHttp(this,null);
            }else if (h5Info.activity.equals("changePassword")) {
               startActivity(new Intent(mContext, Activity_FixPassWord.class));
            }else if (h5Info.activity.equals("search")) {
                startActivity(new Intent(mContext,Activity_Search.class));
            }else if (h5Info.activity.equals("rank")) {
                startActivity(new Intent(mContext,Activity_Search.class));
            }
        }
    }

    /**
     * 自定义分享dialog
     * @param info 分享链接内容
     */
    public  void  showMyDialog(H5Info info){
        // Builds a new dialog on each call, and the view fields are looked up again from it, so
        // they always refer to the latest dialog.
        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_game_home_layout, null);
        // 将布局设置给Dialog
        dialog.setCanceledOnTouchOutside(true);// 点击外界可以取消
        dialog.setContentView(inflate);// 设置布局

        Window dialogWindow1 = dialog.getWindow();

        // The window attributes are changed after setContentView and applied before show, so the
        // sheet opens at the bottom edge across the full screen width.
        WindowManager.LayoutParams lp1 = dialogWindow1.getAttributes();

        lp1.gravity = Gravity.BOTTOM;// 底部

        lp1.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度
        dialogWindow1.setAttributes(lp1);
        dialog.show();// 显示对话框

        // The views are found through the dialog because the inflated layout is its content view.
        ll_weixin = (LinearLayout) dialog.findViewById(R.id.ll_weixin);
        ll_friend = (LinearLayout) dialog.findViewById(R.id.ll_friend);
        ll_qq = (LinearLayout) dialog.findViewById(R.id.ll_qq);
        tv_cancelShare = (TextView) dialog.findViewById(R.id.tv_cancel);
        setViews(info);
        tv_cancelShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }


    /**
     * The three buttons share the same image, title, content and link and differ only in the
     * platform name passed to ShareUtils, with the same flag "0" for all. None of them dismisses
     * the dialog.
     */
    private void setViews (final H5Info info){
        ll_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtils.getInstance().shareUtils(mContext,Wechat.NAME,info.image,ShareUtils.getInstance().UTFcode(info.title),ShareUtils.getInstance().UTFcode(info.content),info.share_url,"0");
            }
        });
        ll_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtils.getInstance().shareUtils(mContext,  WechatMoments.NAME,info.image,ShareUtils.getInstance().UTFcode(info.title),ShareUtils.getInstance().UTFcode(info.content),info.share_url,"0");
            }
        });
        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtils.getInstance().shareUtils(mContext,  QQ.NAME,info.image,ShareUtils.getInstance().UTFcode(info.title),ShareUtils.getInstance().UTFcode(info.content),info.share_url,"0");
            }
        });

    }

    /**
     * Handles rlBack: steps back in web history while there is any, otherwise closes the pop-up;
     * other ids are ignored.
     */
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.rlBack:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only when the page has history; otherwise the default handling
        // runs, which closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check guards the custom web view's dismissAction call against a field already
        // cleared by onDestroy.
        if (webView != null) {
            webView.dismissAction();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy, and the field is cleared so the released WebView
        // is no longer referenced; any exception is only printed, so teardown still completes.
        try {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected int initLayout() {
        // Layout resource id handed to BaseActivity for this screen.
        return R.layout.activity_h5_pop;
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations right after finish closes the pop-up without a transition;
        // the close button and doClick both end up here.
        overridePendingTransition(0, 0);

    }
}
