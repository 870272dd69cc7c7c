/*
 * Tinker loads this Application subclass and hands its lifecycle to the SampleApplicationLike
 * delegate. The class also holds state that the whole process shares. onCreate sets up push,
 * notifications, WeChat registration, image loading, an HTTP response cache, a first-open timer,
 * the X5 web core, statistics, a bitmap cache, identity verification and OpenInstall. The static
 * context set there is what getContext and getThis return, so both are null until onCreate has
 * run. Voice-room code then uses paired start and close methods for the RTC engine, the RTM
 * client, MQTT and a floating view, and plain fields for danmaku, music and message state.
 */
package com.garsatec.vioce.common.manage;

import android.content.Context;
import android.net.http.HttpResponseCache;

import com.alibaba.security.rp.RPSDK;
import com.bumptech.glide.Glide;
import com.fm.openinstall.OpenInstall;
import com.garsatec.vioce.entity.ChatRoomData;
import com.garsatec.vioce.entity.MessageBean;
import com.garsatec.vioce.entity.WebSocketDanmaku;
import com.garsatec.vioce.interfaces.TimeCountListener;
import com.garsatec.vioce.msg.MsgInit;
import com.garsatec.vioce.tools.common.Check;
import com.garsatec.vioce.tools.common.LogUtil;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.biz.MqttRecvDemo;
import com.garsatec.vioce.tools.common.biz.MsgAgoraBiz;
import com.garsatec.vioce.tools.common.push.PushTools;
import com.garsatec.vioce.tools.common.time.TimeCount;
import com.garsatec.vioce.tools.home.agora.AgoraTools;
import com.garsatec.vioce.tools.home.agora.CreateRtcEngineTools;
import com.garsatec.vioce.ui.myview.MyNotification;
import com.garsatec.vioce.ui.myview.floatview.ChatRoomFloatView;
import com.mob.MobSDK;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.tencent.tinker.loader.app.TinkerApplication;
import com.zxy.tiny.Tiny;

