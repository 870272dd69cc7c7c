/*
 * Reports a URL, with an optional mobid, to the log endpoint. The payload is packaged the same way
 * as the mobid request: the map becomes JSON, which is encrypted, Base64-encoded into the form
 * field "m", and signed with a CRC32 Sign header. It is posted to getJlogUrl, which uses the log
 * server from the config reply when one has been stored. Only a status of 200 is needed for
 * success, and success reaches the callback with a null obj.
 */
package com.mob.moblink.request;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.mob.MobSDK;
import com.mob.tools.network.KVPair;
import com.mob.tools.network.NetworkHelper;
import com.mob.tools.utils.Data;

import java.util.ArrayList;
import java.util.HashMap;

final class UploadLogRequest extends BaseRequest {
    final Handler.Callback callback;
    final String url;
    final String mobId;

    UploadLogRequest(String name, Handler.Callback callback, String url, String mobId) {
        super(name);
        this.callback = callback;
        this.url = url;
        this.mobId = mobId;
    }

    @Override
    protected void execute() throws Throwable {
        HashMap params = new HashMap();
        params.put("appkey", MobSDK.getAppkey());
        params.put("url", url);
        params.put("apppkg", MobLinkApi.deviceHelper.getPackageName());
        params.put("appver", MobLinkApi.deviceHelper.getAppVersionName());
        params.put("sdkver", 200);
        params.put("plat", 1);
        params.put("networktype", MobLinkApi.deviceHelper.getDetailNetworkTypeForStatic());
        params.put("sysver", MobLinkApi.deviceHelper.getOSVersionName());
        params.put("carrier", MobLinkApi.deviceHelper.getCarrier());
        params.put("duid", MobLinkApi.duid);
        // The mobid key is left out entirely when mobId is null or empty, rather than sent blank.
        if (!TextUtils.isEmpty(mobId)) {
            params.put("mobid", mobId);
        }
        String content = MobLinkApi.hashon.fromHashMap(params);
        byte[] enc = MobLinkApi.encrypt(content);
        String val = Base64.encodeToString(enc, Base64.NO_WRAP);
        String sign = Data.CRC32(enc);
        ArrayList<KVPair<String>> listParams = new ArrayList<KVPair<String>>();
        listParams.add(new KVPair<String>("m", val));
        ArrayList<KVPair<String>> headers = new ArrayList<KVPair<String>>();
        headers.add(new KVPair<String>("User-Identity", MobLinkApi.userIdentity));
        headers.add(new KVPair<String>("Sign", sign));
        NetworkHelper.NetworkTimeOut networkTimeOut = new NetworkHelper.NetworkTimeOut();
        networkTimeOut.readTimout = MobLinkApi.config.getReqTimeout() * 1000;
        networkTimeOut.connectionTimeout = MobLinkApi.config.getReqTimeout() * 1000;
        String str = MobLinkApi.networkHelper.httpPost(MobLinkApi.getJlogUrl(), listParams, null, headers, networkTimeOut);
        MobLinkLog.getLogger().e("uploadLog : " + str);
        // Returns early because the code below parses the reply.
        if (TextUtils.isEmpty(str)) {
            MobLinkApi.sendResult(0, new Throwable(str), callback);
            return;
        }
        @SuppressWarnings("unchecked")
        HashMap<String, Object> map = MobLinkApi.hashon.fromJson(str);
        if (map == null || !map.containsKey("status")) {
            MobLinkApi.sendResult(0, new Throwable(str), callback);
        } else {
            // Unlike the other requests, no res section is required; the status alone decides the
            // outcome.
            if ("200".equals(String.valueOf(map.get("status")))) {
                MobLinkApi.sendResult(1, null, callback);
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
