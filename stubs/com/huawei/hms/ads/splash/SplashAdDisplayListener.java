/*
 * Stand-in for the Huawei ads SDK (an ad service that no registry serves): what a splash ad on
 * screen reports.
 */
package com.huawei.hms.ads.splash;

public abstract class SplashAdDisplayListener {

    public void onAdShowed() {
    }

    public void onAdClick() {
    }
}
