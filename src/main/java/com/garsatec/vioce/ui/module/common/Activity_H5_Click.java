/*
 * Shows a web page inside the app and lets that page drive native screens, payments and sharing.
 * initData reads the url, page type and room id from the launching intent, then runs setView,
 * setWebView and setListener in that order. setWebView configures the CustomActionWebView,
 * installs the chrome and page clients, and loads the url. Navigations pass through
 * shouldOverrideUrlLoading: links in the custom webview scheme are parsed as JSON into an H5Info
 * and dispatched by setH5Page, payment-app links are handed to an installed app, and other pages
 * stay in the view. Scripts call back through the AndroidtoJs bridge, whose account, key and
 * payment calls first compare the host of pageUrl with the host of the opened url.
 */
package com.garsatec.vioce.ui.module.common;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.chinapnr.android.adapay.AdaPay;
import com.chinapnr.android.adapay.bean.PayResult;
import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.entity.H5Info;
import com.garsatec.vioce.interfaces.ActionSelectListener;
import com.garsatec.vioce.msg.IntoChatTools;
import com.garsatec.vioce.tools.common.CustomActionWebView;
import com.garsatec.vioce.tools.common.DanMuUtils;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;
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
import com.garsatec.vioce.ui.module.my.account.Activity_WithDrawal;
import com.garsatec.vioce.ui.module.my.set.Activity_AccountBinding;
import com.garsatec.vioce.ui.module.my.set.Activity_BlackList;
import com.garsatec.vioce.ui.module.my.set.Activity_FixPassWord;
import com.garsatec.vioce.ui.module.my.set.Activity_MySet;
import com.garsatec.vioce.ui.module.my.set.Activity_UserSeting;
import com.garsatec.vioce.zfbapi.ZFBPay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fields used below but not declared here, such as mContext and mGson, are inherited from
 * BaseActivity.
 */
public class Activity_H5_Click extends BaseActivity {

    /**
     * These view fields are filled by the generated injector from the layout, and set to null by
     * its reset.
     */
    @InjectView(R.id.tvTitle)
    TextView tvTitle;        //标题
    @InjectView(R.id.tv_reload)
    TextView tv_reload;//重新加载
    @InjectView(R.id.tv_commit)
    TextView tv_commit;//刷新
    @InjectView(R.id.ll_commit)
    LinearLayout ll_commit;//刷新
    @InjectView(R.id.webView)
    CustomActionWebView webView;
    @InjectView(R.id.include)
    View include;
    @InjectView(R.id.include_noHttp)
    View include_noHttp;
    @InjectView(R.id.includeDanMu)
    View includeDanMu;   //弹幕view
    @InjectView(R.id.rlBack)
    RelativeLayout rlBack;//顶部返回
    @InjectView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Replaced by a new instance on every run of setWebView.
     */
    private DanMuUtils danMuUtils;
    /**
     * Comes from the intent's Url extra and stays null when that extra is absent. setWebView and
     * receiveEvent load it, and fromOpenedSite uses its host as the reference.
     */
    private String url;
    /**
     * Keeps "0" unless the intent supplies a type. "2" shows the refresh bar. onDestroy sends a
     * different event for "1" and for "2". The value is also passed as the last argument of each
     * share call in setViews.
     */
    private String type = "0";//页面类型，2 时可刷新
    /**
     * Returned to scripts by getRoomId. Stays null when the intent has no room_id extra.
     */
    private String room_id;  //房间id

    /**
     * dialog, inflate and the share views below belong to the latest bottom sheet and are
     * reassigned on each showMyDialog call.
     */
    private Dialog dialog;
    private View inflate;
    private LinearLayout ll_weixin, ll_friend, ll_qq;
    private TextView tv_cancelShare;
    /**
     * Holds the last custom-scheme payload parsed in shouldOverrideUrlLoading. setH5Page reads it
     * straight afterwards.
     */
    private H5Info h5Info;
    /**
     * Written in onPageStarted on the UI thread and read by the bridge methods, which WebView
     * calls on its own background thread. volatile makes the newest value visible to those calls.
     */
    private volatile String pageUrl; //当前显示的页面，js接口只对打开时的站点开放