import io.agora.rtc.RtcEngine;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MyApplication extends TinkerApplication {
    /**
     * Holds the application context, which for an Application is the instance itself; getThis
     * relies on that when it casts the context back to MyApplication.
     */
    private static Context mContext;
    private PushTools pushTools;
    public MyNotification myNotification;
    public IWXAPI mWxApi;
    public BitmapLruCache bitmapLruCache;

    public CreateRtcEngineTools createRtcEngineTools;
    private MsgAgoraBiz xingLinBiz;
    private MsgAgoraBiz msgAgoraBiz;
    private RtcEngine mRtcEngine;
    private RtmClient mRtmClient;
    private ChatRoomFloatView chatRoomFloatView;

    public MqttRecvDemo mqttRecvDemo;

    /**
     * This field is public, so callers can replace it or set it to null; addDanmakuLis rebuilds
     * the list when it finds null.
     */
    public List<WebSocketDanmaku> danmakuList = new ArrayList<>();
    public boolean isLoginMsg = false;
    public boolean xingLinStatus = false;
    public boolean openChatRoomActivity = false;
    /**
     * Starts true, and the timer in setFirstStartAppTime clears it once that timer finishes.
     */
    public boolean isFirstOpen = true;
    public boolean isWarningTone=false;

    /**
     * The music fields are strings, not booleans: "0" marks stopped or mic closed, and
     * setMusicStatus overwrites all four together.
     */
    private String musicStatus = "0";
    private String musicName = "";
    private String musicUrl = "";
    private String musicIsOpenMai = "0";
    private List<MessageBean> messageBeanList;
    public String roomId;
    private MsgInit msgInit;

    /**
     * The second argument is the class name Tinker instantiates as the delegate, so it must stay
     * in step with SampleApplicationLike if that class is renamed or moved.
     */
    public MyApplication() {
        super(7, "com.garsatec.vioce.common.manage.SampleApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }

    public String getToken() {
        return SharedPreferencesTools.getSignSP(this, "token");
    }

    public void setToken(String token) {
        // Null and empty tokens are ignored, so this method can never clear a stored token. It
        // writes through mContext, which is null before onCreate.
        if (token != null && !token.equals(""))
            SharedPreferencesTools.saveSignSP(mContext, "token", token);
    }

    /**
     * Despite the method name, this only stores the flag in openChatRoomActivity.
     */
    public void setGiftDanMu(boolean openChatRoomActivity) {
        this.openChatRoomActivity = openChatRoomActivity;
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // When the UI goes to the background the whole Glide memory cache is dropped. Glide still
        // trims by level afterwards, for every level including this one.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();
        }
        Glide.get(this).trimMemory(level);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Has to come first, because setToken, setSVGCache, RPSDK and getThis all depend on
        // mContext.
        mContext = getApplicationContext();
        pushTools = new PushTools();
        pushTools.initPush(this);
        myNotification = new MyNotification();
        registToWX();
        initImageLoader(this);
        createRtcEngineTools = new CreateRtcEngineTools();
        msgInit=new MsgInit();
        msgInit.initMsg(getApplicationContext());

        Tiny.getInstance().init(this);
        MobSDK.init(this);
        /**
         * SVG预加载
         */
        setSVGCache();
        /**
         * 计时
         */
        setFirstStartAppTime();
        /**
         * x5WebView
         */
        setX5Web();

        StatConfig.setDebugEnable(true);
        StatService.registerActivityLifecycleCallbacks(this);

        // Calculate the available memory of the app
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

        // Use 1/8th of the available memory for this memory cache.
        int cacheSize = maxMemory / 8;

        // For example, a 256 MB heap limit gives maxMemory 262144 KB and cacheSize 32768 KB, so
        // the size handed to the cache is in kilobytes.
        bitmapLruCache = new BitmapLruCache(cacheSize);

        //初始化实人认证SDK
        RPSDK.initialize(mContext);
        //初始化OpenInstall
        initOpenInstall();
    }

    private void initOpenInstall() {
        // Application.onCreate runs once in every process of the app, so this check keeps
        // OpenInstall to the main process only.
        if (Check.isMainProcess(this)) {
            OpenInstall.init(this);
        }
    }

    private void setX5Web() {
        // Both callbacks are empty, so nothing in the app waits for the X5 core to finish loading.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {

            }

            @Override
            public void onCoreInitFinished() {

            }
        };
        //x5内核初始化接口
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    private void setFirstStartAppTime() {
        // isFirstOpen becomes false when this timer finishes, so it reads true only during that
        // short window after startup.
        new TimeCount("second", 3000, 500, null, new TimeCountListener() {
            @Override
            public void onListenerFinish() {
                isFirstOpen = false;
            }
        }).start();
    }

    private void setSVGCache() {
        File httpCacheDir = new File(mContext.getCacheDir(), "http");
        // 128 * 1024 * 1024 is 134217728 bytes, which fits in an int before it widens to long.
        long httpCacheSize = 128 * 1024 * 1024;
        try {
            // Installs the platform HttpResponseCache under cacheDir/http for HttpURLConnection
            // requests across the app. If installation fails, the exception is only printed and
            // the app runs on without the cache.
            HttpResponseCache.install(httpCacheDir, httpCacheSize);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public List<WebSocketDanmaku> getDanmakuList() {
        // Returns the live list, not a copy, so changes made by callers are shared with every
        // other reader.
        return danmakuList;
    }

    public void addDanmakuLis(WebSocketDanmaku data) {
        if (danmakuList == null)
            danmakuList = new ArrayList<>();
        danmakuList.add(data);
    }

    public static Context getContext() {
        return mContext;
    }

    public static MyApplication getThis() {
        // Returns null if called before onCreate has set mContext.
        return (MyApplication) mContext;
    }

    public PushTools getPushTools() {
        return pushTools;
    }


    /**
     * The false argument turns off WeChat signature checking. The same app id string must be used
     * for both creation and registration.
     */
    private void registToWX() {
        //应用在微信开放平台上的AppID
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // 将该app注册到微信
        mWxApi.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * ImageLoader的初始化
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        // NORM_PRIORITY is 5, so loader threads run at priority 3, below the UI thread.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        // Keeps only one decoded size per image URI in the memory cache.
        config.denyCacheImageMultipleSizesInMemory();
        // Disk cache files are named by the MD5 of the image URI.
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // LIFO runs the most recently queued image first.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        ImageLoader.getInstance().init(config.build());
    }

    public RtcEngine getAgora() {
        // Null until startAgora runs, and null again after closeAgora.
        return mRtcEngine;
    }

    /**
     * Tears the voice session down in order. It detaches both listeners, leaves the channel and
     * drops the engine reference, destroys the floating view, closes the notification, and finally
     * marks music as stopped.
     */
    public void closeAgora() {
        if (createRtcEngineTools != null) {
            createRtcEngineTools.setmOnClickListerer(null);
            createRtcEngineTools.setmUserChangeOnClickListerer(null);
        }
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
            mRtcEngine = null;
        }

        if (chatRoomFloatView != null) {
            chatRoomFloatView.destroy();
            chatRoomFloatView = null;
        }
        if(myNotification!=null)
            myNotification.closNotification();
        // Sets both status and mic flag to "0" while keeping the last track name and url.
        setMusicStatus("0", getMusicName(), getMusicUrl(), "0");
    }

    public RtcEngine startAgora(ChatRoomData result) {
        // Stores the engine here so that getAgora and closeAgora act on the one most recently
        // built.
        mRtcEngine = AgoraTools.initRtcEngine(createRtcEngineTools, result, this);
        return mRtcEngine;
    }

    public ChatRoomFloatView creatChatRoomFloatView(ChatRoomData result) {
        // Destroys any existing floating view first, so only one is held at a time.
        if (chatRoomFloatView != null)
            chatRoomFloatView.destroy();
        chatRoomFloatView = new ChatRoomFloatView(this, result);
        return chatRoomFloatView;
    }

    public ChatRoomFloatView getChatRoomFloatView() {
        return chatRoomFloatView;
    }

    public MsgAgoraBiz startM_agoraAPI(String channelName, String rtmToken) {
        // Logs out and releases any earlier RTM client before a new one is created.
        closeM_agoraAPI();
        try {
            // The listener callbacks only log. If creation fails, an unchecked exception is
            // thrown, so callers either get a biz bound to the new client or an exception.
            mRtmClient = RtmClient.createInstance(mContext, "YOUR_AGORA_APP_ID", new RtmClientListener() {
                @Override
                public void onConnectionStateChanged(int state, int reason) {
                    LogUtil.I("Connection state changes to " + state + " reason: " + reason);
                }

                @Override
                public void onTokenExpired() {
                    LogUtil.I("Message received  from " + 1);
                }

                @Override
                public void onMessageReceived(RtmMessage rtmMessage, String peerId) {
                    LogUtil.I("Message received  from " + peerId + rtmMessage.getText());
                }

            });
        } catch (Exception e) {
            LogUtil.I("RTM SDK init fatal error!");
            throw new RuntimeException("You need to check the RTM init process.");
        }

        // Also stored in msgAgoraBiz, which is what getXingLinBiz returns.
        msgAgoraBiz = new MsgAgoraBiz(this, mRtmClient, channelName, rtmToken);
        return msgAgoraBiz;
    }

    public MsgAgoraBiz getXingLinBiz() {
        return msgAgoraBiz;
    }

    private void closeM_agoraAPI() {
        if (mRtmClient != null) {
            mRtmClient.logout(null);
            // xingLinStatus is reset every time an existing client is closed.
            xingLinStatus = false;
            mRtmClient.release();
        }
    }

    public void MQTTconnect() {
        // Closes any earlier MQTT receiver first, so at most one is held.
        MQTTclose();
        mqttRecvDemo = new MqttRecvDemo();
        mqttRecvDemo.set();
    }

    public void MQTTclose() {
        // Clears the listener after closing and drops the reference, which makes addSubscribe do
        // nothing until MQTTconnect runs again.
        if (mqttRecvDemo != null) {
            mqttRecvDemo.close();
            mqttRecvDemo.setChatRoomSocketListerer(null);
            mqttRecvDemo = null;
        }
    }

    public void addSubscribe(String id) {
        // Does nothing when no MQTT receiver is connected.
        if (mqttRecvDemo != null)
            mqttRecvDemo.addSubscribe(id);
    }

    public void setMusicStatus(String isPlay, String name, String url, String isMai) {
        musicStatus = isPlay;
        musicName = name;
        musicUrl = url;
        musicIsOpenMai = isMai;
    }

    public String getMusicStatus() {
        return musicStatus;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public String getMusicIsOpenMai() {
        return musicIsOpenMai;
    }

    public List<MessageBean> getMessageList() {
        // Null before setMessageList is called and after clearMessageList.
        return messageBeanList;
    }

    public void setMessageList(List<MessageBean> data) {

        messageBeanList = data;
    }

    public void clearMessageList() {
        if (messageBeanList != null) {
            // Empties the list before dropping it, so any caller still holding the same list
            // object also sees it empty.
            messageBeanList.clear();
            messageBeanList = null;
        }
    }
}
