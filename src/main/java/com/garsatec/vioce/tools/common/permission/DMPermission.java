/*
 * Asks for runtime permissions through a builder-style chain. with wraps the activity, the message
 * setters and setListener fill fields, and setPermissionAndRequest posts request to the main
 * looper. request reports at once when nothing is missing or the system is below API 23. Otherwise
 * it adds a headless PermissionFragment and asks through it. The fragment removes itself on the
 * result and passes it to onResult, which picks success or fail, and fail chooses between a toast
 * and the settings dialog before calling the listener.
 */
package com.garsatec.vioce.tools.common.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.garsatec.vioce.tools.common.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime-permission request for a FragmentActivity, run by a headless fragment. The request
 * starts on the next main-loop turn, so the listener set after setPermissionAndRequest gets
 * onSuccess (also when everything is already granted) or onFail. On a refusal the "need" message
 * is toasted; when the system will not ask again, a dialog with the "denied" message offers the
 * app's settings page.
 */
public class DMPermission {
    private static final String TAG = "DMPermissionFragment";
    /**
     * Shared with PermissionFragment, which ignores results carrying any other code.
     */
    private static final int REQUEST_CODE = 0x4d50;
    private final FragmentActivity activity;
    private String needPermissionMsg;
    private String deniedPermissionMsg;
    private OnListener listener;

    private DMPermission(Activity activity) {
        // The cast throws ClassCastException for an Activity that is not a FragmentActivity, so
        // with needs one.
        this.activity = (FragmentActivity) activity;
    }

    public static DMPermission with(Activity activity) {
        return new DMPermission(activity);
    }

    public DMPermission setNeedPermissionMsg(String msg) {
        needPermissionMsg = msg;
        return this;
    }

    public DMPermission setDeniedPermissionMsg(String msg) {
        deniedPermissionMsg = msg;
        return this;
    }

    public DMPermission setPermissionAndRequest(final String... permissions) {
        // Each call posts its own request, so calling it twice asks twice.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                request(permissions);
            }
        });
        return this;
    }

    public void setListener(OnListener listener) {
        this.listener = listener;
    }

    private void request(String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
                missing.add(permission);
        }
        // Below API 23 a missing permission cannot be asked for at run time, so it counts as a
        // failure and the need message is toasted.
        if (missing.isEmpty() || Build.VERSION.SDK_INT < 23) {
            if (missing.isEmpty())
                success();
            else
                fail(false);
            return;
        }
        // A finishing activity gets no request and no listener callback at all.
        if (activity.isFinishing())
            return;
        FragmentManager manager = activity.getSupportFragmentManager();
        PermissionFragment fragment = new PermissionFragment();
        fragment.owner = this;
        // commitNow attaches the fragment before the next line, because requestPermissions needs
        // an attached fragment. AllowingStateLoss lets this run even after the activity state was
        // saved.
        manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        // Only the missing permissions are asked for; for example, asking for camera and
        // microphone with camera already granted requests only the microphone.
        fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    private void onResult(String[] permissions, int[] grantResults) {
        boolean askAgain = false;
        // granted starts true only for a non-empty result, so an empty result from an interrupted
        // request counts as a failure. With no rationale seen, it then takes the never-ask path.
        boolean granted = grantResults.length > 0;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                // The rationale check is false once the user chose not to be asked again, so
                // askAgain stays false only when every denied permission is in that state.
                askAgain |= activity.shouldShowRequestPermissionRationale(permissions[i]);
            }
        }
        if (granted)
            success();
        else
            fail(!askAgain);
    }

    private void success() {
        if (listener != null)
            listener.onSuccess();
    }

    private void fail(boolean neverAsk) {
        // The dialog needs both never-ask and a denied message. In every other case, including
        // never-ask without a message, the need message is toasted.
        if (neverAsk && deniedPermissionMsg != null && !activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                    .setMessage(deniedPermissionMsg)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:" + activity.getPackageName())));
                        }
                    })
                    .show();
        } else {
            ToastUtil.show(needPermissionMsg);
        }
        // onFail follows in both branches, without waiting for the dialog.
        if (listener != null)
            listener.onFail();
    }

    public interface OnListener {
        void onSuccess();

        void onFail();
    }

    /**
     * Headless fragment that receives the request's result and removes itself.
     */
    public static class PermissionFragment extends Fragment {
        /**
         * A plain field that is not saved with the fragment, so a fragment the system rebuilds has
         * no owner and reports nothing.
         */
        DMPermission owner;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE)
                return;
            // The fragment removes itself before reporting, so repeated requests do not pile up
            // fragments under TAG.
            if (getFragmentManager() != null)
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (owner != null)
                owner.onResult(permissions, grantResults);
        }
    }
}
