package com.ym.sdk.listener;

import android.content.Intent;

/**
 * What a plug-in hears of the game activity through YMSDK.setActivityCallback; it overrides the
 * calls it needs.
 */
public abstract class BaseActivityCallback {

    /**
     * Runs from the game activity's onPause, after its super.onPause.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }
}
