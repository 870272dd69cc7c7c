// Stand-in for ShareSDK (MobTech) written for this project. No QQ/WeChat sign-in service is reachable here:
// showUser "authorizes" this device's own stand-in user of the platform (see PlatformDb) and reports it, on the
// main thread, to the listener as the SDK would.
package cn.sharesdk.framework;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.mob.MobSDK;

import java.util.HashMap;

public abstract class Platform {
    private static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final String clientPackage;
    private final PlatformDb db;
    private PlatformActionListener listener;

    protected Platform(String name, String clientPackage) {
        this.name = name;
        this.clientPackage = clientPackage;
        this.db = new PlatformDb(name);
    }

    /** Whether the platform's own app is installed. */
    public boolean isClientValid() {
        try {
            MobSDK.getContext().getPackageManager().getPackageInfo(clientPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isAuthValid() {
        return db.exportData() != null;
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** No client app takes part in the stand-in's sign-in, so single sign-on on or off changes nothing. */
    public void SSOSetting(boolean disable) {
    }

    public void showUser(String account) {
        final HashMap<String, Object> user = db.authorize();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PlatformActionListener l = listener;
                if (l != null) {
                    l.onComplete(Platform.this, ACTION_USER_INFOR, user);
                }
            }
        });
    }

    public PlatformDb getDb() {
        return db;
    }
}