    @Override
    protected int initLayout() {
        return R.layout.activity_h5_click;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        // Both refresh codes reload the original url rather than the page now showing, which takes
        // the view back to its start page. The null checks cover events that arrive before
        // initData or after onDestroy has cleared webView.
        switch (event.getCode()) {
            case 1048644://修改时刷新页面
            case 1048664://修改时刷新页面
                if (url != null && webView != null) {
                    webView.loadUrl(url);
                }
                break;
            case 1048704:   //刷新弹幕
                if (danMuUtils != null)
                    danMuUtils.setDanMu();
                break;
        }
    }

    @Override
    protected void initData() {
        // Each extra is copied only when present. Missing extras leave type at "0" and url and
        // room_id at null.
        Intent intent = getIntent();
        //网页地址
        if (intent.getStringExtra("Url") != null) {
            url = intent.getStringExtra("Url");
        }
        //网页类型
        if (intent.getStringExtra("type") != null) {
            type = intent.getStringExtra("type");
        }
        if (intent.getStringExtra("room_id") != null) {
            room_id = intent.getStringExtra("room_id");
        }

        //设置view
        setView();
        //初始化webView
        setWebView();
        //设置监听
        setListener();
    }

    /**
     * type cannot be null here, because initData copies the extra only when it is non-null. Any
     * value other than "2" hides the refresh bar.
     */
    private void setView() {
        rlBack.setVisibility(View.VISIBLE);
        if (type.equals("2")) {
            //游戏可刷新
            tv_commit.setText("刷新");
            ll_commit.setVisibility(View.VISIBLE);
        } else {
            ll_commit.setVisibility(View.GONE);
        }
    }

