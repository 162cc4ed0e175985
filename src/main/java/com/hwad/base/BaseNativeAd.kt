package com.hwad.base

import android.app.Activity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.nativead.NativeAd
import com.huawei.hms.ads.nativead.NativeAdLoader
import com.huawei.hms.ads.nativead.NativeView
import com.xm.cmycontrol.adsource.AdLifecycle
import com.xm.cmycontrol.adsource.INativeAd
import com.xm.huaweiad.R
import com.xm.newcmysdk.ad.huawei.NATIVE_AD_SMALL

/**
 * The Huawei native ads: setupAd loads the ad, the subclass inflates its own NativeView in showAd,
 * and renderAd shows the ad in it once both are there.
 */
abstract class BaseNativeAd : INativeAd {
    /**
     * Compared with NATIVE_AD_SMALL in renderAd; any other value, "" included, also binds the
     * image.
     */
    var adType = ""
    /**
     * When null, renderAd still binds the ad to nativeView but places it nowhere.
     */
    var container: ViewGroup? = null
    var nativeView: NativeView? = null
    private var lifecycle: AdLifecycle? = null
    private var nativeAd: NativeAd? = null

    /**
     * May run before or after showAd; whichever of the ad and nativeView arrives second triggers
     * the render.
     */
    fun setupAd(activity: Activity, adLifecycle: AdLifecycle, posId: String) {
        lifecycle = adLifecycle
        val loader = NativeAdLoader.Builder(activity, posId)
            .setNativeAdLoadedListener { ad ->
                nativeAd = ad
                // Ready is reported before renderAd, so the ad control hears it even while
                // nativeView is still null.
                lifecycle?.onAdReady(this)
                renderAd()
            }
            .setAdListener(object : AdListener() {
                override fun onAdFailed(errorCode: Int) {
                    // An unlisted code gives "Unknown error: " followed by the code, so message is
                    // never empty.
                    val desp = ErrorCodeHelper.getInstance().getErrorMessage(errorCode)
                    lifecycle?.onAdFailed(this@BaseNativeAd, errorCode.toString(), desp)
                }

                override fun onAdClicked() {
                    lifecycle?.onAdClick(this@BaseNativeAd)
                }

                override fun onAdImpression() {
                    lifecycle?.onAdShow(this@BaseNativeAd)
                }

                override fun onAdClosed() {
                    lifecycle?.onAdClose(this@BaseNativeAd)
                }
            })
            .build()
        loader.loadAd(AdParam.Builder().build())
    }

    /**
     * Binds the loaded ad into nativeView and puts it alone into container; before the ad has
     * arrived this does nothing, and the ad is rendered when it arrives.
     */
    fun renderAd() {
        val ad = nativeAd ?: return
        val view = nativeView ?: return
        // Both layouts must contain ad_title; a missing id throws here.
        view.findViewById<TextView>(R.id.ad_title)!!.text = ad.title
        // The small size shows the title alone.
        if (adType != NATIVE_AD_SMALL) {
            view.findViewById<ImageView>(R.id.ad_image)!!.setImageDrawable(ad.image)
        }
        // The ad is bound before placing; the next line detaches the view from any former parent,
        // since addView throws IllegalStateException for a view that already has one.
        view.setNativeAd(ad)
        (view.parent as? ViewGroup)?.removeView(view)
        container?.removeAllViews()
        container?.addView(view)
    }
}
