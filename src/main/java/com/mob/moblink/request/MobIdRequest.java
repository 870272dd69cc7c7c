/*
 * Asks the server for a mobid for a path, a source and caller parameters. execute collects these
 * and the device fields into a map, serializes it to JSON, and encrypts it with
 * MobLinkApi.encrypt. The result is Base64-encoded into the single form field "m", and a CRC32 of
 * the encrypted bytes goes in the Sign header. A reply counts as success only when status is 200
 * and res holds a non-null mobid; that value reaches the callback as a String in the message obj.
 * Any other outcome is a failure carrying the raw reply.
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

final class MobIdRequest extends BaseRequest {
    final Handler.Callback callback;
    final String path;
    final String source;
    /**
     * The caller's map is nested whole as the value of the "params" key and serialized with the
     * rest of the payload.
     */
    final HashMap params;

    MobIdRequest(String url, Handler.Callback callback, String path, String source, HashMap params) {
        super(url);
        this.callback = callback;
        this.path = path;
        this.source = source;
        this.params = params;
    }

    @Override
    protected void execute() throws Throwable {
        HashMap arrayListParams = new HashMap();
        arrayListParams.put("appkey", MobSDK.getAppkey());
        arrayListParams.put("path", path);
        arrayListParams.put("source", source);
        arrayListParams.put("params", params);
        arrayListParams.put("apppkg", MobLinkApi.deviceHelper.getPackageName());
        arrayListParams.put("appver", MobLinkApi.deviceHelper.getAppVersionName());
        // Inside the encrypted JSON, sdkver and plat go as numbers, unlike the form-parameter
        // requests, which send plat as the text "1".
        arrayListParams.put("sdkver", 200);
        arrayListParams.put("plat", 1);
        arrayListParams.put("networktype", MobLinkApi.deviceHelper.getDetailNetworkTypeForStatic());
        arrayListParams.put("sysver", MobLinkApi.deviceHelper.getOSVersionName());
        arrayListParams.put("carrier", MobLinkApi.deviceHelper.getCarrier());
        arrayListParams.put("duid", MobLinkApi.duid);
        String content = MobLinkApi.hashon.fromHashMap(arrayListParams);
        byte[] enc = MobLinkApi.encrypt(content);
        // NO_WRAP keeps the Base64 text on one line so it fits in a single form value.
        String val = Base64.encodeToString(enc, Base64.NO_WRAP);
        // The checksum is taken over the encrypted bytes, not over the JSON or the Base64 text.
        String sign = Data.CRC32(enc);
        ArrayList<KVPair<String>> listParams = new ArrayList<KVPair<String>>();
        listParams.add(new KVPair<String>("m", val));
        ArrayList<KVPair<String>> headers = new ArrayList<KVPair<String>>();
        headers.add(new KVPair<String>("User-Identity", MobLinkApi.userIdentity));
        headers.add(new KVPair<String>("Sign", sign));

        NetworkHelper.NetworkTimeOut networkTimeOut = new NetworkHelper.NetworkTimeOut();
        networkTimeOut.readTimout = MobLinkApi.config.getReqTimeout() * 1000;
        networkTimeOut.connectionTimeout = MobLinkApi.config.getReqTimeout() * 1000;
        String str = MobLinkApi.networkHelper.httpPost(MobLinkApi.getMobIdUrl(), listParams, null, headers, networkTimeOut);
        MobLinkLog.getLogger().e("getMobID" + str);
        // An empty or null body fails before any parsing is tried.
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
                    if (res == null || !res.containsKey("mobid")) {
                        MobLinkApi.sendResult(0, new Throwable(str), callback);
                    } else {
                        // containsKey alone is not enough: a key holding a JSON null would
                        // otherwise turn into the text "null" and be reported as a mobid.
                        if (res.get("mobid") == null) {
                            MobLinkApi.sendResult(0, new Throwable(str), callback);
                        } else {
                            String mobId = String.valueOf(res.get("mobid"));
                            MobLinkApi.sendResult(1, mobId, callback);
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
