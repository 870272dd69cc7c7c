/*
 * Holds the shared static state and entry points for the request classes in this package. Class
 * loading runs init with the SDK context, which fills the JSON helper, network helper, settings
 * store, device helper and User-Identity string that every request reads. duid stays unset until
 * setDuid is called. Each public method creates one request object and calls start on it. Requests
 * build their URLs from the getters here, which prefer server URLs stored in config by
 * ConfigRequest over the built-in defaults, and they hand every outcome to sendResult.
 */
package com.mob.moblink.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mob.MobSDK;
import com.mob.moblink.store.SettingsStore;
import com.mob.tools.network.NetworkHelper;
import com.mob.tools.utils.Data;
import com.mob.tools.utils.DeviceHelper;
import com.mob.tools.utils.Hashon;
import com.mob.tools.utils.MobRSA;
import com.mob.tools.utils.UIHandler;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Random;

public class MobLinkApi {
    static NetworkHelper networkHelper;
    static SettingsStore config;
    static DeviceHelper deviceHelper;
    static Hashon hashon;
    static String duid;
    static String userIdentity;
    /**
     * These default hosts are used while the settings hold no server URL.
     */
    private static final String apiBaseUrl = "http://api.moblink.mob.com";
    private static final String logBaseUrl = "http://d.moblink.mob.com";

    static {
        init(MobSDK.getContext());
    }

    public static void init(Context context) {
        hashon = new Hashon();
        networkHelper = new NetworkHelper();
        config = SettingsStore.getInstance();
        deviceHelper = DeviceHelper.getInstance(MobSDK.getContext());
        // For example, package com.example.app, app version 1.0 and OS version 9 give
        // "com.example.app/1.0;9;200". The trailing 200 matches the sdkver number sent inside the
        // encrypted payloads.
        userIdentity = context.getPackageName() + "/" + deviceHelper.getAppVersionName() + ";" + deviceHelper.getOSVersionName() + ";200";
    }

    public static void setDuid(String duid) {
        MobLinkApi.duid = duid;
    }

    static String getConfUrl() {
        String sp = config.getServerUrl();
        if (TextUtils.isEmpty(sp)) {
            return apiBaseUrl + "/conf";
        } else {
            return sp + "/conf";
        }
    }

    static String getMobIdUrl() {
        String sp = config.getServerUrl();
        if (TextUtils.isEmpty(sp)) {
            return apiBaseUrl + "/link/mobid";
        } else {
            return sp + "/link/mobid";
        }
    }

    static String getRecoUrl() {
        String sp = config.getServerUrl();
        if (TextUtils.isEmpty(sp)) {
            return apiBaseUrl + "/link/reco";
        } else {
            return sp + "/link/reco";
        }
    }

    /**
     * Uses the separate log server URL taken from the jlog assignment in the config reply, not the
     * main server URL.
     */
    static String getJlogUrl() {
        String sp = config.getLogServerUrl();
        if (TextUtils.isEmpty(sp)) {
            return logBaseUrl + "/event/jlog";
        } else {
            return sp + "/event/jlog";
        }

    }

    public static void getConfig(boolean status, Handler.Callback callback) {
        ConfigRequest configRequest = new ConfigRequest("getConfig", callback, status);
        configRequest.start();
    }

    public static void getMobId(HashMap<String, Object> params, String path, String source, Handler.Callback callback) {
        MobIdRequest mobIdRequest = new MobIdRequest("getMobID", callback, path,
                source, params);
        mobIdRequest.start();
    }

    public static void getRestoreSceneData(int status, Handler.Callback callback) {
        RestoreSceneRequest restoreSceneRequest = new RestoreSceneRequest("getRestoreSceneDate", callback,
                status);
        restoreSceneRequest.start();
    }

    public static void uploadLog(String url, String mobId, Handler.Callback callback) {
        UploadLogRequest uploadLogRequest = new UploadLogRequest("uploadLog", callback, url, mobId);
        uploadLogRequest.start();
    }

    /**
     * arg1 is 1 for success and 0 for failure. On failure a non-null res must be a Throwable,
     * since it is cast. If there is no callback, such a failure is logged and dropped, and any
     * other result is dropped silently. Otherwise a Message carrying arg1 and res as obj goes
     * through UIHandler to the callback, where obj is the result string, null, or the throwable.
     */
    static void sendResult(int isSuccess, Object res, Handler.Callback callback) {
        if (isSuccess == 0 && res != null) {
            Throwable t = (Throwable) res;
            if (callback == null) {
                MobLinkLog.getLogger().d("=====================");
                MobLinkLog.getLogger().d("throwResult catches error but callback param is null");
                MobLinkLog.getLogger().d(t);
                MobLinkLog.getLogger().d("=====================");
                return;
            }
        }
        if (callback == null) {
            return;
        }

        Message msg = new Message();
        msg.arg1 = isSuccess;
        msg.obj = res;
        UIHandler.sendMessage(msg, callback);
    }

    /**
     * Builds a fresh 16-byte key from two SecureRandom longs, which DataOutputStream writes
     * big-endian. That key encrypts the text with AES-128, and the key itself goes through RSA, so
     * each call produces different output for the same input.
     */
    static byte[] encrypt(String t) throws Throwable {
        //随机密码明文
        long lp1;
        long lp2;
        Random r = new SecureRandom();
        lp1 = r.nextLong();
        lp2 = r.nextLong();
        ByteArrayOutputStream baosPass = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baosPass);
        dos.writeLong(lp1);
        dos.writeLong(lp2);
        dos.flush();
        dos.close();
        byte[] pass = baosPass.toByteArray();
        //用此明文对要传输的数据加密
        byte[] cipher = Data.AES128Encode(pass, t);
        //用RSA公钥对此明文加密

        MobRSA mobRsa = new MobRSA(1024);
        BigInteger mobEdt = new BigInteger("d6c42369216f886092bea6cc42977ec0b917508b9d21e2e3b3447d47f500551ddcf1b41a294f081da5fad98b270fd8b99479a5958db8528f9231a4156742b847", 16);
        BigInteger mobRsa256n = new BigInteger("160cb541521f5eafde6138e6c1a3583f529cba9c06618f373e7923460ec5adf715b1d49fda021d6f227e6c7f1c456d4914988d6748b6aab17226f91be6825a730dd0b6aed2f06c877d655bd8c165f60792c518280a46c1695da131f8e4a6c0d5bd1b1ab34f2ec96bae2d796272d1f099a05af736a81b1c6a5969b5a0618abde5", 16);
        byte[] enPass = mobRsa.encode(pass, mobEdt, mobRsa256n);

        //合并此密文与加密后的数据一并传输
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        dos = new DataOutputStream(baos);
        // The output layout is a 4-byte big-endian length, the RSA block, another 4-byte length,
        // then the AES ciphertext. For example, a 128-byte RSA block and 48 bytes of ciphertext
        // give 4+128+4+48 = 184 bytes.
        dos.writeInt(enPass.length);
        dos.write(enPass);
        dos.writeInt(cipher.length);
        dos.write(cipher);
        dos.flush();
        dos.close();
        return baos.toByteArray();
    }
}
