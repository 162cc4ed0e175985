/*
 * Wraps an HMS BannerView behind IBannerAd and passes its listener callbacks on to the AdLifecycle
 * given in init. init must run first, because it stores the activity and builds the BannerView
 * with this object as listener. showAd then records the container and starts a load with periodic
 * refresh. On each successful load, onAdLoaded reports ready, inflates the banner layout once with
 * the BannerView inside its ad_frame, and swaps that layout into the container. Error codes are
 * turned into a message by ErrorCodeHelper before they are passed on.
 */
package com.xm.newcmysdk.ad.huawei

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.BannerAdSize
import com.huawei.hms.ads.banner.BannerView
import com.hwad.base.ErrorCodeHelper
import com.xm.cmycontrol.adsource.AdLifecycle
import com.xm.cmycontrol.adsource.IBannerAd
import com.xm.huaweiad.R

class HWBannerAd :AdListener() , IBannerAd{
    private lateinit var activity : Activity
    private var bannerView : BannerView ?= null
    var lifecycle: AdLifecycle ?= null
    override var posId = ""
    private var container: ViewGroup?=null
    private var adView: View? =null
    override fun loadAd() {
    }

    override fun getADSourceName(): String{
        return AD_SOURCE_NAME
    }

    override fun init(activity: Activity, adLifecycle: AdLifecycle, posId: String) {
        this.posId = posId
        this.lifecycle = adLifecycle
        this.activity = activity
        val bannerView = BannerView(activity)
        bannerView.adId = this.posId
        bannerView.bannerAdSize = BannerAdSize.BANNER_SIZE_360_57
        bannerView.adListener = this
        this.bannerView = bannerView
    }

    override fun showAd(adContainer: ViewGroup) {
        this.container = adContainer
        bannerView?.loadAd(AdParam.Builder().build())
        bannerView?.setBannerRefresh(60)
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

    override fun onAdImpression() {
        lifecycle?.onAdShow(this)
    }

    override fun onAdLoaded() {
        lifecycle?.onAdReady(this)
        // The layout is inflated only once because the BannerView can have only one parent, and
        // adding it to a second ad_frame would throw.
        if (adView == null) {
            adView = LayoutInflater.from(activity).inflate(R.layout.banner, container, false)
            val adFrame = adView?.findViewById<ViewGroup>(R.id.ad_frame)
            adFrame?.addView(bannerView)
        }
        // Clearing first leaves exactly one banner layout in the container, however many loads
        // have finished.
        container?.removeAllViews()
        container?.addView(adView)
    }
}
