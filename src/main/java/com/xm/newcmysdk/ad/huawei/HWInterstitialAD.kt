/*
 * Adapts an HMS InterstitialAd to IFullScreenVideoAd and forwards its listener events to the
 * AdLifecycle from init. init creates the ad with this object as listener and must run before
 * showAd. showAd only starts a load, and the ad is shown from onAdLoaded as soon as a load
 * succeeds. Opening the ad counts as the show event, and error codes are translated by
 * ErrorCodeHelper.
 */
package com.xm.newcmysdk.ad.huawei

import android.app.Activity
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.InterstitialAd
import com.hwad.base.ErrorCodeHelper
import com.xm.cmycontrol.adsource.AdLifecycle
import com.xm.cmycontrol.adsource.IFullScreenVideoAd

class HWInterstitialAD : AdListener(), IFullScreenVideoAd {
    private lateinit var activity : Activity
    var lifecycle: AdLifecycle?=null
    override var posId: String = ""
    private var interstitialAd :InterstitialAd?=null
    override fun loadAd() {

    }

    override fun showAd() {
        // Before init the ad is null, so this call does nothing.
        interstitialAd?.loadAd(AdParam.Builder().build())
    }

    override fun getADSourceName(): String{
        return AD_SOURCE_NAME
    }

    override fun onAdClicked() {
        lifecycle?.onAdClick(this)
    }

    override fun onAdClosed() {
        lifecycle?.onAdClose(this)
    }

    override fun onAdFailed(errorCode: Int) {
        val desp = ErrorCodeHelper.getInstance().getErrorMessage(errorCode)
        lifecycle?.onAdFailed(this, errorCode.toString(), desp)
    }

    override fun onAdLoaded() {
        lifecycle?.onAdReady(this)
        // onAdReady has already been sent, so a failure reported here comes after a ready event.
        if (interstitialAd?.isLoaded == true) {
            interstitialAd?.show(activity)
        } else
            lifecycle?.onAdFailed(this, "null", "Ad did not load")
    }

    override fun onAdOpened() {
        lifecycle?.onAdShow(this)
    }

    override fun init(activity: Activity, adLifecycle: AdLifecycle, posId: String) {
        this.posId = posId
        this.lifecycle = adLifecycle
        this.activity = activity
         interstitialAd  = InterstitialAd(activity)
        interstitialAd?.adId = this.posId
        interstitialAd?.adListener = this
    }
}
