/*
 * Stand-in for the Huawei ads SDK (an ad service that no registry serves): only what this
 * project calls. Ad classes override the calls they need.
 */
package com.huawei.hms.ads;

public class AdListener {

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailed(int errorCode) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
