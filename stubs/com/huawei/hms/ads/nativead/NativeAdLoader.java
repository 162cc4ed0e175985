/*
 * Stand-in for the Huawei ads SDK (an ad service that no registry serves): loads one native ad
 * for an ad id.
 */
package com.huawei.hms.ads.nativead;

import android.content.Context;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.AdStandIn;

public class NativeAdLoader {

    private final String adId;
    private final NativeAd.NativeAdLoadedListener loadedListener;
    private final AdListener adListener;

    private NativeAdLoader(Builder builder) {
        adId = builder.adId;
        loadedListener = builder.loadedListener;
        adListener = builder.adListener;
    }

    /**
     * This stub makes no ad request: on a posted callback it fails only when AdStandIn.isValid
     * rejects the id and otherwise builds the native ad from the id, while the SDK requests the ad
     * from Huawei's ad server.
     */
    public void loadAd(AdParam adParam) {
        AdStandIn.post(() -> {
            if (!AdStandIn.isValid(adId)) {
                adListener.onAdFailed(AdParam.ErrorCode.INVALID_REQUEST);
                return;
            }
            loadedListener.onNativeAdLoaded(new NativeAd(adId, adListener));
        });
    }

    public static class Builder {
        private final String adId;
        private NativeAd.NativeAdLoadedListener loadedListener;
        private AdListener adListener = new AdListener();

        public Builder(Context context, String adId) {
            this.adId = adId;
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener listener) {
            loadedListener = listener;
            return this;
        }

        public Builder setAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }
    }
}
