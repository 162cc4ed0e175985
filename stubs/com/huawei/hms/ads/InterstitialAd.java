/*
 * Stand-in for the Huawei ads SDK (an ad service that no registry serves): an interstitial, shown
 * as a full-screen dialog with the placeholder ad and a close control.
 */
package com.huawei.hms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class InterstitialAd {

    private String adId;
    private AdListener adListener = new AdListener();
    private boolean loaded;

    /**
     * The context is ignored in this stub, whereas the SDK's interstitial is built around the
     * context it is given.
     */
    public InterstitialAd(Context context) {
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * This stub makes no ad request: it answers on a posted callback and fails only when
     * AdStandIn.isValid rejects the id, while the SDK requests the ad from Huawei's ad server.
     */
    public void loadAd(AdParam adParam) {
        AdStandIn.post(() -> {
            if (!AdStandIn.isValid(adId)) {
                adListener.onAdFailed(AdParam.ErrorCode.INVALID_REQUEST);
                return;
            }
            loaded = true;
            adListener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity) {
        if (!loaded) {
            return;
        }
        loaded = false;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(AdStandIn.placeholder(activity, adId, v -> adListener.onAdClicked()),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(AdStandIn.control(activity, "Close", v -> dialog.dismiss()),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        dialog.setContentView(frame);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(d -> adListener.onAdClosed());
        dialog.show();
        AdStandIn.post(adListener::onAdOpened);
    }
}
