/*
 * Stand-in for the Huawei ads SDK (an ad service that no registry serves): a loaded native ad,
 * made from its ad id: a title with the word "Ad" and a solid-colour image.
 */
package com.huawei.hms.ads.nativead;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdStandIn;

public class NativeAd {

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    private final String adId;
    final AdListener adListener;

    NativeAd(String adId, AdListener adListener) {
        this.adId = adId;
        this.adListener = adListener;
    }

    public String getTitle() {
        return AdStandIn.word(adId);
    }

    public Drawable getImage() {
        return new ColorDrawable(AdStandIn.AD_COLOUR);
    }
}
