/*
 * Asks the server for the URL of a scene to restore and passes it to a callback. execute posts
 * unencrypted form parameters, including the device model and the integer status as text, together
 * with the User-Identity header. The request goes to the reco URL, using the timeout held in
 * settings. A reply counts as success only with status 200 and a non-null url in res, and that url
 * string becomes the message obj. An empty reply, unparsable or incomplete JSON, or any other
 * status reports failure with the raw text.
 */
package com.mob.moblink.request;

import android.os.Handler;
import android.text.TextUtils;

import com.mob.MobSDK;
import com.mob.tools.network.KVPair;
import com.mob.tools.network.NetworkHelper;

import java.util.ArrayList;
import java.util.HashMap;

final class RestoreSceneRequest extends BaseRequest {
    final Handler.Callback callback;
    /**
     * Sent as decimal text, so a status of 2 becomes "2".
     */
    final int status;

    RestoreSceneRequest(String name, Handler.Callback callback, int status) {
        super(name);
        this.callback = callback;
        this.status = status;
    }

    @Override
    protected void execute() throws Throwable {
        ArrayList<KVPair<String>> listParams = new ArrayList<KVPair<String>>();
        listParams.add(new KVPair<String>("appkey", MobSDK.getAppkey()));
        listParams.add(new KVPair<String>("sysver", MobLinkApi.deviceHelper.getOSVersionName()));
        listParams.add(new KVPair<String>("plat", "1"));
        listParams.add(new KVPair<String>("status", String.valueOf(status)));
        listParams.add(new KVPair<String>("duid", MobLinkApi.duid));
        listParams.add(new KVPair<String>("networktype", MobLinkApi.deviceHelper.getDetailNetworkTypeForStatic()));
        listParams.add(new KVPair<String>("model", MobLinkApi.deviceHelper.getModel()));
        listParams.add(new KVPair<String>("appver", MobLinkApi.deviceHelper.getAppVersionName()));
        ArrayList<KVPair<String>> headers = new ArrayList<KVPair<String>>();
        headers.add(new KVPair<String>("User-Identity", MobLinkApi.userIdentity));

        NetworkHelper.NetworkTimeOut networkTimeOut = new NetworkHelper.NetworkTimeOut();
        // The settings hold seconds, and multiplying by 1000 turns them into the milliseconds used
        // for both limits.
        networkTimeOut.readTimout = MobLinkApi.config.getReqTimeout() * 1000;
        networkTimeOut.connectionTimeout = MobLinkApi.config.getReqTimeout() * 1000;
        String str = MobLinkApi.networkHelper.httpPost(MobLinkApi.getRecoUrl(), listParams, null, headers, networkTimeOut);
        MobLinkLog.getLogger().e("getRestoreSceneData : " + str);
        // Checked before parsing so that an empty body becomes a failure rather than reaching the
        // JSON parser.
        if (TextUtils.isEmpty(str)) {
            MobLinkApi.sendResult(0, new Throwable(str), callback);
        } else {
            @SuppressWarnings("unchecked")
            HashMap<String, Object> map = MobLinkApi.hashon.fromJson(str);
            if (map == null || !map.containsKey("status") || !map.containsKey("res")) {
                MobLinkApi.sendResult(0, new Throwable(str), callback);
            } else {
                if ("200".equals(String.valueOf(map.get("status")))) {
                    @SuppressWarnings("unchecked")
                    HashMap<String, Object> res = (HashMap<String, Object>) map.get("res");
                    if (res == null || !res.containsKey("url")) {
                        MobLinkApi.sendResult(0, new Throwable(str), callback);
                    } else {
                        // A url key holding a JSON null would otherwise become the text "null" and
                        // be reported as a URL.
                        if (res.get("url") == null) {
                            MobLinkApi.sendResult(0, new Throwable(str), callback);
                        } else {
                            String url = String.valueOf(res.get("url"));
                            MobLinkApi.sendResult(1, url, callback);
                        }
                    }
                } else {
                    MobLinkApi.sendResult(0, new Throwable(str), callback);
                }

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
