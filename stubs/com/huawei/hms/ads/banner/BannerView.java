/*
 * Stand-in for the Huawei ads SDK (an ad service that no registry serves): a banner, drawn as the
 * placeholder ad with a close control. It reports its impression once on screen and, with a
 * refresh interval, loads again after it while it is on screen.
 */
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.AdStandIn;
import com.huawei.hms.ads.BannerAdSize;

public class BannerView extends FrameLayout {

    private String adId;
    private BannerAdSize bannerAdSize = BannerAdSize.BANNER_SIZE_360_57;
    private AdListener adListener = new AdListener();
    private long refreshSeconds;

    public BannerView(Context context) {
        super(context);
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public BannerAdSize getBannerAdSize() {
        return bannerAdSize;
    }

    public void setBannerAdSize(BannerAdSize bannerAdSize) {
        this.bannerAdSize = bannerAdSize;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setBannerRefresh(long seconds) {
        refreshSeconds = seconds;
    }

    /**
     * This stub makes no ad request and ignores adParam: on a posted callback it draws the
     * placeholder, sized from bannerAdSize in dp, and fails only when AdStandIn.isValid rejects
     * the id, while the SDK fetches a real banner from Huawei's ad server.
     */
    public void loadAd(AdParam adParam) {
        AdStandIn.post(() -> {
            if (!AdStandIn.isValid(adId)) {
                adListener.onAdFailed(AdParam.ErrorCode.INVALID_REQUEST);
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            removeAllViews();
            addView(AdStandIn.placeholder(getContext(), adId, v -> adListener.onAdClicked()),
                    new LayoutParams((int) (bannerAdSize.getWidth() * density), (int) (bannerAdSize.getHeight() * density)));
            addView(AdStandIn.control(getContext(), "Close", v -> adListener.onAdClosed()),
                    new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.END | Gravity.TOP));
            adListener.onAdLoaded();
            if (refreshSeconds > 0) {
                postDelayed(() -> {
                    if (isAttachedToWindow()) {
                        loadAd(adParam);
                    }
                }, refreshSeconds * 1000);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getChildCount() > 0) {
            AdStandIn.post(adListener::onAdImpression);
        }
    }
}
