// Stand-in for the Tencent IM SDK (com.tencent.imsdk), written for this project: only the members the app calls.
package com.tencent.imsdk;

/** Offline-push options kept on a message; there is no offline push here, a relay may pass them on. */
public class TIMMessageOfflinePushSettings {
    String descr;
    byte[] ext;
    boolean enabled;
    AndroidSettings androidSettings;
    IOSSettings iosSettings;

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public void setExt(byte[] ext) {
        this.ext = ext;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAndroidSettings(AndroidSettings androidSettings) {
        this.androidSettings = androidSettings;
    }

    public void setIosSettings(IOSSettings iosSettings) {
        this.iosSettings = iosSettings;
    }

    public static class AndroidSettings {
        String title;

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class IOSSettings {
    }
}