    /**
     * Also runs again from the reload text and the refresh bar. Each call builds a new DanMuUtils,
     * turns the error view back into the web view, re-registers the bridge and both clients, and
     * loads url from the start.
     */
    private void setWebView() {
        //公聊弹幕显示
        danMuUtils = new DanMuUtils(this, includeDanMu);
        danMuUtils.setDanMu();
        webView.setVisibility(View.VISIBLE);
        include_noHttp.setVisibility(View.GONE);
        // The selection menu offers a single copy item. Its click arrives in the
        // ActionSelectListener set at the end of this method.
        List<String> strings = new ArrayList<>();
        strings.add("复制");
        webView.setActionList(strings);
        webView.linkJSInterface();
        // 设置可以支持缩放
        webView.getSettings().setBuiltInZoomControls(true);
        // 不显示WebView内置的缩放控件
        webView.getSettings().setDisplayZoomControls(false);
        // The test is strictly greater than 21, so API 21 itself keeps the default mixed-content
        // behaviour.
        if (Build.VERSION.SDK_INT > 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 加载网络图片，并允许执行js代码
        webView.getSettings().setBlockNetworkImage(false);
        // JavaScript has to be enabled for the page to reach the app object registered on the next
        // line.
        webView.getSettings().setJavaScriptEnabled(true);
        // 设置此方法，在js中调用window.app.***方法
        webView.addJavascriptInterface(new AndroidtoJs(), "app");
        // 开启DOM存储
        webView.getSettings().setDomStorageEnabled(true);
        // 设置Web视图
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (title != null) {
                    // A title containing 404 or the server error text counts as a failed load. It
                    // shows the no-network view instead of setting the title.
                    if (title.contains("404") || title.contains("SystemNews Error")) {
                        showErrorPage();
                    } else {
                        tvTitle.setText(title);
                    }
                }
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar is hidden once loading reaches 100. Below that, each step only moves its
                // progress.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }

        });
        webView.loadUrl(url);
        // 设置WebView的客户端
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link in this scheme carries a JSON object after the prefix. For example, the
                // prefix followed by {"activity":"rank"} becomes an H5Info whose activity is rank,
                // and setH5Page opens the rank screen. Returning true stops the WebView from
                // loading the link itself.
                if (url.contains("chengzi://webview?")) {
                    h5Info = mGson.fromJson(url.replace("chengzi://webview?", ""), H5Info.class);
                    setH5Page();
                    return true;
                }
                // Links that are not payment-app links: https links are loaded again by hand with
                // a Referer header and consumed, and anything else falls to the default handling,
                // which returns false and lets the WebView load it.
                if (!url.startsWith("weixin://wap/pay?") && !url.startsWith("alipay")) {
                    if (url.startsWith("https")) {
                        HashMap<String, String> header = new HashMap<String, String>();
                        header.put("Referer", "http://www.shandw.com");
                        // A loadUrl call made here does not come back through
                        // shouldOverrideUrlLoading. The new load still reaches onPageStarted, so
                        // pageUrl follows it.
                        webView.loadUrl(url, header);
                        return true;
                    }
                    //局部加载
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    try {
                        // The link is opened only when isInstalled finds one of the matching
                        // packages. A missing app, or any exception while launching (for example,
                        // no activity for the scheme), shows the same install hint. The link is
                        // consumed in every one of these cases.
                        boolean hasApplication = false;
                        if (url.startsWith("weixin://wap/pay?")) {
                            String packageName = "com.tencent.mm";
                            hasApplication = isInstalled(mContext, packageName);
                        } else {
                            String packageNameAlipay = "com.alipay.android.app";
                            String packageNameAlipay2 = "com.eg.android.AlipayGphone";
                            hasApplication = isInstalled(mContext, packageNameAlipay) || isInstalled(mContext, packageNameAlipay2);
                        }
                        if (hasApplication) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        } else {
                            Toast.makeText(mContext, "客官，请先安装支付App哦~", Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mContext, "客官，请先安装支付App哦~", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String ul, Bitmap favicon) {
                // Runs for each main-page load, including redirects and links followed inside the
                // page. This keeps the bridge's host check tied to what is showing now.
                pageUrl = ul;
                super.onPageStarted(view, ul, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String ul) {
                super.onPageFinished(view, ul);
            }

            // Receives main-page failures. On newer platforms, the default body of the
            // request-based overload below also forwards main-frame errors here. showErrorPage can
            // therefore run twice, which only sets the same visibilities again.
            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                //没有网络或者找不到网页
                showErrorPage();
            }

            @Override
            public void onReceivedError(WebView webview, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webview, request, error);
                //没有网络或者找不到网页
                if (request.isForMainFrame()) {
                    showErrorPage();
                }
            }
        });

        //监听选中了webView中的那一项
        webView.setActionSelectListener(new ActionSelectListener() {

            @Override
            public void onClick(final String title, final String selectText) {
                // The menu holds only the copy item, so every action puts the selected text on the
                // clipboard.
                ToastUtil.show("复制成功");
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cm.setText(selectText);
            }
        });
    }

    /**
     * 判断应用是否已经安装
     *
     * @param context     上下文
     * @param packageName 包名
     * @return 是否安装
     */
    public boolean isInstalled(Context context, String packageName) {
        // Scans the whole list of installed packages; flag 0 asks for no extra package details. A
        // null list counts as not installed.
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 供js调用的接口
     */
    public class AndroidtoJs {

        /**
         * 页面是否来自打开时的站点（点进别的站点后，账号、密钥和支付都不给）
         */
        private boolean fromOpenedSite() {
            // Reads pageUrl once into a local, so the null check and the parse see the same value
            // even if onPageStarted changes it in the meantime. A page on the opened url's host
            // passes, whatever its path. A page on another host fails, as does the case where no
            // page has started yet (pageUrl null) or the opened url has no host.
            String page = pageUrl;
            String host = Uri.parse(url).getHost();
            return page != null && host != null && host.equals(Uri.parse(page).getHost());
        }

        @JavascriptInterface
        public String getUserAccount() {
            // Scripts from other hosts get null instead of the stored account.
            if (!fromOpenedSite())
                return null;
            return SharedPreferencesTools.getSP(mContext, "sp_userinfo", "account");
        }

        @JavascriptInterface
        public String getAppKey() {
            if (!fromOpenedSite())
                return null;
            return SharedPreferencesTools.getSP(mContext, "sp_userinfo", "app_key");
        }

        @JavascriptInterface
        public String getRoomId() {
            return room_id;
        }

        @JavascriptInterface
        public void pageJumpRecharge() {
            //跳转充值
            startActivity(new Intent(mContext, Activity_Recharge_Diamond.class));
        }

        @JavascriptInterface
        public void pageJumpPokerPay(String amount, String payCode) {
            // Pages from other hosts are ignored before anything is stored. The saved style
            // "sp_paytype_rechareg" is what the adaPay callback later checks in order to send its
            // recharge event and switch the style back.
            if (!fromOpenedSite())
                return;
            //记录支付类型为充值
            SharedPreferencesTools.saveSignSP(mContext, "sp_pay_style", "sp_paytype_rechareg");
            // A payCode other than the two listed does nothing, even though the style has already
            // been saved. amount + "" leaves a string unchanged and turns null into "null".
            if (payCode.equals("raw_alipay")) {
                //支付宝支付
                ZFBPay.pay(mContext, amount + "");
            } else if (payCode.equals("adapay_alipay")) {
                //汇付支付
                adaPay(amount + "");
            }
        }

        @JavascriptInterface
        public void goShare(String url, String title, String content, String image) {
            // Inside this method, the url parameter shadows the activity's url field. Title and
            // content go through UTFcode; image and url are passed as they are.
            DialogUtil.getInstance().showShareDialog(mContext, image, ShareUtils.getInstance().UTFcode(title), ShareUtils.getInstance().UTFcode(content), url);
        }

        @JavascriptInterface
        public void goCheckout(String code,String amount) {
            //type 1 支付宝 2 微信提现
            Intent intent = new Intent(mContext, Activity_WithDrawal.class);
            intent.putExtra("type", "" + amount);
            intent.putExtra("money", "" + code);
            startActivity(intent);
        }
    }

    /**
     * 汇付支付
     *
     * @param orderInfo 支付参数
     */
    public void adaPay(String orderInfo) {
        // When called from pageJumpPokerPay, orderInfo is only the amount string. A result code of
        // "0000" counts as success. The stored sp_pay_style then picks the event: "sp_paytype_pay"
        // sends one code, and "sp_paytype_rechareg" sends another and resets the style to
        // "sp_paytype_pay", so a later purchase is not treated as a recharge. Any other style gets
        // only the toast.
        AdaPay.doPay(this, orderInfo, (PayResult payResult) -> {
            if (payResult.getResultCode().equals("0000")) {//支付成功
                ToastUtil.show("支付成功");
                String sp_pay_style = SharedPreferencesTools.getSignSP(mContext, "sp_pay_style");
                if (sp_pay_style.equals("sp_paytype_pay")) {//钻石购买   发送微信支付宝购买成功消息
                    EventBusUtil.sendEvent(new Event(1048578));//广播消息通知（微信、阿里、钱包）
                } else if (sp_pay_style.equals("sp_paytype_rechareg")) {//钻石充值
                    SharedPreferencesTools.saveSignSP(mContext, "sp_pay_style", "sp_paytype_pay");
                    EventBusUtil.sendEvent(new Event(1048614));
                }
            } else {
                Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Only swaps visibility, so the page stays loaded underneath. setWebView, run from the reload
     * text or the refresh bar, makes the web view visible again.
     */
    private void showErrorPage() {
        webView.setVisibility(View.GONE);
        include_noHttp.setVisibility(View.VISIBLE);
    }

    /**
     * 根据h5Info跳转对应页面
     */
    private void setH5Page() {
        // Dispatches on h5Info.activity by exact, case-sensitive match, and only the first
        // matching branch runs. An activity value that matches no branch does nothing.
        if (h5Info != null) {
            if (h5Info.activity.equals("index")) {
                //主页
                EventBusUtil.sendEvent(new Event(1048642));
                startActivity(new Intent(mContext, Activity_main.class));
            } else if (h5Info.activity.equals("seller")) {
                //跳转用户主页
                startActivity(new Intent(mContext, Activity_UserHome.class).putExtra("seller_id", "" + h5Info.seller_id));
            } else if (h5Info.activity.equals("chatRoom")) {
                //跳转进房
                ChatRoomTools.startChatRoomActivity(this, null, h5Info.room_id);
            } else if (h5Info.activity.equals("talk")) {
                //聊天
                if (h5Info.is_gift != null && (h5Info.is_gift.equals("1"))) {
                    // An is_gift of "1" passes "1". Any other value, or a missing one, passes "0".
                    IntoChatTools.goChat(mContext, h5Info.perfect_number, "1");
                } else {
                    IntoChatTools.goChat(mContext, h5Info.perfect_number, "0");
                }
            } else if (h5Info.activity.equals("myHome")) {
                //我的
                EventBusUtil.sendEvent(new Event(1048641));
                startActivity(new Intent(mContext, Activity_main.class));
            } else if (h5Info.activity.equals("myHome")) {
                //我的
                EventBusUtil.sendEvent(new Event(1048641));
                startActivity(new Intent(mContext, Activity_main.class));
            } else if (h5Info.activity.equals("myDiamond")) {
                //我的钻石
                startActivity(new Intent(mContext, Activity_MyDiamond.class));
            } else if (h5Info.activity.equals("diamondRecharge")) {
                //钻石充值
                startActivity(new Intent(mContext, Activity_Recharge_Diamond.class));
            } else if (h5Info.activity.equals("myWage")) {
                //我的工资
                startActivity(new Intent(mContext, Activity_MyIncome.class));
            } else if (h5Info.activity.equals("myFreed")) {
                //我的解约申请
                SetEncrypt.setH5Page(mContext, h5Info.url, "0");
            } else if (h5Info.activity.equals("dressUp")) {
                //个人装扮
                SetEncrypt.setH5Page(mContext, h5Info.url, "0");
            } else if (h5Info.activity.equals("level")) {
                //H5等级
                SetEncrypt.setH5Page(mContext, h5Info.url, "0");
            } else if (h5Info.activity.equals("setting")) {
                //设置
                startActivity(new Intent(mContext, Activity_MySet.class));
            } else if (h5Info.activity.equals("binding")) {
                //账号绑定
                startActivity(new Intent(mContext, Activity_AccountBinding.class));
            } else if (h5Info.activity.equals("blackList")) {
                //黑名单
                startActivity(new Intent(mContext, Activity_BlackList.class));
            } else if (h5Info.activity.equals("aboutUs")) {   //关于我们 H5
                // The "aboutUs" branch works the same way as myFreed, dressUp, level, buyLog and
                // webDetail: each passes h5Info.url with "0" to SetEncrypt.setH5Page, with no
                // native screen of its own.
                SetEncrypt.setH5Page(mContext, h5Info.url, "0");
            } else if (h5Info.activity.equals("sharePage")) {  // 分享 H5
                // A type of "1" uses the shared share dialog. Any other value, including null,
                // builds the local bottom sheet through showMyDialog.
                if (h5Info.type != null && h5Info.type.equals("1")) {
                    DialogUtil.getInstance().showShareDialog(mContext, h5Info.image, ShareUtils.getInstance().UTFcode(h5Info.title), ShareUtils.getInstance().UTFcode(h5Info.content), h5Info.share_url);
                } else {
                    showMyDialog(h5Info);
                }
            } else if (h5Info.activity.equals("rank")) {  // 排行榜
                startActivity(new Intent(mContext, Activity_Rank_New.class));
            } else if (h5Info.activity.equals("buyLog")) { // 购买记录
                SetEncrypt.setH5Page(mContext, h5Info.url, "0");
            } else if (h5Info.activity.equals("videoinfo")) { // 视频详情
                startActivity(new Intent(mContext, Activity_Video_Play.class).putExtra("video_id", "" + h5Info.video_id));
            } else if (h5Info.activity.equals("addVideo")) { // 发布视频
                startActivity(new Intent(mContext, Activity_FindPublish.class));
            } else if (h5Info.activity.equals("message")) {  // 消息
                // Each listed value opens Activity_main with type "2" and a position equal to that
                // value. Values other than "1", "2" and "3" open nothing.
                if (h5Info.type.equals("1")) {//通知消息
                    Intent intent = new Intent(mContext, Activity_main.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("position", "1");
                    startActivity(intent);
                } else if (h5Info.type.equals("2")) {//聊天消息
                    Intent intent = new Intent(mContext, Activity_main.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("position", "2");
                    startActivity(intent);
                } else if (h5Info.type.equals("3")) {//粉丝消息
                    Intent intent = new Intent(mContext, Activity_main.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("position", "3");
                    startActivity(intent);
                }
            } else if (h5Info.activity.equals("roomInfo")) { // 语聊房间
                ChatRoomTools.startChatRoomActivity(this, null, h5Info.room_id);
            } else if (h5Info.activity.equals("add_room")) { // 创建语聊房
                startActivity(new Intent(mContext, Activity_ChatRoom_Create.class));
            } else if (h5Info.activity.equals("webDetail")) { // 网页详情
                SetEncrypt.setH5Page(mContext, h5Info.url, "0");
            } else if (h5Info.activity.equals("userInfo")) { // 用户资料
                startActivity(new Intent(mContext, Activity_UserSeting.class));
            } else if (h5Info.activity.equals("verified")) { // 实名认证
                IdentificationTools.sendSMHttp(this,null);
            } else if (h5Info.activity.equals("changePassword")) { // 修改密码
                startActivity(new Intent(mContext, Activity_FixPassWord.class));
            } else if (h5Info.activity.equals("search")) { //  搜索
                startActivity(new Intent(mContext, Activity_Search.class));
            } else if (h5Info.activity.equals("rank")) { //  排行
                startActivity(new Intent(mContext, Activity_Rank_New.class));
            }
        }
    }

    /**
     * Tapping the reload text reruns the whole setWebView setup, not just a reload.
     */
    private void setListener() {
        tv_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新加载
                setWebView();
            }
        });
    }

    public void showMyDialog(H5Info h5Info) {
        // Each call builds a fresh dialog and rebinds the share view fields, replacing those of
        // any earlier sheet.
        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_game_home_layout, null);
        dialog.setCanceledOnTouchOutside(true);// 可取消
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        // Bottom gravity with full width places the dialog as a sheet along the bottom edge. The
        // attributes are applied before show.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.gravity = Gravity.BOTTOM;// 底部
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        dialogWindow.setAttributes(lp);
        dialog.show();
        ll_weixin = (LinearLayout) dialog.findViewById(R.id.ll_weixin);
        ll_friend = (LinearLayout) dialog.findViewById(R.id.ll_friend);
        ll_qq = (LinearLayout) dialog.findViewById(R.id.ll_qq);
        tv_cancelShare = (TextView) dialog.findViewById(R.id.tv_cancel);
        setViews(h5Info);
        tv_cancelShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The three targets send the same payload and differ only in the platform name from the share
     * library. h5Info is captured from the parameter. The activity's type field is read when each
     * button is clicked.
     */
    private void setViews(H5Info h5Info) {
        ll_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //微信
                ShareUtils.getInstance().shareUtils(mContext, Wechat.NAME, h5Info.image, ShareUtils.getInstance().UTFcode(h5Info.title), ShareUtils.getInstance().UTFcode(h5Info.content), h5Info.share_url, type);
            }
        });
        ll_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //朋友圈
                ShareUtils.getInstance().shareUtils(mContext, WechatMoments.NAME, h5Info.image, ShareUtils.getInstance().UTFcode(h5Info.title), ShareUtils.getInstance().UTFcode(h5Info.content), h5Info.share_url, type);
            }
        });
        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //qq
                ShareUtils.getInstance().shareUtils(mContext, QQ.NAME, h5Info.image, ShareUtils.getInstance().UTFcode(h5Info.title), ShareUtils.getInstance().UTFcode(h5Info.content), h5Info.share_url, type);
            }
        });
    }

    /**
     * Back goes through WebView history first and closes the activity only when no history is
     * left. The refresh bar reruns setWebView.
     */
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                //返回
                if (webView.canGoBack()) {
                    //说明有返回界面
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.ll_commit:
                //刷新
                setWebView();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Follows the same rule as the back bar: the key moves back through page history while
        // there is some, otherwise it gets the default handling. Other keys always get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                //说明有返回页面
                webView.goBack();
                return true;
            } else
                return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any open selection menu when the screen leaves the foreground. webView is null
        // only after onDestroy has cleared it.
        if (webView != null) {
            //dismiss
            webView.dismissAction();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Types "1" and "2" each send their own event when the page closes. Any other type sends
        // nothing.
        if (type != null) {
            if (type.equals("1")) { //是否需要刷新
                EventBusUtil.sendEvent(new Event(1048648));
            } else if (type.equals("2")) {//是否需要刷新
                EventBusUtil.sendEvent(new Event(1048578));
            }
        }
        // Child views are removed before destroy. Clearing the field makes the null checks in
        // receiveEvent and onPause skip the destroyed view. Any exception during teardown is
        // printed instead of being thrown out of onDestroy.
        try {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
