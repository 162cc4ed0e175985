/*
 * Hands the game activity to YMSDK when it is created and passes each later lifecycle call on to
 * it. Each override runs the platform's super call first, then YMSDK, which relays the call to the
 * callbacks the plug-ins registered.
 */
package com.qiyimao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ym.sdk.YMSDK;

/**
 * The game's activity, the host's part: it hands itself to YMSDK and forwards its calls.
 */
public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // YMSDK.init clears the earlier callbacks, so plug-ins register anew for this activity.
        YMSDK.getInstance().init(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        YMSDK.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        YMSDK.getInstance().onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YMSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        YMSDK.getInstance().onNewIntent(intent);
    }
}
