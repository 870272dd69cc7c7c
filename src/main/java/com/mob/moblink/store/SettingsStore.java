/*
 * Persists MobLink settings in a SharePrefrenceHelper store named MOBLINK. getInstance creates one
 * shared instance on first use, which needs MobSDK.getContext() to be available. Every getter and
 * setter locks on spHelper, so single reads and writes do not interleave.
 */
package com.mob.moblink.store;

import com.mob.MobSDK;
import com.mob.tools.utils.SharePrefrenceHelper;

/**
 * 本地存储数据的管理
 */
public class SettingsStore {

    private static SettingsStore instance;

    private SharePrefrenceHelper spHelper;

    /**
     * 存储对象实例
     *
     */
    public static SettingsStore getInstance() {
        if (instance == null) {
            instance = new SettingsStore("MOBLINK");
        }
        return instance;
    }

    private SettingsStore(String name) {
        spHelper = new SharePrefrenceHelper(MobSDK.getContext());
        spHelper.open(name, 1);
    }

    /**
     * 当前app下载渠道，是否为应用宝渠道
     *
     */
    public void setYingYongBao(boolean is) {
        synchronized (spHelper) {
            spHelper.putBoolean("yingYongBao", is);
        }
    }


    /**
     * LinkWorker.checkScene runs a scene check after the first launch only when this is true.
     */
    public boolean isYingYongBao() {
        synchronized (spHelper) {
            return spHelper.getBoolean("yingYongBao");
        }
    }

    /**
     * 网络请求超时时间
     */
    public int getReqTimeout() {
        synchronized (spHelper) {
            int timeout = spHelper.getInt("reqTimeout");
            // A stored value of 0 or less falls back to 5.
            return timeout <= 0 ? 5 : timeout;
        }
    }

    public void setReqTimeout(int timeout) {
        synchronized (spHelper) {
            spHelper.putInt("reqTimeout", timeout);
        }
    }

    /**
     * 当前app是否安装
     */
    public boolean isAppInstall(){
        // LinkWorker reads this on construction to decide whether this is the first launch.
        synchronized (spHelper) {
            return spHelper.getBoolean("appInstall");
        }
    }

    public void setAppInstall(boolean install){
        synchronized (spHelper) {
            spHelper.putBoolean("appInstall", install);
        }
    }

    /**
     * 当前app的映射scheme
     *
     */
    public void setScheme(String scheme) {
        synchronized (spHelper) {
            spHelper.putString("scheme", scheme);
        }
    }

    /**
     * LinkThread uses this as a URL prefix. Links count as app links only once it is non-empty.
     */
    public String getScheme() {
        synchronized (spHelper) {
            return spHelper.getString("scheme");
        }
    }
    /**
     * 短域名请求的地址
     */
    public void setServerUrl(String url) {
        // Setting a URL also clears debuggable, so getServerUrl then returns it.
        synchronized (spHelper) {
            spHelper.putString("serverUrl", url);
            spHelper.putBoolean("debuggable", false);
        }
    }

    public String getServerUrl() {
        synchronized (spHelper) {
            // Returns null whenever debuggable is stored as true, whatever URL is saved.
            return spHelper.getBoolean("debuggable") ? null : spHelper.getString("serverUrl");
        }
    }

    /**
     * 日志采集的服务器地址
     *
     */
    public void setLogServerUrl(String url) {
        synchronized (spHelper) {
            spHelper.putString("logServerUrl", url);
        }
    }


    public String getLogServerUrl() {
        synchronized (spHelper) {
            String url = spHelper.getString("logServerUrl");
            return url;
        }
    }


}
