// Stand-in for Umeng push (com.umeng.message) written for this project: the activity a clicked push notification
// opens. The launching intent is handed to onMessage when it carries a push "body" extra.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dispatch(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        dispatch(intent);
    }

    private void dispatch(Intent intent) {
        if (intent != null && intent.getStringExtra("body") != null) {
            onMessage(intent);
        }
    }

    /** Hook for the subclass: the push message is the intent's "body" extra. */
    public void onMessage(Intent intent) {
    }
}
