/*
 * Stand-in for the Huawei ads SDK (an ad service that no registry serves): the view a native ad is
 * shown in. With an ad set, it adds a close control, reports the impression once on screen and
 * a click on it as the ad's click.
 */
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.huawei.hms.ads.AdStandIn;

public class NativeView extends RelativeLayout {

    private NativeAd nativeAd;
    private View closeControl;

    public NativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        setOnClickListener(v -> nativeAd.adListener.onAdClicked());
        if (closeControl == null) {
            closeControl = AdStandIn.control(getContext(), "Close", v -> nativeAd.adListener.onAdClosed());
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_END);
            params.addRule(ALIGN_PARENT_TOP);
            addView(closeControl, params);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (nativeAd != null) {
            AdStandIn.post(nativeAd.adListener::onAdImpression);
        }
    }
}
