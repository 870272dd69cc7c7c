/*
 * Builds multipart form bodies for API calls and computes HMAC signatures. sendArgumentString adds
 * fixed fields into the caller's map (source, version, device ID, a millisecond time stamp and,
 * when stored, a channel ID), writes every entry as a form part, then appends a sign part. That
 * sign is the HMAC-SHA256, keyed by the stored app key or a fallback, of the key-sorted entries
 * joined by setSort and lowercased. sendArgumentStringAndImg builds a similar body with a file
 * part but no signature. hmacSha maps each MAC byte to two characters through a 16-entry table.
 */
package com.garsatec.vioce.http;

import android.content.Context;

import com.garsatec.vioce.tools.common.Check;
import com.garsatec.vioce.tools.common.DeviceUtils;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class HttpEncrypt {
    /**
     * 参数加密
     */
    public static MultipartBody sendArgumentString(Map<String, String> map, Context context) {
        // Compared with equals directly, so getSP must return a non-null string; an empty value
        // selects the fallback key.
        String app_key = SharedPreferencesTools.getSP(context, "sp_userinfo", "app_key");
        if (app_key.equals("")) {
            app_key = "APP_KEY_PLACEHOLDER";
        }
        String channel_id = SharedPreferencesTools.getSP(context, "sp_userinfo", "channel_id");
        if (!channel_id.equals("")) {
            // Mutates the caller's map; the entries added here are both sent as parts and covered
            // by the signature.
            map.put("channel_id", channel_id);
        }
        map.put("source", "android");
        map.put("version", Check.getLocalVersion(context));
        map.put("device_id", "" + DeviceUtils.getUniqueId(context));
        // Milliseconds, added before signing, so the stamp is part of the signed text.
        map.put("time_stamp", "" + System.currentTimeMillis());
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Part order follows the map's iteration order; the signature does not depend on it
        // because setSort sorts keys first.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        // The sign text is lowercased before hashing, so a value "AbC" is signed as "abc"; the
        // other side must lowercase in the same way to match.
        builder.addFormDataPart("sign", HttpEncrypt.hmacSha256(app_key, setSort(map).toLowerCase()));
        return builder.build();
    }

    //进行HashMap排序 后通过连接符链接在一起
    public static String setSort(Map<String, String> paramsHashMap) {
        String sign = "";
        List<Map.Entry<String, String>> params1 = new ArrayList<>(paramsHashMap.entrySet());
        //进行排序
        Collections.sort(params1, (o1, o2) -> o1.getKey().compareTo(o2.getKey()));
        // Both branches append the same text, so pairs are joined with no separator: {b=2, a=1}
        // gives "a=1b=2".
        for (Map.Entry<String, String> pa : params1) {
            if (sign.equals("")) {
                sign += pa.getKey() + "=" + pa.getValue();
            } else {
                sign += pa.getKey() + "=" + pa.getValue();
            }
        }
        return sign;
    }

    //文件加上文字提交
    public static MultipartBody sendArgumentStringAndImg(HashMap<String, String> map, String imageKey, String fileName, RequestBody fileBody, Context context) {
        // Unlike sendArgumentString, no time stamp, channel ID or sign part is added, and the
        // caller's map is left unchanged.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        builder.addFormDataPart("source", "android");
        builder.addFormDataPart("version", Check.getLocalVersion(context));
        builder.addFormDataPart("device_id", "" + DeviceUtils.getUniqueId(context));
        // The file part is added last, after the text fields, with the given key and filename.
        builder.addFormDataPart(imageKey, fileName, fileBody);
        return builder.build();
    }

    /**
     * 签名算法
     *
     * @param signKey  签名Key
     * @param signText 待签名的字符
     * @return 签名
     */
    public static String hmacSha1(String signKey, String signText) {
        return hmacSha(signKey, signText, "HmacSHA1");
    }

    public static String hmacSha256(String signKey, String signText) {
        return hmacSha(signKey, signText, "HmacSHA256");
    }

    private static String hmacSha(String signKey, String signText, String shaType) {
        try {
            // The key string's UTF-8 bytes become the MAC key.
            SecretKeySpec signinKey = new SecretKeySpec(signKey.getBytes("UTF-8"), shaType);
            Mac mac = Mac.getInstance(shaType);
            mac.init(signinKey);
            byte[] rawHmac = mac.doFinal(signText.getBytes("UTF-8"));

            //To lowerCase
            byte[] hex = new byte[16];
            hex[0] = 0x30;
            hex[1] = 0x31;
            hex[2] = 0x32;
            hex[3] = 0x33;
            hex[4] = 0x34;
            hex[5] = 0x35;
            hex[6] = 0x36;
            hex[7] = 0x37;
            hex[8] = 0x38;
            hex[9] = 0x39;
            hex[10] = 0x61;
            hex[11] = 0x62;
            hex[12] = 0x63;
            hex[13] = 0x64;
            hex[14] = 0x65;
            hex[15] = 0x66;
            // Two output bytes per MAC byte: 64 characters for SHA-256, 40 for SHA-1.
            byte[] hexLowerCase = new byte[rawHmac.length * 2];
            int i = 0;
            for (byte b : rawHmac) {
                // & 0xFF turns the signed byte into 0..255, so the shift and mask give table
                // indices 0..15; byte -1 gives v=255 and indices 15 and 15.
                int v = b & 0xFF;
                hexLowerCase[i++] = hex[v >>> 4];
                hexLowerCase[i++] = hex[v & 0xF];
            }

            return new String(hexLowerCase);
        } catch (Exception e) {
            // Checked failures (unknown algorithm, bad key, unsupported encoding) surface to
            // callers as an unchecked RuntimeException.
            throw new RuntimeException(e);
        }
    }
}
