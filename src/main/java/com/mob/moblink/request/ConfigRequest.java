/*
 * Fetches remote configuration, writes it into the shared settings store, and reports the outcome
 * to a callback. execute posts plain form parameters and a User-Identity header to the
 * configuration URL, then parses the JSON reply. From that reply it stores the server URL, scheme,
 * request timeout, the YingYongBao flag and an optional log server URL in MobLinkApi.config. The
 * other requests in this package read those URLs and the timeout, so later calls go to the hosts
 * this reply names. Every outcome goes to MobLinkApi.sendResult, with 1 for success or 0 with a
 * Throwable.
 */
package com.mob.moblink.request;

import android.os.Handler;
import android.text.TextUtils;

import com.mob.MobSDK;
import com.mob.tools.network.KVPair;
import com.mob.tools.network.NetworkHelper;
import com.mob.tools.utils.ResHelper;

import java.util.ArrayList;
import java.util.HashMap;

final class ConfigRequest extends BaseRequest {
    final Handler.Callback callback;
    /**
     * Sent as the text "true" or "false" in the status form parameter.
     */
    final boolean status;

    ConfigRequest(String url, Handler.Callback callback, boolean status) {
        super(url);
        this.callback = callback;
        this.status = status;
    }

    @Override
    protected void execute() throws Throwable {
        ArrayList<KVPair<String>> arrayListParams = new ArrayList<KVPair<String>>();
        arrayListParams.add(new KVPair<String>("appkey", MobSDK.getAppkey()));
        arrayListParams.add(new KVPair<String>("plat", "1"));
        arrayListParams.add(new KVPair<String>("sysver", MobLinkApi.deviceHelper.getOSVersionName()));
        arrayListParams.add(new KVPair<String>("duid", MobLinkApi.duid));
        arrayListParams.add(new KVPair<String>("networktype", MobLinkApi.deviceHelper.getDetailNetworkTypeForStatic()));
        arrayListParams.add(new KVPair<String>("status", String.valueOf(status)));
        arrayListParams.add(new KVPair<String>("appver", MobLinkApi.deviceHelper.getAppVersionName()));
        ArrayList<KVPair<String>> arrayListHeaders = new ArrayList<KVPair<String>>();
        arrayListHeaders.add(new KVPair<String>("User-Identity", MobLinkApi.userIdentity));

        NetworkHelper.NetworkTimeOut networkTimeOut = new NetworkHelper.NetworkTimeOut();
        // The stored timeout is in seconds, so a setting of 10 gives 10000 ms for both the read
        // and the connect limit.
        networkTimeOut.readTimout = MobLinkApi.config.getReqTimeout() * 1000;
        networkTimeOut.connectionTimeout = MobLinkApi.config.getReqTimeout() * 1000;
        String str = MobLinkApi.networkHelper.httpPost(MobLinkApi.getConfUrl(), arrayListParams, null, arrayListHeaders, networkTimeOut);
        MobLinkLog.getLogger().e("getConfig" + str);
        @SuppressWarnings("unchecked")
        HashMap<String, Object> map = MobLinkApi.hashon.fromJson(str);
        // A reply that parses to null, or that lacks either top-level key, is a failure carrying
        // the raw response text.
        if (map == null || !map.containsKey("res") || !map.containsKey("status")) {
            MobLinkApi.sendResult(0, new Throwable(str), callback);
        } else {
            // Comparing through String.valueOf matches the status whether the parser yields the
            // number 200 or the string "200".
            if ("200".equals(String.valueOf(map.get("status")))) {
                @SuppressWarnings("unchecked")
                HashMap<String, Object> res = (HashMap<String, Object>) map.get("res");
                if (res == null) {
                    MobLinkApi.sendResult(0, new Throwable(str), callback);
                } else {
                    boolean yyb = Boolean.parseBoolean(String.valueOf(res.get("yyb")));
                    String host = String.valueOf(res.get("host"));
                    String httpsport = String.valueOf(res.get("httpsport"));
                    String scheme = String.valueOf(res.get("scheme"));
                    String timeout = String.valueOf(res.get("timeout"));
                    if (res.get("host") != null && res.get("httpsport") != null && !TextUtils.isEmpty(host) && !TextUtils.isEmpty(httpsport)) {
                        String httpsServer = "https://" + host + ":" + httpsport;
                        MobLinkApi.config.setServerUrl(httpsServer);
                    }
                    // These three settings are written whenever res is present, whether or not a
                    // server URL was found.
                    MobLinkApi.config.setYingYongBao(yyb);
                    MobLinkApi.config.setScheme(scheme);
                    MobLinkApi.config.setReqTimeout(ResHelper.parseInt(timeout));
                    // From here every path reports success; the assigns and jlog sections only add
                    // an optional log server URL.
                    if (!res.containsKey("assigns")) {
                        MobLinkApi.sendResult(1, null, callback);
                        return;
                    }
                    @SuppressWarnings("unchecked")
                    HashMap<String, Object> assign = (HashMap<String, Object>) res.get("assigns");
                    if (assign == null || !assign.containsKey("jlog")) {
                        MobLinkApi.sendResult(1, null, callback);
                    } else {
                        @SuppressWarnings("unchecked")
                        HashMap<String, Object> jlog = (HashMap<String, Object>) assign.get("jlog");
                        if (jlog == null || !jlog.containsKey("host") || !jlog.containsKey("port")) {
                            MobLinkApi.sendResult(1, null, callback);
                        } else {
                            String jHost = String.valueOf(jlog.get("host"));
                            String jPort = String.valueOf(jlog.get("port"));
                            if (!TextUtils.isEmpty(jHost) && !TextUtils.isEmpty(jPort)) {
                                String jLogServer = "http://" + jHost + ":" + jPort;
                                MobLinkApi.config.setLogServerUrl(jLogServer);
                                MobLinkApi.sendResult(1, null, callback);
                            } else {
                                MobLinkApi.sendResult(1, null, callback);
                            }

                        }
                    }

                }
            } else {
                MobLinkApi.sendResult(0, new Throwable(str), callback);
            }

        }
    }

    /**
     * Reports the given throwable as a failure through the same callback as execute.
     */
    @Override
    protected void onError(Throwable t) {
        MobLinkApi.sendResult(0, t, callback);
    }
}
