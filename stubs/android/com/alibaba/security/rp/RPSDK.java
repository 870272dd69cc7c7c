// Stand-in for Alibaba's real-person identity check SDK (com.alibaba.security.rp), written for this project. The
// check (camera, face liveness, Alibaba's servers) cannot run here: start reports AUDIT_NOT (not passed) on the
// main thread.
package com.alibaba.security.rp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RPSDK {

    public enum AUDIT {
        AUDIT_PASS, AUDIT_FAIL, AUDIT_NOT
    }

    public interface RPCompletedListener {
        void onAuditResult(AUDIT audit, String code);
    }

    public static void initialize(Context context) {
    }

    public static void start(String verifyToken, Context context, final RPCompletedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAuditResult(AUDIT.AUDIT_NOT, "identity check unavailable");
            }
        });
    }
}
