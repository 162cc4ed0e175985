/*
 * Stand-in for the Huawei ads SDK (an ad service that no registry serves): a splash ad. While it
 * loads it shows the slogan; loaded, it shows the placeholder ad with a skip control, reports
 * onAdShowed once on screen, and is dismissed after a few seconds or by its skip control.
 */
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.AdStandIn;

public class SplashView extends FrameLayout {

    private static final long SHOW_MILLIS = 5000;

    private int sloganResId;
    private View logo;
    private SplashAdDisplayListener adDisplayListener;
    private SplashAdLoadListener loadListener;
    private boolean loaded;
    private boolean dismissed;
    private final Runnable dismiss = this::dismiss;

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract static class SplashAdLoadListener {
        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdDismissed() {
        }
    }

    public int getSloganResId() {
        return sloganResId;
    }

    public void setSloganResId(int sloganResId) {
        this.sloganResId = sloganResId;
    }

    /**
     * The stand-in plays no sound.
     */
    public void setAudioFocusType(int audioFocusType) {
    }

    public View getLogo() {
        return logo;
    }

    public void setLogo(View logo) {
        this.logo = logo;
    }

    public SplashAdDisplayListener getAdDisplayListener() {
        return adDisplayListener;
    }

    public void setAdDisplayListener(SplashAdDisplayListener adDisplayListener) {
        this.adDisplayListener = adDisplayListener;
    }

    /**
     * This stub makes no ad request and ignores orientation and adParam: on a posted callback it
     * swaps the slogan for the placeholder and fails only when AdStandIn.isValid rejects the id,
     * while the SDK requests a splash ad from Huawei's ad server.
     */
    public void load(String adId, int orientation, AdParam adParam, SplashAdLoadListener listener) {
        loadListener = listener;
        if (sloganResId != 0) {
            setBackgroundResource(sloganResId);
        }
        AdStandIn.post(() -> {
            if (!AdStandIn.isValid(adId)) {
                listener.onAdFailedToLoad(AdParam.ErrorCode.INVALID_REQUEST);
                return;
            }
            removeAllViews();
            addView(AdStandIn.placeholder(getContext(), adId, v -> {
                if (adDisplayListener != null) {
                    adDisplayListener.onAdClick();
                }
            }), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(AdStandIn.control(getContext(), "Skip", v -> dismiss()),
                    new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.END | Gravity.TOP));
            loaded = true;
            listener.onAdLoaded();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && !dismissed) {
            AdStandIn.post(() -> {
                if (adDisplayListener != null) {
                    adDisplayListener.onAdShowed();
                }
            });
            postDelayed(dismiss, SHOW_MILLIS);
        }
    }

    private void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        removeCallbacks(dismiss);
        loadListener.onAdDismissed();
    }
}
