/*
 * Runs MobLinkApi network calls on an SSDKHandlerThread. The constructor decides from a persisted
 * flag whether this is the first launch after install. onStart then authorizes the device and asks
 * for the config only when the file lock is acquired. Config fetches, scene reports and mob id
 * requests arrive as messages 2, 5 and 4. Scene checks and cancels come as direct calls from
 * LinkThread, which must be set through setDispatcher before a check begins, because performCheck
 * calls it.
 */
package com.mob.moblink.request;

import android.os.Message;
import android.text.TextUtils;

import com.mob.MobSDK;
import com.mob.commons.MOBLINK;
import com.mob.commons.authorize.DeviceAuthorizer;
import com.mob.moblink.ActionListener;
import com.mob.moblink.store.SettingsStore;
import com.mob.tools.SSDKHandlerThread;
import com.mob.tools.utils.FileLocker;

import java.io.File;
import java.util.HashMap;

/**
 * 负责处理网络请求，网络请求参数组织等
 */
public class LinkWorker extends SSDKHandlerThread {

    /**
     * All field initializers, including lockFile and settings declared at the end, run before this
     * body, so they are ready here. A failure to create the lock file is only logged.
     */
    public LinkWorker() {
        if (!lockFile.exists()) {
            try {
                lockFile.createNewFile();
            } catch (Exception e) {
                MobLinkLog.getLogger().d(e);
            }
        }
        checkFirstLaunch();
    }

    /**
     * Only the first instance after install sees true. The flag is persisted at once, so every
     * later instance sees false.
     */
    protected void checkFirstLaunch() {
        if (settings.isAppInstall()) {
            this.firstLaunch = false;
        } else {
            this.firstLaunch = true;
            settings.setAppInstall(true);
        }
    }

    private boolean firstLaunch = false;

    @Override
    protected void onStart(Message msg) {
        try {
            MOBLINK product = new MOBLINK();
            String duid = DeviceAuthorizer.authorize(product);
            MobLinkApi.setDuid(duid);
            fileLocker.setLockFile(lockFile.getAbsolutePath());
            if (fileLocker.lock(false)) {
                requestAuthorize();
            }
        } catch (Throwable t) {
            MobLinkLog.getLogger().e(t);
        }
        return;
    }

    @Override
    protected void onMessage(Message msg) {
        switch (msg.what) {
            case 2:
                MobLinkApi.getConfig(firstLaunch, new ConfigCallback(this));
                break;
            case 5:
                Object[] actionData = (Object[]) msg.obj;
                String fullUrl = (String) actionData[0];
                String mobID = (String) actionData[1];
                // sendScene never sets arg1, so it is 0 for messages built there.
                int notify = msg.arg1;
                MobLinkApi.uploadLog(fullUrl, mobID, new UploadLogCallback(this, notify, actionData));
                break;
            case 4:
                Object[] args = (Object[]) msg.obj;
                // args[1] and args[2] pass through String.valueOf, so a null url or method becomes
                // the text "null". ResultHandler keeps the whole array so it can reach the
                // callback at index 3.
                MobLinkApi.getMobId(args[0] != null ? (HashMap<String, Object>) args[0] : null, String.valueOf(args[1]), 
                    String.valueOf(args[2]), new ResultHandler(this, args));
                break;
            default:
                break;
        }
    }

    /**
     * 发送获取mobid的请求
     *
     * @param url      请求地址
     * @param callback 请求结果的回调
     */
    public void sendRequest(HashMap<String, Object> params, String url, String method, ActionListener callback) {
        Message msg = new Message();
        msg.what = 4;
        msg.obj = new Object[]{params, url, method, callback};
        handler.sendMessage(msg);
    }

    volatile boolean started;
    /**
     * Runs only on first launch, or when the yingYongBao flag is stored.
     */
    void checkScene() {
        if (!firstLaunch && !settings.isYingYongBao()) {
            return;
        }

        // restoreState values: 0 not yet chosen, 1 first launch, 2 channel flag, 3 already used
        // once. After the first check, every later check passes 3.
        if (restoreState == 0) {
            if (firstLaunch) {
                restoreState = 1;
            } else {
                restoreState = 2;
            }
        }
        // 如果是第一次启动或者请求授权返回后第一次检查Scene，需要使用restoreState的当前值，以便知道是不是第一次启动或渠道包，
        // 否则的话，不再更新restoreState
        if (1 == restoreState || 2 == restoreState) {
            beginCheck(restoreState);
            restoreState = 3;
        } else {
            beginCheck(restoreState);
        }

    }
    private void beginCheck(int state) {
        // Once started is true, later calls return at once, and nothing here clears it.
        if (started) {
            return;
        }
        started = true;
        performCheck(state);
    }

    void sendScene(String fullUrl, String mobId) {
        if (TextUtils.isEmpty(fullUrl)) {
            return;
        }
        Object[] args = new Object[]{fullUrl, mobId};
        Message msg = new Message();
        msg.what = 5;
        msg.obj = args;
        handler.sendMessage(msg);
    }

    private void requestAuthorize() {
        Message.obtain(handler, 2).sendToTarget();
    }

    private void performCheck(int state) {
        dispatcher.notifyBeginCheck();
        MobLinkApi.getRestoreSceneData(state, new RestoreSceneCallback(this));
    }

    LinkThread dispatcher;
    public void setDispatcher(LinkThread dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Requests state 3 with no callback, so no result is handled here.
     */
    void notifyCancel() {
        MobLinkApi.getRestoreSceneData(3, null);
    }

    private FileLocker fileLocker = new FileLocker();
    private File lockFile = new File(MobSDK.getContext().getFilesDir(), ".mllockFile");
    private int restoreState;
    private SettingsStore settings = SettingsStore.getInstance();
}
