// Stand-in for Umeng push (com.umeng.message.PushAgent) written for this project. No push service is reachable
// here: register reports a device token derived from this device (ANDROID_ID, else a random id kept in this SDK's
// preferences), so it stays the same across runs; aliases are kept in this SDK's preferences. No push service
// sends messages here: arrive(body) is the seam through which a message comes in (as Umeng's channel hands a
// custom message to the app), delivered to the service registered by setPushIntentServiceClass. All callbacks
// run on the main thread.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.security.MessageDigest;
import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }

    public void register(final IUmengRegisterCallback callback) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.isEmpty()) {
            id = prefs().getString("device_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs().edit().putString("device_id", id).apply();
            }
        }
        final String token = token(id);
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token);
            }
        });
    }

    private Class<?> service;

    public void setPushIntentServiceClass(Class<?> clazz) {
        service = clazz;
    }

    /** A push message arrives: the registered service is started with it in the "body" extra. */
    public void arrive(String body) {
        if (service != null) {
            context.startService(new Intent(context, service).putExtra("body", body));
        }
    }

    public void setAlias(String alias, String type, final UTrack.ICallBack callback) {
        prefs().edit().putString("alias_" + type, alias).apply();
        report(callback, true, "alias set");
    }

    /** Fails when that alias is not the one set for the type. */
    public void deleteAlias(String alias, String type, final UTrack.ICallBack callback) {
        boolean bound = alias != null && alias.equals(prefs().getString("alias_" + type, null));
        if (bound) {
            prefs().edit().remove("alias_" + type).apply();
        }
        report(callback, bound, bound ? "alias deleted" : "alias not set");
    }

    private void report(final UTrack.ICallBack callback, final boolean ok, final String message) {
        if (callback == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onMessage(ok, message);
            }
        });
    }

    private static String token(String deviceId) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(("umeng:" + deviceId).getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
